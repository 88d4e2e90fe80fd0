package com.cyvaza.cytetia.common.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.common.utils.DensityUtils;

/**
 * Draws the load-more row and asks the listener for the next page each time the row is bound,
 * that is when the list has been scrolled to its end.
 */
public class LoadMoreItemViewBinder extends BaseItemViewBinder<LoadMoreItem, LoadMoreItemViewBinder.ViewHolder>
        implements RecyclerAdapterLoadMore {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private LoadMoreListener mLoadMoreListener;

    public LoadMoreItemViewBinder(LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        int padding = DensityUtils.dip2px(parent.getContext(), 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LoadMoreItem item) {
        holder.text.setText(item.getText());
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }
}
