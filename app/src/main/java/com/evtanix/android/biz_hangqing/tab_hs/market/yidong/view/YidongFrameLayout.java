/*
 * Places each visible child at its own top-left margin and ignores FrameLayout gravity; measuring
 * is inherited unchanged from FrameLayout. A CurveMarkFlowView child is given an origin and then
 * laid out at the bounds it reports back. Any other child keeps its measured size. Both kinds are
 * offset by the left and top values passed into onLayout.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.android.component.firstpage.feedflow.hs.yidong.CurveMarkFlowView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YidongFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public YidongFrameLayout(Context context) {
        super(context);
    }

    public YidongFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        ChangeQuickRedirect changeQuickRedirect = YidongFrameLayout.changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = Boolean.TYPE;
        Class cls = Integer.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = cls;
        clsArr[4] = cls;
        // When the Robust PatchProxy reports the call as supported, its result stands in for this
        // method and the layout below is skipped.
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 5912, clsArr, Void.TYPE).isSupported) {
            return;
        }
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children get no bounds, while INVISIBLE children are still placed and keep
            // their space.
            if (child.getVisibility() != View.GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (child instanceof CurveMarkFlowView) {
                    //layout内容view
                    CurveMarkFlowView contentView = (CurveMarkFlowView) child;
                    // The flow view is handed its margin-adjusted origin and then placed at the
                    // left, top, width and height it reports, so its own calculation decides its
                    // bounds rather than its measured size.
                    contentView.layout(left + lp.leftMargin, top + lp.topMargin);
                    int layoutLeft = contentView.getLayoutLeft();
                    int layoutTop = contentView.getLayoutTop();

                    child.layout(layoutLeft, layoutTop, layoutLeft + contentView.getLayoutWidth(), layoutTop + contentView.getLayoutHeight());
                } else {
                    //layout其他view
                    int width = child.getMeasuredWidth();
                    int height = child.getMeasuredHeight();
                    int l = lp.leftMargin;
                    int t = lp.topMargin;
                    // For example, left 0, top 0, margins 8 and 4 and a measured size of 100x50
                    // give the bounds 8,4,108,54.
                    child.layout(left + l, top + t, left + l + width, top + t + height);
                }
            }
        }
    }
}
