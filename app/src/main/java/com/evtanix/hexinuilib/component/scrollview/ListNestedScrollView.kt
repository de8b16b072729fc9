/*
 * A nested-scroll parent that scrolls its own content above a child list before the list does.
 * Positive dy and fling velocity go to it while scrollY is below topViewHeight, and negative dy
 * goes to it once the child can't scroll up. It records each pre-fling's velocity and time, hands
 * the remaining velocity for the elapsed time to slidingRecyclerView once past topViewHeight, and
 * continues an upward fling when that list reaches its top.
 */
package com.evtanix.hexinuilib.component.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.component.listview.CompatNestedScrollView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class ListNestedScrollView(context: Context, attributeSet: AttributeSet) : CompatNestedScrollView(context, attributeSet) {

    /**
     * Set with lastFlingVelocity on every pre-fling, consumed or not; both later feed the
     * remaining-velocity lookups.
     */
    private var lastFlingTimeMillis = 0L

    private var lastFlingVelocity = 0f

    // 列表距离顶部的 距离
    var topViewHeight = 0
    var slidingRecyclerView: SlidingRecyclerView? = null

    // 嵌套的 列表没有消耗的 Y轴 方向上的 速度
    fun consumeRemaindVelocity() {
        // Only a negative recorded velocity, a fling back toward the top, is continued; zero or
        // positive returns at once.
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 55339, emptyArray<Class<*>>(), Void.TYPE).isSupported || lastFlingVelocity >= 0) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis() - lastFlingTimeMillis
        val remainingVelocity = FeedflowNestedScrollHelper.getFlingVelocityAtTime(lastFlingVelocity.toDouble(), currentTimeMillis)
        if (remainingVelocity >= 0) {
            return
        }
        // The leftover is still negative, so this view keeps scrolling up toward the content above
        // the list.
        fling(remainingVelocity.toInt())
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val clazzArray = arrayOf<Class<*>>(View::class.java, Float::class.java, Float::class.java)
        val valueArray = arrayOf(target, velocityX, velocityY)
        val proxy = PatchProxy.proxy(valueArray, this, changeQuickRedirect, false, 55337, clazzArray, Boolean::class.java)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Recorded before the check, so later handoffs use this fling even when the child performs
        // it.
        this.lastFlingVelocity = velocityY
        this.lastFlingTimeMillis = System.currentTimeMillis()
        // 速度大于0且还未滚过顶部视图高度时，自己先消耗该速度
        if (velocityY > 0 && scrollY < topViewHeight) {
            // Example: with topViewHeight 300, scrollY 120 and velocityY 4000, this view flings
            // and returns true, so the child gets no fling; at scrollY 300 it returns false.
            fling(velocityY.toInt())
            return true
        }
        return false
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val clazzArray = arrayOf<Class<*>>(View::class.java, Integer.TYPE, Integer.TYPE, IntArray::class.java, Integer.TYPE)
        val valueArray = arrayOf(target, dx, dy, consumed, type)
        if (PatchProxy.proxy(valueArray, this, changeQuickRedirect, false, 55336, clazzArray, Void.TYPE).isSupported) {
            return
        }
        // dy>0 且 scrollY < topViewHeight 时，由自己滚动并消耗该距离
        val down = dy > 0 && scrollY < topViewHeight
        // dy<0 且子 View 已不能再向上滚动时，由自己滚动并消耗该距离
        val up = dy < 0 && !target.canScrollVertically(-1)
        // consumed[1] gets the full dy, so the child scrolls none of it; type is not checked, so
        // touch and non-touch scrolls are treated alike.
        if (down || up) {
            scrollBy(0, dy)
            consumed[1] = dy
        }
    }

    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl), Integer.valueOf(oldt)), this, changeQuickRedirect, false, 55338, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.onScrollChanged(l, t, oldl, oldt)
        // 当 scrollY 到达 topViewHeight 时，把剩余速度传递给列表
        if (scrollY >= topViewHeight) {
            val currentTimeMillis = System.currentTimeMillis() - lastFlingTimeMillis
            val remainingVelocity = FeedflowNestedScrollHelper.getFlingVelocityAtTime(lastFlingVelocity.toDouble(), currentTimeMillis)
            // Runs on every scroll change at or past topViewHeight, so the list can be handed the
            // current leftover more than once; zero or negative leftover is dropped.
            if (remainingVelocity <= 0) {
                return
            }
            slidingRecyclerView?.consumeRemaindVelocity(remainingVelocity.toInt())
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
