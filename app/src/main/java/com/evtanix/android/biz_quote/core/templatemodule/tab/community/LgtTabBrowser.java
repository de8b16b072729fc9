/*
 * Adapts the tab browser to the gesture and vertical scroller interfaces. It reports itself as the
 * scrollable child, always asks for gesture handling, and lets a flag decide the answer for
 * directions other than 1.
 */
package com.evtanix.android.biz_quote.core.templatemodule.tab.community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.biz_quote.core.component.fenshitab.TabBrower;
import com.zenvivo.android.b2c.libandroid.IGestureScroller;
import com.zenvivo.android.b2c.libandroid.IVerticalScroller;

public class LgtTabBrowser extends TabBrower implements IGestureScroller, IVerticalScroller {

    private boolean scrollByWebView = true;//为true时由webView控制滚动，反之则android原生控制滚动

    public LgtTabBrowser(Context context) {
        super(context);
    }

    public LgtTabBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LgtTabBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getCanVerticalScrollChildView() {
        return this;
    }

    @Override
    public boolean useGesture() {
        return true;
    }

    /**
     * Direction 1 is always scrollable, and every other value, including 0, follows the flag. With
     * the default of true, only direction 1 answers true.
     */
    @Override
    public boolean canScrollVertical(int direction) {
        if (direction == 1) {
            return true;
        } else {
            return !scrollByWebView;
        }
    }

    /**
     * Gives the same answers as canScrollVertical, so the sticky state never changes the result.
     */
    @Override
    public boolean canScrollVerticalWhenSticky(int direction) {
        if (direction == 1) {
            return true;
        } else {
            return !scrollByWebView;
        }
    }

    /**
     * Nothing is notified here; the new value only takes effect at the next scroll query.
     */
    public void setScrollByWebView(boolean scrollByWebView) {
        this.scrollByWebView = scrollByWebView;
    }
}
