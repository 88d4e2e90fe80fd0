/*
 * Stand-in for liulishuo share's text content (com.liulishuo.share), for this build only.
 */
package com.liulishuo.share.content;

public class ShareContentText extends ShareContent {

    private final String summary;

    public ShareContentText(String summary) {
        this.summary = summary;
    }

    @Override
    public String getSummary() {
        return summary;
    }
}
