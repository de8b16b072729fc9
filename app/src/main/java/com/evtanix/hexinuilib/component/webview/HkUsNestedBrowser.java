/*
 * Splits vertical touch drags between this browser's own content scroll and a nested-scrolling
 * parent, using the AndroidX NestedScrollingChildHelper. dispatchTouchEvent runs first and locks
 * each gesture to horizontal or vertical from the tracked velocity; onTouchEvent then sends DOWN,
 * MOVE and UP to the three handlers. On a move the parent may consume first, then this view
 * scrolls itself within [0, range minus height], and any leftover is offered back to the parent.
 * On release a fast enough velocity starts a nested fling plus the view's own flingScroll, and
 * CheckRunnable polls scrollY until it settles before reporting idle. While isWebInnerScroll is
 * set, the parent gets no dy during moves and no fling on release.
 */
package com.evtanix.hexinuilib.component.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.evtanix.hexinuilib.component.scrollview.FeedflowNestedScrollHelper;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.util.DimensUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Implements NestedScrollingChild3 by delegating every nested call to nestedScrollingHelper, and
 * the fling-helper callback through onFlingFinished.
 */
public class HkUsNestedBrowser extends HkUsBrowser implements NestedScrollingChild3,
        FeedflowNestedScrollHelper.IFlingHelper {
    /**
     * Values of scrollState; they are changed only through setScrollState, so onScrollStateChanged
     * fires on real transitions only.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    /**
     * Values of scrollDirection; it is reset to NO_DIRECTION on each ACTION_DOWN and then locked
     * at most once per gesture.
     */
    public static final int HORIZONTAL_SCROLL = 1;
    public static final int VERTICAL_SCROLL = 2;
    public static final int NO_DIRECTION = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 触发事件分发到网页的阈值
     */
    private static final int SCROLL_THRESHOLD_DP = 20;
    /**
     * fling 结束后继续惯性滑动的速度衰减系数
     */
    private static final float FLING_DECAY_FACTOR = 0.9f;
    private static final String TAG32 = "HkUsNestedBrowser";
    /**
     * Speed in px/s that one axis must exceed, while also beating the other axis, before the
     * gesture's direction locks.
     */
    protected static final int MIN_FLING_VELOCITY_THRESHOLD = 300;
    /**
     * Passing 1000 to computeCurrentVelocity makes velocities come out in pixels per second.
     */
    protected final static int VELOCITY_UNITS = 1000;
    private boolean callArriveToBottomJs = true;
    private int scrollState = SCROLL_STATE_IDLE;
    private int scrollDirection = NO_DIRECTION;
    /**
     * SCROLL_THRESHOLD_DP converted to px in initView; once |totalNestedDy| reaches it, moves stop
     * being handed to the page as taps.
     */
    private int scrollSlopDistance = 0;
    private int touchSlop = 0;
    //最小fling速度
    private int minFlingVelocity;
    //最大fling速度
    private int maxFlingVelocity;
    /**
     * Set by fling and cleared by setScrollState(IDLE) or the next ACTION_DOWN, which stops the
     * running fling.
     */
    private boolean isFlinging = false;              //是否处于惯性滑动
    /**
     * Out-array reused for each dispatch; index 1 holds how far the parent moved this view in the
     * window during the last dispatch.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Out-array the parent fills in dispatchNestedPreScroll; index 1 is also read after the
     * dispatch as the parent's share of this move.
     */
    private final int[] nestedConsumed = new int[2];
    private VelocityTracker velocityTracker;
    /**
     * The down positions are compared with the up event in handleActionUp, where they are only
     * logged.
     */
    private float downY;
    private float downRawY;
    private float downScrollY;
    private NestedScrollingChildHelper nestedScrollingHelper;
    /**
     * Sum of parent window shifts and own scroll this gesture; it stops growing once it reaches
     * scrollSlopDistance.
     */
    private int totalNestedDy;
    /**
     * Sum of the window shifts the parent caused this gesture; onTouchEvent adds it back to the
     * tracker's event copies so velocity is measured in stable coordinates.
     */
    private int nestedYOffset;
    /**
     * Previous event y, corrected for parent shifts, so each move delta reflects only finger
     * travel.
     */
    private int lastTouchY;
    /**
     * While true, CheckRunnable keeps polling instead of reporting idle.
     */
    private boolean isTouching = false;
    /**
     * Set from outside through setWebInnerScroll and cleared at the end of each gesture.
     */
    private boolean isWebInnerScroll = false;
    private CheckRunnable checkRunnable;

    /**
     * Every constructor calls initView after super, so the helper and thresholds exist before any
     * touch arrives.
     */
    public HkUsNestedBrowser(Context context) {
        super(context);
        initView(context);
    }

    public HkUsNestedBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HkUsNestedBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 获取剩余的滚动像素值
     */
    private int getRemainingScrollY() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 57369, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Example: range 3000, height 800, scrollY 2000 gives 200 px left; zero or less means the
        // bottom is reached.
        return computeVerticalScrollRange() - getHeight() - getScrollY();
    }

    private void updateScrollDirection() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 57365, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The velocity is computed before the early return below; it covers movements added up to
        // the previous event, because dispatchTouchEvent runs before onTouchEvent adds the current
        // one.
        velocityTracker.computeCurrentVelocity(VELOCITY_UNITS);
        float xv = velocityTracker.getXVelocity();
        float yv = velocityTracker.getYVelocity();
        if (scrollDirection != NO_DIRECTION) {
            return;
        }
        // Example: yv -800 and xv 200 lock VERTICAL; yv 250 and xv 100 lock nothing, so the next
        // move tries again.
        if (Math.abs(yv) > MIN_FLING_VELOCITY_THRESHOLD && (Math.abs(yv) - Math.abs(xv)) > 0) {
            scrollDirection = VERTICAL_SCROLL;
        } else if (Math.abs(xv) > MIN_FLING_VELOCITY_THRESHOLD && (Math.abs(xv) - Math.abs(yv)) > 0) {
            scrollDirection = HORIZONTAL_SCROLL;
        }
    }

    /**
     * 按下事件
     */
    private boolean handleActionDown(@NonNull MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57367, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        HXLog.touchEventLogger().d(TAG32, "doCaseActionDown={}", ev);
        // Per-gesture counters are cleared so the slop tests in handleActionMove start from zero.
        isTouching = true;
        nestedYOffset = 0;
        totalNestedDy = 0;

        lastTouchY = (int) ev.getY();
        downRawY = ev.getRawY();
        downY = ev.getY();
        downScrollY = getScrollY();
        // Touching during a fling stops it: flingScroll(0, 0) replaces the running fling with a
        // zero-velocity one.
        if (isFlinging) {
            flingScroll(0, 0);
            isFlinging = false;
        }
        // Starting a touch-type nested scroll here lets the following moves reach the parent
        // through pre-scroll and scroll dispatches.
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        return super.onTouchEvent(ev);
    }

    /**
     * 手指移动事件
     */
    private boolean handleActionMove(@NonNull MotionEvent ev) {
        int val;
        boolean ret;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57368, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        HXLog.touchEventLogger().d(TAG32, "doCaseActionMove={}", ev);
        // NestedScroll
        val = (int) ev.getY();
        //nestedYOffset等于0时，deltaY = mLastTouchY - val
        int deltaY = lastTouchY - val;
        lastTouchY = val;
        // Any nonzero delta marks dragging, which on release decides whether CheckRunnable is
        // started.
        if (deltaY != 0) {
            setScrollState(SCROLL_STATE_DRAGGING);
        }
        // In inner-scroll mode the parent is sent a zero dy; the array is zeroed so the later
        // reads of nestedConsumed[1] stay 0.
        if (isWebInnerScroll) {
            nestedConsumed[0] = 0;
            nestedConsumed[1] = 0;
        }
        int nestedOffsetY = 0;
        // The parent gets the first chance to consume the move.
        if (dispatchNestedPreScroll(0, isWebInnerScroll ? 0 : deltaY, nestedConsumed, scrollOffset,
                ViewCompat.TYPE_TOUCH)) {
            // The parent moved this view in the window, so the reference y is shifted by the same
            // amount and the next delta stays finger-relative.
            lastTouchY -= scrollOffset[1];
            //最终scrollBy，一方面滑动自己布局，另一方面滑动了嵌套滑动的父view，因此deltaY需要减去父view嵌套滑动的距离
            deltaY -= nestedConsumed[1];
            HXLog.touchEventLogger().d(TAG32, "mScrollOffset[1] pre= " + scrollOffset[1]);
            nestedOffsetY += scrollOffset[1];
            // The event itself is shifted too, so the superclass sees coordinates in the moved
            // frame.
            ev.offsetLocation(0, -scrollOffset[1]);
        }

        int oldY = getScrollY();
        // 当前布局的滑动，也要按照需求，在滑动后的布局Y+deltaY不能小于0，因此如果当前布局Y+deltaY小于0，那么deltaY取值就真实相对偏移的距离
        int scrolledDeltaY = 0;
        // Example: scrollY 30 and deltaY -50 give unconsumedY -20, so consumedY becomes -30 and
        // the view stops exactly at the top; downward overshoot past the bottom is clamped by
        // consumeScrollY instead.
        int unconsumedY = deltaY + oldY;
        int consumedY = unconsumedY < 0 ? -oldY : deltaY;
        if (consumedY != 0) {
            // 调用自身滑动方法
            scrolledDeltaY = consumeScrollY(consumedY);
            // 优先自身滑动，剩余的让给nestedscroll的parent滑动
            deltaY -= scrolledDeltaY;
        }

        // dyConsumed reports the view's own scroll plus the parent's pre-scroll share;
        // dyUnconsumed is whatever delta is still left.
        if (!isWebInnerScroll && dispatchNestedScroll(0, scrolledDeltaY + nestedConsumed[1],
                0, deltaY, scrollOffset, ViewCompat.TYPE_TOUCH)) {
            lastTouchY -= scrollOffset[1];
            HXLog.touchEventLogger().d(TAG32, "mScrollOffset[1] = " + scrollOffset[1]);
            nestedOffsetY += scrollOffset[1];
            ev.offsetLocation(0, -scrollOffset[1]);
        }
        //记录滑动了父类view多少距离
        nestedYOffset += nestedOffsetY;
        // Accumulation stops at the slop, so the value stays near the threshold rather than
        // growing for the whole drag.
        if (Math.abs(totalNestedDy) < scrollSlopDistance) {
            totalNestedDy += nestedOffsetY + scrolledDeltaY;
        }
        ret = false;
        if (Math.abs(nestedYOffset) < touchSlop && Math.abs(totalNestedDy) < scrollSlopDistance) {
            //移动距离很小，则认为是点击事件，将事件下传给webview处理
            // 已有滚动距离时事件由嵌套滑动消费，不再下传
            if (scrolledDeltaY == 0 && nestedOffsetY == 0 && nestedConsumed[1] == 0) {
                ret = super.onTouchEvent(ev);
            }
        }
        return ret;
    }

    /**
     * 手指抬起事件
     */
    private boolean handleActionUp(@NonNull MotionEvent ev) {
        boolean ret;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57371, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        HXLog.touchEventLogger().d(TAG32, "doCaseActionUP={}", ev);
        // Both distances below are only logged; they do not affect the fling decision.
        float contentMoveDy = Math.abs(downY + downScrollY - ev.getY() - getScrollY());
        float fingerMoveDy = Math.abs(downRawY - ev.getRawY());
        HXLog.hkHangqingLogger().d(TAG32, "fingerMoveDy={},contentMoveDy={},mNestedYOffset={}", fingerMoveDy, contentMoveDy, nestedYOffset);
        // Velocity is capped at maxFlingVelocity and then negated, so a positive vy means the
        // content moves toward its bottom.
        velocityTracker.computeCurrentVelocity(VELOCITY_UNITS, maxFlingVelocity);
        float vy = -velocityTracker.getYVelocity();
        velocityTracker.clear();
        HXLog.hkHangqingLogger().d(TAG32, "velocityY={} mMinFlingVelocity={}", vy, minFlingVelocity);
        // Releases slower than the system minimum fling velocity start no fling at all.
        if (Math.abs(vy) >= minFlingVelocity) {
            // Fling 条件
            boolean canFling = canFlingInDirection(vy, getScrollY());
            // If the parent takes the pre-fling, neither the nested fling nor this view's own
            // fling runs.
            if (!isWebInnerScroll && !nestedScrollingHelper.dispatchNestedPreFling(0, vy)) {
                nestedScrollingHelper.dispatchNestedFling(0, vy, canFling);
                fling((int) vy);
            }
        }
        isTouching = false;
        // The touch nested scroll ends here, before the superclass handles the UP event.
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
        //本身也需要消费UP事件
        HXLog.hkHangqingLogger().d(TAG32, "super.onTouchEvent");
        ret = super.onTouchEvent(ev);
        // A release with almost no velocity goes idle at once; otherwise, if a drag happened,
        // CheckRunnable waits for scrolling to stop.
        if (Math.abs(vy) < 1) {
            HXLog.hkHangqingLogger().d(TAG32, "Math.abs(vy) < 1");
            setScrollState(SCROLL_STATE_IDLE);
        } else {
            HXLog.hkHangqingLogger().d(TAG32, "mScrollState == " + scrollState);
            if (scrollState == SCROLL_STATE_DRAGGING) {
                getCheckRunnable().postCheck();
            }
        }
        return ret;
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 57361, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The helper must exist before setNestedScrollingEnabled, because that override delegates
        // to it.
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        scrollSlopDistance = DimensUtils.dp2px(getContext(), SCROLL_THRESHOLD_DP);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // Clamped to at least 1 so the tap test in handleActionMove has a positive limit.
        touchSlop = Math.max(1, configuration.getScaledTouchSlop());
        touchProcess = new WebTouchProcess(this);
        setHandleTouchProcess(false);
    }

    /**
     * 执行滑动，返回实际滑动距离 & 剩余距离可以由调用者自己推算
     * parameter deltaY 需要要滑动的距离
     * return 实际已经滑动的距离
     */
    private int consumeScrollY(int deltaY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{deltaY}, this, changeQuickRedirect, false, 57370, new Class[]{int.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int consumedY = 0;
        // 小于0为向下滑动
        if (deltaY <= 0) {
            // 已滑动到顶部，则不进行滑动
            if (getScrollY() <= 0) {
                return consumedY;
            }
            // 向下划的距离处理：getScrollY()为已经滑动的偏移距离，deltaY为需要滑动的偏移距离
            deltaY = Math.max(-getScrollY(), deltaY);
            scrollBy(0, deltaY);
        } else {
            // 向上滑动的处理：剩余偏移距离需要大于0；remainingY为剩余可以滑动的偏移距离
            if (getRemainingScrollY() <= 0) {
                return consumedY;
            }
            // 向上划的距离处理：remainingY为剩余可以滑动的偏移距离，deltaY为需要滑动的偏移距离
            // 当剩余可滑动距离大于需要滑动的距离时，取需要滑动的距离，剩余的交给可NestedScroll的父容器滑动
            deltaY = Math.min(getRemainingScrollY(), deltaY);
            scrollBy(0, deltaY);
        }
        // The returned amount is what was requested from scrollBy after clamping, not a measured
        // change.
        consumedY += deltaY;
        return consumedY;
    }

    /**
     * 获取可以滑动的上限&下限值，不包括NestedScroll父容器
     * returns 是否可以继续滑动
     */
    private boolean canFlingInDirection(float vy, int curOffsetY) {
        // Example: offset 0 and vy -500 give false, because the content is already at the top and
        // the fling points further up.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{vy, curOffsetY}, this, changeQuickRedirect, false, 57372, new Class[]{float.class, int.class}, Boolean.TYPE);
        // True when the fling direction still has room: not at the top when scrolling up (vy<0),
        // and offset below the scroll range minus the view height when scrolling down.
        return proxy.isSupported ? (boolean) proxy.result : (curOffsetY > 0 || vy > 0) && (curOffsetY < computeVerticalScrollRange() - getHeight() || vy < 0);
    }

    private void setScrollState(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 57362, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.hkHangqingLogger().d(TAG32, "setScrollState newState ={}  oldState={};", state, scrollState);
        // Repeated calls with the same state are ignored, so the listener does not see duplicates.
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        onScrollStateChanged(state);
        // Reaching idle also ends the fling flag, so the next ACTION_DOWN skips the fling stop.
        if (state == SCROLL_STATE_IDLE) {
            isFlinging = false;
        }
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed,
                                           @Nullable int[] offsetInWindow, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dx, dy, consumed, offsetInWindow, Integer.valueOf(type)}, this, changeQuickRedirect, false, 57377, new Class[]{Integer.TYPE, Integer.TYPE, int[].class, int[].class, Integer.TYPE}, Boolean.TYPE);
        // Plain delegation to the helper, which forwards the call to the current nested parent of
        // the given type.
        return proxy.isSupported ? (boolean) proxy.result : nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                     int dyUnconsumed, @Nullable int[] offsetInWindow,
                                     int type, @NonNull int[] consumed) {
        // NestedScrollingChild3 variant with a consumed out-array; it only forwards to the helper.
        if (PatchProxy.proxy(new Object[]{dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, Integer.valueOf(type), consumed}, this, changeQuickRedirect, false, 57379, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, int[].class, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type, consumed);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57364, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Runs before onTouchEvent, so the direction lock is updated before the move is routed.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                updateScrollDirection();
                break;
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears the lock, so each gesture decides its direction afresh.
                scrollDirection = NO_DIRECTION;
                isTouching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTouching = false;
                break;
        }
        ret = super.dispatchTouchEvent(ev);
        return ret;
    }

    /**
     * @param velocityY pix/s
     */
    public void fling(int velocityY) {
        if (PatchProxy.proxy(new Object[]{velocityY}, this, changeQuickRedirect, false, 57383, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.hkHangqingLogger().d(TAG32, "fling velocityY={}", velocityY);
        // A zero velocity is ignored, which also ends the decaying chain started from
        // onFlingFinished.
        if (velocityY != 0) {
            if (getContext() != null) {
                // Example: with a max of 8000, a velocity of 12000 becomes 8000 and -12000 becomes
                // -8000.
                flingScroll(0, Math.max(-maxFlingVelocity, Math.min(velocityY, maxFlingVelocity)));
                isFlinging = true;
            }
        }
    }

    /**
     * 滚动状态改变回调
     */
    public void onScrollStateChanged(int scrollState) {
    }

    @NonNull
    public CheckRunnable getCheckRunnable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 57382, new Class[]{}, CheckRunnable.class);
        if (proxy.isSupported) {
            return (CheckRunnable) proxy.result;
        }
        // Created lazily and then reused, so every postCheck goes through the same handler
        // callback.
        if (checkRunnable == null) {
            checkRunnable = new CheckRunnable();
        }
        return checkRunnable;
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 57378, new Class[]{Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? (boolean) proxy.result : nestedScrollingHelper.hasNestedScrollingParent(type);
    }

    public boolean isCallArriveToBottomJs() {
        return callArriveToBottomJs;
    }

    public void setCallArriveToBottomJs(boolean callArriveToBottomJs) {
        this.callArriveToBottomJs = callArriveToBottomJs;
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 57373, new Class[]{}, Boolean.TYPE);
        return proxy.isSupported ? (boolean) proxy.result : nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onFlingFinished(int velocityY) {
        if (PatchProxy.proxy(new Object[]{velocityY}, this, changeQuickRedirect, false, 57381, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Continues with 90 percent of the given velocity, cut to an int: 2000 becomes 1800; a
        // velocity of 0 stays 0, and fling ignores it.
        fling((int) (velocityY * FLING_DECAY_FACTOR));
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{scrollX, scrollY, Byte.valueOf(clampedX ? (byte) 1 : (byte) 0), Byte.valueOf(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57384, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Only when the content hit a horizontal edge during a horizontal page scroll does the
        // touch process let the parent scroll.
        if (clampedX && touchProcess instanceof WebTouchProcess && ((WebTouchProcess) touchProcess).isScrollHorizontal()) {
            touchProcess.setParentScrollable(true);
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "java:S1151"})
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int val;
        boolean ret;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57366, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // With nested scrolling off, every event takes the plain superclass path.
        if (!isNestedScrollingEnabled()) {
            return super.onTouchEvent(ev);
        }
        boolean velocityReleased = false;
        final int actionMasked = ev.getActionMasked();
        // Counters are reset before the copy below is offset, so a DOWN event is not shifted by
        // the previous gesture's offset.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
            totalNestedDy = 0;
        }
        // 按父view嵌套滑动的累计距离修正事件位置，供速度追踪使用
        MotionEvent ev2 = MotionEvent.obtain(ev);
        // Only this copy feeds the velocity tracker; the handlers receive the original event.
        ev2.offsetLocation(0, nestedYOffset);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                // The tracker is cleared at each DOWN, and the DOWN copy is then added below as
                // the gesture's first sample.
                velocityTracker.clear();
                ret = handleActionDown(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 横向滑动交给网页自身处理
                if (scrollDirection == HORIZONTAL_SCROLL) {
                    // Horizontal gestures bypass nested handling entirely, so the parent gets no
                    // scroll dispatches from them.
                    ret = super.onTouchEvent(ev);
                } else {
                    ret = handleActionMove(ev);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // The final sample is added before handleActionUp computes velocity;
                // velocityReleased stops it from being added twice. CANCEL is handled like UP and
                // can also fling.
                velocityTracker.addMovement(ev2);
                ret = handleActionUp(ev);
                velocityReleased = true;
                // Clears inner-scroll mode at the end of every gesture, which also lets the parent
                // intercept touches again.
                setWebInnerScroll(false);
                break;
            }
            default: {
                ret = super.onTouchEvent(ev);
                // Other actions, such as extra pointers, go to the superclass and are not added to
                // the tracker.
                velocityReleased = true;
                break;
            }
        }
        if (!velocityReleased) {
            velocityTracker.addMovement(ev2);
        }
        // The copy from MotionEvent.obtain must be recycled once per event.
        ev2.recycle();
        return ret;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57374, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the helper, which must already exist when this is called.
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    public void setWebInnerScroll(boolean webInnerScroll) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(webInnerScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57363, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Needs an attached parent, because the parent is told to stop intercepting while
        // inner-scroll mode is on.
        isWebInnerScroll = webInnerScroll;
        //告诉父view是否不要拦截事件
        getParent().requestDisallowInterceptTouchEvent(webInnerScroll);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(axes), Integer.valueOf(type)}, this, changeQuickRedirect, false, 57376, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? (boolean) proxy.result : nestedScrollingHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 57375, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        nestedScrollingHelper.stopNestedScroll(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, Integer.valueOf(type)}, this, changeQuickRedirect, false, 57380, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, int[].class, Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? (boolean) proxy.result : nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type);
    }

    /**
     * 手指抬起后检查clear 滚动状态
     */
    public class CheckRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final int CHECK_DELAY_MS = 150;
        /**
         * The no-argument Handler binds to the Looper of the thread that first calls
         * getCheckRunnable.
         */
        private Handler handler = new Handler();
        private int lastScrollY;

        private CheckRunnable() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 57385, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // Goes idle only when scrollY held still for a whole delay and no touch is active;
            // otherwise it checks again.
            if (getScrollY() == lastScrollY && !isTouching) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                postCheck();
            }
        }

        public void postCheck() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 57386, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // Removing the pending callback first keeps at most one check queued, and the baseline
            // scrollY is retaken each time.
            handler.removeCallbacks(this);
            lastScrollY = getScrollY();
            handler.postDelayed(this, CHECK_DELAY_MS);
        }
    }
}
