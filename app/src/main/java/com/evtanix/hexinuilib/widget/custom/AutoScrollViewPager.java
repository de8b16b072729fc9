/*
 * Pages automatically on a main-thread timer. startAutoScroll posts a delayed message to
 * MyHandler. Each message calls scrollOnce to step one page in the set direction, wrapping at the
 * ends when cycle is on, and then posts the next message unless a stay position has been reached.
 * dispatchTouchEvent pauses the timer while a finger is down and, in the cycle or to-parent border
 * modes, handles swipes past the first or last page. initScroller installs a Scroller that the
 * base pager animates with, so its duration feeds the delay between steps.
 */
package com.evtanix.hexinuilib.widget.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 可以自动循环的viewpager, 通过timer的方式.<br>
 *
 */
public class AutoScrollViewPager extends FixedViewPager {

    /**
     * 默认时间
     */
    public static final int DEFAULT_INTERVAL = 1500;

    /**
     * The {@link android.os.Message} code for calling *
     * {@link #scrollOnce()}
     */
    public static final int SCROLL_WHAT = 0;


    /**
     * 左滑
     */
    public final static int LEFT = 0;

    /**
     * 右滑
     */
    public final static int RIGHT = 1;

    /**
     * 到达边界时不做处理
     */
    public static final int SLIDE_BORDER_MODE_NONE = 0;

    /**
     * 滑动到最后一个后继续向后滑到第一张，或第一张向前滑为最后一张
     */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    /**
     * 滑动到最后一个后继续向后滑为不处理，交给parent处理
     */
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 循环切换时间
     */
    private long interval = DEFAULT_INTERVAL;
    /**
     * 当前滑动的方向
     */
    private int direction = RIGHT;


    /**
     * 是否无限循环切换
     */
    private boolean cycle = true;

    /**
     * touch后是否停止自动滚动<br>
     * 默认开启
     */
    private boolean stopScrollWhenTouch = true;

    /**
     * 到达边界模式<br>
     */
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;

    /**
     * 自动循环时是否启动动画
     */
    private boolean borderAnimation = true;

    /**
     * 自动滚动的速率因子
     */
    private double autoScrollDurationFactor = 1;

    /**
     * 正常模式下为滑动,所以速率默认也要高一点
     */
    private double swipeScrollDurationFactor = 1;

    /**
     * Scroller
     */
    private Scroller scroller = null;

    /**
     * 触发自动滚动的Handler
     */
    private Handler scrollHandler;

    /**
     * 是否是自动滚动状态
     */
    private boolean autoScrolling = false;

    /**
     * 是否由于touch引起的停止自动滚动
     */
    private boolean pausedByTouch = false;

    /**
     * 上一次的触碰坐标
     */
    private float lastTouchX = 0;

    /**
     * 点击坐标
     */
    private float downTouchX = 0;


