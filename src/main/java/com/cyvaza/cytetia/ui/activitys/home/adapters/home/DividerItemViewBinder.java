/*
 * Row binder for HomeDivider marker objects, which separate groups of machines in the home list.
 * It inflates list_home_divider and binds no data, since the marker carries none. Like the banner
 * and refresh-title binders, it implements RecyclerAdapterHeader.
 */
package com.cyvaza.cytetia.ui.activitys.home.adapters.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;
import com.cyvaza.cytetia.common.multitype.RecyclerAdapterHeader;

/**
 * 首页-分割线-用来分隔游戏列表
 */
public class DividerItemViewBinder extends BaseItemViewBinder<HomeDivider, DividerItemViewBinder.ViewHolder> implements RecyclerAdapterHeader {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching to the parent; the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.list_home_divider, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeDivider item) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
