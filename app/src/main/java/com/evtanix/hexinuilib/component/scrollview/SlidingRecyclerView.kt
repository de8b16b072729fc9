/*
 * A RecyclerView that layers horizontal sliding, handled by ViewSlideHelper, over normal vertical
 * scrolling. Its intercept, touch and computeScroll hooks feed slideHelper first, and offset
 * changes reach onSlidingListeners through slideCallback. When enabled, every touch is also passed
 * to a lazily built HorizontalSlideHelper. It works with ListNestedScrollView in both directions:
 * that view hands leftover fling velocity to consumeRemaindVelocity, and when this list turns idle
 * at its first item it asks that view to continue its recorded fling. Most methods return early
 * when PatchProxy reports isSupported.
 */
package com.evtanix.hexinuilib.component.scrollview

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.listview.OnScrollStateChangedListener
import com.evtanix.android.component.listview.OnSlidingListener
import com.evtanix.android.component.listview.OnSlidingRecyclerViewClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.Lazy

class SlidingRecyclerView(context: Context) : RecyclerView(context), SlidingInfoPicker {
    /**
     * Created on first access through getHorizontalSlideHelper, which only the touch handlers
     * reach while useHorizontalSlideHelper is true; this inside the lambda is the list.
     */
    private val horizontalSlideHelper: Lazy<HorizontalSlideHelper> = lazy {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 55386, emptyArray<Class<*>>(), HorizontalSlideHelper::class.java)
        if (proxy.isSupported) {
            return@lazy proxy.result as HorizontalSlideHelper
        }
        HorizontalSlideHelper(this)
    }

    // 用于消耗列表未消耗的剩余速度
    var listNestedScrollView: ListNestedScrollView? = null

    // 是否允许类似 ViewPager中View的左右滑动
    private var useHorizontalSlideHelper = false

    // 父View是否需要水平移动
    var parentNeedScrollHorizontal = false

    var slidingRecyclerViewClickListener: OnSlidingRecyclerViewClickListener? = null

    var onScrollStateChangedListener: OnScrollStateChangedListener? = null

    /**
     * notifySlidingListeners iterates this ArrayList directly, so listeners should not be added or
     * removed from inside onSlide; the setter swaps in a whole new list.
     */
    var onSlidingListeners = ArrayList<OnSlidingListener>()
        set(value) {
            if (PatchProxy.proxy(arrayOf<ArrayList<OnSlidingListener>>(value), this, changeQuickRedirect, false, 55365, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Connects ViewSlideHelper to this list: sliding is allowed only while
     * parentNeedScrollHorizontal is true, the reported state is RecyclerView's scrollState, offset
     * changes go to the sliding listeners, and clicks reach slidingRecyclerViewClickListener after
     * the base handling.
     */
    private val slideCallback = object : ViewSlideHelper.Callback() {
        override fun canSlide(): Boolean {
            val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 55383, emptyArray<Class<*>>(), Boolean::class.java)
            return if (proxy.isSupported) {
                proxy.result as Boolean
            } else parentNeedScrollHorizontal
        }

        override fun getState(): Int {
                val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 55382, emptyArray<Class<*>>(), Int::class.java)
                return if (proxy.isSupported) {
                    proxy.result as Int
                } else scrollState
            }

        override fun onScrolled(scrolledX: Int, availableToScrollWidth: Int) {
            if (PatchProxy.proxy(arrayOf(Integer.valueOf(scrolledX), Integer.valueOf(availableToScrollWidth)), this, changeQuickRedirect, false, 55384, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            this@SlidingRecyclerView.notifySlidingListeners(scrolledX, availableToScrollWidth)
        }

        override fun onClick(x: Float, y: Float) {
            if (PatchProxy.proxy(arrayOf<Any>(x, y), this, changeQuickRedirect, false, 55385, arrayOf<Class<*>>(java.lang.Float.TYPE, java.lang.Float.TYPE), Void.TYPE).isSupported) {
                return
            }
            super.onClick(x, y)
            slidingRecyclerViewClickListener?.onSlidingClick(x, y)
        }
    }

    /**
     * Must stay declared after slideCallback: Kotlin runs property initializers in order, so
     * moving it up would pass an uninitialized, null callback to create.
     */
    private var slideHelper = ViewSlideHelper.create(this, slideCallback)

    private fun getHorizontalSlideHelper(): HorizontalSlideHelper {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 55366, emptyArray<Class<*>>(), HorizontalSlideHelper::class.java)
        return if (proxy.isSupported) {
            proxy.result as HorizontalSlideHelper
        } else horizontalSlideHelper.value
    }

    /**
     * Lets slideHelper advance its horizontal scroll on every computeScroll pass, before
     * RecyclerView's own.
     */
    override fun computeScroll() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 55369, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        slideHelper?.computeScroll()
        super.computeScroll()
    }

    // 消耗nested外层速度
    fun consumeRemaindVelocity(velocityY: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(velocityY)), this, changeQuickRedirect, false, 55376, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Called from ListNestedScrollView.onScrollChanged with a positive velocity, which scrolls
        // the list further into its content; RecyclerView.fling ignores speeds below its minimum
        // fling velocity.
        fling(0, velocityY)
    }

    override val scrolledX: Int?
        get() {
            val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 55378, emptyArray<Class<*>>(), Int::class.javaObjectType)
            return if (proxy.isSupported) {
                proxy.result as Int?
            } else slideHelper?.scrolledX
        }

    // 滑动到底部时停止滚动
    fun isSlideToBottom() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 55371, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Example: range 2000, extent 800 and offset 1200 give 2000 >= 2000, so any ongoing scroll
        // stops; this runs at the start of every intercepted touch and returns nothing.
        if (computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange()) {
            stopScroll()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 55368, arrayOf<Class<*>>(MotionEvent::class.java), Boolean::class.java)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        isSlideToBottom()
        if (useHorizontalSlideHelper) {
            getHorizontalSlideHelper().handleTouchEvent(e)
        }
        // The horizontal helper sees every event but cannot intercept; because of ||,
        // super.onInterceptTouchEvent is skipped when slideHelper intercepts, and !! requires
        // slideHelper to be non-null.
        return slideHelper?.handleInterceptTouch(e)!! || super.onInterceptTouchEvent(e)
    }

    override fun onScrollStateChanged(state: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(state)), this, changeQuickRedirect, false, 55372, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.onScrollStateChanged(state)
        // 0 is SCROLL_STATE_IDLE; the top check runs before the external listener is told.
        if (state == 0) {
            consumeNestedVelocityAtTop()
        }
        onScrollStateChangedListener?.onScrollStateChanged(state)
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 55367, arrayOf<Class<*>>(MotionEvent::class.java), Boolean::class.java)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (useHorizontalSlideHelper) {
            getHorizontalSlideHelper().handleTouchEvent(e)
        }
        // Same order as interception: the optional horizontal helper first, then slideHelper, and
        // RecyclerView's handling only if slideHelper did not consume the event.
        return slideHelper?.handleTouchEvent(e)!! || super.onTouchEvent(e)
    }

    fun scrollToLeft() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 55374, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Any running horizontal scroll is stopped before scrolling to the start; scrollToRight
        // does the same toward the end.
        slideHelper?.stopScroll()
        slideHelper?.scrollToStart()
    }

    fun scrollToRight() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 55373, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        slideHelper?.stopScroll()
        slideHelper?.scrollToEnd()
    }

    // 当scrolledX超过可滑动最大值时候调用
    fun scrollToRightIfScrolledXOverAvailableWidth() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 55375, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        slideHelper?.settleAtEndIfPast()
    }

    fun setScrolledX(x: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(x)), this, changeQuickRedirect, false, 55379, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        slideHelper?.setScrolledX(x)
    }

    fun setUseHorizontalSlideHelper(isUse: Boolean) {
        // No PatchProxy check here; turning it on takes effect on the next touch, where the helper
        // is created if needed.
        useHorizontalSlideHelper = isUse
    }

    // 嵌套的list内包裹的其它list到顶部后，嵌套滑动 消耗剩余速度
    private fun consumeNestedVelocityAtTop() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 55380, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // 拿第一条数据位置
        val firstVisibleItemPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // 第一条
        if (firstVisibleItemPosition == 0) {
            // Lets the outer view continue its recorded upward fling now that this list is idle at
            // its first item.
            listNestedScrollView?.consumeRemaindVelocity()
        }
    }

    fun setSlideInBaseViewPager() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 55381, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        slideHelper.setInBaseViewPager(true)
    }

    fun stopHorizontalFling() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 55377, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        slideHelper?.stopScroll()
    }

    private fun notifySlidingListeners(scrolledX: Int, availableToScrollWidth: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(scrolledX), Integer.valueOf(availableToScrollWidth)), this, changeQuickRedirect, false, 55370, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Listeners are called in list order with the helper's offset and available width.
        for (onSlidingListener in onSlidingListeners) {
            onSlidingListener.onSlide(scrolledX, availableToScrollWidth)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
