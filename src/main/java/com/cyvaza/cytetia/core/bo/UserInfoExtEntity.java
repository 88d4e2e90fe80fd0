package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * Private part of the signed-in user's profile: the bound mobile number (0 when none) and how the
 * account was registered.
 */
public class UserInfoExtEntity implements Serializable {
    private long mobile;
    private int regType;

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }
}
