/*
 * Shows each SpannableString item as one row. The inflated comment layout is itself the TextView,
 * and binding sets the item directly so its spans are kept.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;

public class CommentItemViewBinder extends BaseItemViewBinder<SpannableString, CommentItemViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SpannableString item) {
        holder.textView.setText(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);

            // The root view of list_comment_item must be a TextView. Otherwise this cast throws
            // ClassCastException when the holder is created.
            this.textView = (TextView) itemView;
        }
    }
}
