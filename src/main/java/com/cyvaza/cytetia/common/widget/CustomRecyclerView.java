/*
 * Provides a RecyclerView that sets a LinearLayoutManager in every constructor and logs each
 * scroll callback through Timber.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import timber.log.Timber;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
        initRecyclerView(context, null);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRecyclerView(context, attrs);
    }


    private void initRecyclerView(Context context, @Nullable AttributeSet attrs) {
        // This runs after the super constructor, so it replaces any layout manager the superclass
        // set up from XML attributes.
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // dx and dy are the offsets of this single scroll step, not running totals.
        Timber.d("onScrolled (%d,%d) , scrollY=%d", dx, dy, getScrollY());
    }

}
