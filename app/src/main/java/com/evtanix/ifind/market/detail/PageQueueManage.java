/*
 * Manages a horizontal queue of pages held in a SimpleViewScorller found under the root view. It
 * passes the scroller's events on to one OnScrollListener as ScrollPagerState objects.
 * populateViews fills the scroller and records which view is focused. onScreenChanged and
 * onPreViewChange2 report an event only when the overall index differs from the last one they saw.
 * onScrollEnd and the raw onViewChange forward every call. reset clears both remembered indices
 * and the scroller's state, so the next event with a nonzero overall index is reported again.
 */
package com.evtanix.ifind.market.detail;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.hexinuilib.component.viewscroller.HXViewScroller;
import com.evtanix.hexinuilib.component.viewscroller.OnPreViewChangeListener;
import com.evtanix.hexinuilib.component.viewscroller.OnScrollViewChangedListener;
import com.evtanix.hexinuilib.component.viewscroller.SimpleViewScorller;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.navi.OnPageQueueFocusPageChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PageQueueManage implements OnScrollViewChangedListener, OnPreViewChangeListener {
    private String tag;
    private SimpleViewScorller scroller;
    private ArrayList<View> views;
    /**
     * Position, in the list given to populateViews, of the view whose id matched hasFocus; after
     * that, the current index from the last reported screen change.
     */
    private int focusIndex;
    private ArrayList<OnPageQueueFocusPageChangeListener> focusQueueListeners;
    private OnScrollListener scrollListener;
    /**
     * Overall index from the last reported onScreenChanged. An event with the same value is
     * ignored.
     */
    private int lastAllIndex;
    /**
     * Overall index from the last reported onPreViewChange2. It is kept apart from lastAllIndex,
     * so a pre-change and a completed change to the same index are both reported.
     */
    private int lastPreAllIndex;


    public PageQueueManage(View root) {
        tag = "PageQueueManage";
        focusIndex = 0;
        lastAllIndex = 0;
        lastPreAllIndex = 0;
        // The root must contain a SimpleViewScorller with id queue_scroller, or the cast or the
        // calls below fail. This object registers itself for both view-change and pre-view-change
        // callbacks.
        scroller = (SimpleViewScorller) root.findViewById(R.id.queue_scroller);
        scroller.setViewChangeListener(this);
        scroller.setPreViewChangeListener(this);
        views = new ArrayList<>();
        focusQueueListeners = new ArrayList<>(3);
    }

    @Override
    public void onPreViewChange2(boolean right, int allIndex, int curIndex) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(right ? (byte) 1 : (byte) 0), allIndex, curIndex}, this,
                changeQuickRedirect, false, 71344, new Class[]{boolean.class, int.class, int.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }

        // A scroller that reports the same overall index many times while dragging produces only
        // one onPreViewChange. The index is remembered even when no listener is set.
        if (lastPreAllIndex != allIndex) {
            if (scrollListener != null) {
                ScrollPagerState scrollPagerState = new ScrollPagerState(right, curIndex, allIndex);
                scrollPagerState.fromScroll = true;
                scrollListener.onPreViewChange(scrollPagerState);
            }
            lastPreAllIndex = allIndex;
        }
    }

    public void reset() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 71335, new Class[0], void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        lastAllIndex = 0;
        lastPreAllIndex = 0;
        // Zeroing both indices means an event that arrives with overall index 0 right after reset
        // is not reported.
        scroller.initState();
        scroller.setIsTouchOver(false);
    }

    public void refreshScreen() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 71338, new Class[0], void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        HXViewScroller scroller = this.scroller;
        if (scroller != null) {
            // Setting the screen to the one already shown makes the scroller lay out its current
            // position again.
            scroller.setCurrentScreen(scroller.getScreenCur());
        }
    }

    public void populateViews(List<?> newViews, int hasFocus) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{newViews, hasFocus}, this,
                changeQuickRedirect, false, 71334, new Class[]{List.class, int.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        // A null list leaves the scroller and the current views unchanged. A non-null list, even
        // an empty one, removes every existing view first.
        if (newViews != null) {
            int count = newViews.size();
            View view = null;
            scroller.removeAllViews();
            views = new ArrayList<>();
            scroller.setCountView(count);
            for (int i = 0; i < count; i++) {
                view = (View) newViews.get(i);
                // Null entries are skipped but still use up their index. putHash gets the position
                // in newViews, not in views. For example, [a, null, b] stores a at 0 and b at 2.
                if (view != null) {
                    views.add(view);
                    scroller.putHash(view, i);
                    scroller.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // If no view's id equals hasFocus, focusIndex keeps its earlier value.
                    if (view.getId() == hasFocus) {
                        focusIndex = i;
                    }
                }
            }
        }
    }

    public void setCountAllAdd(boolean isAdd) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isAdd ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 71339, new Class[]{boolean.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (scroller != null) {
            scroller.setCountAllAdd(isAdd);
        }
    }

    @Override
    public void onScreenChanged(boolean right, int allIndex, int curIndex) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(right ? (byte) 1 : (byte) 0), allIndex, curIndex}, this,
                changeQuickRedirect, false, 71342, new Class[]{boolean.class, int.class, int.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        Log.i(tag, "allindex = " + allIndex + "{curIndex=" + curIndex);
        if (lastAllIndex != allIndex) {
            // focusIndex changes only when the overall index changes, at the same moment the
            // listener is told.
            focusIndex = curIndex;
            if (scrollListener != null) {
                ScrollPagerState scrollPagerState = new ScrollPagerState(right, focusIndex, allIndex);
                scrollPagerState.fromScroll = true;
                scrollListener.onViewChange(scrollPagerState);
            }
            lastAllIndex = allIndex;
        }
    }

    @Override
    public void onScrollEnd(boolean right, int allIndex, int curIndex, boolean isUp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(right ? (byte) 1 : (byte) 0), allIndex, curIndex,
                        new Byte(isUp ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 71341, new Class[]{boolean.class, int.class, int.class, boolean.class},
                void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Unlike the screen-change path, this one has no duplicate check and no null check.
        // setScrollListener must be called before any scroll ends.
        ScrollPagerState scrollPagerState = new ScrollPagerState(right, curIndex, allIndex);
        scrollPagerState.fromScroll = false;
        scrollPagerState.isUp = isUp;
        scrollListener.onViewChange(scrollPagerState);
    }

    public void setCurrentScreen(int current) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{current}, this,
                changeQuickRedirect, false, 71337, new Class[]{int.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (scroller != null) {
            scroller.setCurrentScreen(current);
        }
    }

    public void setMaxMin(int size) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{size}, this,
                changeQuickRedirect, false, 71336, new Class[]{int.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (scroller != null) {
            scroller.setMaxMin(size);
        }
    }

    public void setScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setUp(boolean isUp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isUp ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 71340, new Class[]{boolean.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        scroller.setUp(isUp);
    }

    @Override
    public void onViewChange(float mX, float mLastX, boolean right, boolean isUp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mX, mLastX, new Byte(right ? (byte) 1 : (byte) 0),
                        new Byte(isUp ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 71343, new Class[]{float.class, float.class, boolean.class, boolean.class},
                void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Passes the raw touch positions straight to the listener. It needs a listener set, like
        // onScrollEnd.
        scrollListener.onViewChange(mX, mLastX, right, isUp);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnScrollListener {

        void onViewChange(ScrollPagerState scrollPagerState);

        void onPreViewChange(ScrollPagerState scrollPagerState);

        void onViewChange(float mX, float mLastX, boolean right, boolean isUp);

        boolean isLocked();

    }
}
