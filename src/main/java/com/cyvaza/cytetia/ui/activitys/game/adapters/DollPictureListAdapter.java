/*
 * Mixes two row types in one list: DollPictureHeader items show as name headers, and String items
 * show as pictures loaded from that string.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.content.Context;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;

public class DollPictureListAdapter extends BaseRecyclerAdapter {

    public DollPictureListAdapter(Context context) {
        register(DollPictureHeader.class, new DollPictureHeaderItemViewBinder());
        register(String.class, new DollPictureItemViewBinder(context));
    }
}
