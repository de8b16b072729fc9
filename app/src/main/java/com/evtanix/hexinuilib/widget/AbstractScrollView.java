/*
 * A NestedScrollView that maps its vertical scroll offset onto bands set by threshold offsets, and
 * asks subclasses to show or dismiss the matching top view. onScrollChanged feeds
 * showOrDissmissViewTops, which gets a band index from getShownTopViewIndex over the viewTops
 * array. It calls showTopView or dismissTopView only when that index changes.
 * onInterceptTouchEvent records each ACTION_DOWN position and classifies the gesture direction
 * once the move passes the touch slop. It declines to intercept touches that began in the
 * five-level, ten-level or price areas, and also when an OnInterceptTouchListener asks it to.
 */
package com.evtanix.hexinuilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 处理滚动事件的scrollview
 * 包括一些拦截事件
 */
public abstract class AbstractScrollView extends NestedScrollView {
    private static final String LEVEL_FIVE_TEXT = "五档";
    private static final String LEVEL_TEN_TEXT = "十档";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scroll offsets at which each top view begins; getShownTopViewIndex only gives band indexes
     * that make sense when these values ascend.
     */
    protected int[] viewTops;
    protected boolean inTopViewMode;
    protected boolean hasShownTopView;
    protected ViewGroup mainView;
    protected ViewGroup priceView;
    /**
     * Index returned by the last band check; the show and dismiss callbacks fire only when a new
     * index differs from it.
     */
    private int currentTopViewIndex;
    private boolean interceptDisabled;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; both go back to 0 once the gesture direction
     * is decided, and 0 means no decision is pending.
     */
    private float downX = 0.0f;
    private float downY = 0.0f;
    /**
     * True when the gesture moved more than twice as far sideways as vertically; cleared on
     * ACTION_UP and ACTION_CANCEL.
     */
    private boolean horizontalGesture = false;
    private boolean scrollListenerDisabled = false;
    /**
     * Set on ACTION_DOWN when the touch lands in one of the right-hand areas; while it is set,
     * ACTION_MOVE never intercepts.
     */
    private boolean touchInRightView;
    private OnInterceptTouchListener interceptTouchListener;
    /**
     * Held here instead of being registered with View, so it is called only from
     * onInterceptTouchEvent on ACTION_DOWN.
     */
    private View.OnTouchListener onTouchListener;
    private int touchSlop;

    /**
     * Returning true makes this view decline the event, both on ACTION_MOVE in
     * onInterceptTouchEvent and in onTouchEvent, which leaves the event to the children.
     */
    public interface OnInterceptTouchListener {
        boolean shouldIntercept(AbstractScrollView scrollView, MotionEvent event, boolean horizontalGesture);
    }

    public abstract void dismissTopView(int i);

    public abstract int[] initViewTops();

    public abstract void showTopView(int i);

    public AbstractScrollView(Context context) {
        super(context);
        initTouchSlop();
    }

