/*
 * Runs third-party single sign-on for WeChat, QQ or Weibo in two asynchronous steps.
 * SsoLoginManager.login first returns an access token and openid. SsoUserInfoManager.getUserInfo
 * then fetches the profile, and a PlatformEntity built from both is passed to the caller's
 * BizCallback. A failure at either step reaches the callback as onFail, and onSuccess fires only
 * after both steps succeed.
 */
package com.cyvaza.cytetia.biz;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.liulishuo.share.OAuthUserInfo;
import com.liulishuo.share.SsoLoginManager;
import com.liulishuo.share.SsoUserInfoManager;
import com.cyvaza.cytetia.core.bo.PlatformEntity;
import com.cyvaza.cytetia.core.bo.ThirdPartUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ThirdPartLoginBiz {
    /**
     * Used as the host for both SSO calls; it is kept for as long as this object lives.
     */
    private Activity mActivity;
    /**
     * Gets exactly one result per login attempt: onSuccess with code 0, or onFail with the
     * platform's error text.
     */
    private BizCallback<PlatformEntity> mCallback;

    public ThirdPartLoginBiz(Activity activity, BizCallback<PlatformEntity> callback) {
        mActivity = activity;
        mCallback = callback;
    }

    // 微信登录
    public void wechatLogin() {
        // The numeric type is stored on the PlatformEntity for the caller, while the string names
        // the platform for the SSO library; each public method pairs one of each.
        authorize(1, "WEIXIN");
    }

    // qq 登录
    public void qqLogin() {
        authorize(2, "QQ");
    }

    // 微博登录
    public void weiboLogin() {
        authorize(3, "WEIBO");
    }

    // 登录获取用户信息
    private void authorize(final int type, final String loginType) {
        SsoLoginManager.login(mActivity, loginType, new SsoLoginManager.LoginListener() {
            @Override
            public void onSuccess(String accessToken, String openIdOrUnionid, long expiresIn, @Nullable String origJson) {
                super.onSuccess(accessToken, openIdOrUnionid, expiresIn, origJson);
                Timber.d("openid: %s", openIdOrUnionid);

                Timber.d(Thread.currentThread().getName() + " data received");
                // Both stay empty when the raw JSON lacks the key or cannot be parsed, so the
                // entity never gets null here.
                String pf = "";
                String unionid = "";
                try {
                    // A null raw response is treated as an empty object, so parsing does not throw
                    // and both fields keep their empty defaults.
                    JSONObject jsonObj = new JSONObject(origJson != null ? origJson : "{}");
                    if (jsonObj.has("pf")) {
                        pf = jsonObj.getString("pf");
                    }
                    if (jsonObj.has("unionid")) {
                        unionid = jsonObj.getString("unionid");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Declared final so the nested user-info listener can finish filling it in before
                // handing it to the callback.
                final PlatformEntity entity = new PlatformEntity(accessToken, openIdOrUnionid);
                entity.setType(type);
                entity.setPf(pf);
                entity.setUnionid(unionid);
                SsoUserInfoManager.getUserInfo(mActivity, loginType, accessToken, openIdOrUnionid, new SsoUserInfoManager.UserInfoListener() {
                    @Override
                    public void onSuccess(@NonNull OAuthUserInfo info) {
                        ThirdPartUserInfo userInfo = new ThirdPartUserInfo();
                        userInfo.setHeadImgUrl(info.headImgUrl);
                        userInfo.setNickName(info.nickName);
                        userInfo.setSex(info.sex);
                        userInfo.setUserId(info.userId);
                        String json = new Gson().toJson(userInfo);
                        Timber.d(Thread.currentThread().getName() + " user info: " + json);

                        // The profile is attached only here, so a successful callback always
                        // carries both the token fields and the user info.
                        entity.setInfo(userInfo);
                        mCallback.onSuccess(0, "", entity);
                    }

                    @Override
                    public void onError(String err) {
                        // A profile-fetch failure is reported as a failure of the whole login,
                        // even though a token was already obtained.
                        mCallback.onFail(new Exception(err));
                    }
                });
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                Timber.d(Thread.currentThread().getName() + " error: " + err);
                mCallback.onFail(new Exception(err));
            }

        });
    }

}
