/*
 * A ScrollView that holds the panel's info list and refuses gestures that start in the right part
 * of its width. The width used for that cut-off is captured on each draw.
 */
package com.evtanix.ifind.android.burypoint;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CBASScrollContainer extends ScrollView {

    private static final float WIDTH_RATIO = 0.714f;
    /**
     * Recorded in onDraw, so it is zero until the first draw; until then every press with x above
     * 0 is refused.
     */
    private int viewWidth;

    public static ChangeQuickRedirect changeQuickRedirect;


    public CBASScrollContainer(Context context) {
        super(context);
    }

    public CBASScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CBASScrollContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 60778, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int x = (int) ev.getX();
        // For example, a 700 px wide view gives 499, so presses right of x 499 are dropped.
        int finalWidth = (int) (viewWidth * (float) WIDTH_RATIO);
        // 右侧区域的按下事件不处理
        if (ev.getAction() == MotionEvent.ACTION_DOWN && x > finalWidth) {
            // Returning false for ACTION_DOWN means the rest of that gesture is not delivered
            // here, so scrolling can only start from the left part.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 60777, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // The width is refreshed on every draw, so it follows resizes of the panel.
        viewWidth = getWidth();
    }
}
