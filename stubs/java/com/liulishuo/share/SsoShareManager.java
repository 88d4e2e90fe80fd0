/*
 * Stand-in for liulishuo share's share manager (com.liulishuo.share), for this build only. No QQ,
 * WeChat or Weibo app is here: every share answers through the listener's onError that the
 * platform is not available, as a device without them would.
 */
package com.liulishuo.share;

import android.app.Activity;

import com.liulishuo.share.content.ShareContent;

public class SsoShareManager {

    public static void share(Activity activity, String type, ShareContent shareContent, ShareStateListener listener) {
        if (listener != null) {
            listener.onError(SsoLoginManager.PLATFORM_NOT_AVAILABLE);
        }
    }

    public static class ShareStateListener {

        public void onSuccess() {
        }

        public void onCancel() {
        }

        public void onError(String message) {
        }
    }
}
