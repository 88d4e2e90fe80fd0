/*
 * Draws the footer entry of the invite record list. It inflates the invite_record_footer_view
 * layout, the holder finds its single TextView once, and each bind puts the footer item's text
 * into it. It extends the library's ItemViewBinder directly instead of BaseItemViewBinder.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.invite.InviteRecordFooter;

import me.drakeet.multitype.ItemViewBinder;

public class InviteRecordViewFooterBinder extends ItemViewBinder<InviteRecordFooter, InviteRecordViewFooterBinder.ViewHolder>{

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.invite_record_footer_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull InviteRecordFooter item) {
        // The text is replaced on every bind, so a reused footer holder never keeps an earlier
        // item's text.
        holder.textView.setText(item.getText());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.footer_view);
        }
    }
}
