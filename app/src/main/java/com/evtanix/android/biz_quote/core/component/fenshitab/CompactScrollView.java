/*
 * Abstract scroll view that shares its touch handling with a pluggable handler and also claims
 * horizontal drags. On each intercept check the handler sees the event and the down position is
 * remembered. A later move that is mostly sideways and longer than the touch slop is then
 * intercepted, so this view receives the rest of the gesture. Touch events go to the handler
 * first, and the scroll view handles only those the handler does not consume.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.evtanix.android.biz_quote.core.component.fenshitab.touch.TouchProcess;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class CompactScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CompactScrollView(Context context) {
        super(context);
    }

    public CompactScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompactScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Raw coordinates of the last ACTION_DOWN, relative to the screen, so they do not depend on
     * where this view sits or how far it has scrolled.
     */
    private int lastDownX;
    private int lastDownY;
    // touch数值偏移量
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    protected TouchProcess touchProcess;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 11305, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (touchProcess != null) {
            touchProcess.handleInterceptTouch(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // ACTION_DONW时保存落点坐标值
            lastDownX = x;
            lastDownY = y;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // ACTION_MOVE时获得坐标差值，横向滑动超过阈值时拦截
            int deltaX = Math.abs(lastDownX - x);
            int deltaY = Math.abs(lastDownY - y);
            // Example: a down at (100, 200) and a move to (120, 205) give deltaX 20 and deltaY 5;
            // with a slop of 8 the move is intercepted. A diagonal with equal deltas is not
            // intercepted.
            if (deltaX > deltaY && deltaX > touchSlop) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{scrollX, scrollY, (byte) (clampedX ? 1 : 0), (byte) (clampedY ? 1 : 0)}, this, changeQuickRedirect, false, 11307, new Class[]{int.class, int.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (touchProcess != null) {
            touchProcess.setParentScrollable(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 11306, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (touchProcess == null || !touchProcess.processTouchEvent(ev)) {
            // Exceptions from the base scroll handling are logged, and the event is reported as
            // not handled instead of propagating.
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                Log.printStackTrace(e);
                return false;
            }
        }
        return true;
    }
}
