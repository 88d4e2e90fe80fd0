/*
 * Turns each String item into a numbered tip row. onCreateViewHolder inflates
 * share_invite_tips_item without attaching it to the parent. The ViewHolder looks up the index and
 * tips_text views once, so binding only has to set their text.
 */
package com.cyvaza.cytetia.ui.activitys.common.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;

public class ShareInviteTipsItemBinder extends BaseItemViewBinder<String, ShareInviteTipsItemBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.share_invite_tips_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        // Numbering is one-based from the holder's position: the first row shows "1" and the fifth
        // "5". String.valueOf is needed because setText with a bare int would treat it as a string
        // resource id.
        holder.index.setText(String.valueOf(getPosition(holder) + 1));
        holder.tips.setText(item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView index;
        TextView tips;

        public ViewHolder(View itemView) {
            super(itemView);
            index = (TextView) itemView.findViewById(R.id.index);
            tips = (TextView) itemView.findViewById(R.id.tips_text);
        }
    }
}
