/*
 * Shows one leaderboard row: the user's round avatar, nickname, place and catch count, and a tap
 * opens that user's profile. onCreateViewHolder inflates the row, and the holder binds its views.
 * onBindViewHolder then fills those views from a DollRankEntity each time the row is used for an
 * item.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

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
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.ui.user.OtherUserInfoActivity;

/**
 * 排行item
 */
public class RankItemViewBinder extends BaseItemViewBinder<DollRankEntity, RankItemViewBinder.ViewHolder> {

    /**
     * Badge images for places 1, 2 and 3, in that order, indexed by place minus one.
     */
    private static final int[] RANK_ICON_RES = new int[]{R.drawable.rank_num_1, R.drawable.rank_num_2, R.drawable.rank_num_3};

    @NonNull
    @Override
    protected RankItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_catch_rank_item, parent, false);
        return new RankItemViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RankItemViewBinder.ViewHolder holder, @NonNull final DollRankEntity item) {
        UserInfoEntity userInfo = item.getUserInfo();
        holder.avatar.loadCircle(userInfo.getAvatar());
        holder.nickname.setText(userInfo.getNickName());
        int sortNum = item.getSortNum();
        // Places 1 to 3 show a badge and no text; for example, place 2 uses RANK_ICON_RES[1].
        // Other places, such as 7, show "7" as text with no badge. Both branches set both views
        // because a recycled row may still hold the other kind from its previous item.
        if (1 <= sortNum && sortNum <= 3) {
            holder.rankText.setText("");
            holder.rankIcon.setImageResource(RANK_ICON_RES[sortNum - 1]);
        } else {
            holder.rankText.setText(sortNum + "");
            holder.rankIcon.setImageDrawable(null);
        }
        // The number comes from getCrawlNum, so overriding that method changes only the count; for
        // example, 5 gives "抓中5只".
        holder.catchNumText.setText(String.format("抓中%d只", getCrawlNum(item)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final so the listener can read it; the tap opens the profile of this
                // row's user id.
                OtherUserInfoActivity.start(v.getContext(), item.getUId());
            }
        });
    }

    public int getCrawlNum(DollRankEntity item) {
        return item.getCrawlNum();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        CustomImageView avatar;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.catch_num_text)
        TextView catchNumText;
        @BindView(R.id.rank_text)
        TextView rankText;
        @BindView(R.id.rank_icon)
        ImageView rankIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
