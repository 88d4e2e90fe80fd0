/*
 * Stand-in for liulishuo share's picture content (com.liulishuo.share), for this build only: a
 * thumbnail and the full picture.
 */
package com.liulishuo.share.content;

import android.graphics.Bitmap;

public class ShareContentPic extends ShareContent {

    private final Bitmap thumbBmp;
    private final Bitmap largeBmp;

    public ShareContentPic(Bitmap thumbBmp, Bitmap largeBmp) {
        this.thumbBmp = thumbBmp;
        this.largeBmp = largeBmp;
    }

    @Override
    public Bitmap getThumbBmp() {
        return thumbBmp;
    }

    @Override
    public Bitmap getLargeBmp() {
        return largeBmp;
    }
}
