/*
 * A HorizontalScrollView for use inside a vertically scrolling parent that decides which of the
 * two gets a drag. On ACTION_DOWN it asks the parent chain not to intercept and records the press
 * point. On ACTION_MOVE it measures from that point and hands interception back to the parent once
 * the gesture is more vertical than horizontal. Its own intercept decision is always left to
 * HorizontalScrollView, and setParentScrollAble only flips the parent's disallow flag.
 */
package com.evtanix.hexinuilib.component.tabconfig;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 按下时禁止父控件拦截touch事件，
 * 上下滑动手势时允许父控件拦截滑动.
 */
public class CompactHorizontalScrollView extends HorizontalScrollView {

    public static final String TAG = "CompactHorizontalScrollView";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Touch position of the latest ACTION_DOWN, truncated to int; MOVE never updates it, so dx and
     * dy are measured from the press point.
     */
    private int mLastTouchX;
    private int mLastTouchY;

    public CompactHorizontalScrollView(Context context) {
        super(context);
    }

    public CompactHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompactHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 55883,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int dx = x - mLastTouchX;
                int dy = y - mLastTouchY;
                // Example: down at (100, 200) and move to (110, 240) give dx 10 and dy 40, so the
                // parent may intercept; an equal split keeps it blocked.
                if (Math.abs(dx) < Math.abs(dy)) {
                    setParentScrollAble(true);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                setParentScrollAble(false);
                mLastTouchX = x;
                mLastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 外层包裹ScrollView时,设置父控件是否可以拦截touch事件
     *
     * @param flag true 时允许父控件拦截
     */
    public void setParentScrollAble(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                55884, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The inverse of flag is passed on, and with no parent nothing happens.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(!flag);
        }

    }
}
