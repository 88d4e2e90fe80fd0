/*
 * Shows one user message in a list. onCreateViewHolder inflates the list_user_message_item layout,
 * and onBindViewHolder fills the sender, time, text, optional image and unread mark from a
 * UserMessageEntity. Every view is set on both sides of each condition, because recycled holders
 * keep whatever a previous item put there.
 */
package com.cyvaza.cytetia.ui.activitys.message.adapters;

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
import com.cyvaza.cytetia.common.utils.DateUtils;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.message.MessageUserInfo;
import com.cyvaza.cytetia.core.bo.message.UserMessageEntity;

/**
 * 用户消息item
 */
public class UserMessageItemViewBinder extends BaseItemViewBinder<UserMessageEntity, UserMessageItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_user_message_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserMessageEntity item) {
        // A message without a sender is a system message.
        MessageUserInfo sender = item.getSendUserInfo();
        if (sender != null) {
            holder.avatar.loadCircle(sender.getAvatar());
            holder.nickname.setText(sender.getNickName());
        } else {
            holder.avatar.loadCircle(null);
            holder.nickname.setText("系统消息");
        }
        holder.time.setText(DateUtils.getHistoryTime(item.getFirstTime()));
        holder.content.setText(item.getText());
        // TextUtils.isEmpty is true for both a null and an empty url, and either one hides the
        // image with GONE so it takes no space.
        if (TextUtils.isEmpty(item.getUrl())) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.load(item.getUrl());
        }
        // Only an isread value of exactly 0 shows the dot; any other value, such as 1, hides it.
        holder.unreadDot.setVisibility(item.getIsread() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The fields are package-private because the binding class in the same package assigns them
     * directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        CustomImageView avatar;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.image)
        CustomImageView image;
        @BindView(R.id.unread_dot)
        View unreadDot;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields through UserMessageItemViewBinder$ViewHolder_ViewBinding; the
            // returned Unbinder is not kept, so the fields stay set for the holder's life.
            ButterKnife.bind(this, itemView);
        }
    }
}
