package com.cyvaza.cytetia.core.bo.socket;

/**
 * A user in a machine's room as the game socket reports it.
 */
public class SocketGameUserEntity {

    private int uId;
    private String nickName;
    private String avatar;

    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
