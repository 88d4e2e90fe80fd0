/*
 * Row binder for HomeBannerHeader marker objects. It inflates list_home_header_banner for each row
 * and binds nothing, so the row shows only what the layout itself contains. Implementing
 * RecyclerAdapterHeader puts it in the same group as the divider and refresh-title binders
 * registered in HomeAdapter.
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
 * 首页-滚动头部
 */
public class BannerItemViewBinder extends BaseItemViewBinder<HomeBannerHeader, BannerItemViewBinder.ViewHolder> implements RecyclerAdapterHeader {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.list_home_header_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeBannerHeader item) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
