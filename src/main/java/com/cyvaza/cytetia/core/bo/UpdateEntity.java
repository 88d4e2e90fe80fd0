/*
 * Upgrade information from the server: an update level, the version as a number and as display
 * text, a url, a description and a time. It holds values only and does not compare versions or act
 * on level itself.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * 版本升级信息
 */
public class UpdateEntity {
    private int level;//0 无需升级, 1 可选升级, 2 强制升级
    private int versionNum;
    private String versionString;
    private String url;
    private String desc;
    /**
     * This is a long, unlike the int second counts used elsewhere in this package.
     */
    private long time;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public String getVersionString() {
        return versionString;
    }

    public void setVersionString(String versionString) {
        this.versionString = versionString;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
