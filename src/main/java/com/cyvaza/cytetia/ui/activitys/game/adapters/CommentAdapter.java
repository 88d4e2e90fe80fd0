/*
 * Maps SpannableString items to CommentItemViewBinder, so each styled comment becomes one row.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.text.SpannableString;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;

public class CommentAdapter extends BaseRecyclerAdapter {

    public CommentAdapter() {
        register(SpannableString.class, new CommentItemViewBinder());
    }
}
