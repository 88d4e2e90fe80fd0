/*
 * Pairs a user's profile with an int follow flag for one entry of a follow list; both are plain
 * fields with no logic.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * 关注列表项
 */
public class FollowInfoEntity {
    private int isFollow;
    private UserInfoEntity userInfo;

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
