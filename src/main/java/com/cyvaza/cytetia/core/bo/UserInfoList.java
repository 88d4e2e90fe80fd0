package com.cyvaza.cytetia.core.bo;

/**
 * 用户信息列表
 */
public class UserInfoList extends ListEntity<UserInfoEntity> {
}
