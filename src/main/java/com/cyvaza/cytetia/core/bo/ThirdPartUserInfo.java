/*
 * Four string fields describing the account a user signed in with on another platform. The bean
 * only stores them, so sex stays whatever string was given, and headImgUrl is neither fetched nor
 * checked.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * Profile returned by a third-party platform after sign-in, sent to the server with the login.
 */
public class ThirdPartUserInfo {
    private String userId;
    private String nickName;
    private String sex;
    private String headImgUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
