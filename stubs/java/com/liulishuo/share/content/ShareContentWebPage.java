/*
 * Stand-in for liulishuo share's web page content (com.liulishuo.share), for this build only: a
 * title, a summary, the page's URL, a thumbnail and a large picture.
 */
package com.liulishuo.share.content;

import android.graphics.Bitmap;

public class ShareContentWebPage extends ShareContent {

    private final String title;
    private final String summary;
    private final String url;
    private final Bitmap thumbBmp;
    private final Bitmap largeBmp;

    public ShareContentWebPage(String title, String summary, String url, Bitmap thumbBmp, Bitmap largeBmp) {
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.thumbBmp = thumbBmp;
        this.largeBmp = largeBmp;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getUrl() {
        return url;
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
