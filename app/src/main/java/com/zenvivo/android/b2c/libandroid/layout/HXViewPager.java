/*
 * ViewPager that answers vertical-scroll, gesture and self-scroll queries through the page
 * currently in view. Nothing is cached. Every query calls getCurrentChild, which finds the child
 * whose x position equals the pager's horizontal scroll offset. The query then delegates to that
 * child when it implements the matching interface. When no child sits exactly at the offset,
 * gesture queries return false and the view queries return null.
 */
package com.zenvivo.android.b2c.libandroid.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.zenvivo.android.b2c.libandroid.GestureScrollNotifier;
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollUtil;
import com.zenvivo.android.b2c.libandroid.IGestureScroller;
import com.zenvivo.android.b2c.libandroid.IMultiScrollSelf;
import com.zenvivo.android.b2c.libandroid.IVerticalScroller;

public class HXViewPager extends ViewPager implements IVerticalScroller, IGestureScroller, IMultiScrollSelf {

    public HXViewPager(@NonNull Context context) {
        super(context);
    }

    public HXViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollVertical(int direction) {
        // Uses the resolved view, so a page that is itself an IVerticalScroller contributes its
        // inner child, not itself.
        return HXVerticalScrollUtil.canScrollInDirection(getCanVerticalScrollChildView(), direction);
    }

    @Override
    public boolean canScrollVerticalWhenSticky(int direction) {
        View child = getCurrentChild();
        if (child == null) {
            return false;
        }
        if (child instanceof IGestureScroller) {
            return ((IGestureScroller) child).canScrollVerticalWhenSticky(direction);
        }
        return false;
    }

    @Override
    public boolean useGesture() {
        View child = getCurrentChild();
        if (child == null) {
            return false;
        }
        if (child instanceof IGestureScroller) {
            return ((IGestureScroller) child).useGesture();
        }
        return false;
    }

    @Override
    public View getCanVerticalScrollChildView() {
        View currentChild = getCurrentChild();
        if (currentChild instanceof IVerticalScroller) {
            return ((IVerticalScroller) currentChild).getCanVerticalScrollChildView();
        }

        return currentChild;
    }

    @Override
    public View[] getScrollSelfView() {
        View currentChild = getCurrentChild();
        if (currentChild == null) {
            return null;
        }
        if (currentChild instanceof IMultiScrollSelf) {
            return ((IMultiScrollSelf) currentChild).getScrollSelfView();
        }
        return null;
    }

    /**
     * Matches by position instead of adapter index, so child order does not matter. Example: with
     * pages 1080 px wide scrolled to 1080, the child at x 1080 is returned; at scrollX 500
     * mid-drag none matches and the result is null.
     */
    protected View getCurrentChild() {
        int scrollX = getScrollX();
        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++) {
            View child = getChildAt(i);
            // getX is a float that includes translation, so the int offset is widened and must
            // match it exactly.
            if (child.getX() == scrollX) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void reset() {
        GestureScrollNotifier.notifyGestureScroll(this);
    }
}
