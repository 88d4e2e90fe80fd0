/*
 * Serializable pair of strings for one home banner, its image address and its link url, stored as
 * given without any checks.
 */
package com.cyvaza.cytetia.core.bo.home;

import java.io.Serializable;

/**
 * 首页滚动广告
 */
public class BannerEntity implements Serializable {
    private String imageUrl;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
