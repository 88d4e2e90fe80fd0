/*
 * Draws one row for a WawaEntityWrap. It inflates the deliver_layout row, and ButterKnife fills
 * the holder's image and name fields. Each bind then shows the wrapped entity's doll image and
 * name. Holders are reused, so every bind overwrites both views.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.WawaEntityWrap;

public class DeliverItemViewBinder extends BaseItemViewBinder<WawaEntityWrap, DeliverItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves attaching the row to the RecyclerView; parent only supplies the
        // layout params.
        View view = inflater.inflate(R.layout.deliver_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WawaEntityWrap item) {
        // The chain expects the wrap to hold an entity with doll info; a null at either step
        // throws NullPointerException during binding.
        holder.wawa_Img.load(item.getWawaEntity().getDollInfo().getImage());
        holder.wawa_name.setText(item.getWawaEntity().getDollInfo().getName());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.wawa_img)
        CustomImageView wawa_Img;

        @BindView(R.id.wawa_name)
        TextView wawa_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
