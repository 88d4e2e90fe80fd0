/*
 * Stand-in for liulishuo share's signed-in user profile (com.liulishuo.share), for this build only.
 */
package com.liulishuo.share;

public class OAuthUserInfo {

    public String nickName;
    public String sex;
    public String headImgUrl;
    public String userId;
}
