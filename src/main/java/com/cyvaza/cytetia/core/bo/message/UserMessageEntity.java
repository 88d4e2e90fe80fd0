/*
 * Serializable record of one inbox message: id, text, an image URL, a read flag, read and send
 * times, and the sender's MessageUserInfo; MessageList holds these as its items. No setter
 * validates anything, so unset ints read as 0 and unset strings or the sender read as null.
 */
package com.cyvaza.cytetia.core.bo.message;

import java.io.Serializable;

public class UserMessageEntity implements Serializable {

    /**
     * 消息ID
     */
    private int umrId;

    private int ouId;

    /**
     *消息正文
     */
    private String text;

    /**
     * 图片
     */
    private String url;

    /**
     *已读状态
     */
    private int isread;

    /**
     * 消息已读时间
     */
    private int readTime;

    /**
     * 消息发送时间
     */
    private int firstTime;

    /**
     * 发送人信息
     */
    private MessageUserInfo sendUserInfo;

    public int getUmrId() {
        return umrId;
    }

    public void setUmrId(int umrId) {
        this.umrId = umrId;
    }

    public int getOuId() {
        return ouId;
    }

    public void setOuId(int ouId) {
        this.ouId = ouId;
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

    /**
     * isread is an int, not a boolean; this class fixes no values for it, so callers decide what
     * counts as read.
     */
    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getReadTime() {
        return readTime;
    }

    public void setReadTime(int readTime) {
        this.readTime = readTime;
    }

    /**
     * Send and read times are both plain ints set by callers; nothing here ties them together or
     * checks their order.
     */
    public int getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public MessageUserInfo getSendUserInfo() {
        return sendUserInfo;
    }

    public void setSendUserInfo(MessageUserInfo sendUserInfo) {
        this.sendUserInfo = sendUserInfo;
    }
}
