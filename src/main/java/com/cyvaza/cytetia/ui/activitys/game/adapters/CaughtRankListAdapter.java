/*
 * Registers CaughtRankItemViewBinder for DollRankEntity items, so the adapter renders the
 * caught-rank list; the context is passed on for the binder's string lookup.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.content.Context;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.DollRankEntity;

public class CaughtRankListAdapter extends BaseRecyclerAdapter {

    public CaughtRankListAdapter(Context context) {
        register(DollRankEntity.class, new CaughtRankItemViewBinder(context));
    }

}
