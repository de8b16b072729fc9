/*
 * Horizontal scroll view that accepts a touch gesture only when its ACTION_DOWN lands inside a
 * rectangle given as fractions of the view's width and height. setBounds stores the rectangle, and
 * dispatchTouchEvent asks enableTouchEvent on each down event, refusing the gesture when the point
 * falls outside. The defaults cover the whole view.
 */
package com.evtanix.android.biz_quote.core.component.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HorizontalFunctionScrollView extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bounds are fractions, not pixels: 0 to 1 spans the full view, and the checks include both
     * edges.
     */
    private float boundLeft = 0;
    private float boundTop = 0;
    private float boundRight = 1;
    private float boundBottom = 1;
    public HorizontalFunctionScrollView(Context context) {
        super(context);
    }

    public HorizontalFunctionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalFunctionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 12637, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the down event is tested. Returning false for it means this view does not take the
        // gesture, so its later move and up events are not routed here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !enableTouchEvent(ev)) return false;
        return super.dispatchTouchEvent(ev);
    }

    public boolean enableTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 12638, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // touch position relative to the view size
        float x = ev.getX() / getWidth();
        // For example, a 200 by 100 view with bounds (0, 0, 0.5, 1) rejects a touch at x 150,
        // since 0.75 exceeds 0.5. Before layout the size is 0, so the quotient is infinite or NaN
        // and the test fails.
        float y = ev.getY() / getHeight();
        return x >= boundLeft && x <= boundRight
                && y >= boundTop && y <= boundBottom;
    }

    public void setBounds(float left, float top, float right, float bottom) {
        this.boundLeft = left;
        this.boundTop = top;
        this.boundRight = right;
        this.boundBottom = bottom;
    }
}
