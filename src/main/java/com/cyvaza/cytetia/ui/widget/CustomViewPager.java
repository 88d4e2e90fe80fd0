/*
 * Classifies each drag, once it passes the touch slop, as vertical or horizontal and routes later
 * events by that mode. On down it asks its parent not to intercept, so the pager sees the start of
 * every gesture, and up or cancel resets the mode to idle. In vertical mode, move events are
 * withheld from the pager and onTouchEvent declines events, so the pager does not page. The
 * ScrollView given to setScrollView must be set before a mostly vertical drag, because it is
 * queried there without a null check.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import timber.log.Timber;

public class CustomViewPager extends ViewPager {
    private static final int SCROLL_MODE_IDLE = 0;
    private static final int SCROLL_MODE_HORIZONTAL = 1;
    private static final int SCROLL_MODE_VERTICLE = 2;

    private static final int EDGE_NONE = 0x00;
    private static final int EDGE_LEFT = 0x01;
    private static final int EDGE_RIGHT = 0x02;

    private static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT;


    private int mScrollMode = SCROLL_MODE_IDLE;
    private ScrollView mScrollView;

    private int mTouchSlop;

    private float mDownX, mDownY;
    private float mCurX, mCurY;


    public CustomViewPager(Context context) {
        super(context);
        initView(context, null);
    }

    public CustomViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setScrollView(ScrollView scrollView) {
        this.mScrollView = scrollView;
    }

    private void initView(Context context, AttributeSet attrs) {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mCurX = ev.getX();
        mCurY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mScrollMode = SCROLL_MODE_IDLE;
                // Holds the gesture from its first event so ancestors cannot intercept before the
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScrollMode = SCROLL_MODE_IDLE;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:

                // Vertical mode: reports the move unhandled without passing it to the pager, and
                // releases the parent so it can scroll.
                if (mScrollMode == SCROLL_MODE_VERTICLE) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                } else if (mScrollMode == SCROLL_MODE_HORIZONTAL) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    Timber.d("SCROLL_MODE_HORIZONTAL");
                    return super.dispatchTouchEvent(ev);
                } else if (mScrollMode == SCROLL_MODE_IDLE) {

                    float dx = mCurX - mDownX;
                    float dy = mCurY - mDownY;

                    // With slop 8, dx=-5 and dy=-30 become vertical if the scroll view can still
                    // scroll down, while dx=30 and dy=-5 become horizontal. Equal magnitudes count
                    // as vertical.
                    if (isMove(dx, dy)) {
                        log("move, dx=%d, dy=%d", ((int) dx), ((int) dy));

                        // An upward vertical drag goes to the outer ScrollView while it can still scroll
                        if (Math.abs(dy) >= Math.abs(dx)) {
                            if (mScrollView.canScrollVertically(1)) {
                                if (dy < 0) {
                                    log("right");
                                    mScrollMode = SCROLL_MODE_VERTICLE;
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                    // The event that decides vertical mode still reaches the
                                    // pager; only the moves after it are withheld.
                                    return super.dispatchTouchEvent(ev);
                                }
                            }

                        }

                        // Every other drag past the slop becomes horizontal, including downward
                        // drags and upward drags when the scroll view is already at its bottom.
                        mScrollMode = SCROLL_MODE_HORIZONTAL;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }

                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        log("onTouchEvent " + (mScrollMode == SCROLL_MODE_VERTICLE));

        // Matches the dispatch path, so events that still arrive in vertical mode are not
        // consumed.
        if (mScrollMode == SCROLL_MODE_VERTICLE) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    private boolean isMove(float xd, float yd) {
        return Math.abs(xd) > mTouchSlop || Math.abs(yd) > mTouchSlop;
    }


    private void log(String format, Object... format_args) {
        Timber.d(String.format(format, format_args));
    }

}
