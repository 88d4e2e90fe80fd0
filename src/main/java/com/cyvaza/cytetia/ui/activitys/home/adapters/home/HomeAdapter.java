/*
 * Home list adapter that maps each item class to its row binder. This lets one list mix WawaEntity
 * machines with divider, refresh-title and banner marker objects; an item of an unregistered class
 * has no binder here.
 */
package com.cyvaza.cytetia.ui.activitys.home.adapters.home;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.WawaEntity;

public class HomeAdapter extends BaseRecyclerAdapter {

    public HomeAdapter() {
        register(WawaEntity.class, new WawaItemViewBinder());
        register(HomeDivider.class, new DividerItemViewBinder());
        register(HomeRefreshHeader.class, new RefreshItemViewBinder());
        register(HomeBannerHeader.class, new BannerItemViewBinder());
    }
}
