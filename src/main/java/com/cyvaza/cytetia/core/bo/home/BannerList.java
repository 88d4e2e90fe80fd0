/*
 * Serializable wrapper around the banner list; list stays null until set, so an absent list must
 * be guarded.
 */
package com.cyvaza.cytetia.core.bo.home;

import java.io.Serializable;
import java.util.List;

/**
 * 首页滚动广告列表
 */
public class BannerList implements Serializable {
    private List<BannerEntity> list;

    public List<BannerEntity> getList() {
        return list;
    }

    public void setList(List<BannerEntity> list) {
        this.list = list;
    }
}
