/*
 * Shows the ranking list footer by inflating list_rank_footer_item for each RankFooter item.
 * Binding copies nothing from the item, so the RankFooter text is not read here and the layout
 * alone decides what appears.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;

/**
 * 排行榜底部
 */
public class RankFooterItemViewBinder extends BaseItemViewBinder<RankFooter, RankFooterItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_rank_footer_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RankFooter item) {

    }

    /**
     * Keeps no view references, since nothing is bound.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
