/*
 * Fetches the list of report reasons, caches it in a static field, and sends reports about a
 * message. getReportList answers synchronously from the cache when it holds items; otherwise it
 * fetches from AppApi and fills the cache. report shows a progress dialog, posts the reason id and
 * the message's cId to UserInfoApi, and dismisses the dialog on both outcomes. On success it shows
 * a toast and posts ReportMessageSuccessEvent on the Bus; on failure it shows the error message.
 */
package com.cyvaza.cytetia.biz;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.core.bo.MessageEntity;
import com.cyvaza.cytetia.core.bo.ReportItem;
import com.cyvaza.cytetia.core.bo.ReportList;
import com.cyvaza.cytetia.core.events.ReportMessageSuccessEvent;
import com.cyvaza.cytetia.core.http.ApiManager;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.http.api.AppApi;
import com.cyvaza.cytetia.core.http.api.UserInfoApi;
import com.cyvaza.cytetia.core.rx.HttpSubscriber;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class ReportBiz {

    /**
     * This shared cache is null until the first successful fetch and is never cleared here.
     * Callers only ever receive copies, so they cannot change it.
     */
    private static List<ReportItem> sReportList;

    /**
     * Returns a new list on every call: a copy of the cache, or an empty list when the cache is
     * null or empty, never null.
     */
    public static List<ReportItem> getCacheReportList() {
        List<ReportItem> list = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(sReportList)) {
            list.addAll(sReportList);
        }
        return list;
    }

    public static Subscription getReportList(final BizCallback<List<ReportItem>> callback) {
        if (!CollectionUtils.isNullOrEmpty(sReportList)) {
            // A cache hit calls back at once with code 0 and an empty message, before any network
            // work.
            callback.onSuccess(0, "", new ArrayList<>(sReportList));
            // An empty Observable's subscription is returned so the caller always has a non-null
            // Subscription to hold or unsubscribe.
            return Observable.empty().subscribe();
        }

        return getAppApi().reportList(HttpParam.EMPTY)
                .compose(SchedulerUtils.<ReportList>net())
                .subscribe(new HttpSubscriber<ReportList>() {
                    @Override
                    protected void onSuccess(int code, String msg, ReportList data) {
                        // The cache and the callback each get their own copy. If the server sends
                        // an empty list, the cache stays empty and the next call fetches again.
                        sReportList = new ArrayList<>(data.getList());
                        callback.onSuccess(code, msg, new ArrayList<>(data.getList()));
                    }

                    @Override
                    protected void onFail(HttpRequestException e) {
                        callback.onFail(e);
                    }
                });
    }

    /**
     * 举报消息
     */
    public static void reportRecvMessage(final Activity activity, final MessageEntity message) {
        // This reports with reason id 1 directly, without letting the user pick from the list.
        report(activity, 1, message);
    }

    /**
     * Shows the reasons as a dialog list. The tapped position indexes reportList, so the dialog
     * items and the list must stay in the same order; the chosen item's rtId is then sent through
     * report.
     */
    private static void showReportListDialog(final Activity activity, final List<ReportItem> reportList, final MessageEntity message) {
        new MaterialDialog.Builder(activity)
                .items(reportList)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        ReportItem reportItem = reportList.get(position);
                        report(activity, reportItem.getRtId(), message);
                    }
                })
                .show();
    }

    /**
     * message must not be null, because its cId is read before the request is sent. The progress
     * dialog opens first and is closed in both response branches.
     */
    public static void report(final Activity activity, int rtId, final MessageEntity message) {
        ProgressDialogUtil.show(activity, R.string.progress_loading);
        HttpParam param = new HttpParam.HttpParamBuilder()
                .put("rtId", rtId)
                .put("cId", message.getcId())
                .build();
        getUserInfoApi().report(param)
                .compose(SchedulerUtils.net())
                .subscribe(new HttpSubscriber<Object>() {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        ProgressDialogUtil.dismiss();
                        // The activity is only used again after the response arrives, to look up
                        // the success string.
                        ToastUtils.show(activity.getResources().getString(R.string.report_success));
                        Bus.post(new ReportMessageSuccessEvent(message));
                    }

                    @Override
                    protected void onFail(HttpRequestException e) {
                        ProgressDialogUtil.dismiss();
                        // On failure the toast shows the exception's message as is, and no event
                        // is posted.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    public static AppApi getAppApi() {
        return ApiManager.getApiManager().getAppApi();
    }

    public static UserInfoApi getUserInfoApi() {
        return ApiManager.getApiManager().getUserInfoApi();
    }

}
