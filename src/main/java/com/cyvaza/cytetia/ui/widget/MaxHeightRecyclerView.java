/*
 * A linear-list RecyclerView whose height wraps its content up to a cap read from a styled
 * attribute. It turns off nested scrolling and claims each gesture at touch-down, so the list
 * scrolls itself instead of handing the drag to an enclosing scroller.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyvaza.cytetia.R;

import timber.log.Timber;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
        initRecyclerView(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRecyclerView(context, attrs);
    }

    private void initRecyclerView(Context context, @Nullable AttributeSet attrs) {
        setLayoutManager(new LinearLayoutManager(context));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Reads the first attribute of the styleable; when it is absent the cap is 300 pixels,
        // since getDimension's default is already in pixels.
        mMaxHeight = (int) typedArray.getDimension(0, 300);
        Timber.d("mMaxHeight = " + mMaxHeight);
        typedArray.recycle();

        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int maxHeight) {
        // The incoming height spec is discarded. AT_MOST lets the list wrap content below the cap:
        // with a 300 px cap, 500 px of rows measure to 300 and scroll, while 120 px of rows
        // measure to 120.
        int expandSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Asks ancestors not to intercept for the rest of this gesture, so a vertical drag
                // scrolls the list rather than its parent.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }

        return super.onInterceptTouchEvent(event);
    }
}
