/*
 * A serializable pair of the banner list and the doll list. Both references are final and fixed at
 * construction.
 */
package com.cyvaza.cytetia.core.bo;

import com.cyvaza.cytetia.core.bo.home.BannerList;

import java.io.Serializable;

public class HomePageData implements Serializable {
    public final BannerList bannerList;
    public final WawaListEntity dollList;

    public HomePageData(BannerList bannerList, WawaListEntity dollList) {
        this.bannerList = bannerList;
        this.dollList = dollList;
    }
}
