/*
 * Scrolls vertically as a NestedScrollView and reports what happens to a ScrollViewStateObserver
 * and to optional scroll, top and bottom listeners. It also holds back nested scrolling until its
 * own offset reaches a height set from outside. onScrollChanged stores the vertical offset in
 * scrolledHeight. getNestedScrollAxes and onNestedPreScroll compare that offset with
 * parentScrollHeight; below it, nested pre-scrolls are taken whole and applied to this view. Touch
 * events reach the observer through onInterceptTouchEvent and onTouchEvent, and init maps the
 * observer's state callbacks onto onScrollListener.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.scrollview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.didi.hummer.component.input.FocusUtil;
import com.didi.hummer.component.input.KeyboardUtil;
import com.didi.hummer.component.scroller.OnScrollListener;
import com.didi.hummer.component.scroller.OnScrollToBottomListener;
import com.didi.hummer.component.scroller.OnScrollToTopListener;
import com.didi.hummer.component.scroller.ScrollViewStateObserver;

public class HXStickScrollHelperView extends NestedScrollView {
    private ScrollViewStateObserver observer;

    /**
     * Latch for edge callbacks: it is set when a top or bottom callback fires, and cleared when a
     * scroll is not clamped or a new ACTION_DOWN arrives. As a result, each stay at an edge fires
     * at most once.
     */
    private boolean isScrollToEnd = false;
    private OnScrollListener onScrollListener = null;
    private OnScrollToTopListener onScrollToTopListener = null;
    private OnScrollToBottomListener onScrollToBottomListener = null;
    /**
     * Last vertical offset seen in onScrollChanged, compared with parentScrollHeight to decide
     * whether nested scrolls are taken here.
     */
    private int scrolledHeight;
    private int parentScrollHeight;

    public HXStickScrollHelperView(Context context) {
        this(context, null);
    }

    public HXStickScrollHelperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXStickScrollHelperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Created before any touch or scroll can arrive, so the later calls to observer need no
        // null check, except in release.
        observer = new ScrollViewStateObserver();
        // Scroll state codes reported by the observer
        observer.m(state -> {
            switch (state) {
                case 1:
                    if (onScrollListener != null) {
                        onScrollListener.onScrollStarted();
                    }
                    break;
                case 3:
                    if (onScrollListener != null) {
                        onScrollListener.b();
                    }
                    break;
                case 4:
                    if (onScrollListener != null) {
                        onScrollListener.a();
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The observer gets the new and old vertical offsets before the listener hears of the
        // change.
        observer.i(t, oldt);
        if (onScrollListener != null) {
            onScrollListener.d(this, l, t, l - oldl, t - oldt);
        }

        // The absolute vertical step goes to hideKeyboardIfNeed, so scrolling up or down counts
        // the same; for example, t=150 after oldt=120 gives 30.
        hideKeyboardIfNeed(Math.abs(t - oldt));
        // Updated last, so the nested scroll gate reads the offset of the latest completed change.
        scrolledHeight = t;
    }

    private void hideKeyboardIfNeed(int dy) {
        // Steps of 20 or less do nothing, and neither does a context that is not an Activity.
        if (dy > 20 && getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            // Acts only when a view has focus and that view is attached to a window.
            if (activity.getCurrentFocus() != null
                    && activity.getCurrentFocus().getWindowToken() != null) {
                KeyboardUtil.a(activity.getCurrentFocus());
            }
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY) {
            if (!isScrollToEnd) {
                isScrollToEnd = true;
                // A clamp with scrollY above 0 counts as the bottom; a clamp at 0 or below counts
                // as the top.
                if (scrollY > 0) {
                    if (onScrollToBottomListener != null) {
                        onScrollToBottomListener.b();
                    }
                } else {
                    if (onScrollToTopListener != null) {
                        onScrollToTopListener.a();
                    }
                }
            }
        } else {
            isScrollToEnd = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Clearing the latch on each new press lets an edge reached again in a new gesture
            // fire its callback again.
            isScrollToEnd = false;
        }
        observer.h(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // FocusUtil.a receives the context at the start of each gesture, before the observer
            // and super see the event.
            FocusUtil.a(getContext());
        }
        observer.j(ev);
        return super.onTouchEvent(ev);
    }

    // Until this view has scrolled as far as the parent's scroll height, it keeps nested scrolls to itself
    @Override
    public int getNestedScrollAxes() {
        // With parentScrollHeight 300 and scrolledHeight 100, this returns SCROLL_AXIS_NONE; at
        // 300 or more it defers to NestedScrollView.
        if (scrolledHeight < parentScrollHeight) {
            return SCROLL_AXIS_NONE;
        }
        return super.getNestedScrollAxes();
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // super runs first, and then its consumed values are overwritten whenever the gate is
        // closed.
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        if (scrolledHeight < parentScrollHeight) {
            // All of dx and dy is reported as consumed, but only dy is applied. For example, at
            // offset 100 of 300, dy=40 scrolls this view by 40, and onScrollChanged then records
            // 140.
            consumed[0] = dx;
            consumed[1] = dy;
            scrollBy(0, dy);
        }
    }

    public void release() {
        if (observer != null) {
            // Forwards to the observer's k; it is skipped while observer is null.
            observer.k();
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnScrollToTopListener(OnScrollToTopListener onScrollToTopListener) {
        this.onScrollToTopListener = onScrollToTopListener;
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener onScrollToBottomListener) {
        this.onScrollToBottomListener = onScrollToBottomListener;
    }

    public void setParentScrollHeight(int parentScrollHeight) {
        // With the default of 0, the gate stays open for any offset that is not negative.
        this.parentScrollHeight = parentScrollHeight;
    }
}
