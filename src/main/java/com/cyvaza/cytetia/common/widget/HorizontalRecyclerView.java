/*
 * A RecyclerView that lays its items out in a horizontal row and decides, for each gesture,
 * whether the drag belongs to the list or to its parent. On ACTION_DOWN, dispatchTouchEvent
 * records the start point, notes which ends the list can no longer scroll toward, and stops the
 * parent from intercepting. The first move past the touch slop fixes mScrollMode for the rest of
 * the gesture. A mostly vertical drag, or a horizontal drag that pushes past an edge the list has
 * already reached, goes back to the parent, and onTouchEvent then refuses events. UP and CANCEL
 * reset the mode and the edge.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import timber.log.Timber;

public class HorizontalRecyclerView extends CustomRecyclerView {
    /**
     * Distance in pixels that the pointer must move from the down point, on either axis, before
     * isMove counts it as a drag.
     */
    private int mTouchSlop;

    private float mDownX;
    private float mDownY;
    private float mCurX;
    private float mCurY;

    private static final int SCROLL_MODE_IDLE = 0;
    private static final int SCROLL_MODE_HORIZONTAL = 1;
    private static final int SCROLL_MODE_VERTICLE = 2;
    /**
     * Set at most once per gesture, on the first move past the slop, and held until UP or CANCEL.
     * HORIZONTAL keeps the events here, and VERTICLE leaves them to the parent.
     */
    private int mScrollMode = SCROLL_MODE_IDLE;
    private int mEdge = 0;
    /**
     * True when the down event found the list unable to scroll in at least one direction. It is
     * recomputed on every down, but mEdge keeps its old value when both directions can scroll.
     */
    private boolean isEdgeScroll = false;
    private static final int EDGE_NONE = 0;
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_RIGHT = 2;
    private static final int EDGE_ALL = 3;

    public HorizontalRecyclerView(Context context) {
        super(context);
        initView(context, null);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The slop comes from ViewConfiguration, already scaled for screen density.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // This always installs a fresh horizontal, non-reversed layout manager, replacing any
        // layout manager set before construction ends.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The current position is stored for every action, so UP can measure the total distance
        // from the down point.
        mCurX = ev.getX();
        mCurY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                isEdgeScroll = false;
                // remember which edge the list already sits at, so a drag past it goes to the parent
                boolean left = canScrollHorizontally(-1);
                boolean right = canScrollHorizontally(1);
                // Example: a list scrolled fully to its start gives left false and right true, so
                // mEdge is EDGE_LEFT. Content that fits without scrolling gives both false, so
                // mEdge is EDGE_ALL.
                if (!left || !right) {
                    isEdgeScroll = true;
                    if (!left && !right) {
                        mEdge = EDGE_ALL;
                    } else if(!left) {
                        mEdge = EDGE_LEFT;
                    } else if(!right) {
                        mEdge = EDGE_RIGHT;
                    }
                }
                // The list claims the gesture up front, and the parent only gets it back if the
                // first real move decides so.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // Once the gesture is horizontal, every later move goes straight to the
                // RecyclerView's own scrolling.
                if (mScrollMode == SCROLL_MODE_HORIZONTAL) {
                    break;
                }
                if (mScrollMode == SCROLL_MODE_VERTICLE) {
                    // Returning false without calling super drops the move here, leaving it to the
                    // parent, which is now allowed to intercept.
                    return false;
                }
                if (mScrollMode == SCROLL_MODE_IDLE) {
                    float dx = mCurX - mDownX;
                    float dy = mCurY - mDownY;
                    // Nothing is decided until the finger leaves the slop square, so smaller
                    // jitters pass through as ordinary moves.
                    if (isMove(dx, dy)) {
                        log("move edge=%d, dx=%d, dy=%d", mEdge, (int) dx, (int) dy);
                        // A tie, where |dx| equals |dy|, counts as horizontal. Example: with
                        // EDGE_LEFT, dx = +30 and dy = 5 is a rightward drag at the start edge, so
                        // the parent gets the gesture. With dx = -30 the code falls through to
                        // horizontal mode instead.
                        if (Math.abs(dx) >= Math.abs(dy) && isEdgeScroll) {
                            if (mEdge == EDGE_LEFT && dx > 0) {
                                log("left");
                                mScrollMode = SCROLL_MODE_VERTICLE;
                                getParent().requestDisallowInterceptTouchEvent(false);
                                // The move that triggers the hand-off is still passed to super.
                                // Later moves are dropped at the VERTICLE check above.
                                return super.dispatchTouchEvent(ev);
                            } else if (mEdge == EDGE_RIGHT && dx < 0) {
                                log("right");
                                mScrollMode = SCROLL_MODE_VERTICLE;
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return super.dispatchTouchEvent(ev);
                            } else if (mEdge == EDGE_ALL) {
                                log("all");
                                mScrollMode = SCROLL_MODE_VERTICLE;
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return super.dispatchTouchEvent(ev);
                            }
                        } else if (Math.abs(dx) < Math.abs(dy)) {
                            mScrollMode = SCROLL_MODE_VERTICLE;
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return super.dispatchTouchEvent(ev);
                        }
                        // Reached by any horizontal drag that no edge rule caught, including every
                        // drag that started with both directions scrollable.
                        mScrollMode = SCROLL_MODE_HORIZONTAL;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Clearing the mode and edge here lets the next down start a fresh decision.
                mScrollMode = SCROLL_MODE_IDLE;
                mEdge = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_UP:
                mScrollMode = SCROLL_MODE_IDLE;
                mEdge = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                // A gesture that travelled beyond the slop does not pass its up event to super.
                // One that stayed within the slop is delivered to super like a normal tap.
                if (isMove(mCurX - mDownX, mCurY - mDownY)) {
                    log("move...mTouchSlop=%d, downX=%d, downY=%d, curX=%d, curY=%d", mTouchSlop,
                            (int)mDownX, (int)mDownY, (int)mCurX, (int)mCurY);
                    break;
                }
                return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // After the gesture has gone to the parent, the list refuses touch events, so it does not
        // scroll along with the parent.
        if (mScrollMode == SCROLL_MODE_VERTICLE) {
            return false;
        } else {
            return super.onTouchEvent(e);
        }
    }

    private boolean isMove(float xd, float yd) {
        // A move counts as a drag when either axis alone exceeds the slop. Example: with a slop of
        // 16, dx = 10 and dy = 20 gives true.
        return Math.abs(xd) > mTouchSlop || Math.abs(yd) > mTouchSlop;
    }

    private void log(String fmt, Object... obj) {
        // The format and arguments go to Timber's debug level as a printf-style message.
        Timber.d(fmt, obj);
    }
}
