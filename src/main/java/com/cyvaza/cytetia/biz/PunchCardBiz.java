/*
 * Wraps the PunchCardApi calls that add a punch-card entry, list a month's entries and fetch the
 * latest punch-card info. Each call is composed with SchedulerUtils.net() and delivered through an
 * HttpCallbackSubscriber to a BizCallback. add is the only method with logic of its own: it
 * records the current time in UserInfoSp both on success and on error code 200101, and it filters
 * what reaches the caller.
 */
package com.cyvaza.cytetia.biz;

import com.cyvaza.cytetia.core.bo.punchcard.PunchCardAddEntity;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardInfo;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardList;
import com.cyvaza.cytetia.core.http.ApiManager;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.http.api.PunchCardApi;
import com.cyvaza.cytetia.core.rx.HttpCallbackSubscriber;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.core.sp.UserInfoSp;

public class PunchCardBiz {

    /**
     * The isAuto flag is sent as 1 or 0.
     */
    public static void add(boolean isAuto, final BizCallback<PunchCardAddEntity> callback) {
        PunchCardApi api = getPunchCardApi();
        HttpParam param = new HttpParam.HttpParamBuilder()
                .put("isAuto", isAuto ? 1 : 0)
                .build();
        api.add(param)
                .compose(SchedulerUtils.<PunchCardAddEntity>net())
                .subscribe(new HttpCallbackSubscriber<PunchCardAddEntity>(new BizCallback<PunchCardAddEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, PunchCardAddEntity data) {
                        //记录打卡的时间
                        UserInfoSp.getInstance().setPunchCardAddTime(System.currentTimeMillis());

                        // The caller's onSuccess runs only when both piece and money are above
                        // zero. If either is zero or negative, the caller gets neither a success
                        // nor a failure call, although the time has already been recorded.
                        if (data.getPiece() > 0 && data.getMoney() > 0) {
                            callback.onSuccess(code, msg, data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The cast expects every failure delivered here to be an
                        // HttpRequestException, because its code decides which branch runs.
                        HttpRequestException hre = (HttpRequestException) e;
                        // 200101: already punched in, still record the time
                        if (hre.getCode() == 200101) {
                            // For this code the caller's callback is not called at all, so the
                            // caller is never told the add failed.
                            UserInfoSp.getInstance().setPunchCardAddTime(System.currentTimeMillis());
                        } else {
                            callback.onFail(e);
                        }
                    }
                }));
    }

    /**
     * 获取每日打卡列表
     */
    public static void list(int year, int month, final BizCallback<PunchCardList> callback) {
        // Year and month are sent as given, with no range check on this side.
        HttpParam param = new HttpParam.HttpParamBuilder()
                .put("year", year)
                .put("month", month)
                .build();
        PunchCardApi api = getPunchCardApi();
        api.list(param)
                .compose(SchedulerUtils.<PunchCardList>net())
                .subscribe(new HttpCallbackSubscriber<PunchCardList>(callback));
    }

    public static void lastPunchCardInfo(final BizCallback<PunchCardInfo> callback) {
        getPunchCardApi().lastPunchCardInfo(HttpParam.EMPTY)
                .compose(SchedulerUtils.<PunchCardInfo>net())
                .subscribe(new HttpCallbackSubscriber<PunchCardInfo>(callback));
    }

    /**
     * The PunchCardApi is looked up from the ApiManager singleton on every call.
     */
    private static PunchCardApi getPunchCardApi() {
        return ApiManager.getApiManager().getPunchCardApi();
    }

}
