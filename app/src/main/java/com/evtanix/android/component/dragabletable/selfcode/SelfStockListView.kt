/*
 * Gives the self-stock list two fixed horizontal resting points: offset 0 for the fenshi column
 * and contentColumnWidth for the self-stock columns, with ordinary column snapping beyond the
 * latter. Dragging between them is slowed, releases go through the overridden snap hooks to choose
 * fenshi, self-stock or a column edge, and fling is kept out of the span between the two points.
 * Scroller animations aimed at either point complete at once on touch-down or forced finish. The
 * guide helper calls showFirstGuide and showSecondGuide, and a touch during the second guide's
 * animation cancels it and jumps to the self-stock point.
 */
package com.evtanix.android.component.dragabletable.selfcode

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import kotlin.math.max
import kotlin.math.min

/**
 * 自选股列表：分时列与自选股列之间的横向滑动与吸附
 */
class SelfStockListView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) : DraggableAttractListView(context, attrs) {

    /**
     * Read only by the two isScrollToSelfStock...More checks, where half of it widens the
     * self-stock point into a band.
     */
    var mColumnWidth = 0
    private var guideAnimator: ValueAnimator? = null

    /**
     * 内容列（除了分时图列外）的宽度
     */
    var contentColumnWidth = 0
    private val dragSlowdownFactor = 2 // 拖动时的减速因子
    /**
     * With contentColumnWidth 300 this gives the release cutoffs 300 / 6 = 50 for leaving fenshi
     * and 300 - 50 = 250 for leaving self-stock.
     */
    private val snapFraction = 6 // 吸附判断的距离分数

    override fun onFinishInflate() {
        super.onFinishInflate()
        setIsolateHorVerScroll(true) // 隔离横向与纵向滑动
    }

    override fun actionDown(eventX: Float, eventY: Float) { //down时若仍在滚动，先定位到滚动目标
        if (!scroller.isFinished) {
            // Finishing a scroll aimed at a resting point first means the new gesture starts from
            // that point rather than from mid-animation.
            settleScroll()
        }
        super.actionDown(eventX, eventY)

        // 引导动画中，用户触摸了，则停止动画
        if (guideAnimator?.isRunning == true) {
            // Cancelling triggers onAnimationCancel, which jumps to the self-stock point.
            guideAnimator?.cancel()
        }
    }

    override fun finishScroll() {
        if (!scroller.isFinished) {
            scroller.forceFinished(true)
            // After a forced stop, a scroll aimed anywhere other than 0 or contentColumnWidth
            // stays where it was halted.
            settleScroll()
        }
    }

    override fun dealScrollEvent(deltaX: Int) {
        if (!isCanScrollAble() || deltaX == 0) {
            return
        }
        val moveItemScrollX = getMoveItemScrollX()
        // 分时和自选股列之间拖动时减速
        val scrollDelta = if (moveItemScrollX < contentColumnWidth) {
            // Integer division: with contentColumnWidth 300 at offset 100, a 30 px drag moves 15.
            // A ±1 px step gives 0 and moves nothing.
            deltaX / dragSlowdownFactor
        } else {
            deltaX
        }
        if (scrollDelta < 0) {
            if (moveItemScrollX > 0) {
                // Clamped so the offset never goes below 0, and forward moves never exceed
                // getAvailableToScroll.
                itemScrollBy(max(-moveItemScrollX, scrollDelta), 0)
                // The listener receives the raw delta, not the slowed one.
                horizontalScrolledListener?.onHorizontalScrolled(deltaX)
            }
        } else if (scrollDelta > 0) {
            val available: Int = getAvailableToScroll()
            if (available > 0) {
                itemScrollBy(min(available, scrollDelta), 0)
                horizontalScrolledListener?.onHorizontalScrolled(deltaX)
            }
        }
    }

    /**
     * fling 的最小位置限制在自选股位置附近
     */
    override fun fling(velocityX: Int) {
        // Flinging starts only from the self-stock point or beyond, and only if the total scroll
        // range reaches it.
        if (getMoveItemScrollX() < contentColumnWidth || getTotalToScroll() < contentColumnWidth) { //移动距离或者可滚动距离太小时不 fling
            return
        }
        enableChildrenCache()
        // The lower bound, 251 for width 300, is above the 250 cutoff in snapToColumnRightScroll,
        // so a fling cannot stop in the range that snaps back to fenshi.
        scroller.fling(
            getMoveItemScrollX(),
            0,
            velocityX,
            0,
            contentColumnWidth - contentColumnWidth / snapFraction + 1,
            getTotalToScroll(),
            0,
            0
        )
        invalidate()
    }

    override fun snapToColumnLeftScroll() {
        // With width 300: offset 60 animates to self-stock, 300 or more snaps the right visible
        // edge to a column, and 50 or less returns to fenshi.
        if (getMoveItemScrollX() > contentColumnWidth / snapFraction) {
            if (getMoveItemScrollX() < contentColumnWidth) { // 吸附到自选股
                scrollToSelfStockAnimated()
            } else {
                attractToRight()
                notifyScrollStateChanged(0)
            }
        } else { // 小于指定移动距离，自动滚动回开始处，吸附到分时
            scrollBackToFenshi()
        }
    }

