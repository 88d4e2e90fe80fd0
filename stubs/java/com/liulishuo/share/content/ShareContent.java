/*
 * Stand-in for liulishuo share's share content base (com.liulishuo.share), for this build only:
 * what a share would carry.
 */
package com.liulishuo.share.content;

import android.graphics.Bitmap;

public abstract class ShareContent {

    public String getTitle() {
        return null;
    }

    public String getSummary() {
        return null;
    }

    public String getUrl() {
        return null;
    }

    public Bitmap getThumbBmp() {
        return null;
    }

    public Bitmap getLargeBmp() {
        return null;
    }
}
