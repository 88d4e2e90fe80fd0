/*
 * Decides between a tap and a long press on MyURLSpan links. On ACTION_DOWN it posts a delayed
 * runnable, and on ACTION_UP or ACTION_CANCEL it cancels it. The runnable and the mLongClicked
 * flag are the state shared between the down and up events; the flag tells the up event whether
 * the long press already fired. findSpan maps each touch to the link under it.
 */
package com.cyvaza.cytetia.common.widget.linktext;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Link movement that tells a tap from a long press on a MyURLSpan: a press held for the system's
 * long-press time calls onLongClick, a shorter one calls onClick when the finger lifts.
 */
public class LongClickableLinkMovementMethod extends LinkMovementMethod {

    /**
     * There is one shared instance, so the pending callback and flag belong to whichever press
     * came last across all TextViews that use it.
     */
    private static LongClickableLinkMovementMethod sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mLongClickCallback;
    private boolean mLongClicked;

    public static LongClickableLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LongClickableLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            final MyURLSpan span = findSpan(widget, buffer, event);
            if (span != null) {
                if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
                    // The flag is reset and any old callback cancelled before posting, so nothing
                    // left from an earlier press can leak into this one.
                    mLongClicked = false;
                    removeLongClickCallback();
                    mLongClickCallback = new Runnable() {
                        @Override
                        public void run() {
                            mLongClicked = true;
                            span.onLongClick(widget);
                        }
                    };
                    mHandler.postDelayed(mLongClickCallback, ViewConfiguration.getLongPressTimeout());
                } else {
                    removeLongClickCallback();
                    // A press that already fired onLongClick ends without onClick.
                    if (!mLongClicked) {
                        span.onClick(widget);
                    }
                    Selection.removeSelection(buffer);
                }
                return true;
            }
            // A down or up off any link clears the highlight and any pending long press, so
            // lifting the finger away from the link clicks nothing.
            Selection.removeSelection(buffer);
            removeLongClickCallback();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            removeLongClickCallback();
            Selection.removeSelection(buffer);
        }
        // super.onTouchEvent is never called. Moves, and touches off links, return false and are
        // left unconsumed.
        return false;
    }

    /**
     * Cancels a pending long press, so it cannot fire after the touch has ended.
     */
    public void removeLongClickCallback() {
        if (mLongClickCallback != null) {
            mHandler.removeCallbacks(mLongClickCallback);
            mLongClickCallback = null;
        }
    }

    private MyURLSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Turns view coordinates into layout coordinates: a touch at x = 120 with 16px left
        // padding and no scroll gives layout x 104.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        MyURLSpan[] spans = buffer.getSpans(off, off, MyURLSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
