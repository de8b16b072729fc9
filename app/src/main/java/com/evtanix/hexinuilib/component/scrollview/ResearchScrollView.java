/*
 * Scroll view that docks several headers at once: each addFloatView call registers an in-content
 * header, a footer marking where its section ends, and an outside copy of the header, kept at the
 * same index in three parallel lists. On every scroll change the single OnScrollListener is told
 * first, then computeFloatIfNecessary compares each header's and footer's screen Y with this
 * view's top to choose which copy shows. A section's outside copy is forced GONE once its footer
 * has scrolled above the top, so a docked header disappears when its section has scrolled past.
 */
package com.evtanix.hexinuilib.component.scrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ResearchScrollView extends HXScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The three lists are read together by index, so they must stay the same length; addFloatView
     * keeps that by adding to all three in one call.
     */
    protected List<View> floatViewsInScroll = new ArrayList<View>();
    protected List<View> footerViewsInScroll = new ArrayList<View>();
    protected List<View> floatViewsOutScroll = new ArrayList<View>();
    /**
     * Only one listener is held; setOnScrollListener replaces the previous one.
     */
    private OnScrollListener scrollListener;

    public interface OnScrollListener {
        void onScrollChanged2(ResearchScrollView scrollView, int newX, int newY, int oldX, int oldY);
    }

    public ResearchScrollView(Context context) {
        this(context, null);
    }

    public ResearchScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResearchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        if (PatchProxy.proxy(new Object[]{new Integer(newX), new Integer(newY), new Integer(oldX), new Integer(oldY)}, this, changeQuickRedirect, false, 55357, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(newX, newY, oldX, oldY);
        OnScrollListener listener = scrollListener;
        if (listener != null) {
            listener.onScrollChanged2(this, newX, newY, oldX, oldY);
        }

        computeFloatIfNecessary();
    }

    public void addFloatView(View floatViewInScroll, View footerViewInScroll, View floatViewOutScroll) {
        if (PatchProxy.proxy(new Object[]{floatViewInScroll, footerViewInScroll, floatViewOutScroll}, this, changeQuickRedirect, false, 55358, new Class[]{View.class, View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.floatViewsInScroll.add(floatViewInScroll);
        this.footerViewsInScroll.add(footerViewInScroll);
        this.floatViewsOutScroll.add(floatViewOutScroll);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Example with this view at screen Y 200: a header at 150 and a footer at 600 show the outside
     * copy and hide the inner header and the footer; once the footer reaches 190 it becomes
     * visible and the outside copy is forced GONE while the inner header stays INVISIBLE.
     */
    public void computeFloatIfNecessary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int[] loc = new int[2];
        this.getLocationOnScreen(loc);

        int[] loc_child_float_scroll = new int[2];
        int[] loc_footer_scroll = new int[2];

        int count = floatViewsInScroll.size();
        for (int i = 0; i < count; i++) {
            View floatViewInScroll = floatViewsInScroll.get(i);
            View footerViewInScroll = footerViewsInScroll.get(i);
            View floatViewOutScroll = floatViewsOutScroll.get(i);

            floatViewInScroll.getLocationOnScreen(loc_child_float_scroll);
            footerViewInScroll.getLocationOnScreen(loc_footer_scroll);

            int floatViewInScrollHeight = floatViewInScroll.getHeight();

            // The footer uses a strict comparison while the header uses <=, so a footer exactly at
            // this view's top still counts as not yet passed.
            if (loc_footer_scroll[1] < loc[1]) {
                footerViewInScroll.setVisibility(View.VISIBLE);
            } else {
                footerViewInScroll.setVisibility(View.INVISIBLE);
            }

            if (loc_child_float_scroll[1] <= loc[1]) {
                floatViewOutScroll.setVisibility(View.VISIBLE);
                floatViewInScroll.setVisibility(View.INVISIBLE);
            } else {
                floatViewOutScroll.setVisibility(View.GONE);
                floatViewInScroll.setVisibility(View.VISIBLE);
            }

            // Checked after the header step so a visible footer overrides the docked copy chosen
            // just above.
            if (footerViewInScroll.getVisibility() == View.VISIBLE) {
                floatViewOutScroll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
