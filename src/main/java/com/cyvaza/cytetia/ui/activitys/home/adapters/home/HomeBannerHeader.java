package com.cyvaza.cytetia.ui.activitys.home.adapters.home;

/**
 * 首页-滚动头部
 */
public class HomeBannerHeader {
}
