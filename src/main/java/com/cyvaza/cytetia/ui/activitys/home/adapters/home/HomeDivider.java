package com.cyvaza.cytetia.ui.activitys.home.adapters.home;

/**
 * 首页-分割线-用来分隔游戏列表
 */
public class HomeDivider {
}
