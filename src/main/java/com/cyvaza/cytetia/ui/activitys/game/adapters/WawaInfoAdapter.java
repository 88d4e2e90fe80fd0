/*
 * List adapter that shows one image per row, loading each URL from the given list into the row's
 * ImageView with Glide. Rows are reused, and the ViewHolder kept in the view's tag saves repeated
 * findViewById calls.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.cytetia.R;

import java.util.List;

/**
 * The doll's pictures, one image URL a row.
 */
public class WawaInfoAdapter extends BaseAdapter {

    /**
     * The caller's list itself, not a copy; may be null, which getCount treats as empty.
     */
    private final List<String> mImageList;

    public WawaInfoAdapter(List<String> imageList) {
        mImageList = imageList;
    }

    @Override
    public int getCount() {
        return mImageList == null ? 0 : mImageList.size();
    }

    @Override
    public String getItem(int position) {
        return mImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_wawa_info_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide is asked for every row, reused or not, so a recycled ImageView gets the new URL's
        // image.
        Glide.with(parent.getContext())
                .load(getItem(position))
                .into(holder.image);
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
    }
}
