/*
 * Shows the header recharge option. onCreateViewHolder inflates list_recharge_header_item, and
 * onBindViewHolder fills the style, name, amount and price texts from the RechargeBean inside a
 * RechargeHead. A row click passes the holder and that bean to the IHeadPayListener given at
 * construction. Prices go through RechargeViewBinder.priceText, so header and ordinary rows format
 * them alike.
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
import com.cyvaza.cytetia.common.multitype.RecyclerAdapterHeader;
import com.cyvaza.cytetia.core.bo.RechargeEntity;
import com.cyvaza.cytetia.core.bo.RechargeHead;

/**
 * 充值头部: 带角标(style)的充值项
 */
public class RechargeHeaderViewBinder extends BaseItemViewBinder<RechargeHead, RechargeHeaderViewBinder.ViewHolder>
        implements RecyclerAdapterHeader {

    /**
     * May be null; clicks then do nothing.
     */
    private IHeadPayListener mListener;

    public RechargeHeaderViewBinder(IHeadPayListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_recharge_header_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull RechargeHead item) {
        // Final so the click listener reports the bean of this bind.
        final RechargeEntity.RechargeBean bean = item.getBean();
        holder.styleText.setText(bean.getStyle());
        holder.nameText.setText(bean.getName());
        // The amount followed by the R.string.wawabi text.
        holder.moneyText.setText(bean.getMoney() + holder.itemView.getContext().getString(R.string.wawabi));
        holder.priceText.setText(RechargeViewBinder.priceText(bean.getPrice()));
        // Replaced on every bind, so a reused row reports the item it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onHeadPayListener(holder, bean);
                }
            }
        });
    }

    public interface IHeadPayListener {
        void onHeadPayListener(@NonNull ViewHolder holder, @NonNull RechargeEntity.RechargeBean item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recharge_style)
        TextView styleText;
        @BindView(R.id.recharge_name)
        TextView nameText;
        @BindView(R.id.recharge_money)
        TextView moneyText;
        @BindView(R.id.recharge_price)
        TextView priceText;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated TextView fields from itemView; they are set once the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
