/*
 * Backs a list of WawaEntityWrap items, each drawn by a DeliverItemViewBinder registered at
 * construction.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.WawaEntityWrap;

public class DeliverAdapter extends BaseRecyclerAdapter {

    public DeliverAdapter() {
        register(WawaEntityWrap.class, new DeliverItemViewBinder());
    }
}
