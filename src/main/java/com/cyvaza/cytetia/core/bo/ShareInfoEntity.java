/*
 * A plain serializable holder that applies nothing itself, so checking expireTime and deciding
 * whether to use data falls to callers. DataBean is nested and serializable too, so a whole
 * instance, data included, can pass through Java serialization.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;
import java.util.List;

/**
 * What one share channel sends: title, text, link and image, valid until expireTime (seconds, 0 for
 * never); data carries the invite code and tip texts of an invitation share.
 */
public class ShareInfoEntity implements Serializable {
    private String title;
    private String text;
    private String url;
    private String image;
    /**
     * This is a count of seconds in a long, so compare it with the current time in seconds, for
     * example System.currentTimeMillis() / 1000, not with milliseconds.
     */
    private long expireTime;
    private DataBean data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String inviteCode;
        /**
         * Null until set, like every reference field here, so check it before iterating.
         */
        private List<String> textList;

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public List<String> getTextList() {
            return textList;
        }

        public void setTextList(List<String> textList) {
            this.textList = textList;
        }
    }
}
