/*
 * Turns each ReceiperEntity into a receiper_item row by reading its ExpressEntity. The holder's
 * four views are found once with findViewById, and each bind rewrites their text and visibility.
 * Taps and long presses are forwarded, with the holder and the bound item, to the IListener given
 * at construction. A null listener makes both gestures do nothing.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;
import com.cyvaza.cytetia.core.bo.ExpressEntity;
import com.cyvaza.cytetia.core.bo.ReceiperEntity;

/**
 * One delivery address row: receiver, phone and full address. When picking an address for a
 * delivery, the row shows a check mark for state 1. A tap selects or edits, a long press deletes.
 */
public class ReceiperViewBinder extends BaseItemViewBinder<ReceiperEntity, ReceiperViewBinder.ViewHolder> {

    private IListener listener;
    /**
     * Fixed when the binder is made; while false, the check mark stays hidden whatever the item's
     * state.
     */
    private boolean isFromDeliverPage;

    public ReceiperViewBinder(IListener listener, boolean isFromDeliverPage) {
        this.listener = listener;
        this.isFromDeliverPage = isFromDeliverPage;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.receiper_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ReceiperEntity item) {
        ExpressEntity express = item.getExpressEntity();
        holder.name.setText(express.getName());
        holder.phone.setText(express.getPhone());
        // The city is left out when it repeats the province, as on the delivery screen.
        if (express.getProvinceName() != null && express.getProvinceName().equals(express.getCityName())) {
            holder.address.setText(express.getProvinceName() + express.getCountyName() + express.getAddress());
        } else {
            holder.address.setText(express.getProvinceName() + express.getCityName() + express.getCountyName() + express.getAddress());
        }
        // INVISIBLE rather than GONE keeps the mark's space, so rows lay out alike whether or not
        // it shows.
        holder.select.setVisibility(isFromDeliverPage && item.getState() == 1 ? View.VISIBLE : View.INVISIBLE);
        // Listeners are replaced on each bind, so a recycled row reports the item it now shows
        // rather than one it showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectAddress(holder, item);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClickListener(holder, item);
                }
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView phone;
        TextView address;
        ImageView select;

        /**
         * The casts assume the layout's view types; a mismatch throws ClassCastException when the
         * holder is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.receiper_name);
            phone = (TextView) itemView.findViewById(R.id.receiper_phone);
            address = (TextView) itemView.findViewById(R.id.receiper_address);
            select = (ImageView) itemView.findViewById(R.id.select_address);
        }
    }

    /**
     * onSelectAddress receives plain taps and onLongClickListener receives long presses, both with
     * the row's holder and item.
     */
    public interface IListener {
        void onSelectAddress(@NonNull ViewHolder holder, @NonNull ReceiperEntity item);

        void onLongClickListener(@NonNull ViewHolder holder, @NonNull ReceiperEntity item);
    }
}
