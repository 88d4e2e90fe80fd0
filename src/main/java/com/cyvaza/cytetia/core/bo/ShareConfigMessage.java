/*
 * Serializable style settings for a shared message card: a url, five color strings for the
 * background and the name, account, time and body text, an int version and a local avatar path.
 * Colors are held as raw strings and nothing here parses or validates them, so their format is
 * whatever the supplier sent.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class ShareConfigMessage implements Serializable {
    private String url;

    /**
     * 背景色（RGB）
     */
    private String bgColor;

    /**
     * 输入框文字颜色（RGB）
     */
    private String nameColor;

    /**
     * 账号文字颜色（RGB）
     */
    private String idColor;

    /**
     * 时间文字颜色（RGB）
     */
    private String timeColor;

    /**
     * 内容文字（RGB）
     */
    private String bodyColor;


    /**
     * Plain int, 0 until set; nothing in this class compares or increments it.
     */
    private int version;

    //头像本地路径
    private String localImagePath;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getNameColor() {
        return nameColor;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public String getIdColor() {
        return idColor;
    }

    public void setIdColor(String idColor) {
        this.idColor = idColor;
    }

    public String getTimeColor() {
        return timeColor;
    }

    public void setTimeColor(String timeColor) {
        this.timeColor = timeColor;
    }

    public String getBodyColor() {
        return bodyColor;
    }

    public void setBodyColor(String bodyColor) {
        this.bodyColor = bodyColor;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * localImagePath is not transient, so it is written out along with the other fields when the
     * object is serialized.
     */
    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }
}
