/*
 * Hosts a server-described page as a vertical scrolling root: child components built from a
 * ViewNode are appended, with optional divider views between them, to the inner LinearLayout found
 * by R.id.content. childNodes mirrors that layout's children index for index, with null
 * placeholders at divider positions, so the divider, pull-to-refresh and visibility passes can
 * read a view and its component at the same index. onResume, onPause and the touch interception
 * drive lifecycle events and gesture handling. Scroll changes are debounced through a main-thread
 * Handler before the range of visible child indexes is reported to the page-scrolled listener.
 */
package com.zenvivo.android.b2c.dslrender.container.root

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import com.zenvivo.android.b2c.dslRender.R
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.components.view.Divider
import com.zenvivo.android.b2c.dslrender.container.IContainerComponent
import com.zenvivo.android.b2c.dslrender.events.EventHandler
import com.zenvivo.android.b2c.dslrender.model.ViewNode
import com.zenvivo.android.b2c.dslrender.render.utility.YogaAttrUtils
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider

import kotlin.jvm.JvmOverloads
import kotlin.math.abs

/**
 * 根容器
 */
class RootNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(
    context,
    attrs,
    defStyleAttr
),
    IRootContainer,
    IContainerComponent {

    companion object {
        const val TAG = ""

        /**
         * 遍历 container 的 view children，根据子节点的可见性设置其前一个 dividerView 的 visibility
         * 子节点与对应的 view 都不能为 null
         */
        fun updateDividerVisibility(
            contentView: ViewGroup?,
            childNodeList: MutableList<DSLBase<out View>?>
        ) {
            // A null container gives a count of 0, so nothing is touched.
            val childCount = contentView?.childCount ?: 0
            // For each real child at i (placeholders are null and skipped), the view at i - 1 is
            // shown or hidden to match it when it is a DividerView. Example: views [A, divider, B]
            // with nodes [A, null, B]: i = 1 is skipped, and i = 2 hides the divider when B is not
            // visible.
            for (i in 1 until childCount) {  // 从index =1开始，因为index=0不可能放dividerView
                val childNode = childNodeList.getOrNull(i)
                val childView = contentView?.getChildAt(i)

                if (childNode != null && childView != null) {
                    val isVisible = childNode.isVisible()
                    val dividerIndex = i - 1
                    val dividerView = contentView?.getChildAt(dividerIndex)
                    if (dividerView is DividerView) {
                        dividerView.visibility = if (isVisible) View.VISIBLE else View.GONE
                    }
                }
            }
        }

        //无效的 index
        const val INVALID_INDEX = -1

        //停止滚动检查间隔
        const val SCROLL_STOP_CHECK_TIME = 100L //ms
    }

    override var lightBgColor: String? = null
    override var darkBgColor: String? = null

    /**
     * 是否完成初始化
     */
    private var isInitialized = false

    /**
     * Receives the init, onShow and onHide page events fired from the lifecycle callbacks below.
     */
    private val mEventHandler = EventHandler()
    /**
     * Runs the scroll-stop checks on the main thread, so they can read scrollY and the child
     * views.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Same order and size as contentLayout's children, with null at every divider slot.
     */
    private val childNodes: MutableList<DSLBase<out View>?> = mutableListOf()
    private var contentLayout: LinearLayout? = null

    override var divider: Divider? = null
    private var mDividerHolder: LinearContainerDividerHolder? = null


    private var pageScrolledListener: IRootContainer.OnPageScrolledListener? = null
    /**
     * Only the scroll-stop check reads and writes this value.
     */
    private var lastScrollY = 0 // 记录上一次的滚动位置
    /**
     * Reset by onPause, so each resume reports the visible range again.
     */
    private var isInitialScrollNotified = false // 标记是否已完成初始通知，避免重复通知(防止监听器延迟注入时漏掉初始位置)

    override val eventHandler: EventHandler
        get() = mEventHandler

    override fun createPage(viewNode: ViewNode, dslContext: DSLContext) {
        // The holder is rebuilt from the current divider on each create; with no divider it keeps
        // its previous value.
        divider?.let { mDividerHolder = LinearContainerDividerHolder(it) }
        // Cleared before the null check, so a page without children also leaves no stale nodes.
        childNodes.clear()
        val viewModelList = viewNode.children
        if (viewModelList == null) {
            Logger.w("RootVerticalScrollView", "createPage: children is null")
            return
        }
        // Each child is built with this container passed as its parent.
        viewModelList.forEach { it ->
            dslContext.createComponent(it, this)
        }
    }

    /**
     * Order: refresh the dividers and background first, then report the visible children, then
     * fire init once, and fire onShow on every resume.
     */
    override fun onResume() {
        mDividerHolder?.refreshDividerColors()  // 每次 onAppear 刷新分割线
        applyBackgroundColor()
        // 尚未通知过时，通知当前可见的子项
        notifyInitialScroll()
        if (!isInitialized) {  // 首次显示：发送"初始化"事件
            mEventHandler.triggerEvent("init", null)
            isInitialized = true
        }
        mEventHandler.triggerEvent("onShow", null)

    }

    override fun onPause() {
        // Cancelling the pending check stops a debounced notification from firing while the page
        // is hidden.
        mEventHandler.triggerEvent("onHide", null)
        // 取消停止滚动检查任务
        handler.removeCallbacks(scrollStopCheckRunnable)
        // 重置初始通知标记，下次onResume时重新通知
        isInitialScrollNotified = false
    }

    private fun applyBackgroundColor() {
        // A null colour for the current mode leaves the existing background unchanged.
        val colorStr = if (DSLRenderProvider.isDarkMode()) {
            darkBgColor
        } else {
            lightBgColor
        }
        colorStr?.let { setBackgroundColor(YogaAttrUtils.parseColor(it)) }
    }

    override fun reCreatePage(viewNode: ViewNode, dslContext: DSLContext) {
        createPage(viewNode, dslContext)
    }

    /**
     * 移除所有 view
     */
    override fun removeAllChildren() {
        contentLayout?.removeAllViews()
    }

    override fun setPageScrolledListener(onPageScrolledListener: IRootContainer.OnPageScrolledListener) {
        pageScrolledListener = onPageScrolledListener
    }

    override val scrollView: View?
        get() = this

    override fun onCreate() {
    }

    override fun addChild(childView: DSLBase<out View>) {
        // The divider index is the layout's child count before this child is added. When the
        // holder returns a view, a null placeholder keeps childNodes aligned with the layout.
        mDividerHolder?.createDividerView(
            context,
            contentLayout?.childCount ?: 0,
            childView
        )?.let { dividerView ->
            contentLayout?.addView(dividerView)
            childNodes.add(null)  // 占位
        }
        contentLayout?.addView(childView.getView())
        childNodes.add(childView)
    }

    override fun onDestroy() {
        // 在这里释放资源
        childNodes.clear()
    }

    override fun onCardVisibleChange() {
        updateDividerVisibility(contentView = contentLayout, childNodeList = childNodes)
    }

    override fun onPullToRefresh() {
        // Runs the interface's default handling first, then forwards the refresh to every real
        // child; divider placeholders are null and are skipped.
        super<IRootContainer>.onPullToRefresh()
        //遍历所有childNodes,调用onPullToRefresh
        val childCount = contentLayout?.childCount ?: 0
        if (0 < childCount) {
            for (i in 0 until childCount) {
                val childNode = childNodes.getOrNull(i)
                childNode?.onPullToRefresh()
            }
        }
    }

    override fun bindEvents(viewModel: ViewNode, dslContext: DSLContext) {
        super<IRootContainer>.bindEvents(viewModel, dslContext)
    }

    override fun childCreated() {
        // 无需处理此回调
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 附加到窗口后补发一次初始可见项通知
        post { notifyInitialScroll() }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // If the inflated layout has no R.id.content child, contentLayout stays null and no child
        // views are added or removed.
        contentLayout = findViewById(R.id.content)
    }

    private var verticalDistance = 0f
    private var horizontalDistance = 0f
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * The unscaled default slop; the move check also compares against the per-display scaled slop.
     */
    private val touchSlop: Int = ViewConfiguration.getTouchSlop()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Distances are summed from ACTION_DOWN, so a gesture is judged by its total
                // travel on each axis, not by its last step.
                horizontalDistance = 0f
                verticalDistance = 0f
                lastTouchX = ev.x
                lastTouchY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val currentTouchX = ev.x
                val currentTouchY = ev.y

                horizontalDistance += abs(currentTouchX - lastTouchX)
                verticalDistance += abs(currentTouchY - lastTouchY)

                lastTouchX = currentTouchX
                lastTouchY = currentTouchY

                // Intercepts only when vertical travel is at least the horizontal travel and
                // exceeds both slops. Example: two moves of (3, 10) give horizontal 6 and vertical
                // 20, which are intercepted if both slops are below 20. Horizontal-dominant drags
                // stay with the children.
                if (horizontalDistance <= verticalDistance) {
                    val minDistance = verticalDistance
                    val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
                    if (minDistance > touchSlop && minDistance > scaledTouchSlop) {
                        return true // 拦截事件
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    // ------------------------------滚动位置通知----------------------------------

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Each scroll change cancels and reposts the check, so it runs only after 100 ms with no
        // further scroll change.
        if (pageScrolledListener != null) {
            // 滚动过程中，取消之前的停止检查任务
            handler.removeCallbacks(scrollStopCheckRunnable)
            // 延迟检查是否停止滚动
            handler.postDelayed(scrollStopCheckRunnable, SCROLL_STOP_CHECK_TIME)
        }
    }

    /**
     * 停止滚动检查任务
     * 当滚动停止时才通知可见索引
     */
    private val scrollStopCheckRunnable = object : Runnable {
        override fun run() {
            // Because lastScrollY may still hold an older position, the first run after a scroll
            // often only records it. Example: lastScrollY 0 and a scroll ending at 500 give one
            // mismatch, which records 500, then a match 100 ms later, which notifies.
            if (lastScrollY == scrollY) {
                // 滚动已停止，执行通知
                notifyVisibleChildren()
            } else {
                // 滚动仍在继续，更新记录并继续检查
                lastScrollY = scrollY
                handler.postDelayed(this, SCROLL_STOP_CHECK_TIME)
            }
        }
    }

    /**
     * 页面初始滚动位置通知(在onAttachedToWindow时初始化通知，避免漏掉第一个位置)
     */
    private fun notifyInitialScroll() {
        if (isInitialScrollNotified || pageScrolledListener == null) return
        // 执行通知可见索引
        notifyVisibleChildren()
    }

    /**
     * 判断子View是否在可见区域内
     */
    private fun isChildVisible(child: View): Boolean {
        // The viewport is (0, 0, width, height) shifted down by scrollY, matching the coordinates
        // of the children inside the scrolled content. Example: height 1000 and scrollY 800 give
        // 800..1800.
        val scrollBounds = Rect()
        // 获取ScrollView的可见区域
        scrollBounds.set(0, 0, width, height) // 自身坐标系的矩形区域
        // Own bounds plus scrollY moves the viewport into content coordinates, which are the space
        // the children's left/top/right/bottom use inside the scrolled layout.
        scrollBounds.offset(0, scrollY)  // 加上滚动的偏移量
        val childRect = Rect(child.left, child.top, child.right, child.bottom)
        // Rect.intersect needs a strict overlap, so a child whose top is exactly 1800 in the
        // example above counts as not visible; it also overwrites childRect.
        return scrollBounds.let { childRect.intersect(it) }
    }

    /**
     * 通知可见的子View索引（索引只计入子节点，不计分割线）
     */
    private fun notifyVisibleChildren() {
        val visibleNodes = mutableListOf<DSLBase<out View>?>()
        val childCount = contentLayout?.childCount ?: 0
        var firstVisiblePosition = INVALID_INDEX
        var lastVisiblePosition = INVALID_INDEX
        val visibleRect = Rect()
        getHitRect(visibleRect)
        // 视图尚未布局时不处理
        if (visibleRect.width() == 0 && visibleRect.height() == 0) {
            return
        }
        if (0 < childCount) {
            // nodeIndex counts only real children, so the reported indexes skip the dividers.
            // Example: views [A, div, B, div, C] with only B and C on screen report first 1 and
            // last 2.
            var nodeIndex = 0
            for (position in 0 until childCount) {
                val childNode = childNodes.getOrNull(position)
                val childView = contentLayout?.getChildAt(position)
                if (childNode != null && childView != null) {
                    // Every real child receives either onVisible or onInvisible on each pass, not
                    // only the children whose state changed.
                    if (isChildVisible(childView)) {
                        // 首次找到可见项,记录起始位置
                        if (firstVisiblePosition == INVALID_INDEX) {
                            firstVisiblePosition = nodeIndex
                        }
                        lastVisiblePosition = nodeIndex
                        visibleNodes.add(childNode)
                        // 通知子节点可见
                        childNode.onVisible()
                    } else {
                        childNode.onInvisible()
                    }
                    nodeIndex++
                }
            }
        }
        // 通知可见索引范围变化事件
        if (0 < visibleNodes.size && pageScrolledListener != null) {
            pageScrolledListener?.onPageScrolled(
                firstVisibleIndex = firstVisiblePosition,
                lastVisibleIndex = lastVisiblePosition,
                visibleViews = visibleNodes,
                scrollY = scrollY
            )
        }

        isInitialScrollNotified = true  // 更新初始通知标志
    }
}
