/*
 * Serializable set of three page URLs from configuration: help center, punch card and express
 * company. Each is a plain String, null until set, with no format checks.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class SystemConfigEntity implements Serializable {
    private String urlHelp;//帮助中心
    private String urlPunchCard;//打卡
    private String urlExpress;//快递公司

    public String getUrlHelp() {
        return urlHelp;
    }

    public void setUrlHelp(String urlHelp) {
        this.urlHelp = urlHelp;
    }

    public String getUrlPunchCard() {
        return urlPunchCard;
    }

    public void setUrlPunchCard(String urlPunchCard) {
        this.urlPunchCard = urlPunchCard;
    }

    public String getUrlExpress() {
        return urlExpress;
    }

    public void setUrlExpress(String urlExpress) {
        this.urlExpress = urlExpress;
    }
}
