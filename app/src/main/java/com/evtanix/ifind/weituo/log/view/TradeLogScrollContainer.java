/*
 * A ScrollView that accepts touch gestures only when they start in the left part of its width.
 * onDraw caches the current width on each draw. dispatchTouchEvent compares the x of each
 * ACTION_DOWN with that width times LOG_WIDTH_RATIO. It refuses a gesture that starts further
 * right, so touches there do not scroll the log.
 */
package com.evtanix.ifind.weituo.log.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TradeLogScrollContainer extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached by onDraw and 0 until the first draw, so before that any ACTION_DOWN whose truncated
     * x is 1 or more is refused.
     */
    private int viewWidth;
    private static final float LOG_WIDTH_RATIO = 0.714f; // 日志区域宽度占控件宽度的比例

    public TradeLogScrollContainer(Context context) {
        super(context);
    }

    public TradeLogScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeLogScrollContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // If the redirect in changeQuickRedirect supports this call, its boolean result is
        // returned and the width check is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 94787, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        int eventX = (int) event.getX(); // 获取触摸点x坐标
        // Example: with a width of 1000, logWidth is (int) 714.0 = 714, so a press at x 800 is
        // refused and a press at x 700 scrolls.
        int logWidth = (int) (viewWidth * LOG_WIDTH_RATIO); // 按下点超出日志区域宽度时不处理该事件
        // Only the first event of a gesture is tested, so a move that starts inside and drags past
        // the line is still handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN && eventX > logWidth) {
            return false; // 阻断事件传递
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 94786, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Read after drawing so the next touch uses the width of the latest layout.
        viewWidth = getWidth();
    }
}
