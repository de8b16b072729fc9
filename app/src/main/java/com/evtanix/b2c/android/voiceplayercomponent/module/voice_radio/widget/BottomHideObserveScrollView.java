/*
 * Watches the vertical scroll of a NestedScrollView and reports three things from onScrollChanged:
 * how much of the first child still hangs below the visible area, whether the view has scrolled
 * past a fixed top offset, and the raw scroll position. The hidden-bottom height is always worked
 * out from the current child height, view height and scrollY, and is never stored. The
 * far-from-top state is cached so that its listener fires only on a change. Touch handling can be
 * vetoed by a delegate, and scrollToBottomHide does the reverse of getBottomHide. Every listener
 * and the delegate are dropped on detach.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.utils.DensityUtil;

/**
 * 观察底部不展示View的屏幕外高度（在OnBottomHideChangeListener中回调）
 * - 可通过 getBottomHide()获取
 */
public class BottomHideObserveScrollView extends NestedScrollView {
    private static final String logTag = "BottomObserveScrollView";
    /**
     * The listeners and the delegate are nulled in onDetachedFromWindow, so a view that is
     * attached again must have them set again.
     */
    private OnBottomHideChangeListener bottomHideListener;
    private MotionEventDelegate motionEventDelegate;
    private ScrollChangeListener scrollChangeListener;

    public interface FarAwayTopStatusChangeListener {
        /**
         * ScrollView是否偏离顶部,状态切换时的回调
         *
         * @param farAway
         */
        void onFarAwayTopChanged(boolean farAway);
    }

    private FarAwayTopStatusChangeListener farAwayTopListener;
    /**
     * ScrollView是否偏离顶部
     */
    private boolean farAwayTop = false;

    /**
     * Reads scrollY directly rather than the cached flag, so it is correct even before any scroll
     * callback has run.
     */
    public boolean isFarAwayTop() {
        return getScrollY() > farAwayTopOffset;
    }

    /**
     * 距离顶部的offset(dp)>此值,就认为是离开顶部
     */
    public static final int FAR_AWAY_TOP_OFFSET = 60;
    /**
     * Holds pixels after init; until then it holds the raw dp constant.
     */
    private int farAwayTopOffset = FAR_AWAY_TOP_OFFSET;

    /**
     * 返回true时,不处理该触摸事件
     *
     * @param ev
     * @return
     */
    public interface MotionEventDelegate {
        boolean interceptTouchEvent(MotionEvent ev);
    }

    public interface OnBottomHideChangeListener {
        /**
         * 滚动位置变化时调用
         *
         * @param bottomHide    底部未显示部分高度,>0=未到达底部
         * @param oldBottomHide 滚动前的底部未显示部分高度
         */
        void onBottomHideChanged(int bottomHide, int oldBottomHide);
    }


    public void setMotionEventDelegate(MotionEventDelegate mtEventDelegate) {
        this.motionEventDelegate = mtEventDelegate;
    }

    public void setOnBottomHideChangeListener(OnBottomHideChangeListener listener) {
        this.bottomHideListener = listener;
    }

    /**
     * @param x scroll x
     * @param y top scroll distance
     */
    public interface ScrollChangeListener {
        void onScrolled(int x, int y);
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    /**
     * 获取内容底部滚出显示区的距离
     *
     * @return getChildAt(0).getHeight() - getHeight() - getScrollY(),无子View时为0
     */
    public int getBottomHide() {
        if (getChildCount() == 0) {
            return 0;
        }
        // Example: child height 2000, view height 800, scrollY 1000 gives 200 px still below the
        // fold. The result is negative when the child is shorter than the view.
        return getChildAt(0).getHeight() - getHeight() - getScrollY();
    }

    //region   initConstructor
    public BottomHideObserveScrollView(@NonNull Context context) {
        this(context, null);
    }

    public BottomHideObserveScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomHideObserveScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initFarAwayTopOffset();
    }

    private void initFarAwayTopOffset() {
        // Converts the 60 dp threshold to pixels once, so the comparison with scrollY in
        // onScrollChanged is done in the same unit.
        farAwayTopOffset = DensityUtil.dp2px((float) FAR_AWAY_TOP_OFFSET);
    }
    //endregion

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bottomHideListener = null;
        scrollChangeListener = null;
        farAwayTopListener = null;
        motionEventDelegate = null;
    }

    /**
     * 观察ScrollView的滚动,回调bottomHide值、偏离顶部状态和滚动位置
     *
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        VoiceLog.get().d(logTag, "onScrollChanged:t=" + t + "; oldt =" + oldt);
        // Only vertical movement changes the hidden bottom, so horizontal-only changes skip the
        // bottom callback.
        if (t != oldt) {
            int bottomHideNow = getBottomHide();
            // A negative value, for example a 500 px child in an 800 px view giving -300, is never
            // reported.
            if (null != bottomHideListener && bottomHideNow >= 0) {
                // The old value is rebuilt from the scroll delta rather than stored. Scrolling
                // from oldt 900 to t 1000 with 200 hidden now gives 200 + 1000 - 900 = 300, which
                // matches 2000 - 800 - 900.
                bottomHideListener.onBottomHideChanged(bottomHideNow,
                        bottomHideNow + t - oldt);
            }
        }
        // Runs on every scroll change, but setFarAwayTop notifies only when the boolean flips.
        setFarAwayTop(t > farAwayTopOffset);
        if (null != scrollChangeListener) {
            scrollChangeListener.onScrolled(l, t);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        VoiceLog.get().d(logTag, "onTouchEvent:ev=" + ev);
        if (null != motionEventDelegate && motionEventDelegate.interceptTouchEvent(ev)) {
            // Returning false leaves the event unconsumed, so the scroll view neither drags nor
            // flings for it.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    //region setFarAwayTop
    public void setFarAwayTopStatusChangeListener(FarAwayTopStatusChangeListener listener) {
        farAwayTopListener = listener;
    }

    public void setFarAwayTop(boolean status) {
        if (farAwayTop != status) {
            farAwayTop = status;
            if (null != farAwayTopListener) {
                farAwayTopListener.onFarAwayTopChanged(status);
            }
        }
    }
    //endregion

    /**
     * 滚动到底部未显示高度为bottomHideTarget的位置
     *
     * @param bottomHideTarget 目标底部未显示高度
     */
    public void scrollToBottomHide(int bottomHideTarget) {
        VoiceLog.get().d(logTag, "scrollToBottomHide:bottomHide=" + bottomHideTarget + "; getBottomHide() =" + getBottomHide());
        if (getChildCount() > 0 && getBottomHide() != bottomHideTarget) {
            // This inverts getBottomHide: a target of 0 scrolls to childHeight - viewHeight, the
            // very bottom. The inequality guard avoids a redundant scroll.
            int scrollToY = getChildAt(0).getHeight() - getHeight() - bottomHideTarget;
            scrollTo(0, scrollToY);
        }
    }

}
