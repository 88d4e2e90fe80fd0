/*
 * Binds one DollRankEntity into a horizontal rank row, showing the nickname, a circular avatar, a
 * count and a rank badge. The badge is chosen from the holder's adapter position, not from the
 * item data, so the list must already be in rank order. The ViewHolder looks up its four views
 * once when it is created. Each bind then sets every badge property again, because RecyclerView
 * reuses holders between rows.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.DollRankEntity;

public class CaughtRankItemViewBinder extends BaseItemViewBinder<DollRankEntity, CaughtRankItemViewBinder.ViewHolder> {

    /**
     * Badge images for the first three positions. The array length (3) is the cutoff between image
     * badges and numeric text badges.
     */
    private static final int[] RANK_ICON_RES = {
            R.drawable.rank_num_1,
            R.drawable.rank_num_2,
            R.drawable.rank_num_3,
    };

    /**
     * Used only to read the count's format string from resources.
     */
    private Context mContext;

    public CaughtRankItemViewBinder(Context context) {
        mContext = context;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.common_horizontal_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DollRankEntity item) {
        holder.nickName.setText(item.getUserInfo().getNickName());
        holder.avatar.loadCircle(item.getUserInfo().getAvatar());
        // The resource string is a format template, and getNum() fills its placeholder.
        holder.time.setText(String.format(mContext.getString(R.string.caught_doll_total_count), item.getNum()));
        // This is the position at bind time. Inserting or removing rows without rebinding leaves
        // stale badges.
        int position = holder.getAdapterPosition();

        // Positions 0 to 2 take an image badge. Positions 3 to 10 show their rank (position + 1) as
        // text, so position 3 shows "4". Later rows hide the badge.
        if (position < RANK_ICON_RES.length) {
            // Visibility is set again because a reused holder may have been hidden by a row past
            // the cutoff.
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setBackgroundResource(RANK_ICON_RES[position]);
            // Clears any number text that a reused holder kept from a numeric-badge row.
            holder.icon.setText("");
        } else if (position <= 10) {
            holder.icon.setVisibility(View.VISIBLE);
            // A background of 0 removes any image badge that a reused holder kept from a top-three
            // row.
            holder.icon.setBackgroundResource(0);
            holder.icon.setText(String.valueOf(position + 1));
        } else {
            holder.icon.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nickName;

        TextView time;

        CustomImageView avatar;

        TextView icon;

        public ViewHolder(View itemView) {
            super(itemView);

            nickName = (TextView) itemView.findViewById(R.id.nickname);
            time = (TextView) itemView.findViewById(R.id.caught_time);
            avatar = (CustomImageView) itemView.findViewById(R.id.avatar);
            icon = (TextView) itemView.findViewById(R.id.icon);

        }
    }
}
