/*
 * A serializable ranking row with several int counts, a user id and embedded user info. compareTo
 * orders entries by num from largest to smallest.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class DollRankEntity implements Serializable, Comparable{
    private int num;
    private int uId;
    private int lastTime;
    private int sortNum;
    private int crawlNum;
    private UserInfoEntity userInfo;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * getUId/setUId and getuId/setuId are two accessor pairs for the same uId field.
     */
    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getCrawlNum() {
        return crawlNum;
    }

    public void setCrawlNum(int crawlNum) {
        this.crawlNum = crawlNum;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int compareTo(Object another) {
        if (another instanceof DollRankEntity) {
            DollRankEntity e = (DollRankEntity)another;
            // Sorts in descending order of num. Example: another.num = 10 and this.num = 5 gives
            // 1, so this entry sorts after the other. Equal values give 0, and anything else gives
            // -1.
            return (e.getNum() > this.num) ? 1 : (e.getNum() >= this.num ? 0 : -1);
        }
        // An argument that is not a DollRankEntity always compares as -1.
        return -1;
    }
}
