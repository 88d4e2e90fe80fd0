/*
 * Binds a DollRankEntity into a last-catch row with a nickname, a circular avatar and a catch
 * count. Unlike CaughtRankItemViewBinder, it shows no rank badge. It formats the count with an
 * inline literal rather than a string resource, so it needs no Context.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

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

public class GameRankItemViewBinder extends BaseItemViewBinder<DollRankEntity, GameRankItemViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.list_game_last_catch_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DollRankEntity item) {
        holder.nickName.setText(item.getUserInfo().getNickName());
        holder.avatar.loadCircle(item.getUserInfo().getAvatar());
        // The %d in the literal receives getNum(), so a count of 3 puts 3 in place of %d;
        // String.format uses the default locale.
        holder.time.setText(String.format("抓中%d次", item.getNum()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nickName;
        TextView time;
        CustomImageView avatar;

        public ViewHolder(View itemView) {
            super(itemView);

            nickName = (TextView) itemView.findViewById(R.id.nickname);
            // The time field is bound to item_info and holds the count text, not a time.
            time = (TextView) itemView.findViewById(R.id.item_info);
            avatar = (CustomImageView) itemView.findViewById(R.id.avatar);
        }
    }
}
