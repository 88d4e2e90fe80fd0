/*
 * Sets up a list adapter for WawaEntityWrap rows, giving the context and click listener to a
 * UserWawaStateViewBinder.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.content.Context;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.WawaEntityWrap;

public class WawaStateAdapter extends BaseRecyclerAdapter {
    public WawaStateAdapter(Context mContext, UserWawaStateViewBinder.IOnClickListener listener) {
        register(WawaEntityWrap.class, new UserWawaStateViewBinder(mContext,listener));
    }
}
