/*
 * Adapter for the recent catch list. It pairs RecentCaughtDollEntity items with a
 * LastCatchItemViewBinder that forwards overlay clicks to the listener passed in.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;

public class LastCatchListAdapter extends BaseRecyclerAdapter{

    public LastCatchListAdapter(LastCatchItemViewBinder.LastCatchItemClickListener listener) {
        register(RecentCaughtDollEntity.class, new LastCatchItemViewBinder(listener));
    }

}
