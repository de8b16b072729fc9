/*
 * A base horizontal LinearLayout for rows that slide sideways as a SlidingItem. It allows sliding
 * only once itemCount reaches a threshold, exposes contentLayout as the view that moves, and snaps
 * the resting scroll offset to a whole multiple of getFixedViewWidth.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.scrollview.SlidingItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.Nullable;

public class AbstractCommonItem extends LinearLayout implements SlidingItem {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sliding is allowed only when itemCount is at least 4, so a row with 3 items makes
     * allowToSlid return false.
     */
    private static final int SLIDE_THRESHOLD = 4;

    /**
     * Not assigned in this class, so getSlidingView returns null until a subclass sets it.
     */
    protected LinearLayout contentLayout;
    protected int itemCount;

    public AbstractCommonItem(Context context) {
        super(context);
    }

    public AbstractCommonItem(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractCommonItem(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean allowToSlid() {
        return itemCount >= SLIDE_THRESHOLD;
    }

    @Nullable
    @Override
    public View getSlidingView() {
        return contentLayout;
    }

    @Override
    public void onSliding(int scrollX) {

    }

    @Override
    public int onPreIdle(int scrollX) {
        // When a Robust redirect is registered and reports the call as supported, its result is
        // returned in place of this body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(scrollX)}, this, changeQuickRedirect, false, 79326, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Snap the scroll position to the nearest multiple of the fixed view width
        int viewWidth = getFixedViewWidth();
        int viewCount = scrollX / viewWidth;
        // A remainder of exactly half rounds down: with width 100, scrollX 260 gives 2 whole views
        // and remainder 60 > 50, so 300; scrollX 250 leaves 50, which is not above half, so 200.
        if (scrollX % viewWidth > viewWidth / 2) {
            return (viewCount + 1) * viewWidth;
        } else {
            return viewCount * viewWidth;
        }
    }

    @Override
    public int getFixedViewWidth() {
        return 0;
    }
}
