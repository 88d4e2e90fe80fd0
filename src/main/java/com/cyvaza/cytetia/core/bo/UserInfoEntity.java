/*
 * Plain serializable profile bean with scalar fields for identity and display, plus two nested
 * objects, ext and stat, that callers must null-check before use. It derives nothing, so gender
 * and birthDayString pass through exactly as given.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * A user's profile as the server sends it. ext is present only for the signed-in user, and stat
 * may be null.
 */
public class UserInfoEntity implements Serializable {
    /**
     * Under JavaBeans naming, getUId and setUId name the bean property UId, not uId, because both
     * leading letters are capitals.
     */
    private int uId;
    /**
     * idNum is a String while uId is an int; they are two separate identifiers.
     */
    private String idNum;
    private String nickName;
    private String avatar;
    private int gender;
    private String birthDayString;
    private UserInfoExtEntity ext;
    private UserInfoStatEntity stat;

    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthDayString() {
        return birthDayString;
    }

    public void setBirthDayString(String birthDayString) {
        this.birthDayString = birthDayString;
    }

    public UserInfoExtEntity getExt() {
        return ext;
    }

    public void setExt(UserInfoExtEntity ext) {
        this.ext = ext;
    }

    public UserInfoStatEntity getStat() {
        return stat;
    }

    public void setStat(UserInfoStatEntity stat) {
        this.stat = stat;
    }
}
