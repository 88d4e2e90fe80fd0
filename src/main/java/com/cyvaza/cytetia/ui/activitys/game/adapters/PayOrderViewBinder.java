/*
 * Binds payment records to RecyclerView rows: a payment method icon, the purchased item's name,
 * the payment time, the price and a colored result label. The context captured when a row view is
 * created supplies the strings and colors used while binding. So onCreateViewHolder must run
 * before any onBindViewHolder, which the RecyclerView create-then-bind order provides.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;
import com.cyvaza.cytetia.core.bo.PayOrderListEntity;
import com.cyvaza.cytetia.helpers.TimeHelper;

import timber.log.Timber;

/**
 * Describe: 订单明细
 */

public class PayOrderViewBinder extends BaseItemViewBinder<PayOrderListEntity.ListBean, PayOrderViewBinder.ViewHolder> {
    /**
     * Overwritten by each inflated view. onBindViewHolder reads it without a null check.
     */
    private Context mContext;

    @NonNull
    @Override
    protected PayOrderViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.pay_order_layout, parent, false);
        mContext = view.getContext();
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PayOrderListEntity.ListBean item) {
        // Type 3 selects the alipay drawable; every other type falls back to weixinpay.
        if (item.getType() == 3) {
            Timber.d("支付宝支付");
            holder.payImg.setImageResource(R.drawable.alipay);
        } else {
            Timber.d("微信支付");
            holder.payImg.setImageResource(R.drawable.weixinpay);
        }

        holder.timeText.setText(TimeHelper.payTime(item.getFirstTime()));
        holder.desc.setText(item.getSdpInfo().getName());

        // Both branches divide the price by 100, but only the second divides by the float 100f. A
        // price of 50 shows ¥ 0.5, and a price of exactly 100 shows ¥ 1.0.
        if (item.getSdpInfo().getPrice() > 100) {
            holder.payMoney.setText("¥ " + String.valueOf(item.getSdpInfo().getPrice() / 100));
        } else {
            holder.payMoney.setText("¥ " + String.valueOf(item.getSdpInfo().getPrice() / 100f));
        }

        // Result 1 is success and result 2 is failure, each with its own string and color. Any
        // other value is shown as cancelled, using the failure color.
        if (item.getResult() == 1) {
            Timber.d("支付成功");
            holder.payStateText.setText(mContext.getString(R.string.pay_success));
            holder.payStateText.setTextColor(mContext.getResources().getColor(R.color.pay_success));
        } else if (item.getResult() == 2) {
            Timber.d("支付失败");
            holder.payStateText.setText(mContext.getString(R.string.pay_failed));
            holder.payStateText.setTextColor(mContext.getResources().getColor(R.color.pay_failed));
        } else {
            Timber.d("支付取消");
            holder.payStateText.setText(mContext.getString(R.string.pay_cancle));
            holder.payStateText.setTextColor(mContext.getResources().getColor(R.color.pay_failed));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView timeText;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.payImg)
        ImageView payImg;
        @BindView(R.id.payMoney)
        TextView payMoney;
        @BindView(R.id.pay_state)
        TextView payStateText;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the five annotated fields through PayOrderViewBinder$ViewHolder_ViewBinding,
            // so every bound id must exist in the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
