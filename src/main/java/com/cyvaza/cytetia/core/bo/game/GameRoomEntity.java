/*
 * Holds the settings for one game room as a mutable, Serializable bean: a dcaId, an appId, a
 * channel name and key, encryMode and encryKey strings, and two int profile values. Nothing here
 * validates or links the fields. Each getter returns exactly what its setter last stored, or null
 * or 0 if the setter was never called.
 */
package com.cyvaza.cytetia.core.bo.game;

import java.io.Serializable;

public class GameRoomEntity implements Serializable{
    private int dcaId;
    private String appId;
    private String channelName;
    private String channelKey;
    private String encryMode;
    private String encryKey;
    /**
     * profileInt and profile are separate ints and no code here keeps them in agreement, so a
     * caller must set whichever one its reader uses.
     */
    private int profileInt;
    private int profile;


    public int getDcaId() {
        return dcaId;
    }

    public void setDcaId(int dcaId) {
        this.dcaId = dcaId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getEncryMode() {
        return encryMode;
    }

    public void setEncryMode(String encryMode) {
        this.encryMode = encryMode;
    }

    public String getEncryKey() {
        return encryKey;
    }

    public void setEncryKey(String encryKey) {
        this.encryKey = encryKey;
    }

    public int getProfileInt() {
        return profileInt;
    }

    public void setProfileInt(int profileInt) {
        this.profileInt = profileInt;
    }

    public int getProfile() {
        return profile;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

}
