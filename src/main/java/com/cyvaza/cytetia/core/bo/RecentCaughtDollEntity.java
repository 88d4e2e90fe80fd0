/*
 * Holds one record pairing a dcr id and code with a user id, money and time integers, a video
 * link, its cover image link, size and length, plus the UserInfoEntity it belongs to. Every member
 * is a plain field behind a getter and setter, with no checks or derived values. Until a setter
 * runs, numeric fields read as 0 and the String and object fields read as null.
 */
package com.cyvaza.cytetia.core.bo;

public class RecentCaughtDollEntity {
    private int dcrId;
    private String dcrCode;
    private int uId;
    private int moneyReal;
    private int stopTime;
    private String videoUrl;
    private String videoImageUrl;
    private int videoSize;
    private int videoTime;
    private int firstTime;
    /**
     * The nested user object is kept by reference, so changes made through getUserInfo() show up
     * in this record as well.
     */
    private UserInfoEntity userInfo;

    public int getDcrId() {
        return dcrId;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }

    public String getDcrCode() {
        return dcrCode;
    }

    public void setDcrCode(String dcrCode) {
        this.dcrCode = dcrCode;
    }

    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public int getMoneyReal() {
        return moneyReal;
    }

    public void setMoneyReal(int moneyReal) {
        this.moneyReal = moneyReal;
    }

    public int getStopTime() {
        return stopTime;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    /**
     * Null is accepted and stored unchanged, so callers of getUserInfo() must handle a null
     * result.
     */
    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

}
