/*
 * Static helpers for doll requests: details, recent catches and rankings, all sent through the
 * DollApi taken from the shared ApiManager. Caller-supplied ids or paging strings are packed into
 * an HttpParam. Most methods then apply the net scheduler transformer and subscribe with an
 * HttpCallbackSubscriber that forwards the outcome to the given BizCallback. One getRankList
 * overload hands back the raw Observable instead, leaving scheduling and subscription to the
 * caller.
 */
package com.cyvaza.cytetia.biz;

import android.app.Activity;

import com.cyvaza.cytetia.core.bo.DollInfoEntity;
import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.DollRankList;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.http.ApiManager;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.cyvaza.cytetia.core.http.api.DollApi;
import com.cyvaza.cytetia.core.rx.HttpCallbackSubscriber;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.ui.DialogUILoadingView;
import com.cyvaza.cytetia.ui.UILoadingView;

import rx.Observable;

import timber.log.Timber;

public class DollBiz {

  /**
   * Private so the class is only used through its static methods.
   */
  private DollBiz() {
    Timber.d("WTF GameBiz can not be initialized");
  }

  /**
   * dollId is the only request field. getRecentCaughtDollList and getDollRankList build the same
   * one-field param for their own endpoints.
   */
  public static void getDollInfo(int dollId, final BizCallback<DollInfoEntity> callback) {
    HttpParam param = new HttpParam.HttpParamBuilder()
            .put("dollId", dollId)
            .build();

    getDollApi().getDollInfo(param)
        .compose(SchedulerUtils.net())
        .subscribe(new HttpCallbackSubscriber<DollInfoEntity>(callback));
  }

  /**
   * 最近捕获的娃娃列表
   */
  public static void getRecentCaughtDollList(int dollId,
                                             final BizCallback<ListEntity<RecentCaughtDollEntity>> callback) {
    HttpParam param = new HttpParam.HttpParamBuilder()
        .put("dollId", dollId)
        .build();

    getDollApi().getRecentCaughtDollList(param)
            .compose(SchedulerUtils.net())
            .subscribe(new HttpCallbackSubscriber<ListEntity<RecentCaughtDollEntity>>(callback));
  }

  public static void getDollRankList(int dollId, final BizCallback<ListEntity<DollRankEntity>> callback) {
    HttpParam param = new HttpParam.HttpParamBuilder()
            .put("dollId", dollId)
            .build();

    getDollApi().getDollRankList(param)
            .compose(SchedulerUtils.net())
            .subscribe(new HttpCallbackSubscriber<ListEntity<DollRankEntity>>(callback));
  }

  /**
   * type and next are sent unchanged as request fields. This is the callback form of the
   * Observable overload below, which builds the same param.
   */
  public static void getRankList(String type, String next, BizCallback<DollRankList> callback) {
    HttpParam param = new HttpParam.HttpParamBuilder()
            .put("type", type)
            .put("next", next)
            .build();

    getDollApi().getRankList(param)
            .compose(SchedulerUtils.net())
            .subscribe(new HttpCallbackSubscriber<DollRankList>(callback));
  }

  /**
   * No scheduler transformer and no subscription are applied here, so the caller must choose
   * threads and subscribe to get the result.
   */
  public static Observable<HttpResult<DollRankList>> getRankList(String type, String next) {
    HttpParam param = new HttpParam.HttpParamBuilder()
            .put("type", type)
            .put("next", next)
            .build();
    return getDollApi().getRankList(param);
  }

  public static void getRankShare(Activity activity, BizCallback<ShareUserEntity> callback) {
    UILoadingView uiLoadingView = null;
    // With a null activity no DialogUILoadingView is created, and null is passed to the subscriber
    // in place of a loading view.
    if (activity != null) {
      uiLoadingView = new DialogUILoadingView(activity);
    }
    getDollApi().getRankShare(HttpParam.EMPTY).compose(SchedulerUtils.net())
        .subscribe(new HttpCallbackSubscriber<>(uiLoadingView, callback));
  }

  /**
   * Looked up on every call rather than cached, so it always uses the DollApi the ApiManager holds
   * at that moment.
   */
  private static DollApi getDollApi() {
    return ApiManager.getApiManager().getDollApi();
  }
}
