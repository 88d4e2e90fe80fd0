/*
 * A touch listener for a TextView that highlights a MyURLSpan link while it is pressed. On down,
 * it maps the touch to a character offset and looks for a link span covering that offset. If one
 * is found, it forwards the event to LongClickableLinkMovementMethod and paints a background span
 * over the link. Moves are forwarded while a link is pressed. Up or cancel forwards the event,
 * clears the long-click callback and removes every background span. The isFind field carries the
 * pressed state between calls.
 */
package com.cyvaza.cytetia.common.widget.linktext;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickableTextViewMentionTouchEventListener implements View.OnTouchListener {

    /**
     * Background color painted over the pressed link.
     */
    int color;

    public ClickableTextViewMentionTouchEventListener(int color) {
        this.color = color;
    }

    public ClickableTextViewMentionTouchEventListener() {
        this(Color.parseColor("#33969696"));
    }

    /**
     * Whether the current gesture started on a link. It is set on down and cleared on up or
     * cancel.
     */
    boolean isFind = false;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView widget = (TextView) v;
        Layout layout = widget.getLayout();
        // The text is taken as a SpannableString, so spans can be added or removed and then
        // written back with setText.
        SpannableString buffer = SpannableString.valueOf(widget.getText());

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // View coordinates become layout coordinates by removing the padding and adding
                // the scroll offset.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();

                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                int start = 0;
                int end = 0;
                MyURLSpan[] link = buffer.getSpans(0, buffer.length(), MyURLSpan.class);

                for (MyURLSpan mention : link) {
                    int begin = buffer.getSpanStart(mention);
                    int spanEnd = buffer.getSpanEnd(mention);
                    // Both end offsets of a span count as a match, and when several spans match,
                    // the last one in the array wins.
                    if (begin <= off && off <= spanEnd) {

                        start = begin;
                        end = spanEnd;
                        isFind = true;

                    }
                }
                int lineWidth = (int)layout.getLineWidth(line);
                // This rejects touches to the right of a line's text, where getOffsetForHorizontal
                // returns the line's last offset. Example: with a line width of 200, a touch at x
                // = 250 clears isFind.
                isFind &= (lineWidth >= x);
                if (isFind) {
                    LongClickableLinkMovementMethod.getInstance().onTouchEvent(widget, buffer, event);

                    BackgroundColorSpan landBackground = new BackgroundColorSpan(color);
                    buffer.setSpan(landBackground, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    widget.setText(buffer);
                }
                // Returning true on down claims the gesture, so the later moves and the up reach
                // this listener.
                return isFind;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isFind) {
                    LongClickableLinkMovementMethod.getInstance().onTouchEvent(widget, buffer, event);
                    LongClickableLinkMovementMethod.getInstance().removeLongClickCallback();

                    // Every BackgroundColorSpan in the text is removed, not only the one added on
                    // down.
                    BackgroundColorSpan[] bgs = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
                    for (BackgroundColorSpan span : bgs) {
                        buffer.removeSpan(span);
                    }
                    widget.setText(buffer);
                }
                isFind = false;
                // Returning false lets the view's own touch handling still run for the up or
                // cancel.
                return false;
            case MotionEvent.ACTION_MOVE:
                if(isFind) {
                    LongClickableLinkMovementMethod.getInstance().onTouchEvent(widget, buffer, event);
                }
                break;
        }
        return false;
    }
}
