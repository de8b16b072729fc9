/*
 * Keeps sticky children of a scrolling ViewGroup pinned at its top and a footer pinned at its
 * bottom. init scans the parent's children once, gathering sticky views in child order and the
 * first sticky-bottom footer, both marked in HXVerticalScrollView layout params. After a scroll,
 * updateStickyView picks the last sticky view whose top has reached the padded scroll position,
 * pushes it up as the next one arrives, and tells the listener when the pinned view changes.
 * updateFooterView pins the footer while its own place lies below the visible bottom.
 */
package com.zenvivo.android.b2c.libandroid;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局View吸顶处理
 */
public class StickyProcesser {

    /**
     * Default translationZ, in pixels, given to a pinned view so it draws above the content it
     * overlaps.
     */
    private static final int DEFAULT_ELEVATION = 6;

    private boolean initialized;
    private View currentStickyView;
    private int elevation = DEFAULT_ELEVATION;
    private int stickyOffset = 0;
    private ViewGroup parent;
    protected OnStickyStatusChangeListener statusChangeListener;
    protected View footerView;
    protected List<View> stickyViews = new ArrayList<>();

    public StickyProcesser(ViewGroup viewGroup) {
        parent = viewGroup;
    }

    private boolean isFooterView(View view) {
        if (view != null) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            return (params instanceof HXVerticalScrollView.LayoutParams) && ((HXVerticalScrollView.LayoutParams) params).isStickyBottom;
        }
        return false;
    }

    private void notifyStickyChanged(View newStickView, View oldStickView) {
        if (statusChangeListener != null && newStickView != oldStickView) {
            statusChangeListener.onStickyStatusChanged(newStickView, oldStickView);
        }
    }

    private void applyStickyPosition(View stickyView, int translationY) {
        // Places the view at the padded scroll position plus the push-up and offset, e.g. scrollY
        // 400, paddingTop 20, translationY -10 and stickyOffset 0 give y 410.
        stickyView.setY(parent.getScrollY() + parent.getPaddingTop() + translationY + stickyOffset);
        stickyView.setTranslationZ(elevation);
    }

    public View getCurrentStickyView() {
        return currentStickyView;
    }

    public int getCurrentStickyHeight() {
        return (currentStickyView == null || currentStickyView.getVisibility() == View.GONE) ? 0 : currentStickyView.getMeasuredHeight();
    }

    /**
     * Walks sticky views from last to first and returns the height of the nearest one whose top is
     * at or above the target's top, or 0 if that one is GONE. If none lies above the target, the
     * current sticky height is used.
     */
    public int getOverlapHeight(View target) {
        if (target == null) {
            return 0;
        }
        if (target.getVisibility() == View.GONE) {
            return 0;
        }
        int size = stickyViews.size();
        if (size == 0) {
            return 0;
        }
        int targetTop = target.getTop();
        for (int i = size-1; i >= 0; i--) {
            View stickyView = stickyViews.get(i);
            if (stickyView.getTop() <= targetTop) {
                return stickyView.getVisibility() == View.GONE ? 0 : stickyView.getMeasuredHeight();
            }
        }
        return getCurrentStickyHeight();
    }

    /**
     * 当前View是否是吸顶View
     */
    public boolean isStickyView(View view) {
        if (view == null) {
            return false;
        }

        final ViewGroup.LayoutParams params = view.getLayoutParams();
        return (params instanceof HXVerticalScrollView.LayoutParams) && ((HXVerticalScrollView.LayoutParams) params).isSticky;
    }

    public void setOnStickyStatusChangeListener(OnStickyStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    /**
     * Runs only once; sticky views added to the parent later are not picked up.
     */
    public void init() {
        if (initialized) {
            return;
        }

        initialized = true;
        stickyViews.clear();
        footerView = null;
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            final View view = parent.getChildAt(i);
            if (isStickyView(view)) {
                stickyViews.add(view);
            }
            if (footerView == null && isFooterView(view)){
                footerView = view;
            }
        }
    }


    public void setStickyOffset(int stickyOffset) {
        this.stickyOffset = stickyOffset;
    }

    /**
     * Scans from the last sticky view back. With tops 0, 500 and 1200 and scrollY 600, the view at
     * 500 sticks and the one at 1200 is next.
     */
    public void updateStickyView() {
        int stickCount = stickyViews.size();
        if (stickCount == 0) {
            currentStickyView = null;
            return;
        }
        int scrollY = parent.getScrollY() + parent.getPaddingTop();
        View stickyView = null, nextView = null;
        for (int i = stickCount - 1; i >= 0; i--) {
            View candidate = stickyViews.get(i);
            if (candidate.getTop() - stickyOffset <= scrollY) {
                stickyView = candidate;
                if (i < stickCount - 1) {
                    nextView = stickyViews.get(i + 1);
                }
                break;
            }
        }
        if (stickyView == null) {
            notifyStickyChanged(null, currentStickyView);
            currentStickyView = null;
            // When nothing has reached the top yet, the first sticky view goes back to its own
            // place.
            stickyViews.get(0).setTranslationY(0);
            return;
        }

        int translationY = 0;
        if (nextView != null) {
            // Clears earlier offsets so the next view sits at its own place with no raised
            // elevation before the new position is set.
            stickyView.setTranslationY(0);
            nextView.setTranslationY(0);
            nextView.setTranslationZ(0);
            // Pushes the pinned view up as the next one nears, e.g. next top 1200, height 100 and
            // scrollY 1150 give -50; while the gap is positive it stays 0.
            translationY = Math.min(0, nextView.getTop() - stickyView.getHeight() - scrollY);
        }
        notifyStickyChanged(stickyView, currentStickyView);
        currentStickyView = stickyView;
        applyStickyPosition(currentStickyView, translationY);
    }

    public void updateFooterView(){
        if (footerView == null){
            return;
        }
        int scrollY = parent.getScrollY();
        int translationY = footerView.getTop();
        // Pins only while the parent's visible bottom (height plus scroll minus bottom padding)
        // lies above the footer's bottom, e.g. height 1000, scroll 0, padding 0 and footer bottom
        // 1600 with height 100 place the footer at y 900.
        if ((parent.getMeasuredHeight() + scrollY - parent.getPaddingBottom() < footerView.getBottom())){
            translationY = scrollY + parent.getMeasuredHeight() - parent.getPaddingBottom() - footerView.getMeasuredHeight();
            footerView.setTranslationZ(elevation);
        }else {
            footerView.setTranslationZ(0);
        }
        // When not pinned, translationY stays the footer's own top, so setY returns it to its
        // place.
        footerView.setY(translationY);
    }
}
