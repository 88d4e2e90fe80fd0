/*
 * Serializable holder pairing two integer ids, dcrId and dmId, with a UserInfoEntity;
 * MessageCatchDoll keeps a list of these, so each instance is one entry of that message.
 */
package com.cyvaza.cytetia.core.bo.message;

import com.cyvaza.cytetia.core.bo.UserInfoEntity;

import java.io.Serializable;

public class CatchDollInfo implements Serializable {
    private int dcrId;
    private int dmId;
    private UserInfoEntity userInfo;

    public int getDcrId() {
        return dcrId;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }

    public int getDmId() {
        return dmId;
    }

    public void setDmId(int dmId) {
        this.dmId = dmId;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
