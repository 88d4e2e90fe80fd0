/*
 * Shows one entry in the list of a single doll's recent catches: the catcher's round avatar,
 * nickname, catch time and a fixed video icon. The holder finds its four views by id once, when
 * the row is inflated. onBindViewHolder then refills them from a RecentCaughtDollEntity whenever
 * the row is bound.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;
import com.cyvaza.cytetia.common.utils.DateUtils;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;

/**
 * 单个娃娃最近抓中记录列表Item
 */
public class RecentCaughtItemViewBinder extends BaseItemViewBinder<RecentCaughtDollEntity, RecentCaughtItemViewBinder.ViewHolder> {


    @NonNull
    @Override
    protected RecentCaughtItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.recent_caught_item, parent, false);
        return new RecentCaughtItemViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecentCaughtItemViewBinder.ViewHolder holder, @NonNull RecentCaughtDollEntity item) {
        holder.nickName.setText(item.getUserInfo().getNickName());
        holder.avatar.loadCircle(item.getUserInfo().getAvatar());
        // The first-time value is converted to a string and formatted by DateUtils.getStandardDate
        // before it is shown.
        holder.time.setText(DateUtils.getStandardDate(String.valueOf(item.getFirstTime())));
        // Every row uses the same icon image, whatever the item.
        holder.icon.setImageResource(R.drawable.video_icon);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CustomImageView avatar;
        TextView nickName;
        ImageView icon;
        TextView time;

        /**
         * The views are found here rather than at bind time, so a recycled row reuses the
         * references it already holds.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            nickName = (TextView) itemView.findViewById(R.id.nickname);
            time = (TextView) itemView.findViewById(R.id.caught_time);
            avatar = (CustomImageView) itemView.findViewById(R.id.avatar);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }
    }
}
