package com.evtanix.android.component.hangqing.gangmeigu.segment

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.FloatRange

/**
 * describe seg indicator.
 */
internal abstract class AbstractSegmentIndicator(private val segment: HkUsTabSegment) {

    // 起始的下标
    private var startIndex: Int = NO_INDEX

    // 结束的下标
    private var endIndex: Int = NO_INDEX

    /**
     * 当前动画变化的百分比
     */
    @FloatRange(from = 0.0, to = 1.0)
    private var progress: Float = 1f

    /**
     * Created lazily on first use and reused for every slide, so only one slide animation runs at
     * a time. Its JVM getter is renamed so it does not clash with getSliderAnimator() below.
     */
    @get:JvmName("lazySliderAnimator")
    private val sliderAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = segment.getDuration()
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                // Each frame stores the eased fraction in progress and redraws the segment so
                // draw() can place the slider between startIndex and endIndex.
                val value = it.animatedValue as? Float ?: return@addUpdateListener
                progress = value
                segment.invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                /**
                 * 动画完成后，重置为 -1
                 */
                override fun onAnimationEnd(animation: Animator) = reset()

                // Cancel also resets, so a cancelled slide leaves no stale indices behind.
                override fun onAnimationCancel(animation: Animator) = reset()

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
    }

    private fun resolveSliderAnimator(): ValueAnimator = sliderAnimator

    fun getSliderAnimator(): ValueAnimator = resolveSliderAnimator()

    fun getProgress(): Float = progress

    fun getStartIndex(): Int = startIndex

    fun getSegment(): HkUsTabSegment {
        return segment
    }

    fun getEndIndex(): Int = endIndex

    /**
     * 返回当前指示器是否正在动画
     */
    fun isAnimating(): Boolean = resolveSliderAnimator().isRunning

    /**
     * Reset to [.NO_INDEX] state
     */
    fun reset() {
        startIndex = NO_INDEX
        endIndex = NO_INDEX
    }

    /**
     * Setter to update [.progress] of the [android.animation.ValueAnimator] value for create the
     * sliding effect
     */
    fun setProgress(progress: Float) {
        this.progress = progress
    }

    fun setStartIndex(startIndex: Int) {
        this.startIndex = startIndex
    }

    fun setEndIndex(endIndex: Int) {
        this.endIndex = endIndex
    }

    fun startAnimation(from: Int, to: Int) {
        // Cancelling first fires onAnimationCancel, which resets both indices; the new indices
        // must be set after it or they would be wiped.
        cancelAnimation()
        startIndex = from
        endIndex = to
        resolveSliderAnimator().start()
    }

    fun cancelAnimation() {
        resolveSliderAnimator().cancel()
    }

    abstract fun draw(currentIndex: Int, canvas: Canvas)

    companion object {

        /**
         * 空的 Index
         */
        private const val NO_INDEX = -1
    }
}
