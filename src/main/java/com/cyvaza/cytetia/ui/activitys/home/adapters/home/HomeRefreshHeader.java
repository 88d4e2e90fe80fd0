package com.cyvaza.cytetia.ui.activitys.home.adapters.home;

/**
 * 首页-刷新头部
 */
public class HomeRefreshHeader {
}
