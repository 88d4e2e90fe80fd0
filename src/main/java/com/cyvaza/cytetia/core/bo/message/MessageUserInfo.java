/*
 * Serializable pair of the sender's nickname and avatar strings; unlike UserInfoEntity, it carries
 * no user id.
 */
package com.cyvaza.cytetia.core.bo.message;

import java.io.Serializable;

/**
 * 消息发送人信息
 */
public class MessageUserInfo implements Serializable {
    private String nickName;
    private String avatar;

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
