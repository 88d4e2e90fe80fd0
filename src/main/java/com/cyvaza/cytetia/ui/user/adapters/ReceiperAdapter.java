/*
 * Backs a list of ReceiperEntity items; the listener and the isFromDeliverPage flag go unchanged
 * into the single ReceiperViewBinder it registers.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.ReceiperEntity;

public class ReceiperAdapter extends BaseRecyclerAdapter {

    public ReceiperAdapter(ReceiperViewBinder.IListener listener,boolean isFromDeliverPage){
        register(ReceiperEntity.class, new ReceiperViewBinder(listener, isFromDeliverPage));
    }
}
