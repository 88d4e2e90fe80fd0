/*
 * Adapter whose only registered binder draws ShareItem rows and reports clicks to the given
 * listener.
 */
package com.cyvaza.cytetia.common.dialog;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;

public class ShareAdapter extends BaseRecyclerAdapter {

    public ShareAdapter(ShareItemViewBinder.OnShareItemClickListener listener) {
        register(ShareItem.class, new ShareItemViewBinder(listener));
    }

}
