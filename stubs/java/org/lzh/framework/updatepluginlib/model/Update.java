/*
 * Stand-in for the update checker library's update description (org.lzh.framework.updatepluginlib),
 * for this build only: what the app's UpdateParser makes of the server's answer.
 */
package org.lzh.framework.updatepluginlib.model;

import java.io.Serializable;

public class Update implements Serializable {

    private int versionCode;
    private String versionName;
    private String updateUrl;
    private String updateContent;
    private long updateTime;
    private boolean forced;
    private boolean ignore;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }
}
