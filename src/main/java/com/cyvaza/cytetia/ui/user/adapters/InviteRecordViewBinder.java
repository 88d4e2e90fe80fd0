/*
 * Draws one invite record row with the invited user's circular avatar, nickname, first time as a
 * formatted date, and reward text whose layout depends on whether the record is full. The holder
 * finds its five views once in its constructor. onBindViewHolder rewrites each of them on every
 * bind because rows are recycled.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.invite.InviteRecordEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteRecordViewBinder extends BaseItemViewBinder<InviteRecordEntity, InviteRecordViewBinder.ViewHolder> {

    /**
     * Shared by every bind; it writes year-month-day hour:minute:second in the default locale and
     * time zone.
     */
    private static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.invite_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull InviteRecordEntity item) {
        holder.avatar.loadCircle(item.getUserInfo().getAvatar());
        holder.nickName.setText(item.getUserInfo().getNickName());
        // firstTime is in seconds, so a value of 90 becomes 90000 ms. The 1000L literal keeps the
        // multiplication in long arithmetic.
        holder.inviteTime.setText(sDateFormat.format(new Date(item.getFirstTime() * 1000L)));

        // Only a value of exactly 1 counts as full: the item's text goes on the upper line and the
        // lower line is hidden. Any other value shows the fixed invite_success string above and
        // the item's text below. Both branches set visibility because a recycled holder may still
        // carry the other state.
        if (item.getIsFull() == 1) {
            holder.rewardTipsUp.setText(item.getText());
            holder.rewardTips.setVisibility(View.GONE);
        } else {
            holder.rewardTips.setVisibility(View.VISIBLE);
            holder.rewardTipsUp.setText(R.string.invite_success);
            holder.rewardTips.setText(item.getText());
        }
    }

    private SpannableString matcherSearchStr(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text);
        Pattern p = Pattern.compile(keyword);
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(color), start, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }


    /**
     * Views are resolved once per inflated row rather than on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CustomImageView avatar;
        TextView nickName;
        TextView inviteTime;
        TextView rewardTips;
        TextView rewardTipsUp;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (CustomImageView) itemView.findViewById(R.id.avatar);
            nickName = (TextView) itemView.findViewById(R.id.nickname);
            inviteTime = (TextView) itemView.findViewById(R.id.invite_time);
            rewardTips = (TextView) itemView.findViewById(R.id.reward_tips);
            rewardTipsUp = (TextView) itemView.findViewById(R.id.reward_tips_up);
        }
    }

}
