/*
 * Sizes the pager's height to a single page. onMeasure measures the child that holds the current
 * page, or the first child, using the given width and no height limit. It then passes that height
 * to the base pager as an exact spec. With no children, or when that child is GONE, the height is
 * 0.
 */
package com.evtanix.hexinuilib.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.view.bottomsheet.ViewPagerUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 根据当前显示的fragment显示内容的高度<br>
 *
 */
public class AutoHeightViewPager extends FixedViewPager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = 0;
        // When PatchProxy reports the call as supported, this body is skipped and nothing below
        // runs.
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 57987, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }


        if (getChildCount() > 0) {
            // Child order is not page order, so the child holding the current page is looked up;
            // child 0 is used when none does.
            View currentChild = ViewPagerUtils.findCurrentChildView(this);
            View child = currentChild != null ? currentChild : getChildAt(0);
            if (child.getVisibility() != GONE) {
                // An UNSPECIFIED height lets the child report its full content height instead of
                // being capped by the pager's own limit.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();
            }
        }
        // EXACTLY makes the base pager take the child's height even if the parent offered less.
        // For example, a child measured at 320px yields a 320px pager.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
