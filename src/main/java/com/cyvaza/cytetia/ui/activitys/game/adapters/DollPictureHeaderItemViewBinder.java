/*
 * Renders a DollPictureHeader as a header row. It inflates the header layout and puts the item's
 * name into its doll_name TextView.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;

public class DollPictureHeaderItemViewBinder extends BaseItemViewBinder<DollPictureHeader, DollPictureHeaderItemViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.doll_picture_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DollPictureHeader item) {
        holder.nameView.setText(item.getName());
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to the binder instance
     * that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        public ViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.doll_name);
        }
    }
}
