/*
 * Browser variant whose content cannot be scrolled. overScrollBy reports no overscroll, and
 * scrollTo replaces any requested offset with the origin, so the page stays pinned at its top-left
 * corner.
 */
package com.evtanix.hexinuilib.component.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BrowserNotScroll extends Browser {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BrowserNotScroll(Context context) {
        super(context);
    }

    public BrowserNotScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserNotScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置不能滚动
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {
        // Because super is skipped, onOverScrolled is not reached from here, and false reports
        // that nothing was clamped.
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 57306, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The requested offset is ignored: scrollTo(0, 500) still calls super.scrollTo(0, 0).
        super.scrollTo(0, 0);
    }
}
