/*
 * Holds third-party platform credentials: a platform type, token, open id, unionid and pf strings,
 * and a ThirdPartUserInfo object. Every field is read and written through plain accessors.
 */
package com.cyvaza.cytetia.core.bo;

public class PlatformEntity {
    /**
     * These constants are the values of the type field.
     */
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_WEIBO = 3;

    private int type; // 类型1:微信/ 2:QQ/ 3:微博
    private String token;
    private String openId;
    /**
     * These two fields start as empty strings, so their getters return null only if a setter has
     * passed null.
     */
    private String unionid = "";
    private String pf = "";
    private ThirdPartUserInfo info;

    /**
     * type stays 0, which matches none of the TYPE_* constants, until setType is called. info
     * stays null until setInfo is called.
     */
    public PlatformEntity(String token, String openId) {
        this.token = token;
        this.openId = openId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public ThirdPartUserInfo getInfo() {
        return info;
    }

    public void setInfo(ThirdPartUserInfo info) {
        this.info = info;
    }
}
