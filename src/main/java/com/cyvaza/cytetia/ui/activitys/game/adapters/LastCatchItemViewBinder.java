/*
 * Shows recent catches in RecyclerView rows: the user's circular avatar, nickname and a formatted
 * catch time. An overlay on the avatar appears only when the entry has a video URL. Tapping the
 * overlay passes the overlay view and the entity to the listener given at construction.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;
import com.cyvaza.cytetia.common.utils.DateUtils;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;

/**
 * 游戏中最后抓中
 */
public class LastCatchItemViewBinder extends BaseItemViewBinder<RecentCaughtDollEntity, LastCatchItemViewBinder.ViewHolder> {
    /**
     * May be null, in which case clicks are ignored.
     */
    private LastCatchItemClickListener mListener;

    public LastCatchItemViewBinder(LastCatchItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_game_last_catch_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final RecentCaughtDollEntity item) {
        // Assumes every item carries user info; a null there ends the bind with a
        // NullPointerException.
        holder.nickName.setText(item.getUserInfo().getNickName());
        holder.avatar.loadCircle(item.getUserInfo().getAvatar());
        // The first time is converted to a string before DateUtils formats it.
        holder.time.setText(DateUtils.getStandardDate(String.valueOf(item.getFirstTime())));
        holder.overlay.setVisibility(TextUtils.isEmpty(item.getVideoUrl()) ? View.GONE : View.VISIBLE);
        // A new listener is set on each bind, so a click refers to the item currently shown in
        // this recycled row.
        holder.overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is checked again at click time, so a row without a video does nothing
                // even if its overlay is clicked.
                if (mListener != null && !TextUtils.isEmpty(item.getVideoUrl())) {
                    mListener.onItemClick(holder.overlay, item);
                }
            }
        });
    }

    public interface LastCatchItemClickListener {
        void onItemClick(View view, RecentCaughtDollEntity item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CustomImageView avatar;
        TextView nickName;
        TextView time;
        FrameLayout overlay;

        /**
         * Views are looked up by id by hand rather than through ButterKnife. A missing id leaves
         * its field null instead of throwing.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            nickName = (TextView) itemView.findViewById(R.id.nickname);
            time = (TextView) itemView.findViewById(R.id.item_info);
            avatar = (CustomImageView) itemView.findViewById(R.id.avatar);
            overlay = (FrameLayout) itemView.findViewById(R.id.avatar_over_layout);
        }
    }
}
