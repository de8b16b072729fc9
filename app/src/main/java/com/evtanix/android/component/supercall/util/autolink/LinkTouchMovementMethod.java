/*
 * Tracks one pressed TouchableSpan through a touch gesture. ACTION_DOWN marks the span under the
 * finger as selected, moving off it cancels the press, and the final event lets LinkMovementMethod
 * run the click. Every event is reported as handled.
 */
package com.evtanix.android.component.supercall.util.autolink;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {

    private TouchableSpan pressedSpan;
    /**
     * Posts to the looper of the thread that creates this object, so that thread must have one.
     */
    private Handler handler = new Handler();

    LinkTouchMovementMethod() {
    }

    @Override
    public boolean onTouchEvent(TextView textView, final Spannable spannable, MotionEvent event) {

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findTouchedSpan(textView, spannable, event);
            if (pressedSpan != null) {
                pressedSpan.setSelected(true);
                Selection.setSelection(spannable, spannable.getSpanStart(pressedSpan), spannable.getSpanEnd(pressedSpan));
                // For long-clickable views the press is dropped after 500 ms, so a long press does
                // not also count as a click on release.
                if (textView.isLongClickable()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (pressedSpan != null) {
                                pressedSpan.setSelected(false);
                                pressedSpan = null;
                                Selection.removeSelection(spannable);
                            }
                        }
                    },500);
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            TouchableSpan touchedSpan = findTouchedSpan(textView, spannable, event);
            // Moving onto another span, or off all spans, cancels the press; moving within the
            // same span keeps it.
            if (pressedSpan != null && touchedSpan != pressedSpan) {
                pressedSpan.setSelected(false);
                pressedSpan = null;
                Selection.removeSelection(spannable);
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            // Up, cancel and any other action end the gesture. The superclass call lets
            // LinkMovementMethod click the span on ACTION_UP, and it runs only while a press is
            // still pending.
            handler.removeCallbacksAndMessages(null);
            if (pressedSpan != null) {
                pressedSpan.setSelected(false);
                super.onTouchEvent(textView, spannable, event);
            }
            pressedSpan = null;
            Selection.removeSelection(spannable);
        }
        return true;
    }

    private TouchableSpan findTouchedSpan(TextView textView, Spannable spannable, MotionEvent event) {

        // Turns the touch position into layout coordinates: for example, x = 50 with 10 px of left
        // padding and no scroll becomes 40.
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // A touch beside the text of the line belongs to no span.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        // The nearest offset can lie after the touched character; the span is looked up on the
        // character under the touch, so a touch just after a link's last character misses it.
        if (off > layout.getLineStart(line) && layout.getPrimaryHorizontal(off) > x) {
            off--;
        }

        // Only the character at off is checked; where spans overlap, the first one returned wins.
        TouchableSpan[] touchedSpans = spannable.getSpans(off, off + 1, TouchableSpan.class);
        return touchedSpans.length > 0 ? touchedSpans[0] : null;
    }
}