    override fun snapToColumnRightScroll() {
        // With width 300: below 250 returns to fenshi, 250 to 299 animates to self-stock, and 300
        // or more snaps the left visible edge to a column.
        if (getMoveItemScrollX() < contentColumnWidth - contentColumnWidth / snapFraction) { // 吸附到分时
            scrollBackToFenshi()
        } else if (getMoveItemScrollX() < contentColumnWidth) { // 吸附到自选股
            scrollToSelfStockAnimated()
        } else {
            attractToLeft()
            notifyScrollStateChanged(0)
        }
    }

    /**
     * 滚动目标为分时或自选股位置时，直接定位到目标
     */
    private fun settleScroll() {
        // x=0表示分时
        if (scroller.finalX == 0 || scroller.finalX == contentColumnWidth) {
            // Jumps straight to the scroller's target. Any other target is left alone.
            itemScrollBy(scroller.finalX - getMoveItemScrollX(), 0)
            notifyScrollStateChanged(0)
        }
    }

    val isScrollToFenshi: Boolean
        /**
         * 是否滑动向分时列
         *
         * @return boolean
         */
        get() {
            // Both checks use the last recorded offset and hold only while it lies before the
            // self-stock point.
            return (scrollDirection == 2) && (getLastScrollX()
                    < contentColumnWidth)
        }

    val isScrollToSelfStock: Boolean
        /**
         * 是否滑动向自选股
         *
         * @return boolean
         */
        get() {
            return (scrollDirection == 1) && (getLastScrollX()
                    < contentColumnWidth)
        }

    /**
     * With contentColumnWidth 300 and mColumnWidth 100 the threshold is 350. At exactly 350
     * neither this check nor the next is true.
     */
    val isScrollToSelfStockMore: Boolean
        get() = getLastScrollX() > contentColumnWidth + mColumnWidth * 0.5

    val isScrollToSelfStockNotMore: Boolean
        get() = getLastScrollX() < contentColumnWidth + mColumnWidth * 0.5

    val isInFenshi: Boolean
        /**
         * 是否停留在分时
         *
         * @return boolean
         */
        get() = getLastScrollX() == 0

    /**
     * 回退吸附到分时处
     */
    private fun scrollBackToFenshi() { // 吸附到分时
        // Unlike the column snaps, this sends no idle notification when it starts.
        scroller.startScroll(getMoveItemScrollX(), 0, -getMoveItemScrollX(), 0, 200)
        invalidate()
    }

    /**
     * Returns true only when it moved the row.
     */
    override fun scrollXRestore(): Boolean {
        if (getMoveItemScrollX() > contentColumnWidth) { // 超过自选股处时，滚动回自选股处
            itemScrollBy(contentColumnWidth - getMoveItemScrollX(), 0)
            notifyScrollStateChanged(0)
            return true
        } else if (itemScrollXBeforeRestore > contentColumnWidth) { // 恢复前的位置超过自选股处时，滚动到自选股处
            // This moves by contentColumnWidth relative to the current offset. Clearing the saved
            // position makes this branch apply only once.
            itemScrollBy(contentColumnWidth, 0)
            itemScrollXBeforeRestore = 0
            notifyScrollStateChanged(0)
            return true
        }
        return false
    }

    fun showFirstGuide() {
        // The position is checked when the 3000 ms delay expires, so if the user has scrolled away
        // from fenshi by then, nothing happens.
        postDelayed(Runnable {
            if (isInFenshi) {
                scrollToSelfStockAnimated()
            }
        }, 3000)
    }

    /**
     * 滑到自选股位并来回抖动
     */
    fun showSecondGuide() {
        // 动画滑到自选股位
        val animator = ValueAnimator.ofInt(contentColumnWidth, contentColumnWidth / 2)
        // Runs from contentColumnWidth to half of it and back in one reversed repeat, for example
        // 300 → 150 → 300, at 800 ms per pass.
        animator.repeatCount = 1
        animator.repeatMode = ValueAnimator.REVERSE
        animator.duration = 800
        animator.addUpdateListener { _: ValueAnimator ->
            val value = animator.animatedValue
            computeItemsScroll(value as Int, 0)
        }
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                // An interrupted guide leaves the row at the self-stock point, not at the midpoint
                // where the animation stopped.
                scrollToSelfStock()
                guideAnimator = null
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                guideAnimator = null
            }
        })
        guideAnimator = animator
        animator.start()
    }

    /**
     * 滚动到自选股处，不带滚动时间
     */
    fun smoothScrollToSelfStockNoDuration() {
        // A zero width means there is no self-stock point to move to.
        if (contentColumnWidth == 0) {
            return
        }
        scroller.startScroll(
            getMoveItemScrollX(),
            0,
            contentColumnWidth - getMoveItemScrollX(),
            0,
            0
        )
        invalidate()
        // A zero-duration scroll still needs drawing to apply it, but the idle state is reported
        // right away.
        notifyScrollStateChanged(0)
    }

    /**
     * 滚动到自选股处
     */
    fun scrollToSelfStock() {
        itemScrollBy(contentColumnWidth - getMoveItemScrollX(), 0)
        notifyScrollStateChanged(0)
    }

    /**
     * 滚动到自选股处，动画（200毫秒）
     */
    private fun scrollToSelfStockAnimated() {
        // Unlike smoothScrollToSelfStockNoDuration, this sends no idle notification.
        if (contentColumnWidth == 0) {
            return
        }
        scroller.startScroll(
            getMoveItemScrollX(),
            0,
            contentColumnWidth - getMoveItemScrollX(),
            0,
            200
        )
        invalidate()
    }


}