    public AbstractScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public AbstractScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop();
    }

    private void initTouchSlop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Minimum movement in pixels before a drag counts; the gesture direction is decided
        // against it.
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private boolean isPointInTenLevelView(int ptX, int ptY) {
        Object[] args = {new Integer(ptX), new Integer(ptY)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 57728, new Class[]{intType, intType}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (isPointInTheView(this.mainView, ptX, ptY, false)) {
            TextView textView = (TextView) findViewById(R.id.head_wudang);
            if (textView != null && textView.getText().toString().equals("十档")) {
                return true;
            }
        }
        return false;
    }

    private boolean isPointInFiveLevelView(int ptX, int ptY) {
        Object[] args = {new Integer(ptX), new Integer(ptY)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 57729, new Class[]{intType, intType}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Needs the header to read 五档, indicator_mx to be VISIBLE (0), and indicator_wd to exist
        // but not be VISIBLE; any other indicator state gives false.
        if (isPointInTheView(this.mainView, ptX, ptY, false)) {
            TextView textView = (TextView) findViewById(R.id.head_wudang);
            if (textView != null && textView.getText().toString().equals("五档")) {
                View indicatorMx = findViewById(R.id.indicator_mx);
                View indicatorWd = findViewById(R.id.indicator_wd);
                if (indicatorMx != null && indicatorMx.getVisibility() == 0) {
                    if (indicatorWd != null && indicatorWd.getVisibility() != 0) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    private boolean isPointInPriceView(int ptX, int ptY) {
        Object[] args = {new Integer(ptX), new Integer(ptY)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 57727, new Class[]{intType, intType}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (isPointInTheView(this.priceView, ptX, ptY, true)) {
            View priceButton = findViewById(R.id.page_gg_price_button);
            TextView textView = (TextView) findViewById(R.id.head_wudang);
            if (textView == null || (priceButton != null && priceButton.getVisibility() == 8)) {
                return true;
            }
        }
        return false;
    }

    private boolean isPointScrollableRightView(int ptX, int ptY) {
        Object[] args = {new Integer(ptX), new Integer(ptY)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 57726, new Class[]{intType, intType}, Boolean.TYPE);
        // The checks run in this order and stop at the first hit.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isPointInFiveLevelView(ptX, ptY) || isPointInTenLevelView(ptX, ptY) || isPointInPriceView(ptX, ptY);
    }

    @Override // android.view.ViewGroup, android.view.ViewParent, android.view.View
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57725, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Raw coordinates are relative to the screen, which matches the getLocationOnScreen bounds
        // used by isPointInTheView.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int action = ev.getAction();
        // Actions 0, 1, 2 and 3 are DOWN, UP, MOVE and CANCEL; pointer actions carry index bits,
        // so they match none of these and go straight to super.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    float startX = this.downX;
                    // The direction is decided once per gesture. With a slop of 8, a move of 20 by
                    // 5 is horizontal (20 > 10), while 12 by 7 is vertical (12 < 14). Zeroing
                    // downX and downY stops later moves from deciding again.
                    if (!(startX == 0.0f || this.downY == 0.0f)) {
                        float deltaX = Math.abs(x - startX);
                        float deltaY = Math.abs(y - this.downY);
                        int slop = this.touchSlop;
                        if (deltaX > slop || deltaY > slop) {
                            this.horizontalGesture = deltaX > deltaY * 2.0f;
                            this.downX = 0.0f;
                            this.downY = 0.0f;
                        }
                    }
                    // Each return of false below keeps this view from taking the gesture, so the
                    // touched child keeps receiving it; reaching the end leaves the choice to
                    // NestedScrollView.
                    if (this.interceptDisabled) {
                        return false;
                    }
                    if (this.horizontalGesture && this.scrollListenerDisabled) {
                        return false;
                    }
                    OnInterceptTouchListener onInterceptTouchListener = this.interceptTouchListener;
                    if (onInterceptTouchListener != null && onInterceptTouchListener.shouldIntercept(this, ev, this.horizontalGesture)) {
                        return false;
                    }
                    if (this.touchInRightView) {
                        return false;
                    }
                } else if (action == 3) {
                    // Cancel clears the same per-gesture flags as up, so the next gesture starts
                    // fresh.
                    this.touchInRightView = false;
                    this.interceptDisabled = false;
                    this.horizontalGesture = false;
                }
            } else {
                this.touchInRightView = false;
                this.interceptDisabled = false;
                this.horizontalGesture = false;
            }
        } else {
            // The right-area test runs before downX and downY are stored, and before the touch
            // listener sees the down event.
            this.touchInRightView = isPointScrollableRightView(x, y);
            View.OnTouchListener onTouchListener = this.onTouchListener;
            if (onTouchListener != null) {
                // The listener's return value is ignored; interception still takes the normal
                // path.
                onTouchListener.onTouch(this, ev);
            }
            this.downX = x;
            this.downY = y;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean isPointInTheView(View view, int x, int y, boolean isValid) {
        Object[] args = {view, new Integer(x), new Integer(y), new Byte(isValid ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 57730, new Class[]{View.class, intType, intType, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (view != null) {
            // Bounds are inclusive on every side: a view at (100, 200) that is 50 by 40 accepts x
            // from 100 to 150 and y from 200 to 240.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int width = view.getWidth();
            int height = view.getHeight();
            // With isValid set, a view that has no size yet borrows the size of
            // page_gg_center_right but keeps its own screen position.
            if ((width == 0 || height == 0) && isValid) {
                View centerRightView = findViewById(R.id.page_gg_center_right);
                if (centerRightView != null) {
                    width = centerRightView.getWidth();
                    height = centerRightView.getHeight();
                }
            }
            return x >= left && x <= width + left && y >= top && y <= top + height;
        } else {
            return false;
        }
    }

    @Override // androidx.core.widget.NestedScrollView, androidx.core.view.NestedScrollingParent2
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(dx), new Integer(dy), consumed, new Integer(type)}, this, changeQuickRedirect, false, 57732, new Class[]{View.class, Integer.TYPE, Integer.TYPE, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override // android.view.View
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)}, this, changeQuickRedirect, false, 57731, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Band tracking runs after the base class has updated its scroll state, on every scroll
        // change.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        showOrDissmissViewTops(scrollY);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57734, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returning false here means this view does not consume the event.
        OnInterceptTouchListener onInterceptTouchListener = this.interceptTouchListener;
        if (onInterceptTouchListener != null && onInterceptTouchListener.shouldIntercept(this, ev, this.horizontalGesture)) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void removeOnTouchListener() {
        this.onTouchListener = null;
    }

    /**
     * Does not call the base method, so View itself never dispatches to this listener.
     */
    @Override // android.view.View
    public void setOnTouchListener(View.OnTouchListener listener) {
        this.onTouchListener = listener;
    }

    public void onDisableScrollViewScrollListener(boolean disabled) {
        // Read only on ACTION_MOVE, and only for horizontal gestures.
        this.scrollListenerDisabled = disabled;
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        this.interceptTouchListener = listener;
    }

    public boolean isTopViewMode() {
        return this.inTopViewMode;
    }

    public int getShownTopViewIndex(int scrolly) {
        Object[] args = {new Integer(scrolly)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 57735, new Class[]{intType}, intType);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The thresholds are read from the viewTops field after initViewTops() runs.
        initViewTops();
        int shownIndex = -1;
        int[] tops = this.viewTops;
        // Null or empty thresholds give -1. With tops {100, 400, 900}, an offset of 50 gives -1,
        // 100 gives 0, 250 gives 0, 400 gives 1, and 1000 gives 2 once the loop ends.
        if (tops != null && tops.length != 0) {
            for (int index = 0; index < this.viewTops.length; index++) {
                // At index 0 a smaller offset returns -1 at once; at later indexes, an offset that
                // falls short returns the last threshold it passed.
                if (scrolly >= tops[index] || index != 0) {
                    if (scrolly > tops[index]) {
                        shownIndex = index;
                    } else if (scrolly == tops[index]) {
                        return index;
                    } else {
                        if (scrolly < tops[index]) {
                            return shownIndex;
                        }
                    }
                } else {
                    return -1;
                }
            }
        }
        return shownIndex;
    }

    public void showOrDissmissViewTops(int scrolly) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrolly)}, this, changeQuickRedirect, false, 57733, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any index of 0 or more counts as top mode; the mode and notifyCurrentViewMode update on
        // every call, even when the band has not changed.
        int shownTopViewIndex = getShownTopViewIndex(scrolly);
        boolean isTopMode = false;
        if (shownTopViewIndex >= 0) {
            isTopMode = true;
        }
        this.inTopViewMode = isTopMode;
        notifyCurrentViewMode(isTopMode);
        if (shownTopViewIndex != this.currentTopViewIndex) {
            // Dismissal requires hasShownTopView, so a move to -1 while no top view is shown only
            // records the new index.
            if (shownTopViewIndex == -1 && this.hasShownTopView) {
                this.hasShownTopView = false;
                dismissTopView(shownTopViewIndex);
            } else if (shownTopViewIndex >= 0) {
                this.hasShownTopView = true;
                showTopView(shownTopViewIndex);
            }
            this.currentTopViewIndex = shownTopViewIndex;
        }
    }

    /**
     * Empty hook for subclasses, called on every scroll with the current mode.
     */
    public void notifyCurrentViewMode(boolean top) {
    }

    public void setHasShowTopView(boolean val) {
        // Lets callers set or reset the flag that gates dismissTopView.
        this.hasShownTopView = val;
    }
}
