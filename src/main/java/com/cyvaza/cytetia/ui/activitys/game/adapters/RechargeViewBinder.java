/*
 * Shows one RechargeBean per row of a recharge list. Rows are inflated from list_recharge_item and
 * bound with name, amount and formatted price, and a click hands the holder and bean to the
 * IPayListener given at construction. priceText is package-visible and static, so the header
 * binder in the same package formats prices the same way.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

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
import com.cyvaza.cytetia.core.bo.RechargeEntity;

/**
 * 充值项
 */
public class RechargeViewBinder extends BaseItemViewBinder<RechargeEntity.RechargeBean, RechargeViewBinder.ViewHolder> {

    /**
     * Can be null, in which case row clicks do nothing.
     */
    private IPayListener mListener;

    public RechargeViewBinder(IPayListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_recharge_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final RechargeEntity.RechargeBean item) {
        holder.nameText.setText(item.getName());
        holder.moneyText.setText(item.getMoney() + holder.itemView.getContext().getString(R.string.wawabi));
        holder.priceText.setText(priceText(item.getPrice()));
        // Set anew on each bind; holder and item are captured final, so a reused row reports what
        // it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPayListener(holder, item);
                }
            }
        });
    }

    /**
     * Price is held in hundredths: 600 shows "¥ 6", 50 shows "¥ 0.5".
     */
    static String priceText(int price) {
        // Whole amounts use integer division to avoid a trailing fraction: 1200 % 100 is 0, giving
        // "¥ 12".
        if (price % 100 == 0) {
            return "¥ " + price / 100;
        }
        // Otherwise float division keeps the fraction: 1999 / 100f gives "¥ 19.99".
        return "¥ " + price / 100f;
    }

    public interface IPayListener {
        void onPayListener(@NonNull ViewHolder holder, @NonNull RechargeEntity.RechargeBean item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recharge_name)
        TextView nameText;
        @BindView(R.id.recharge_money)
        TextView moneyText;
        @BindView(R.id.recharge_price)
        TextView priceText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
