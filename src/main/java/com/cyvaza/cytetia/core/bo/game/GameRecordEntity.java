/*
 * Carries one game record as a mutable, Serializable bean: ids, a code, money, result, video and
 * time values, an appeal value, per-day numbers and a nested DollInfoEntity. Every field is
 * reached through a plain getter and setter with no checks, defaults or derived values. Any range
 * rules for these numbers belong to whatever code fills them, and an unset field reads as 0 or
 * null.
 */
package com.cyvaza.cytetia.core.bo.game;

import com.cyvaza.cytetia.core.bo.DollInfoEntity;

import java.io.Serializable;

public class GameRecordEntity implements Serializable{
    /**
     * dcrId is an int here but a long in GameVideoReleaseEntity, so copying from this class into
     * that one widens with no loss, while copying back needs an explicit cast.
     */
    private int dcrId;
    private int dollId;
    private String dcrCode;
    private int moneyReal;
    private int result;

    /**
     * stopTime, firstTime and withTime are ints, while GameRecordVideo keeps its gameTime as a
     * long, so moving a time between the two needs a conversion.
     */
    private int stopTime;

    private String videoUrl;

    private String videoImageUrl;

    private int videoSize;

    private int videoTime;

    private int firstTime;

    /**
     * isAppeal is an int here, whereas GameRecordVideo keeps its appeal state as a boolean, so
     * moving between the two needs an explicit mapping by the caller.
     */
    private int isAppeal;

    private int maxDayNum;

    private int currDayNum;

    private int withTime;

    private int withType;

    /**
     * 游戏中的抓取娃娃
     */
    private DollInfoEntity dollInfo;

    public int getDcrId() {
        return dcrId;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }

    public int getDollId() {
        return dollId;
    }

    public void setDollId(int dollId) {
        this.dollId = dollId;
    }

    public String getDcrCode() {
        return dcrCode;
    }

    public void setDcrCode(String dcrCode) {
        this.dcrCode = dcrCode;
    }

    public int getMoneyReal() {
        return moneyReal;
    }

    public void setMoneyReal(int moneyReal) {
        this.moneyReal = moneyReal;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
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

    public int getIsAppeal() {
        return isAppeal;
    }

    public void setIsAppeal(int isAppeal) {
        this.isAppeal = isAppeal;
    }

    public int getMaxDayNum() {
        return maxDayNum;
    }

    public void setMaxDayNum(int maxDayNum) {
        this.maxDayNum = maxDayNum;
    }

    public int getCurrDayNum() {
        return currDayNum;
    }

    public void setCurrDayNum(int currDayNum) {
        this.currDayNum = currDayNum;
    }

    public int getWithTime() {
        return withTime;
    }

    public void setWithTime(int withTime) {
        this.withTime = withTime;
    }

    public int getWithType() {
        return withType;
    }

    public void setWithType(int withType) {
        this.withType = withType;
    }

    public DollInfoEntity getDollInfo() {
        return dollInfo;
    }

    public void setDollInfo(DollInfoEntity dollInfo) {
        this.dollInfo = dollInfo;
    }
}
