/*
 * Draws one row for a WawaEntity with the doll image and name, the first time as a formatted date,
 * and a play marker when the entity carries a video URL. Rows with a video open
 * VideoPlayerActivity on tap. Rows without one hide the marker and drop any click listener.
 * ButterKnife fills the holder's fields when the holder is built, so onBindViewHolder only writes
 * values.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.DollInfoEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.ui.activitys.common.VideoPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserWawaItemViewBinder extends BaseItemViewBinder<WawaEntity, UserWawaItemViewBinder.ViewHolder> {

    private static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_user_wawa_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final WawaEntity item) {
        DollInfoEntity dollInfo = item.getDollInfo();
        holder.image.load(dollInfo.getImage());
        holder.name.setText(dollInfo.getName());
        // Seconds to milliseconds: a firstTime of 5 becomes 5000 ms before formatting.
        holder.time.setText(sDateFormat.format(new Date(item.getFirstTime() * 1000L)));

        String videoUrl = item.getVideoUrl();

        // isEmpty treats both null and an empty string as having no video.
        if (TextUtils.isEmpty(videoUrl)) {
            holder.videoPlayIconLayout.setVisibility(View.GONE);
            // Clearing the listener matters because a recycled holder may still hold the click
            // handler of a row that had a video.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.videoPlayIconLayout.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from the item again at click time instead of using the local
                    // copy.
                    VideoPlayerActivity.start(v.getContext(), item.getVideoUrl());
                }
            });
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        View cardView;
        @BindView(R.id.wawa_image)
        CustomImageView image;
        @BindView(R.id.wawa_name)
        TextView name;
        @BindView(R.id.wawa_time)
        TextView time;
        @BindView(R.id.video_play_icon)
        ImageView videoPlayIcon;
        @BindView(R.id.video_play_icon_layout)
        View videoPlayIconLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
