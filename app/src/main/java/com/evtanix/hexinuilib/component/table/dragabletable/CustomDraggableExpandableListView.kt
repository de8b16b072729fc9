/*
 * An ExpandableListView whose rows each carry a horizontally scrollable part, kept at one shared x
 * offset while the user drags, flings or snaps it. onTouchEvent tells horizontal from vertical
 * gestures by comparing distance from the down point. Horizontal deltas go through dealScrollEvent
 * to itemScrollBy, which moves every visible row, the header row, the pinned header and the extra
 * registered items to the same x; on release, a Scroller animation is advanced in computeScroll
 * through computeItemsScroll. The live offset is read back from the first visible scrollable row,
 * and idle, dragging and settling states (0, 1, 2) reach the OnHScrollListener only when they
 * change. When a NestedScrollView is attached, the first visible position and the pinned header
 * follow its scroll offset; doOnFinishInflate must run before touches and
 * initListViewClickListener before group clicks.
 */
package com.evtanix.hexinuilib.component.table.dragabletable

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.Scroller

import androidx.core.widget.NestedScrollView

import com.didi.hummer.component.viewpager.HXCatchViewPager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.listview.PinnedHeaderExpandableListView
import com.evtanix.hexinuilib.component.scrollview.MyScrollView
import com.evtanix.hexinuilib.component.table.ColumnDragableListView
import com.evtanix.hexinuilib.component.table.OnHorizontalScrolledListener
import com.evtanix.hexinuilib.component.table.model.DragableTableModel
import com.evtanix.hexinuilib.component.viewscroller.HXViewScroller
import com.evtanix.hexinuilib.component.viewscroller.ViewScroller
import com.evtanix.ifind.tool.log.Log

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList

