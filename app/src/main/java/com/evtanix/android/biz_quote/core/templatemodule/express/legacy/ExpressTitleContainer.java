/*
 * Places a row of title children on one line. Every child but the last runs left to right from the
 * start padding, and the last is pinned to the end padding. Measuring first gives each child its
 * natural width. When the total plus the reserved spacing exceeds the row, only the first child is
 * measured again, narrower, so the others keep their full width. The spacing values are read in
 * onFinishInflate, so they stay zero for a container built in code without inflation.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 快讯模块标题部分特殊处理，宽度不足时压缩第一个子控件
 */
public class ExpressTitleContainer extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Counted only in the width total; onLayout never places it between children.
     */
    private int startSpacing;

    /**
     * Added both to the width total and, in onLayout, after the third child.
     */
    private int middleSpacing;  // 中间间距

    public ExpressTitleContainer(Context context) {
        super(context);
    }

    public ExpressTitleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13649, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        startSpacing
                = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_4);
        middleSpacing
                = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_2);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 13650, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sets this view's own size first, because measureChildrenWidths reads getMeasuredWidth.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildrenWidths();
    }

    /**
     * 测量控件宽度
     */
    private void measureChildrenWidths() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13651,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int count = getChildCount();
        // Heights are always unconstrained, so each child takes its own preferred height.
        int childMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int availableWidth = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
        if (count <= 0) {
            return;
        }
        // A single child gets at most the inner width, with no spacing reserved.
        if (count == 1) { // 只有一个孩子控件
            View child = getChildAt(0);
            if (child.getVisibility() != GONE) {
                int newWidth = availableWidth;
                measureChild(child, MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.AT_MOST), childMeasureSpec);
            }
        } else {
            // Includes the padding because moreWidth below is compared with the measured width,
            // which contains the padding.
            int backupWidth = startSpacing + middleSpacing + getPaddingStart() + getPaddingEnd();
            View child;
            for (int i = 0; i < count; i++) {
                child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    // An unconstrained width yields each child's natural width for the total.
                    measureChild(child, childMeasureSpec, childMeasureSpec);
                    backupWidth += child.getMeasuredWidth();
                }
            }
            //需要修改第一个孩子控件的宽度
            int newWidth;
            // Any overflow is taken from the first child only. For example, 400 px needed in a 360
            // px view shrinks child 0 by 40 px. If the overflow is larger than child 0, its width
            // is limited to zero.
            int moreWidth = backupWidth - getMeasuredWidth();
            child = getChildAt(0);
            if (moreWidth > 0 && child.getVisibility() != GONE) {
                newWidth = Math.max(0, child.getMeasuredWidth() - moreWidth);
                // Only the first child is measured again; the others keep the widths from the
                // loop.
                child.measure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.AT_MOST), childMeasureSpec);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{changed ? (byte) 1 : (byte) 0, l, t, r, b}, this, changeQuickRedirect, false, 13652, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //左侧布局
        final int count = getChildCount();
        int left = getPaddingStart();
        int top = 0;
        View child = null;
        for (int i = 0; i < count - 1; i++) {
            child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Children are centred vertically, except the second child (index 1), which sits
                // at the top.
                top = i == 1 ? 0 : (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth();
                if (i == 2) { // 第三个孩子控件的下标
                    left += middleSpacing;
                }
            }
        }
        //右侧布局
        child = getChildAt(count - 1);
        top = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
        // r - l is this view's own width, which gives coordinates relative to this container as
        // child.layout expects.
        child.layout(r - l - getPaddingEnd() - child.getMeasuredWidth(), top, r - l - getPaddingEnd(), top + child.getMeasuredHeight());
    }

}
