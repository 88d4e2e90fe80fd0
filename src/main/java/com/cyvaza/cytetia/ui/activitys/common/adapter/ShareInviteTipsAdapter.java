/*
 * Recycler adapter that renders every String item through ShareInviteTipsItemBinder, which the
 * constructor registers.
 */
package com.cyvaza.cytetia.ui.activitys.common.adapter;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;

public class ShareInviteTipsAdapter extends BaseRecyclerAdapter {
    public ShareInviteTipsAdapter() {
        register(String.class, new ShareInviteTipsItemBinder());
    }
}