class CustomDraggableExpandableListView : PinnedHeaderExpandableListView, ICustomDraggableListView
    , NestedScrollView.OnScrollChangeListener {
    // Device touch slop in pixels, set in doOnFinishInflate; a move must exceed it before a
    // gesture is locked to one axis.
    var mTouchSlop = 0

    private val mEnableItemDrag = true
    // Finger direction of the last horizontal move: 1 for leftward, 2 for rightward, 0 once
    // snapToColumn has used it; it picks which column edge snapToColumn aligns.
    var mDirection = 0
    // Column chosen by the last snapToColumn, or -1 when none is pending; computeScroll clears it
    // once the scroller stops on a new column.
    private var mSnapTargetColumn = -1
    private var mStopFlingField: Field? = null
    private var mStopFlingMethod: Method? = null
    // Built with the no-argument Handler constructor, so it posts to the looper of the thread that
    // creates the view; ACTION_UP uses it to run mStopFlingRunnable 300 ms later.
    var mStopFlingHandler = Handler()

    private var mPaint: Paint? = null

    /**
     * index of the current column.
     */
    private var mCurrentColumn = 0

    /**
     * scroller used for horizontal flinging and snapping.
     */
    var mScroller: Scroller? = null

    // Ancestor found lazily by hxViewScroller on the first touch and cached until clearView; its
    // interception is switched off, or back on at a scroll edge, during drags.
    private var mScrollerParent: ViewParent? = null
    private var mMyScrollView: MyScrollView? = null
    private var mFoundMyScrollView = false
    // Obtained on the first touch event and recycled on ACTION_UP after a horizontal drag or a
    // fast vertical release, so the next touch obtains a fresh one.
    var mVelocityTracker: VelocityTracker? = null
    /**
     * if users are dragging.
     */
    var mIsDragging = false
    // When false, onMeasure gives the list an unbounded AT_MOST height so it measures to its full
    // content instead of scrolling vertically itself.
    var isCanScrollY = true
    // isXScrolling and isYScrolling lock a gesture to one axis until ACTION_UP or ACTION_CANCEL
    // clears both; once one is set, the other cannot be set in the same gesture.
    var isXScrolling = false
    private var mAdapter: CustomDraggableExpandableListAdapter? = null
    private var mNestedScrollView: NestedScrollView? = null
    var mLastMotionX = 0f
    var mLastMotionDownX = 0f
    var mLastMotionDownY = 0f
    private val id = 8000
    private val mDefaultRatio = 0.5

    /**
     * the distance of items to the left
     */
    var mItemScrollXBeforeRestore = 0
    fun setItemScrollXBeforeRestore(mItemScrollXBeforeRestore: Int) {
        this.mItemScrollXBeforeRestore = mItemScrollXBeforeRestore
    }

    // Told the requested deltaX of each finger move that dealScrollEvent acts on, before that
    // delta is clamped to the scrollable range.
    var mOnHorizontalScrolledListener: OnHorizontalScrolledListener? = null

    // True only while onMeasure runs; exposed through isOnMeasuring.
    var onMeasuring = false

    override val isOnMeasuring: Boolean
        get() = onMeasuring

    // Copy of the shared horizontal offset, written by itemScrollBy and computeItemsScroll; the
    // offset actually shown is read from the first visible row through moveItemScrollX.
    private var mItemScrollX = 0
    override var itemScrollX: Int
        get() = mItemScrollX
        set(scrollX) {
            mItemScrollX = scrollX
        }

    fun getLastScrollX(): Int {
        return mItemScrollX
    }

    fun setLastScrollX(i: Int) {
        mItemScrollX = i
    }

    /**
     * horizontal scroll listener
     */
    private var mOnHScrollListener: ColumnDragableListView.OnHScrollListener? = null
    var enableFastScroll = false
    var scrollState = -1
    private var mLastFirstVisiblePosition = 0
    var beforeScrollFirstPosition = 0
    var beforeScrollY = 0f
    // When false, touches that are not a horizontal drag are no longer passed to the base list, so
    // its vertical scrolling and clicks stop.
    private var mCanSuperTouch = true

    var popState = POP_UNSET
    var popTipInterval = 0
    var popTipItemCount = 0

    /**
     * Allow consume of the view Y.
     */
    private val mConsumeYMove = true
    // Last scrollY reported by the attached NestedScrollView; refreshHeader adds it to keep the
    // pinned header at the top of the visible window.
    var scrollViewOffsetY = 0
    // Index of the first child seen on screen inside the NestedScrollView, or NO_VALUE (-1) until
    // the first scroll change is reported.
    var customFirstVisiblePosition = NO_VALUE
    // Last state sent through notifyScrollStateChanged; starting at 0 means an initial idle notice
    // is not sent.
    private var mNotifiedScrollState = 0
    var currentFirstItem = 0
    // When true, onTouchEvent swallows every event before any listener or scroll handling runs.
    var mLocked = false
    var isYScrolling = false

    /**
     * 用于滚动的列表
     */
    private var mScrollableListItems: MutableList<ColumnDragableListView.ScrollableListItem>? = null

    /**
     * item view header
     */
    var listHeader: ColumnDragableListView.ScrollableListItem? = null
    // Observers that receive each touch event first, before locking or axis detection; filled by
    // setDragableListViewTouchListener without duplicates.
    var dragableListViewTouchListeners: MutableList<ColumnDragableListView.DragableListViewTouchListener>? = null

    // Declares a single onTouch callback; the listener list above and its add and remove methods
    // use the ColumnDragableListView.DragableListViewTouchListener type instead.
    public interface DragableListViewTouchListener {
        fun onTouch(ev: MotionEvent?)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?) : super(context)

    // Passing null removes the default expand and collapse indicator drawn beside each group row.
    init {
        setGroupIndicator(null)
    }

    private fun getColumnWidthAt(whichColumn: Int): Int {
        val item = findScrollableListItem()
        return if (item?.getScrollableView() != null) {
            item.columnWidth
        } else 0
    }

    private fun getColumnWidth(): Int {
        val item = findScrollableListItem()
        return if (item?.getScrollableView() != null) {
            item.columnWidth
        } else 0
    }

    private fun getScrollColumnCount(): Int {
        val item = findScrollableListItem()
        return if (item?.getScrollableView() != null) {
            item.scrollColumnCount
        } else 0
    }

    // Width left for the scrollable part: the list width minus the left edge of the first visible
    // row's scrollable view, e.g. 1080 - 300 = 780; 0 when no such row is on screen.
    private fun getScrollableViewPort(): Int {
        val item = findScrollableListItem()
        return if (item?.getScrollableView() != null) {
            width - item.getScrollableView().left
        } else 0
    }

    // Moves each extra registered item to the given x while keeping its own scrollY.
    private fun scrollScrollableItems(scrollX: Int) {
        if (mScrollableListItems != null) {
            for (item in mScrollableListItems!!) {
                if (item.getScrollableView()!=null) {
                    item.getScrollableView().scrollTo(scrollX, item.getScrollableView().scrollY)
                }
            }
        }
    }

    // Refreshes the edge indicators from the first visible row's offset compared against
    // getTotalToScroll; computeScroll calls it on every frame, so it follows both drags and
    // animations.
    private fun updateArrowStates() {
        if (listHeader is com.evtanix.hexinuilib.component.table.DragableListViewItemExt) {
            val header = listHeader as com.evtanix.hexinuilib.component.table.DragableListViewItemExt?
            if (moveItemScrollX == 0) {
                header!!.setLeftArrowVisiable(false)
            } else {
                header!!.setLeftArrowVisiable(true)
            }
            if (moveItemScrollX == header.totalToScroll()) {
                header.setRightArrowVisiable(false)
            } else {
                header.setRightArrowVisiable(true)
            }
        }
        if (listHeader is CustomDraggableListViewItem) {
            val header = listHeader as CustomDraggableListViewItem?
            Log.info(TAG, "checkArrow(),"+moveItemScrollX+"\t"+header!!.totalToScroll()+"\t"+getVisiableForScroll()+"\t"+getScrollItemWidth()+"\t"+getTotalToScroll()+"\t"+header.scrollX)
            // 1: at the left end, 2: at the right end, 0: in the middle
            if (moveItemScrollX == 0) {
                header.notifyScrollStatus(1)
            } else if (moveItemScrollX == getTotalToScroll()) {
                header.notifyScrollStatus(2)
            } else {
                header.notifyScrollStatus(0)
            }
        }
        if (listHeader is DragableListViewItemExt) {
            val header = listHeader as DragableListViewItemExt?
            Log.info(TAG, "checkArrow(),"+moveItemScrollX+"\t"+header!!.totalToScroll()+"\t"+getVisiableForScroll()+"\t"+getScrollItemWidth()+"\t"+getTotalToScroll()+"\t"+header.scrollX)
            val moveItemScrollX = moveItemScrollX
            if (moveItemScrollX == 0) {
                header.notifyScrollStatus(1)
            } else if (moveItemScrollX == getTotalToScroll()) {
                header.notifyScrollStatus(2)
            } else {
                header.notifyScrollStatus(0)
            }
        }
        // Hides the right arrow of each registered extended item once the items have moved away
        // from 0, or when less than one column width is left to scroll, e.g. a total of 80 with
        // column width 100 hides it even at offset 0.
        if (mScrollableListItems != null) {
            for (listItem in mScrollableListItems!!) {
                if (listItem is com.evtanix.hexinuilib.component.table.DragableListViewItemExt) {
                    val item = listItem
                    if (moveItemScrollX > 0 || getTotalToScroll() < item.columnWidth) {
                        item.setRightArrowVisiable(false)
                    } else {
                        item.setRightArrowVisiable(true)
                    }
                }
            }
        }
    }

    // Width of the first visible row's scrollable view, which is the visible window onto the
    // horizontal content; 0 when no scrollable row is on screen.
    fun getVisiableForScroll(): Int {
        val item = findScrollableListItem()
        return if (item != null) item.getScrollableView().width else 0
    }

    // Full width of the non-fixed columns, e.g. (10 columns - 2 fixed) * 120 = 960 pixels; 0
    // without a visible scrollable row.
    fun getScrollItemWidth(): Int {
        val item = findScrollableListItem()
        return if (item?.getScrollableView() != null) {
            (item.getColumnCount() - item.getFixCount()) * item.columnWidth
        } else 0
    }

    // Largest offset the items may reach, taken from the first visible row; also the upper bound
    // given to fling.
    fun getTotalToScroll(): Int {
        val item = findScrollableListItem()
        return if (item?.getScrollableView() != null) {
            item.totalToScroll()
        } else 0
    }

    // Distance still open past the current offset as reported by the first visible row;
    // dealScrollEvent and the parent interception logic stop raising the offset when this is 0.
    fun getAvailableToScroll(): Int {
        var toTheright = 0
        val item = findScrollableListItem()
        if (item != null) {
            toTheright = item.availableToScroll()
        }
        Log.debug(TAG, "getAvailableToScroll:$toTheright")
        return toTheright
    }

    val nestedScrollView: NestedScrollView?
        get() = mNestedScrollView

    // Also registers this list as the scroll change listener, which switches
    // getFirstVisiblePosition and refreshHeader to values derived from the outer scroll view.
    fun setNestedScrollView(nestedScrollView: NestedScrollView?) {
        mNestedScrollView = nestedScrollView
        mNestedScrollView?.setOnScrollChangeListener(this)
    }

    // Inside a NestedScrollView the base list's own first position does not follow the outer
    // scroll, so the position found in onScrollChange is returned instead.
    override fun getFirstVisiblePosition(): Int {
        return if (hasNestedScrollView()) {
            customFirstVisiblePosition
        } else super.getFirstVisiblePosition()
    }

    private fun hasNestedScrollView(): Boolean {
        return mNestedScrollView != null
    }

    /**
     * 获取移动距离
     */
    val moveItemScrollX: Int
        get() {
            // The live shared offset is the scrollX of the first visible row's scrollable view, or
            // 0 without one; most range checks in this class read it rather than mItemScrollX.
            val item = findScrollableListItem()
            return if (item?.getScrollableView() != null) {
                item.getScrollableView().scrollX
            } else 0
        }

    fun ismIsDragging(): Boolean {
        return mIsDragging
    }

    // Estimates how far the content below a group reaches past the list's bottom edge. It sums,
    // from the clicked group to the last one, a group height plus divider per group and, for
    // expanded groups, the fixed child height plus divider per child, then subtracts the space
    // below the group and the group's own height. E.g. list 1000, group bottom 600, group height
    // 100, no dividers, three groups with only the clicked one expanded to 5 children of 80: 300 +
    // 400 - 400 - 100 = 200. mAdapter must already be set.
    private fun computeGroupOffset(clickGroupView: View?, groupPosition: Int): Int {
        val adapter = mAdapter
        val totalCount = adapter!!.rowModels?.size ?: 0
        // A missing view or a position outside the row models yields 0, which smoothScrollToGroup
        // treats as no scroll.
        if (clickGroupView == null || groupPosition < 0 || groupPosition >= totalCount) {
            return 0
        }
        val groupY = clickGroupView.bottom
        val listHeight = bottom - top
        // Every child row is counted at this one dimension resource height, so rows of another
        // height shift the estimate by the difference.
        val childViewHeight = resources.getDimensionPixelSize(R.dimen.list_itemcontent_height)
        val groupViewHeight = clickGroupView.height
        val dividerHeight = this.dividerHeight

        var totalChildViewH = 0
        for (i in groupPosition until totalCount) {
            totalChildViewH += groupViewHeight + dividerHeight
            if (isGroupExpanded(i)) {
                totalChildViewH += childViewHeight * adapter.getChildrenCount(i)
                totalChildViewH += dividerHeight * adapter.getChildrenCount(i)
            }
        }
        return totalChildViewH - (listHeight - groupY) - groupViewHeight
    }

    // Called as the outer NestedScrollView scrolls. It records scrollY for refreshHeader, takes
    // the first child whose local visible rect is non-empty as the first visible position, and
    // stops at that child.
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        android.util.Log.i(TAG, "onScrollChange(),$scrollX\t$scrollY\t$oldScrollX\t$oldScrollY")
        val childCount = childCount
        scrollViewOffsetY = scrollY

        if (childCount > 0) {
            // The rect is filled with the scroll view's hit rect and then overwritten by each
            // getLocalVisibleRect call, whose boolean result is the only thing used.
            val r = Rect()
            mNestedScrollView?.getHitRect(r)
            for (i in 0 until childCount) {
                android.util.Log.i(TAG, "onScrollChange(),current index:" + i + '\t' + (getChildAt(i) == null))
                val child = getChildAt(i)
                if (child != null && child.getLocalVisibleRect(r)) {
                    android.util.Log.i(TAG, "onScrollChange(),getLocalVisibleRect():$i")
                    customFirstVisiblePosition = i
                    // Passes the found index to the inherited onScroll with visible and total
                    // counts of 1.
                    onScroll(this, i, 1, 1)
                    return
                }
            }
        }
    }

    // Keeps the first visible position only when scrolling settles to idle, and stores every
    // reported state in scrollState.
    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastFirstVisiblePosition != firstVisiblePosition) {
            mLastFirstVisiblePosition = firstVisiblePosition
        }
        this.scrollState = scrollState
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        doOnFinishInflate()
    }

    // Sets up the scroller, touch slop and single choice mode. mScroller stays null until this
    // runs, and actionDown, fling and the snap methods dereference it, so a view built in code
    // must call this itself before use.
    fun doOnFinishInflate() {
        mScroller = Scroller(context)
        mCurrentColumn = 0
        mPaint = Paint()
        mPaint!!.isDither = false
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        setChoiceMode(CHOICE_MODE_SINGLE)

        // -1 marks that no vertical scroll start has been recorded yet.
        beforeScrollFirstPosition = -1
        beforeScrollY = -1f
        currentFirstItem = 0
    }

    // onMeasuring is raised around the whole pass, including the pinned header measure, so
    // anything reading isOnMeasuring during it sees true.
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        onMeasuring = true
        if (isCanScrollY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Int.MAX_VALUE shr 2 still fits the 30-bit size field of a MeasureSpec; with AT_MOST
            // the base list measures its rows and reports the content height, so an outer scroll
            // view can scroll it.
            val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
        }
        // The pinned header held by the base class is measured separately with unlimited height,
        // and its size is stored for the layout calls in refreshHeader.
        if(mHeaderView!=null) {
            measureChild(mHeaderView!!, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            mHeaderWidth = mHeaderView!!.measuredWidth
            mHeaderHeight = mHeaderView!!.measuredHeight
        }
        onMeasuring = false
    }

    // Only a wider size is handled: snapToWindowDestination pulls the offset back so the wider
    // window does not show past the last column.
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > oldw) {
            snapToWindowDestination()
        }
    }

    /**
     * enable drawing cache for each child view.
     */
    fun enableChildrenCache() {
        // Casts every child to ViewGroup, so each row view must be a ViewGroup or this throws
        // ClassCastException; clearChildrenCache does the same.
        for (i in 0 until childCount) {
            val child = getChildAt(i) as ViewGroup
            child.isAlwaysDrawnWithCacheEnabled = true
        }
    }

    /**
     * disable drawing cache for each child view.
     */
    fun clearChildrenCache() {
        for (i in 0 until childCount) {
            val child = getChildAt(i) as ViewGroup
            child.isAlwaysDrawnWithCacheEnabled = false
        }
    }

    fun actionCancel() {
        mIsDragging = false
    }

    // A new down stops any running fling or snap where it is, blocks the scroller parent from
    // intercepting, and records the down point that ACTION_MOVE measures distances from.
    fun actionDown(x: Float, y: Float) {
        if (!mScroller!!.isFinished) {
            mScroller!!.abortAnimation()
        }
        if (mScrollerParent != null) {
            mScrollerParent!!.requestDisallowInterceptTouchEvent(true)
            Log.debug(TAG, "requestDisallowInterceptTouchEvent(true)_0")
        }
        mIsDragging = false
        mLastMotionX = x
        mLastMotionDownX = x
        mLastMotionDownY = y
    }

    // Always returns true, so this list keeps receiving the whole gesture; the base list only sees
    // events through the explicit super calls.
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (mLocked) {
            return true
        }
        // Listeners see every event, including ones later consumed by a horizontal drag.
        if (dragableListViewTouchListeners != null) {
            for (listener in dragableListViewTouchListeners!!) {
                listener.onTouch(ev)
            }
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
        // The ancestor lookup runs only while nothing is cached; interception is blocked at the
        // start of every event and released only at a scroll edge during a drag.
        if (mScrollerParent == null) {
            mScrollerParent = hxViewScroller
        }
        if (mScrollerParent != null) {
            mScrollerParent!!.requestDisallowInterceptTouchEvent(true)
        }

        //如果添加了MyScrollView，点击横向滚动时需要告知MyScrollView。
        if (mMyScrollView == null) {
            mMyScrollView = myScrollView
        }
        mVelocityTracker!!.addMovement(ev)
        val action = ev.action
        val x = ev.x
        val y = ev.y
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                Log.debug(TAG, "action_down")
                actionDown(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                Log.debug(TAG, "action_move")
                // Distances are measured from the down point, not the previous move, so slow
                // drifts add up. With slop 8, a move 20 px across and 5 px down gives 20 > 8 and
                // 20 > 10, so the gesture locks horizontal.
                val xDiff = Math.abs(x - mLastMotionDownX).toInt()
                val yDiff = Math.abs(y - mLastMotionDownY).toInt()
                Log.debug(TAG, "mLastMotionDownX = $mLastMotionDownX")
                Log.debug(TAG, "x = $x")
                Log.debug(TAG, "xDiff = $xDiff")
                Log.debug(TAG, "yDiff = $yDiff")
                Log.debug(TAG, "mTouchSlop = $mTouchSlop")
                Log.debug(TAG, "action_move,$isXScrolling\t$isYScrolling")
                if (xDiff > mTouchSlop && xDiff > yDiff * 2 && !isYScrolling) {
                    isXScrolling = true
                    mIsDragging = true

                    //如果添加了MyScrollView，点击横向滚动时需要告知MyScrollView，自己需要自己处理事件。
                    // 此时不让 myScrollView拦截触摸事件
                    requestDisallowInterceptTouchEvent(true)
                    mMyScrollView?.setInterceptByChildListView(true)
                    Log.debug(TAG, "mIsDragging = true")
                } else if (yDiff > mTouchSlop && yDiff > xDiff * 2 && !isXScrolling) {
                    isYScrolling = true
                    if (mScrollerParent == null || mScrollerParent !is HXViewScroller) {
                        mIsDragging = false
                    }
                    Log.debug(TAG, "yDiff > 2 * mTouchSlop && yDiff > 2 * xDiff")
                    if (!mConsumeYMove) {
                        return false
                    }
                } else if (yDiff > 0 && yDiff > xDiff * 2 && !isXScrolling) {
                    Log.debug(TAG, "yDiff > 0 && yDiff > xDiff")
                    isYScrolling = true
                    if (!mConsumeYMove) {
                        return false
                    }
                }
                // deltaX is the previous x minus the current one, so a finger moving right by 10
                // px gives -10 and lowers the offset toward 0.
                if (mIsDragging && mEnableItemDrag) {
                    // 2: finger moves right, 1: finger moves left
                    mDirection = if (x > mLastMotionX) {
                        2
                    } else {
                        1
                    }
                    val deltaX = (mLastMotionX - x).toInt()
                    mLastMotionX = x
                    dealScrollEvent(deltaX)
                    // At an edge the parent may intercept again: moving toward the start at offset
                    // 0, or toward the end with nothing left to scroll, hands further movement to
                    // the enclosing scroller.
                    if (mScrollerParent != null) {
                        if (deltaX < 0) {
                            if (moveItemScrollX > 0) {
                                mScrollerParent!!.requestDisallowInterceptTouchEvent(true)
                            } else {
                                mScrollerParent!!.requestDisallowInterceptTouchEvent(false)
                            }
                        } else if (deltaX > 0) {
                            if (getAvailableToScroll() > 0) {
                                mScrollerParent!!.requestDisallowInterceptTouchEvent(true)
                            } else {
                                mScrollerParent!!.requestDisallowInterceptTouchEvent(false)
                            }
                        } else {
                            mScrollerParent!!.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
            }
            // Cancel clears both axis locks and the drag, and lets this list's ancestors and
            // MyScrollView intercept again.
            MotionEvent.ACTION_CANCEL -> {
                Log.debug(TAG, "action_cancel")
                isXScrolling = false
                isYScrolling = false
                if (mScrollerParent != null) {
                    mScrollerParent!!.requestDisallowInterceptTouchEvent(true)
                    Log.debug(TAG, "requestDisallowInterceptTouchEvent(true)_4")
                }
                mIsDragging = false
                requestDisallowInterceptTouchEvent(false)

                //如果添加了MyScrollView，点击横向滚动时需要告知MyScrollView，自己需要自己处理事件。
                // 此处 myScrollView 可接收后续事件
                mMyScrollView?.setInterceptByChildListView(false)
            }
            MotionEvent.ACTION_UP -> {
                Log.info(TAG, "y IsDragging")
                Log.debug(TAG, "action_up")
                isXScrolling = false
                isYScrolling = false
                if (mScrollerParent != null) {
                    mScrollerParent!!.requestDisallowInterceptTouchEvent(true)
                    Log.debug(TAG, "requestDisallowInterceptTouchEvent(true)_3")
                }
                requestDisallowInterceptTouchEvent(false)

                //如果添加了MyScrollView，点击横向滚动时需要告知MyScrollView，自己需要自己处理事件。
                // 此处 myScrollView 可接收后续事件
                mMyScrollView?.setInterceptByChildListView(false)
                // Velocity is in pixels per second. A horizontal drag released below 500 px/s only
                // reports idle; a faster one flings with the sign flipped, since a leftward finger
                // has negative velocity and must raise the offset.
                mVelocityTracker!!.computeCurrentVelocity(1000)
                val initialVelocity = mVelocityTracker!!.xVelocity.toInt()
                val verticalVelocity = mVelocityTracker!!.yVelocity.toInt()
                if (mIsDragging && mEnableItemDrag) {
                    if (Math.abs(initialVelocity) < FLING_VELOCITY_THRESHOLD) {
                        snapToColumnDestination()
                    } else {
                        fling(-initialVelocity)
                    }
                    if (mVelocityTracker != null) {
                        mVelocityTracker!!.recycle()
                        mVelocityTracker = null
                    }
                    Log.info(TAG, "x IsDragging")
                    mIsDragging = false
                    // The up is turned into a cancel before reaching the base list, so a
                    // horizontal drag does not also fire a row click or selection.
                    ev.action = MotionEvent.ACTION_CANCEL
                    super.onTouchEvent(ev) // 自己消耗这个up
                    return true
                }
                // For releases that were not horizontal drags, a vertical speed above 10000 px/s
                // schedules stopFling 300 ms later and recycles the tracker.
                if (mIsDragging || mEnableItemDrag) {
                    if (Math.abs(verticalVelocity) > 10000) {
                        Log.info(TAG, "aciton up y velocity is $verticalVelocity")
                        mStopFlingHandler.postDelayed(mStopFlingRunnable, 300)
                        if (mVelocityTracker != null) {
                            mVelocityTracker!!.recycle()
                            mVelocityTracker = null
                        }
                    }
                } else {
                    super.onTouchEvent(ev)
                }
            }
        }
        // Non-drag events, including each down and vertical moves, reach the base list here, which
        // drives normal vertical scrolling and clicks.
        if (!mIsDragging && mCanSuperTouch) {
            Log.debug(TAG, "super.onTouchEvent(ev)")
            if (mScrollerParent != null && mScrollerParent is HXViewScroller) {
                mScrollerParent!!.requestDisallowInterceptTouchEvent(true)
                Log.debug(TAG, "requestDisallowInterceptTouchEvent(true)_5")
            }
            super.onTouchEvent(ev)
        }
        return true
    }

    /**
     * 向上遍历父容器，找到 HXViewScroller、ViewScroller 或 HXCatchViewPager，找不到返回 null。
     */
        private val hxViewScroller: ViewGroup?
            get() {
                // Starts at the direct parent and steps up before checking, so the direct parent
                // itself is never matched; the view must be attached, since a null parent is
                // dereferenced. Returns the nearest HXViewScroller, ViewScroller or
                // HXCatchViewPager, or null.
                var parent = this.parent
                while (true) {
                    parent = parent!!.parent

                    if (parent == null) {
                        return null
                    }
                    if (parent is HXViewScroller) {
                        return parent as ViewGroup
                    } else if (parent is ViewScroller || parent is HXCatchViewPager) {
                        return parent as ViewGroup
                    }
                }
            }

        private val myScrollView: MyScrollView?
            get() {
                // Same upward walk as hxViewScroller, returning the nearest MyScrollView above the
                // direct parent, or null.
                var parent: ViewParent? = this.parent
                var myScrollView: MyScrollView? = null
                while (true) {
                    parent = parent!!.parent
                    if (parent == null) {
                        break
                    }
                    if (parent is MyScrollView) {
                        myScrollView = parent
                        break
                    }
                }

                mFoundMyScrollView = true
                return myScrollView
            }

    /**
     * send deltaX to move items at the same time.
     *
     * @param deltaX
     */
    fun dealScrollEvent(deltaX: Int) {
        // Clamps each step to the remaining range: at offset 30 a deltaX of -50 moves only -30 to
        // reach 0, and with 40 left a deltaX of 60 moves 40. Nothing moves when the first row
        // reports it cannot scroll.
        if (isCanScrollAble) {
            if (deltaX < 0) { // to scroll left.
                if (moveItemScrollX > 0) {
                    itemScrollBy(Math.max(-moveItemScrollX, deltaX), 0)
                    if (mOnHorizontalScrolledListener != null) {
                        mOnHorizontalScrolledListener!!.onHorizontalScrolled(deltaX)
                    }
                }
            } else if (deltaX > 0) {
                val availableToScroll = getAvailableToScroll()
                if (availableToScroll > 0) {
                    itemScrollBy(Math.min(availableToScroll, deltaX), 0)
                    if (mOnHorizontalScrolledListener != null) {
                        mOnHorizontalScrolledListener!!.onHorizontalScrolled(deltaX)
                    }
                }
            }
        }
    }

    /**
     * 此处获取的是第一个
     */
        val isCanScrollAble: Boolean
            get() {
                val item = findScrollableListItem()
                // With no visible scrollable row this is true, and the clamping in dealScrollEvent
                // then finds a zero range on both sides.
                return if (item?.getScrollableView() != null) item.isCanScrollAble() else true
            }

    /**
     * 寻找第一个可横向滚动的子控件。
     * @return
     */
    fun findScrollableListItem(): ColumnDragableListView.ScrollableListItem? {
        // Only attached children are checked, so the result depends on which rows are on screen;
        // every size and range getter in this class goes through it.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ColumnDragableListView.ScrollableListItem) {
                return child
            }
        }
        return null
    }

    // Flings from the current offset within 0 to getTotalToScroll; invalidate leads to
    // computeScroll, which applies each frame's x.
    override fun fling(velocityX: Int) {
        enableChildrenCache()
        mScroller!!.fling(moveItemScrollX, 0, velocityX, 0, 0, getTotalToScroll(), 0, 0)
        invalidate()
    }

    // In nested mode the header is laid out at scrollViewOffsetY so it stays at the top of the
    // visible window. When the next row belongs to the following group and its top comes within
    // the header height, the header is pushed up by the overlap: header 60, offset 500, next top
    // 530 gives 530 <= 560, overlap 30, so the header spans 470 to 530.
    override fun refreshHeader() {
        if (hasNestedScrollView()) {
            val header = mHeaderView
            if (header == null) {
                Log.error(TAG, "refreshHeader mHeaderView==null")
                return
            }
            val firstVisiblePosition = firstVisiblePosition
            val position = firstVisiblePosition + 1
            val firstVisibleGroup =
                ExpandableListView.getPackedPositionGroup(getExpandableListPosition(firstVisiblePosition))
            val secondGroup = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(position))

            android.util.Log.i(TAG, "1:$firstVisiblePosition\t$position\t$firstVisibleGroup\t$secondGroup")
            if (mHeaderUpdateListener != null) {
                mHeaderUpdateListener!!.updatePinnedHeader(header, firstVisibleGroup)
            }
            if (secondGroup == firstVisibleGroup + 1) {
                val viewInHeader = getChildAt(this.firstVisiblePosition + 1)
                if (viewInHeader == null) {
                    Log.warn(TAG, "Warning : refreshHeader getChildAt(1)=null")
                    return
                }
                android.util.Log.i(TAG, "2:" + viewInHeader.top + "\t" + mHeaderHeight + "\t" + scrollViewOffsetY)
                if (viewInHeader.top <= mHeaderHeight + scrollViewOffsetY) {
                    val shouldScrollHeight = mHeaderHeight + scrollViewOffsetY - viewInHeader.top
                    header.layout(0, scrollViewOffsetY - shouldScrollHeight, mHeaderWidth, scrollViewOffsetY + mHeaderHeight - shouldScrollHeight)
                } else {
                    header.layout(0, scrollViewOffsetY, mHeaderWidth, scrollViewOffsetY + mHeaderHeight)
                }
            } else {
                header.layout(0, scrollViewOffsetY, mHeaderWidth, scrollViewOffsetY + mHeaderHeight)
            }
            upadteHeader(firstVisibleGroup)
            invalidate()
        } else super.refreshHeader()
    }

    /**
     * 横向滚动所有 item、表头及额外登记的滚动项。
     *
     * @param x
     */
    fun itemScrollBy(x: Int, y: Int) {
        notifyScrollStateChanged(1)
        // The new offset is the first row's live scrollX plus x, not the stored copy; every view
        // is then set to that absolute x with scrollTo, keeping its own scrollY, so views that
        // differed end up aligned. y is ignored.
        mItemScrollX = moveItemScrollX + x
        for (i in 0 until childCount) {
            val view: View = getChildAt(i)
            if (view is ColumnDragableListView.ScrollableListItem) {
                val scrollableView = view.getScrollableView()
                if (scrollableView != null) {
                    scrollableView.scrollTo(mItemScrollX, scrollableView.getScrollY())
                }
            }
        }
        // listHeader, the pinned header and the registered items are moved separately from the
        // list children.
        if (listHeader != null) {
            val scrollableView = listHeader!!.getScrollableView()
            scrollableView.scrollTo(mItemScrollX, scrollableView.getScrollY())
        }
        val headerView = mHeaderView
        if (headerView is ColumnDragableListView.ScrollableListItem) {
            val scrollableView = headerView.getScrollableView()
            scrollableView.scrollTo(mItemScrollX, scrollableView.getScrollY())
        }
        scrollScrollableItems(mItemScrollX)
        postInvalidate()
    }

    /**
     * scroll items back to the start.
     *
     * @return true if items were restored.
     */
    fun scrollXRestore(): Boolean {
        // Returns true when it moved anything. At offset 0 with a positive
        // mItemScrollXBeforeRestore, itemScrollBy(0, 0) reapplies 0 to every view and the value is
        // cleared.
        val x = moveItemScrollX
        if (x > 0) {
            itemScrollBy(-x, 0)
            notifyScrollStateChanged(0)
            return true
        } else if (mItemScrollXBeforeRestore > 0) {
            itemScrollBy(0, 0)
            mItemScrollXBeforeRestore = 0
            notifyScrollStateChanged(0)
            return true
        }
        return false
    }

    /**
     * tell the scrolled distance of the header or items.
     *
     * @param diff
     */
    private fun dispatchHorizontalScrolled(diff: Int) {
        if (mOnHScrollListener != null) {
            mOnHScrollListener!!.onHorizontalScrolled(diff)
        }
    }

    // Runs on each draw. While the scroller is active it reports state 2 and applies its x; once
    // finished and no finger is dragging it reports idle and settles any pending snap column, and
    // the arrows are updated either way.
    override fun computeScroll() {
        val scroller = mScroller ?: return
        if (scroller.computeScrollOffset()) { // scrolling
            notifyScrollStateChanged(2)
            computeItemsScroll()
        } else { // scroller stopped
            if (!mIsDragging) { // snap to column
                // destination.
                snapToColumnDestination()
            }
            // The pending column is clamped to 0..childCount-1; the current column, the pending
            // value and the cache are only updated when the column actually changes.
            if (mSnapTargetColumn != -1) { // a snapped to column is not
                // finished
                var targetColumn = mSnapTargetColumn
                val upperBound = Math.min(targetColumn, childCount - 1)
                targetColumn = Math.max(0, upperBound)
                if (mCurrentColumn != targetColumn) {
                    mCurrentColumn = targetColumn
                    mSnapTargetColumn = -1
                    clearChildrenCache()
                }
            }
        }
        updateArrowStates()
    }

    public fun computeItemsScroll() {
        if (mScroller == null) return
        // Applies the scroller's current x and y to all items; y stays 0 for every scroll started
        // in this class.
        computeItemsScroll(mScroller!!.currX, mScroller!!.currY)
    }

    /**
     * scroll all items.
     *
     * @param mScrollX x
     * @param mScrollY y
     */
    fun computeItemsScroll(mScrollX: Int, mScrollY: Int) {
        // Rows get the given y directly, while listHeader, the pinned header and the registered
        // items keep their own scrollY.
        for (i in 0 until childCount) {
            val view: View = getChildAt(i)
            if (view is ColumnDragableListView.ScrollableListItem) {
                // every item scroll in the same dimension. so do not use the
                // distance by calculating.
                view.getScrollableView().scrollTo(mScrollX, mScrollY)
            }
        }
        if (listHeader != null) {
            val scrollableView = listHeader!!.getScrollableView()
            scrollableView.scrollTo(mScrollX, scrollableView.getScrollY())
        }
        val headerView = mHeaderView
        if (headerView is ColumnDragableListView.ScrollableListItem) {
            val scrollableView = headerView.getScrollableView()
            scrollableView.scrollTo(mScrollX, scrollableView.getScrollY())
        }
        scrollScrollableItems(mScrollX)

        //将滚动消息通知给滚动回调接口
        if (mOnHScrollListener != null) {
            // The step is sent before mItemScrollX is updated, so the listener gets the change:
            // going from 100 to 120 it receives 20.
            dispatchHorizontalScrolled(mScrollX - mItemScrollX)
        }

        //记录当前的滚动值
        mItemScrollX = mScrollX
        postInvalidate()
    }

    /**
     * notify that horizontal scrolling is idle.
     */
    fun snapToColumnDestination() {
        // Only reports idle; no column alignment happens here.
        notifyScrollStateChanged(0)
    }

    fun setOnHScrollListener(onHScrollListener: ColumnDragableListView.OnHScrollListener?) {
        mOnHScrollListener = onHScrollListener
    }

    private var mScrollListener: AbsListView.OnScrollListener? = null

    override fun setOnScrollListener(l: AbsListView.OnScrollListener?) {
        super.setOnScrollListener(l)
        mScrollListener = l
    }

    // States are 0 idle, 1 moving by finger, 2 animating, matching the STATE constants; repeats
    // are dropped, so computeScroll can call this every frame.
    public fun notifyScrollStateChanged(scrollState: Int) {
        if (mNotifiedScrollState != scrollState) {
            mNotifiedScrollState = scrollState
            if (mOnHScrollListener != null) {
                mOnHScrollListener!!.onScrollStateChanged(scrollState)
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    fun snapToColumn(whichColumn: Int) {
        enableChildrenCache()
        // The column is clamped to 0..scrollColumnCount-1. Direction 1 aligns the column's right
        // edge with the window's right, otherwise its left edge with the left: width 100, offset
        // 250, window 300, column 4 moving left gives 500 - 250 - 300 = -50; column 2 moving right
        // gives 200 - 250 = -50.
        val column = Math.max(0, Math.min(whichColumn, getScrollColumnCount() - 1))
        mSnapTargetColumn = column
        val columnWidth = getColumnWidth()
        val columnLeft = column * columnWidth
        var delta = columnLeft - moveItemScrollX
        if (mDirection == 1) {
            delta = (column + 1) * columnWidth - moveItemScrollX - getVisiableForScroll()
        } else if (mDirection == 2) {
            delta = columnLeft - moveItemScrollX
        }
        mDirection = 0
        // Duration is 2 ms per pixel, so a 50 px snap lasts 100 ms; mDirection is reset first, so
        // a later snap without a move aligns left edges.
        mScroller!!.startScroll(moveItemScrollX, 0, delta, 0, Math.abs(delta) * 2)
        invalidate()
    }

    fun snapToTheFirstColumn() {
        snapToColumn(0)
    }

    fun snapToTheFirstColumnWithNoTime() {
        // A zero-length scroll at x 0 with the scroller's default duration; nothing here
        // invalidates, so the rows follow only when computeScroll next runs.
        mScroller!!.startScroll(0, 0, 0, 0)
    }

    fun snapToTheLastColumn() {
        val scrollColumnCount = getScrollColumnCount()
        val columnWidth = getColumnWidth()
        if (columnWidth > 0) {
            // Rounds the total range to the nearest column: total 350 with width 100 gives (350 +
            // 50) / 100 = 4, snapped only when below the column count.
            val column = (getTotalToScroll() + columnWidth / 2) / columnWidth
            if (column < scrollColumnCount) {
                snapToColumn(column)
            }
        }
    }

    /**
     * 视窗变化后，把滚动位置修正到有效范围内。
     */
    fun snapToWindowDestination() {
        // Keeps the offset unless the window now shows past the content end. Content 800, window
        // 500, offset 400: 900 > 800, so the destination is 300 and the 100 px move takes 200 ms.
        // When the window is wider than the content, a positive offset goes back to 0.
        var destination = 0
        val scrollX = moveItemScrollX
        val scrollableViewPort = getScrollableViewPort()
        val scrollItemWidth = getScrollItemWidth()
        if (scrollX > 0) {
            if (scrollableViewPort <= getScrollItemWidth()) {
                destination = if (scrollX + scrollableViewPort > getScrollItemWidth() && getScrollItemWidth() > scrollableViewPort) {
                    getScrollItemWidth() - scrollableViewPort
                } else {
                    scrollX
                }
            }
        } else {
            destination = scrollX
        }
        enableChildrenCache()
        val delta = destination - moveItemScrollX
        mScroller!!.startScroll(moveItemScrollX, 0, delta, 0, Math.abs(delta) * 2)
        invalidate()
    }

    // Posted from ACTION_UP after a fast vertical release; it calls stopFling on this list.
    private val mStopFlingRunnable = Runnable { stopFlingDeferred(this@CustomDraggableExpandableListView) }

    /**
     * 停止快速滚动。
     */
    fun stopFling() {
        if (mStopFlingMethod != null) {
            try {
                mStopFlingMethod!!.invoke(mStopFlingField!![this])
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Controls the mCanSuperTouch pass-through in onTouchEvent.
    fun setCanSuperTouch(canSuperTouch: Boolean) {
        mCanSuperTouch = canSuperTouch
    }

    // Drops the cached ancestors so the next touch looks them up again.
    fun clearView() {
        mScrollerParent = null
        mMyScrollView = null
    }

    fun setDragableListViewTouchListener(listener: ColumnDragableListView.DragableListViewTouchListener) {
        if (dragableListViewTouchListeners == null) {
            dragableListViewTouchListeners = ArrayList()
        }
        if (!dragableListViewTouchListeners!!.contains(listener)) {
            dragableListViewTouchListeners!!.add(listener)
        }
    }

    fun removeDragableListViewTouchListener(listener: ColumnDragableListView.DragableListViewTouchListener) {
        // The list is created lazily by setDragableListViewTouchListener, so this throws if called
        // before any listener was added.
        dragableListViewTouchListeners!!.remove(listener)
    }

    // Null is ignored and duplicates are skipped; these items are moved with the rows by
    // itemScrollBy and computeItemsScroll.
    fun addScrollableListItems(scrollableListItem: ColumnDragableListView.ScrollableListItem?) {
        if (scrollableListItem == null) {
            return
        }
        if (mScrollableListItems == null) {
            mScrollableListItems = ArrayList()
        }
        if (!mScrollableListItems!!.contains(scrollableListItem)) {
            mScrollableListItems!!.add(scrollableListItem)
        }
    }

    fun removeScrollableListItems(scrollableListItem: ColumnDragableListView.ScrollableListItem) {
        if (mScrollableListItems == null) {
            return
        }
        mScrollableListItems!!.remove(scrollableListItem)
    }

    // Stores the adapter used by computeGroupOffset and routes group clicks, collapses and expands
    // through the companion functions, all reading the same rowModels list.
    fun initListViewClickListener(adapter: CustomDraggableExpandableListAdapter, rowModels: List<DragableTableModel.RowModel>?) {
        mAdapter = adapter
        val listView = this@CustomDraggableExpandableListView
        setOnGroupClickListener { expandableListView, view, groupPosition, id ->
            onGroupClick(rowModels, listView, adapter, expandableListView, view, groupPosition, id)
        }
        setOnGroupCollapseListener { groupPosition -> onGroupCollapsed(rowModels, groupPosition) }
        setOnGroupExpandListener { groupPosition -> onGroupExpanded(rowModels, groupPosition) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        private const val TAG = "CustomDraggableExpandab"
        private const val NO_VALUE = -1
        protected const val STATE_IDLE = 0
        protected const val STATE_SCROLLING = 1
        protected const val STATE_SETTLING = 2

        /**
         * minimum horizontal velocity that triggers a fling.
         */
        protected const val FLING_VELOCITY_THRESHOLD = 500

        const val POP_UNSET = 0

        /** Able to pop.  */
        const val POP_ENABLE = 1

        /** Disable pop.  */
        const val POP_DISABLE = 2

        const val GOTO_SELECT = 0
        /**
         * Target of mStopFlingRunnable; it calls stopFling on the given list.
         */
        private fun stopFlingDeferred(listView: CustomDraggableExpandableListView) {
            listView.stopFling()
        }

        /**
         * 每个 一级项的 点击事件。
         * @return always true
         */
        private fun onGroupClick(
            rowModels: List<DragableTableModel.RowModel>?, listView: CustomDraggableExpandableListView,
            adapter: CustomDraggableExpandableListAdapter, list: ExpandableListView?,
            groupView: View?, groupPosition: Int, id: Long
        ): Boolean {
            // Rows with no model, beyond the list, or not expandable consume the click and do
            // nothing; returning true also stops the base list's own expand and collapse, so both
            // are done here.
            val rowModel =
                if (rowModels != null && groupPosition < rowModels.size) rowModels[groupPosition] else null
            if (rowModel == null || !rowModel.isExpandable()) {
                // 不可展开的行
                return true
            }
            if (!listView.isGroupExpanded(groupPosition)) {
                val delay: Int
                // The scroll runs 32 ms later when the group already has children and 450 ms later
                // when it has none; being posted, it always runs after the expandGroup call below.
                if (adapter.getChildrenCount(groupPosition) > 0) {
                    delay = 32
                } else {
                    delay = 450
                }
                listView.postDelayed({
                    smoothScrollToGroup(groupView, listView, groupPosition)
                }, delay.toLong())
                listView.expandGroup(groupPosition)
                rowModel.isExpanded = true
            } else {
                listView.collapseGroup(groupPosition)
                rowModel.isExpanded = false
            }
            return true
        }

        /**
         * 展开组之后 自动滚动。
         * @param groupView
         * @param listView
         * @param groupPosition
         */
        private fun smoothScrollToGroup(groupView: View?, listView: CustomDraggableExpandableListView, groupPosition: Int) {
            // Scrolls by the smaller of the overflow below the group and the group's top, so the
            // group does not move above the list's top edge; overflow 200 and top 500 scroll 200
            // px over 200 ms, the distance also serving as the duration. groupView must be
            // non-null.
            val scrollY1 = groupView!!.top
            val scrollY = listView.computeGroupOffset(groupView, groupPosition)
            val smallScrollY = Math.min(scrollY, scrollY1)
            if (smallScrollY == 0) {
                return
            }
            listView.smoothScrollBy(smallScrollY, smallScrollY)
        }

        /**
         * Keeps the row model's expanded flag in step with collapses from any source; positions
         * outside the list are ignored, and onGroupExpanded does the same for expands.
         */
        private fun onGroupCollapsed(rowModels: List<DragableTableModel.RowModel>?, groupPosition: Int) {
            val rowModel =
                if (rowModels != null && groupPosition < rowModels.size) rowModels[groupPosition] else null
            rowModel?.isExpanded = false
        }

        private fun onGroupExpanded(rowModels: List<DragableTableModel.RowModel>?, groupPosition: Int) {
            val rowModel =
                if (rowModels != null && groupPosition < rowModels.size) rowModels[groupPosition] else null
            rowModel?.isExpanded = true
        }
    }
}
