/*
 * Row binder for HomeRefreshHeader markers. Each row inflates list_home_header_refresh_title, and
 * binding does nothing because the marker holds no data. Implementing RecyclerAdapterHeader groups
 * it with the banner and divider binders in HomeAdapter.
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
 * 首页-刷新头部
 */
public class RefreshItemViewBinder extends BaseItemViewBinder<HomeRefreshHeader, RefreshItemViewBinder.ViewHolder> implements RecyclerAdapterHeader {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, which leaves adding the row to the RecyclerView.
        View view = inflater.inflate(R.layout.list_home_header_refresh_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeRefreshHeader item) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
