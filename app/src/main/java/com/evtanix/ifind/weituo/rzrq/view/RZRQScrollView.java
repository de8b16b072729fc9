/*
 * Tells a listener whether the vertical scroll has reached a chosen anchor view, so that a list
 * header can be shown or hidden. setOnShowListHeaderListener supplies the anchor and the listener.
 * Each onScrollChanged compares the scroll position t against the anchor's distance from the top
 * of this scroll view. calcAnchorOffset finds that distance by adding up getTop values along the
 * anchor's parent chain.
 */
package com.evtanix.ifind.weituo.rzrq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtanix.hexinuilib.component.scrollview.EmbedListScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RZRQScrollView extends EmbedListScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup anchorView;
    /**
     * Cached anchor distance, where zero means not yet computed. While it is zero, it is
     * recomputed on every scroll.
     */
    private int anchorOffset = 0;
    private OnShowListHeaderListener headerListener;

    public RZRQScrollView(Context context) {
        super(context);
    }

    public RZRQScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 算出anchorView距scrollView顶部的距离
     */
    private int calcAnchorOffset(ViewGroup anchorView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{anchorView}, this, changeQuickRedirect, false, 97427, new Class[]{ViewGroup.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int offset = 0;
        // Returns 0 until an anchor has been set through setOnShowListHeaderListener.
        if (this.anchorView != null) {
            // Adds getTop of this view and of each ancestor until the parent is this scroll view;
            // e.g. an anchor with top 120 inside a layout with top 40 gives 160.
            offset += anchorView.getTop();
            if (!(anchorView.getParent() instanceof RZRQScrollView)) {
                offset += calcAnchorOffset((ViewGroup) anchorView.getParent());
            }
        }
        return offset;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 97426, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (anchorOffset == 0) {
            anchorOffset = calcAnchorOffset(anchorView);
        }
        // With an offset of 160, any t of 160 or more reports true and a smaller t reports false.
        // The listener is called on every scroll change, not only when the state flips.
        if (t >= anchorOffset) {
            if (headerListener != null) {
                headerListener.onShowListHeader(true);
            }
        } else {
            if (headerListener != null) {
                headerListener.onShowListHeader(false);
            }
        }
    }


    public void setOnShowListHeaderListener(ViewGroup anchorView, OnShowListHeaderListener listener) {
        this.anchorView = anchorView;
        this.headerListener = listener;
    }

    public interface OnShowListHeaderListener {
        void onShowListHeader(boolean show);
    }
}
