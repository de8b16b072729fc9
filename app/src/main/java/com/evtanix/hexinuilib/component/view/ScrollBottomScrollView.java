/*
 * A ScrollView that, on every scroll change, tells an optional listener whether its content is
 * scrolled exactly to the bottom.
 */
package com.evtanix.hexinuilib.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 统一的ScrollView，监听滚动到底部。
 */
public class ScrollBottomScrollView extends ScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private OnScrollBottomListener scrollBottomListener;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bottom means the visible height plus the scroll offset equals the child's height plus top
     * and bottom padding; e.g. height 800, no padding and a 2000px child reach it at scrollY 1200.
     * The test is exact equality and runs on every change, so the listener gets repeated false
     * calls while scrolling and true only at that offset. Only the first child is measured.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 56962, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        View view = getChildAt(0);
        int possibleHeight = getPaddingTop() + getPaddingBottom();
        if (scrollBottomListener != null) {
            if (view != null && (getHeight() + getScrollY() == view.getHeight() + possibleHeight)) {
                //到达底部
                scrollBottomListener.onBottomChanged(true);
            } else {
                //未到达底部
                scrollBottomListener.onBottomChanged(false);
            }
        }
    }

    public void setOnScrollBottomListener(OnScrollBottomListener onScrollBottomListener) {
        this.scrollBottomListener = onScrollBottomListener;
    }

    public interface OnScrollBottomListener {
        void onBottomChanged(boolean isBottom);
    }
}
