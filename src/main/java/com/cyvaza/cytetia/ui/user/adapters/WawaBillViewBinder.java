/*
 * Shows one bill entry from WawaBillEntity.ListBean: its text, a time formatted by
 * TimeHelper.payTime, and a signed amount coloured by its sign. Holders are filled through
 * ButterKnife when created, and every bind overwrites all three views.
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
import com.cyvaza.cytetia.core.bo.WawaBillEntity;
import com.cyvaza.cytetia.helpers.TimeHelper;

/**
 * 娃娃币账单item
 */
public class WawaBillViewBinder extends BaseItemViewBinder<WawaBillEntity.ListBean, WawaBillViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_wawa_bill_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WawaBillEntity.ListBean item) {
        holder.billText.setText(item.getText());
        holder.billTime.setText(TimeHelper.payTime(item.getFirstTime()));
        // Income gets a leading "+", spending keeps its own "-".
        int money = item.getMoney();
        // Example: 50 shows +50, -30 shows -30, and 0 shows 0 with no sign.
        holder.billMoney.setText(money > 0 ? "+" + money : String.valueOf(money));
        // Zero counts as not positive, so it takes the pay_failed colour like spending.
        holder.billMoney.setTextColor(holder.itemView.getResources().getColor(money > 0 ? R.color.pay_success : R.color.pay_failed));
    }

    /**
     * Package-private fields let the binding class in this package assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bill_text)
        TextView billText;
        @BindView(R.id.bill_time)
        TextView billTime;
        @BindView(R.id.bill_money)
        TextView billMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
