/*
 * Binds each ShareItem to a row with an icon and a label. When the item is selected, the row shows
 * the selected text and the selected icon state. Row taps go to the listener given at
 * construction.
 */
package com.cyvaza.cytetia.common.dialog;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.cytetia.R;

import me.drakeet.multitype.ItemViewBinder;

public class ShareItemViewBinder extends ItemViewBinder<ShareItem, ShareItemViewBinder.ViewHolder> {

    private OnShareItemClickListener mItemClickListener;

    public interface OnShareItemClickListener {
        void onShareItemClick(ShareItem item);
    }

    public ShareItemViewBinder(OnShareItemClickListener listener) {
        mItemClickListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.list_share_dialog_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ShareItem item) {
        holder.icon.setImageResource(item.icon);
        // Drives the icon's selected drawable state, so a state-list icon can change with the
        // item.
        holder.icon.setSelected(item.selected);

        // When selected, textSelected is used instead of the default text, so it must then be a
        // valid string id.
        if (item.selected) {
            holder.text.setText(item.textSelected);
        } else {
            holder.text.setText(item.text);
        }

        // A new listener is set on every bind, so a recycled row reports the item it now shows,
        // not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onShareItemClick(item);
                }
            }
        });
    }

    /**
     * Caches the icon and label views so each bind skips the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

}
