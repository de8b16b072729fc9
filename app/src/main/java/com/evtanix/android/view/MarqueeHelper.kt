/*
 * Computes a time-based horizontal offset that loops between scrolling and pausing. The caller
 * sets distance and speed with start, begins with startScroll, then reads getScrollOffset on every
 * frame. The switches from scrolling to paused and back happen only inside getScrollOffset, so the
 * animation advances only while it is polled, and scheduling redraws is up to the caller. reset
 * returns to idle with no distance, which keeps isScrollable false until start runs again.
 */
package com.evtanix.android.view

import android.view.animation.AnimationUtils

/**
 * 跑马灯实现辅助类
 *
 */
class MarqueeHelper() {
    companion object {

        /** 等待 */
        private const val STATE_IDLE = 0
        /** 滚动 */
        private const val STATE_SCROLLING = 1
        /** 暂停 */
        private const val STATE_PAUSED = 2
        /** 滚动，暂停循环 */

        const val PAUSE_DURATION: Long = 1500
        /** 最小的滚动时间 */

        const val MIN_DURATION = 300
    }

    /** 当前的状态，默认等待 */
    private var state: Int = STATE_IDLE
    /** 移动状态的其实时间 */
    private var stateStartTime: Long = 0

    /** 滚动的需要时间 */
    private var scrollDuration: Int = MIN_DURATION
    /** 滚动的距离 */
    private var scrollDistance = 0F

    /**
     * 重置状态
     */
    fun reset() {
        state = STATE_IDLE
        scrollDuration = 0
        scrollDistance = 0F
    }


    /**
     * 获取当前的滚动距离，需要添加到界面上
     *
     * @return 当前的位置，为负值
     */
    fun getScrollOffset(): Float {
        var offset = 0F
        when (state) {
            STATE_IDLE -> {
                offset = 0F
            }
            STATE_SCROLLING -> {
                // Time elapsed since the scroll began maps linearly to distance; the result is
                // negated so it can go straight into a canvas translation.
                val deltaTime = AnimationUtils.currentAnimationTimeMillis() - stateStartTime
                val progress = deltaTime * 1.0F / scrollDuration
                offset = progress * scrollDistance
                // The frame that reaches the end returns the full −scrollDistance and switches to
                // paused; paused frames return 0, so the jump back is invisible only when the
                // content repeats every scrollDistance.
                if (offset >= scrollDistance) {
                    offset = scrollDistance
                    state = STATE_PAUSED
                }
                offset = -offset
            }
            STATE_PAUSED -> {
                val currentTime = AnimationUtils.currentAnimationTimeMillis()
                val deltaTime = currentTime - stateStartTime
                // stateStartTime still holds the scroll start, so the pause ends about
                // PAUSE_DURATION after the scroll finished; the new cycle restarts the clock.
                if (deltaTime >= scrollDuration + PAUSE_DURATION) {
                    state = STATE_SCROLLING
                    stateStartTime = currentTime
                }
                offset = 0F
            }
            else -> {
                offset = 0F
            }
        }

        return offset
    }

    /**
     * 初始化滚动
     *
     * @param scrollWidth 需要滚动的距离，超出屏幕的距离
     * @param vel 指定滚动的速度，每秒多少像素
     */
    fun start(scrollWidth: Float, vel: Float) {
        // A distance or speed of zero or less throws instead of producing a zero or unbounded
        // duration.
        if (scrollWidth <= 0 || vel <= 0) {
            throw IllegalArgumentException("scrollWidth($scrollWidth) and vel($vel) must > 0")
        }
        scrollDistance = scrollWidth
        // Converts pixels per second into milliseconds with a floor of MIN_DURATION: 200 px at 30
        // px/s gives 6666 ms, while 5 px gives 166 ms, which is raised to 300.
        scrollDuration = (scrollWidth / vel * 1000).toInt()
        if (scrollDuration < MIN_DURATION) {
            scrollDuration = MIN_DURATION
        }
    }

    /**
     * 是否暂停中
     *
     * @return true 暂停 false 非暂停
     */
    fun isPaused(): Boolean {
        return state == STATE_PAUSED
    }

    /**
     * 是否需要滚动
     *
     * @return true 需要滚动 false 不需要滚动
     */
    fun isScrollable(): Boolean {
        return scrollDistance > 0F
    }

    /**
     * 是否在活动中
     *
     * @return true 活动 false 非活动
     */
    fun isActive(): Boolean {
        return state != STATE_IDLE
    }

    /**
     * 开始滚动
     *
     * 如果当前处于等待中，才能进行滚动
     *
     * @return  是否设置成功
     */
    fun startScroll(): Boolean {
        var result = false
        // Only an idle helper with a distance set can begin, so calls made while scrolling or
        // paused do not restart the clock.
        if (isScrollable() && state == STATE_IDLE) {
            state = STATE_SCROLLING
            stateStartTime = AnimationUtils.currentAnimationTimeMillis()
            result = true
        }
        return result
    }
}
