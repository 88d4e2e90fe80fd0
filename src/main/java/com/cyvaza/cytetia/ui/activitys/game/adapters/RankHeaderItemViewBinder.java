/*
 * Renders the header row of a ranking list for one user: avatar, nickname, rank and number of
 * catches. The rank type given at construction chooses which pair of counters in the user's stat
 * entity is shown. Tapping the header opens that user's profile through
 * OtherUserInfoActivity.start with the user's id.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.UserInfoStatEntity;
import com.cyvaza.cytetia.ui.user.OtherUserInfoActivity;

/**
 * 排行榜头部
 */
public class RankHeaderItemViewBinder extends BaseItemViewBinder<UserInfoEntity, RankHeaderItemViewBinder.ViewHolder> {
    /**
     * Matched against day, week and all. Any other value, including null, leaves rank and count at
     * 0.
     */
    private String mRankType;

    public RankHeaderItemViewBinder(String rankType) {
        mRankType = rankType;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_catch_rank_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final UserInfoEntity item) {
        holder.avatar.loadCircle(item.getAvatar());
        holder.nickname.setText(item.getNickName());

        UserInfoStatEntity userInfoStat = item.getStat();
        if (userInfoStat != null) {
            int rankNum = 0, catchNum = 0;
            // The all case is tested in a separate if rather than an else if. Since mRankType can
            // match only one of the three strings, at most one branch assigns.
            if (TextUtils.equals(mRankType, "day")) {
                rankNum = userInfoStat.getSortDayNum();
                catchNum = userInfoStat.getSortCrawlDay();
            } else if (TextUtils.equals(mRankType, "week")) {
                rankNum = userInfoStat.getSortWeekNum();
                catchNum = userInfoStat.getSortCrawlWeek();
            }
            if (TextUtils.equals(mRankType, "all")) {
                rankNum = userInfoStat.getSortNum();
                catchNum = userInfoStat.getSortCrawlNum();
            }
            // A rank of 0 or below reads 未进入排名 (not ranked), which includes the default when the
            // type matches nothing. Example: rank type week with sortWeekNum 3 shows 3名.
            if (rankNum > 0) {
                holder.rankText.setText(rankNum + "名");
            } else {
                holder.rankText.setText("未进入排名");
            }
            holder.catchNumText.setText("抓中" + catchNum + "只");
        } else {
            // Without stats the header shows zero catches and not ranked, the same as an
            // unrecognized rank type gives.
            holder.catchNumText.setText("抓中0" + "只");
            holder.rankText.setText("未进入排名");
        }

        // Reset on every bind, so a click opens the profile of the user currently shown in this
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoActivity.start(v.getContext(), item.getUId());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        CustomImageView avatar;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.doll_catch_num_text)
        TextView catchNumText;
        @BindView(R.id.doll_rank_text)
        TextView rankText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