    public AutoScrollViewPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Creates the main-thread handler and then swaps in the scroller. startAutoScroll reads both,
     * so both must exist before it is called.
     */
    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57988, new Class[0], Void.TYPE).isSupported) {
            scrollHandler = new MyHandler(this);

            initScroller();
        }
    }

    /**
     * Removing the pending message first keeps at most one scroll queued. Calling startAutoScroll
     * again therefore restarts the countdown instead of adding a second timer.
     */
    private void scheduleScroll(long duration) {
        if (PatchProxy.proxy(new Object[]{(new Long(duration))}, this, changeQuickRedirect, false, 57992, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }scrollHandler.removeMessages(SCROLL_WHAT);
        scrollHandler.sendEmptyMessageDelayed(SCROLL_WHAT, duration);
    }

    /**
     * 初始化控制器
     */
    private void initScroller() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Replaces the base pager's private mScroller with a Scroller built on the base
            // class's own interpolator. Page changes animate as before, while this class can read
            // the animation length through scroller.getDuration().
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);

            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            this.scroller = new Scroller(getContext(), (Interpolator) interpolator.get(null));
            // set() installs the new Scroller on this instance. The local Field named scroller
            // shadows the field, which is why the line above writes this.scroller.
            scroller.set(this, this.scroller);
        } catch (Exception e) {
            // A reflection failure is only logged, and the scroller field then keeps its null.
            Log.printStackTrace(e);
        }

    }

    /**
     * 触摸时暂停或恢复自动滚动，并处理到达边界时的滑动<br>
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When PatchProxy reports the call as supported, its result is returned and the handling
        // below is skipped.
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57995, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (ret.isSupported) {
            return (Boolean) ret.result;
        }
        final int action = MotionEventCompat.getActionMasked(ev);
        // ACTION_DOWN during auto scroll stops it and sets pausedByTouch. A later ACTION_UP or
        // ACTION_CANCEL with that flag set clears it and restarts auto scroll.
        if (stopScrollWhenTouch) {
            if (action == MotionEvent.ACTION_DOWN && autoScrolling) {
                pausedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
                pausedByTouch = false;
                startAutoScroll();
            }
        }

        // Only CYCLE and TO_PARENT need the drag direction, so only these modes track X positions.
        if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE
                || slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
            // lastTouchX follows every event while downTouchX stays fixed at ACTION_DOWN. Their
            // difference gives the drag direction so far: a larger lastTouchX means a drag to the
            // right.
            lastTouchX = ev.getX();

            if (ev.getAction() == MotionEvent.ACTION_DOWN)
                downTouchX = lastTouchX;

            int currentItem = this.getCurrentItem();
            final PagerAdapter adapter = getAdapter();
            // Without an adapter pageCount is 0, so only the currentItem == 0 test can match.
            int pageCount = adapter == null ? 0 : adapter.getCount();
            /**
             * 如果切换到后一页，要注意最后一页的左滑事件<br>
             * 如果切换到前一页，要注意第一页的右滑事件<br>
             **/
            if ((currentItem == 0 && downTouchX < lastTouchX)
                    || (currentItem == pageCount - 1 && downTouchX > lastTouchX)) {
                // This is a swipe past an edge: at the first page dragging right, or at the last
                // page dragging left. TO_PARENT lets the parent intercept
                // it.
                if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Jumps to the mirrored page: pageCount - currentItem - 1 sends page 0 of 5 to
                    // page 4, and page 4 to page 0. With one page there is nowhere to jump, so
                    // nothing changes.
                    if (pageCount > 1) {
                        setCurrentItem(pageCount - currentItem - 1,
                                borderAnimation);
                    }
                }

                // Both paths end in the base dispatch. The border handling only adds side effects
                // and never changes the returned value.
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getDirection() {
        // Any stored value other than LEFT is reported as RIGHT, which matches scrollOnce: it
        // steps backward only for LEFT.
        return (direction == LEFT ? LEFT : RIGHT);
    }

    /**
     * 获取切换时间
     */
    public long getInterval() {
        return interval;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    /**
     * 是否正在自动循环切换
     */
    public boolean isAutoScrolling() {
        return this.autoScrolling;
    }

    public boolean isBorderAnimation() {
        return borderAnimation;
    }

    /**
     * 是否支持循环切换
     */
    public boolean isCycle() {
        return cycle;
    }


    /**
     * 获取touch的时候是否停止滚动
     */
    public boolean isStopScrollWhenTouch() {
        return stopScrollWhenTouch;
    }

    /**
     * <p>
     * 执行一次滚动<br>
     * 循环模式下根据direction如果是到达尾部则会进行重置
     * </p>
     */
    public void scrollOnce() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57994, new Class[0], Void.TYPE).isSupported) {
            return;
        }PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        int totalCount;

        // Nothing happens without an adapter or with fewer than two pages.
        if (adapter == null || (totalCount = adapter.getCount()) <= 1) {
            return;
        }

        // LEFT moves back one page; any other direction moves forward one.
        currentItem = (direction == LEFT ? --currentItem : ++currentItem);
        // Example with 3 pages: LEFT from page 0 gives -1 and, with cycle on, jumps to page 2.
        // RIGHT from page 2 gives 3 and jumps to page 0. With cycle off the pager stays put at
        // either end.
        if (currentItem < 0) {
            if (cycle) {
                setCurrentItem(totalCount - 1, borderAnimation);
            }
        } else if (currentItem == totalCount) {
            if (cycle) {
                setCurrentItem(0, borderAnimation);
            }
        } else {
            // Steps inside the range always animate; only wrap-around jumps follow
            // borderAnimation.
            setCurrentItem(currentItem, true);
        }
    }

    /**
     * <p>
     * 设置自动滚动的速率<br>
     * 1为正常，数字越大速率越快
     * </p>
     */
    public void setAutoScrollDurationFactor(double scrollFactor) {
        // Used as the divisor of the scroller duration, only in the first delay that
        // startAutoScroll computes. The handler's later delays do not read it.
        autoScrollDurationFactor = scrollFactor;
    }

    /**
     * 是否支持切换动画
     */
    public void setBorderAnimation(boolean isBorderAnimation) {
        this.borderAnimation = isBorderAnimation;
    }

    /**
     * <p>
     * 设置滑动方向为循环
     * </p>
     */
    public void setCycle(boolean isCycle) {
        this.cycle = isCycle;
    }

    /**
     * 设置初始滚动方向
     */
    public void setDirection(int direction) {
        // Only LEFT steps backward; every other value steps forward.
        this.direction = direction;
    }

    /**
     * 设置滚动间隔
     */
    public void setInterval(long interval) {
        // Takes effect at the next scheduled delay. A message already queued keeps its old delay.
        this.interval = interval;
    }

    /**
     * 当循环一次之后，到达指定位置停止
     */
    public void setOnceCycleStayPosition(final int stayPosition) {
        // Casts the handler that init assigns to MyHandler. The handler then stops rescheduling
        // once the current item reaches stayPosition or goes past it. Passing -1 turns this off.
        if (!PatchProxy.proxy(new Object[]{(new Integer(stayPosition))}, this, changeQuickRedirect, false, 57996, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            ((MyHandler) scrollHandler).setStayPosition(stayPosition);
        }
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    /**
     * 设置touch的时候是否停止滚动
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * <p>
     * 设置滑动的速率<br>
     * 1为正常，数字越大速率越快
     * </p>
     */
    public void setSwipeScrollDurationFactor(double scrollFactor) {
        // Used as a multiplier of the scroller duration, only in the first delay that
        // startAutoScroll computes.
        swipeScrollDurationFactor = scrollFactor;
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57989, new Class[0], Void.TYPE).isSupported) {
            return;
        }autoScrolling = true;
        // First delay = interval + (scroller duration / autoScrollDurationFactor) *
        // swipeScrollDurationFactor, truncated to long. With interval 1500, a 600 ms duration and
        // factors 2 and 1, the wait is 1500 + 300 = 1800 ms.
        long duration = (long) ((interval + (scroller.getDuration() / autoScrollDurationFactor) * swipeScrollDurationFactor));
        scheduleScroll(duration);
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57991, new Class[0], Void.TYPE).isSupported) {
            return;
        }autoScrolling = false;
        scrollHandler.removeMessages(SCROLL_WHAT);
    }


    /**
     * 延迟进行滚动
     */
    public void startAutoScroll(final int delayTimeInMills) {
        if (PatchProxy.proxy(new Object[]{(new Integer(delayTimeInMills))}, this, changeQuickRedirect, false, 57990, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }autoScrolling = true;
        // The given delay is used as is for the first step, without adding the scroller duration.
        // Later steps use the handler's delay.
        scheduleScroll(delayTimeInMills);
    }


    public interface IAutoScrollPageAdapter<T> {
        int getPageCount();

        int getDataSize();

        int getRealPosition(int position);

        void setData(List tList);

        T getData();
    }

    /**
     * Drives the timer on the main looper. It holds the pager only through a WeakReference, so a
     * queued message does not keep a discarded pager alive. If the pager is already collected, the
     * message does nothing.
     */
    public static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<AutoScrollViewPager> pagerRef;
        /**
         * 到指定位置停止滚动
         */
        private int onceCycleStayPosition = -1;

        public MyHandler(AutoScrollViewPager pager) {
            super(Looper.getMainLooper()); // This UI refresh in UI thread
            pagerRef = new WeakReference<>(pager);
        }

        //设置要停靠的位置
        void setStayPosition(int stayPosition) {
            // -1, the default, means no stay position.
            onceCycleStayPosition = stayPosition;
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 57997, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }super.handleMessage(msg);

            if (msg.what == SCROLL_WHAT) {
                AutoScrollViewPager pager = pagerRef.get();
                if (pager != null) {
                    pager.scrollOnce();
                    // Scrolling stops when a stay position is set and the pager is at or past it;
                    // a stay position of 3 stops after the step that lands on page 3.
                    // autoScrolling is not cleared here. Otherwise the next delay is interval plus
                    // scroller duration, without the two duration factors that startAutoScroll
                    // applies.
                    if (onceCycleStayPosition != -1 && onceCycleStayPosition <= pager.getCurrentItem()) {
                        this.removeMessages(SCROLL_WHAT);
                    } else {
                        // reschedule scroll, 这段时间就是滑动结束之后停留的时间
                        pager.scheduleScroll(pager.interval + pager.scroller.getDuration());
                    }
                }
            }
        }
    }

}
