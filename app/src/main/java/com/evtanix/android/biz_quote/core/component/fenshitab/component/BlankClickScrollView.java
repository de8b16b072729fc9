/*
 * Scroll view that turns a tap on the empty strip below its first child into a click on itself,
 * while other touches scroll as usual. onMeasure records the strip's height in blankHeight,
 * isInBlankArea tests a y offset against it, and onTouchEvent uses touchingBlank to carry the down
 * event's result through to the up or cancel that ends the gesture.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BlankClickScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from a down event inside the strip until the matching up or cancel; while it is set,
     * every event is consumed here.
     */
    private boolean touchingBlank;
    private int blankHeight;

    public BlankClickScrollView(Context context) {
        super(context);
    }

    public BlankClickScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankClickScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isInBlankArea(float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(y)}, this, changeQuickRedirect, false, 11499, new Class[]{float.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // getHeight and ev.getY are both relative to this view, so the test holds wherever the
        // view sits in its parent.
        return blankHeight > 0 && y > getHeight() - blankHeight && y < getHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11497, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child != null) {
                // Height left under the child: an 800 px view with a 500 px child gives 300, so y
                // between 500 and 800 is blank. A taller child gives zero or less, which
                // isInBlankArea rejects. With no child, the old value is kept.
                blankHeight = getMeasuredHeight() - child.getMeasuredHeight();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 11498, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchingBlank = isInBlankArea(ev.getY());
            if (touchingBlank) {
                return true;
            }
        } else if (touchingBlank) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                touchingBlank = false;
                // A click fires only if the finger lifts while still inside the strip, so dragging
                // out of it drops the tap.
                if (isInBlankArea(ev.getY())) {
                    performClick();
                }
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                touchingBlank = false;
            }
            // Moves in a gesture that began in the strip are swallowed too and never reach
            // ScrollView's own handling.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
