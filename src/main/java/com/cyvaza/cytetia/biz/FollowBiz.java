/*
 * Static helpers for following and unfollowing a user and for paging through the follow list, all
 * sent through the user-info API from the shared ApiManager. Each method builds an HttpParam,
 * applies the net scheduler transformer and subscribes immediately, routing the result to the
 * caller's BizCallback. setFollow only picks between the follow and unfollow requests.
 */
package com.cyvaza.cytetia.biz;

import com.cyvaza.cytetia.core.bo.FollowInfoEntity;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.http.ApiManager;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.cyvaza.cytetia.core.http.api.UserInfoApi;
import com.cyvaza.cytetia.core.rx.HttpCallbackSubscriber;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;

public class FollowBiz {

  private static UserInfoApi getUserInfoApi() {
    return ApiManager.getApiManager().getUserInfoApi();
  }

  public static void follow(int uId, final BizCallback<Object> callback) {
    HttpParam param = new HttpParam.HttpParamBuilder()
            .put("uId", uId)
            .build();

    getUserInfoApi().follow(param)
        .compose(SchedulerUtils.net())
        .subscribe(new HttpCallbackSubscriber<>(callback));
  }

  public static void unFollow(int uId, final BizCallback<Object> callback) {
    HttpParam param = new HttpParam.HttpParamBuilder()
            .put("uId", uId)
            .build();

    getUserInfoApi().unFollow(param)
        .compose(SchedulerUtils.net())
        .subscribe(new HttpCallbackSubscriber<>(callback));
  }

  /**
   * isFollow true sends the follow request and false sends the unfollow request. Either way the
   * same callback receives the outcome for uId.
   */
  public static void setFollow(int uId, boolean isFollow, final BizCallback<Object> callback) {
    if (isFollow) {
      follow(uId, callback);
    } else {
      unFollow(uId, callback);
    }
  }

  /**
   * next is sent unchanged as the only request field.
   */
  public static void getFollowList(String next, final BizCallback<ListEntity<FollowInfoEntity>> callback) {
    HttpParam param = new HttpParam.HttpParamBuilder()
            .put("next", next)
            .build();

    getUserInfoApi().followList(param)
            .compose(SchedulerUtils.net())
            .subscribe(new HttpCallbackSubscriber<ListEntity<FollowInfoEntity>>(callback));
  }

}
