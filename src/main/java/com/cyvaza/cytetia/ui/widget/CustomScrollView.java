/*
 * Records where each gesture starts and, once the finger passes the touch slop, notes whether that
 * first clear movement was upward and mostly vertical. dispatchTouchEvent runs its bookkeeping
 * before calling super, which is where onInterceptTouchEvent is consulted. So the flag set for an
 * event is already current when the scroll view decides whether to take the gesture from its
 * children while it can still scroll down.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private final int mTouchSlop;
    private float mDownX, mDownY;
    private float mCurX, mCurY;

    private boolean isMove = false;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    private boolean isMoveDown = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mCurX = ev.getX();
        mCurY = ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mCurX = ev.getX();
            mCurY = ev.getY();

            mDownX = mCurX;
            mDownY = mCurY;

            isMove = false;
            isMoveDown = false;

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = mCurX - mDownX;
            float dy = mCurY - mDownY;

            // The direction is fixed once per gesture: the first move past the slop decides, and
            // later moves do not change it. With slop 8, dx=3 and dy=-20 set isMoveDown; dx=-20
            // and dy=3 do not.
            if (!isMove && isMove(dx, dy)) {
                isMove = true;
                if (dy < 0 && Math.abs(dy) > Math.abs(dx)) {
                    isMoveDown = true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once marked, the gesture is intercepted only while content remains below; at the bottom,
        // children receive the events again.
        if (isMoveDown && canScrollVertically(1)) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    private boolean isMove(float xd, float yd) {
        return Math.abs(xd) > mTouchSlop || Math.abs(yd) > mTouchSlop;
    }
}
