/*
 * Lays out the children of a FrameLayout by hand while keeping FrameLayout's measuring: each
 * visible child is pinned to the top-left inside the padding, offset by its margins, except a
 * CurveMarkFlowView, which is given a start point and then supplies its own bounds.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.yidong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YidongFenshiFrameLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public YidongFenshiFrameLayout(Context context) {
        super(context);
    }

    public YidongFenshiFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A call handled by the patch proxy skips all child layout here.
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 22745, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
                if (child instanceof CurveMarkFlowView) {
                    CurveMarkFlowView flowView = (CurveMarkFlowView) child;
                    // The start point adds the margins to this view's own left and top, which is
                    // its place within its parent, not to the padding; the flow view's getLayout
                    // values then give the bounds applied below.
                    flowView.layout(params.leftMargin + left, params.topMargin + top);
                    int l = flowView.getLayoutLeft();
                    int t = flowView.getLayoutTop();
                    child.layout(l, t, l + flowView.getLayoutWidth(), t + flowView.getLayoutHeight());
                } else {
                    // Gravity in the params is ignored; for example, padding 8, leftMargin 4 and
                    // width 100 give left 12 and right 112.
                    int width = child.getMeasuredWidth();
                    int height = child.getMeasuredHeight();
                    // The bottom edge is the top edge plus the measured height.
                    child.layout(getPaddingLeft() + params.leftMargin, getPaddingTop() + params.topMargin,
                            getPaddingLeft() + params.leftMargin + width, getPaddingTop() + params.topMargin + height);
                }
            }
        }
    }
}
