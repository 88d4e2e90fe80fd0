/*
 * Stand-in for liulishuo share's user info manager (com.liulishuo.share), for this build only. No
 * QQ, WeChat or Weibo service is reachable: every request answers through the listener's onError
 * that the platform is not available.
 */
package com.liulishuo.share;

import android.app.Activity;
import android.support.annotation.NonNull;

public class SsoUserInfoManager {

    public static void getUserInfo(Activity activity, String type, String accessToken, String userId,
                                   UserInfoListener listener) {
        if (listener != null) {
            listener.onError(SsoLoginManager.PLATFORM_NOT_AVAILABLE);
        }
    }

    public interface UserInfoListener {

        void onSuccess(@NonNull OAuthUserInfo info);

        void onError(String err);
    }
}
