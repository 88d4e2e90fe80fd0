/*
 * Static helpers for app-level server calls, each getting the app API from the shared ApiManager
 * at call time. Most methods apply the net scheduler transformer and subscribe right away. Results
 * go either to a ready HttpSubscriber or to a BizCallback wrapped in HttpCallbackSubscriber.
 * getBannerList instead returns an unsubscribed Observable mapped through HttpResultFilterFunc1,
 * so the caller must schedule and subscribe it.
 */
package com.cyvaza.cytetia.biz;

import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.TextEntity;
import com.cyvaza.cytetia.core.bo.TipsEntity;
import com.cyvaza.cytetia.core.bo.home.BannerList;
import com.cyvaza.cytetia.core.http.ApiManager;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.cyvaza.cytetia.core.http.api.AppApi;
import com.cyvaza.cytetia.core.rx.HttpCallbackSubscriber;
import com.cyvaza.cytetia.core.rx.HttpResultFilterFunc1;
import com.cyvaza.cytetia.core.rx.HttpSubscriber;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class AppBiz {
  /**
   * Request key under which reportTipsState sends the list of tip ids.
   */
  static final String KEY_TIPS_ID_LIST = "utpIdList";

  public static AppApi getAppApi() {
    return ApiManager.getApiManager().getAppApi();
  }

  /**
   * Both getRegisterProtocol overloads send the same empty request and differ only in how the
   * result is delivered. Each returns the Subscription so the caller can unsubscribe.
   */
  public static Subscription getRegisterProtocol(HttpSubscriber<TextEntity> subscriber) {
    return getAppApi().registerProtocol(HttpParam.EMPTY).compose(SchedulerUtils.net())
        .subscribe(subscriber);
  }

  public static Subscription getRegisterProtocol(BizCallback<TextEntity> callback) {
    return getAppApi().registerProtocol(HttpParam.EMPTY).compose(SchedulerUtils.net())
        .subscribe(new HttpCallbackSubscriber<>(callback));
  }

  public static Subscription getPrivateProtocol(BizCallback<TextEntity> callback) {
    return getAppApi().privacyProtocol(HttpParam.EMPTY).compose(SchedulerUtils.net())
        .subscribe(new HttpCallbackSubscriber<>(callback));
  }

  public static Observable<HttpResult<BannerList>> getBannerList() {
    return getAppApi().getBannerList(HttpParam.EMPTY)
        .map(new HttpResultFilterFunc1<BannerList>());
  }

  /**
   * Unlike the protocol getters this returns nothing, so the caller has no Subscription to cancel
   * the request with.
   */
  public static void getTipsList(BizCallback<ListEntity<TipsEntity>> callback) {
    getAppApi().getTipsList(HttpParam.EMPTY).compose(SchedulerUtils.net())
        .subscribe(new HttpCallbackSubscriber<>(callback));
  }

  public static void reportTipsState(List<Integer> tipsIds) {
    HttpParam param = new HttpParam.HttpParamBuilder().put(KEY_TIPS_ID_LIST, tipsIds).build();

    // Passes a null callback, so nothing reports the outcome to the caller, and uses the netnet
    // transformer rather than net.
    getAppApi().reportTipsState(param).compose(SchedulerUtils.netnet())
        .subscribe(new HttpCallbackSubscriber<Object>(null));
  }
}
