/*
 * Backs a list of WawaEntity items, each drawn by a UserWawaItemViewBinder registered at
 * construction.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.WawaEntity;

public class UserWawaAdapter extends BaseRecyclerAdapter {
    public UserWawaAdapter() {
        register(WawaEntity.class, new UserWawaItemViewBinder());
    }
}
