/*
 * Hit-tests a touch event against the part of a view that is visible on screen, as a static helper
 * on a class that cannot be instantiated.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewUtils() {
    }

    /**
     * 判断点击事件是否在view的内部
     * @param view 需要判断的view
     * @param ev 触点事件
     * @return 在内部返回true
     */
    public static boolean isInside(View view, MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, ev}, (Object)null, changeQuickRedirect, true, 49503, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else if (view != null && ev != null) {
            boolean isInside = false;
            // The global visible rect and the raw event coordinates are both measured on the
            // screen, so they compare directly. The edges count as inside: with left 0 and right
            // 100, a rawX of 100.0 passes.
            Rect mRect = new Rect();
            view.getGlobalVisibleRect(mRect);
            if (ev.getRawX() <= (float)mRect.right && ev.getRawX() >= (float)mRect.left && ev.getRawY() >= (float)mRect.top && ev.getRawY() <= (float)mRect.bottom) {
                isInside = true;
            }

            return isInside;
        } else {
            return false;
        }
    }
}
