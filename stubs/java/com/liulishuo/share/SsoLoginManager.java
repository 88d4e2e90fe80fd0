/*
 * Stand-in for liulishuo share's sign-in manager (com.liulishuo.share), for this build only. No
 * QQ, WeChat or Weibo app is here: every login answers through the listener's onError that the
 * platform is not available, as a device without them would.
 */
package com.liulishuo.share;

import android.app.Activity;
import android.support.annotation.Nullable;

public class SsoLoginManager {

    public static final String PLATFORM_NOT_AVAILABLE = "platform not available";

    public static void login(Activity activity, String type, LoginListener listener) {
        if (listener != null) {
            listener.onError(PLATFORM_NOT_AVAILABLE);
        }
    }

    public static class LoginListener {

        public void onSuccess(String accessToken, String openIdOrUnionid, long expiresIn, @Nullable String origJson) {
        }

        public void onError(String err) {
        }
    }
}
