/*
 * Describes one invite record as a mutable bean: a uinrId, the uIdInvite, a long firstTime, a
 * text, an int isFull and the related UserInfoEntity.
 */
package com.cyvaza.cytetia.core.bo.invite;

import com.cyvaza.cytetia.core.bo.UserInfoEntity;

public class InviteRecordEntity {
    private int uinrId;
    private int uIdInvite;
    /**
     * firstTime is a long here but an int in InviteStateEntity, so copying it from this class into
     * that one needs a narrowing cast.
     */
    private long firstTime;
    private String text;
    /**
     * isFull is an int, as in SetInviteSuccessEntity, and no values for it are defined here.
     */
    private int isFull;
    private UserInfoEntity userInfo;

    public int getUinrId() {
        return uinrId;
    }

    public void setUinrId(int uinrId) {
        this.uinrId = uinrId;
    }

    public int getUIdInvite() {
        return uIdInvite;
    }

    public void setUIdInvite(int uIdInvite) {
        this.uIdInvite = uIdInvite;
    }

    public long getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIsFull() {
        return isFull;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
