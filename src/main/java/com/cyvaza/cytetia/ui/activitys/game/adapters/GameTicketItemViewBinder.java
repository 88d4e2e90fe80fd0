/*
 * Binds coupon entities to RecyclerView rows, showing name, amount, code, image, a validity period
 * and a usage state label. onBindViewHolder compares the current time in epoch seconds against the
 * entity's start and stop times and its status. From that it picks the label and decides whether
 * the row is dimmed. getTickTimeText turns the same two times into the period text, treating zero
 * or negative values as no bound on that side.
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
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.game.GameTicketEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

/**
 * 游戏优惠券
 */
public class GameTicketItemViewBinder extends BaseItemViewBinder<GameTicketEntity, GameTicketItemViewBinder.ViewHolder> {
    /**
     * One formatter shared by every bind, producing year, month and day joined by dots.
     */
    private final static SimpleDateFormat sFormat = new SimpleDateFormat("yyyy.MM.dd");

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_game_ticket_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameTicketEntity item) {
        holder.name.setText(item.getName());
        // Concatenating with an empty string hands setText a String, whatever numeric type
        // getMoneyReal returns.
        holder.money.setText("" + item.getMoneyReal());
        holder.time.setText(getTickTimeText(item));
        holder.code.setText(item.getTkrCode());
        holder.image.loadFitxy(item.getImage());
        Timber.d(item.getImage());
        // Rows are recycled, so full opacity is restored first. Without this, a row that once
        // showed a dimmed coupon would stay half transparent.
        holder.itemView.setAlpha(1);

        // Epoch seconds, the same unit as the start and stop times, which getTickTimeText
        // multiplies by 1000 for Date. Example: a start of 0 never triggers the not-yet-valid
        // label, because currentTime is never below 0.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        // Checked first, so a coupon whose start lies in the future shows 未生效 (not yet valid) at
        // full opacity, even if its status is 1.
        if (currentTime < item.getStartTime()) {
            holder.state.setText("未生效");
        } else if (item.getStopTime() > 0 && currentTime > item.getStopTime()) {
            // 过期
            if (item.getStatus() == 1) {
                // 已使用
                holder.state.setText("已使用");
            } else {
                // 未使用
                holder.state.setText("已过期");
            }
            // Expired rows are dimmed to half opacity whether used or not. A stop time of 0 or
            // less never counts as expired.
            holder.itemView.setAlpha(.5f);
        } else {
            // Within the valid window, status 1 counts as used and is dimmed. Any other status
            // shows 可使用 (usable) at full opacity.
            if (item.getStatus() == 1) {
                // 已使用
                holder.state.setText("已使用");
                holder.itemView.setAlpha(.5f);
            } else {
                holder.state.setText("可使用");
            }
        }
    }

    /**
     * Builds the validity text from the two times in seconds, treating any value of 0 or below as
     * unset.
     */
    private String getTickTimeText(GameTicketEntity item) {
        int startTime = item.getStartTime();
        int stopTime = item.getStopTime();
        // Four cases, decided by which bounds are set. Example: start 500 with stop 0 fails the
        // first two tests and takes the stopTime <= 0 branch, giving the start date followed by ~
        // 永久. Start 0 with stop 500 falls through to the last branch, giving 至 and the stop date.
        if (startTime <= 0 && stopTime <= 0) {
            return "有效期 永久";
        } else if (startTime > 0 && stopTime > 0) {
            // Multiplying by 1000L makes the product a long, so large second counts do not
            // overflow int on the way to milliseconds.
            return String.format("有效期 %s ~ %s", sFormat.format(new Date(startTime * 1000L)), sFormat.format(new Date(stopTime * 1000L)));
        } else if (stopTime <= 0) {
            // 开始时间有值
            return String.format("有效期 %s ~ 永久", sFormat.format(new Date(startTime * 1000L)));
        } else {
            // 结束时间有值
            return String.format("有效期 至 %s", sFormat.format(new Date(stopTime * 1000L)));
        }
    }

    /**
     * Holds the six row views. ButterKnife.bind fills them through
     * GameTicketItemViewBinder$ViewHolder_ViewBinding, using the ids in the annotations.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /*优惠券图片*/
        @BindView(R.id.ticket_image)
        CustomImageView image;
        /*优惠券名称*/
        @BindView(R.id.ticket_name)
        TextView name;
        /*优惠的价格*/
        @BindView(R.id.ticket_money)
        TextView money;
        /*优惠券码*/
        @BindView(R.id.ticket_code)
        TextView code;
        /*优惠的日期*/
        @BindView(R.id.ticket_last_time)
        TextView time;
        /*用户的状态*/
        @BindView(R.id.ticket_user_state)
        TextView state;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
