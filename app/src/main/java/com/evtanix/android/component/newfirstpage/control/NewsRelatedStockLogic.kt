/*
 * Chooses which news items' related stocks get market-quote requests, and refreshes the visible
 * rows when quotes arrive. update() counts the distinct codes in the adapter's list: above the
 * limit only visible rows are requested, otherwise the whole list. In scroll mode, the listener
 * added by bindView() captures the visible range each time scrolling stops and calls request()
 * again. request() hands codes to NewsStockInfoManager and registers dataReceivedListener, which
 * re-binds visible holders on the main thread; stopRequest() cancels and unregisters.
 */
package com.evtanix.android.component.newfirstpage.control

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.newfirstpage.view.AllDayNewsListAdapter
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.manager.NewsStockInfoManager

/**
 * 用于处理新闻列表相关行情请求
 */
class NewsRelatedStockLogic {
    companion object {
        private const val TAG = "NewsRelatedStockLogic"
        /**
         * Limit on distinct codes: with 10 or fewer the whole list is requested, and with 11 or
         * more update() switches to visible-range requests.
         */
        private const val HANG_QING_REQUEST_MAX_STOCK_SIZE = 10
        private const val FRAME_ID = 5224 //5224
    }

    /**
     * Stays null if the bound RecyclerView lacks a LinearLayoutManager, so both position getters
     * then return 0.
     */
    private var mLayoutManager: LinearLayoutManager? = null

    //当前可见的第一项和最后一项（包含头部）
    private var mFirstVisibleItem = 0
    private var mLastVisibleItem = 0
    private var mTotalStockCount = 0 //去重后的全部股票数目
    /**
     * Set only by update(); the scroll listener ignores every state change while it is false.
     */
    private var mIsRequestByScroll = false //是否是滚动请求
    /**
     * While true, arriving quote data does not re-bind rows; it is cleared when scrolling goes
     * idle.
     */
    private var mScrolling = false

    private var adapter: AllDayNewsListAdapter? = null
    private var recycleView: RecyclerView? = null

    //头部个数
    var headerSize = 0

    /**
     * A null view or adapter leaves the previous binding untouched, and each successful call adds
     * one more scroll listener.
     */
    fun bindView(recycleView: RecyclerView?, adapter: AllDayNewsListAdapter?) {
        if (recycleView == null || adapter == null) {
            return
        }
        this.recycleView = recycleView
        this.adapter = adapter
        if (recycleView.layoutManager is LinearLayoutManager) {
            mLayoutManager = recycleView.layoutManager as LinearLayoutManager
            recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (!mIsRequestByScroll) {
                        return
                    }
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            //手指拖动中
                            mScrolling = true
                        }
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            //惯性滚动中
                            mScrolling = true
                        }
                        // Positions are captured only after a fling ends, so one request covers
                        // the resting range instead of every intermediate frame.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            //停止滚动后才开始请求
                            mScrolling = false
                            mFirstVisibleItem = getFirstVisiblePosition()
                            mLastVisibleItem = getLastVisiblePosition()
                            request()
                        }
                        else -> {
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }

    }

    fun getFirstVisiblePosition(): Int {
        return mLayoutManager?.findFirstVisibleItemPosition() ?: 0
    }

    fun getLastVisiblePosition(): Int {
        return mLayoutManager?.findLastVisibleItemPosition() ?: 0
    }

    /**
     * 在数据加载完成后和滚动停止后，需要去调用一次该方法，判断是按次序获取股票代号还是滚动获取股票代号
     */
    fun request() {
        val codeLists: MutableList<String> = ArrayList()
        if (mIsRequestByScroll) {
            // Visible positions include header rows, so headerSize is subtracted to get list
            // indices; for example, visible 3..6 with one header requests list items 2..5.
            Log.i(TAG, "request(), mFirstVisibleItem:" + mFirstVisibleItem
                    + "\tmLastVisibleItem:" + mLastVisibleItem
                    + "\theaderSize:" + headerSize)
            //根据itemView位置求行情请求的下标位置
            codeLists.addAll(getStockCodeList(mFirstVisibleItem - headerSize, mLastVisibleItem - headerSize))
        } else {
            // Passing size as an inclusive end is harmless because getStockCodeList skips indices
            // at or beyond the list size.
            val size = adapter?.lists?.size ?: 0
            codeLists.addAll(getStockCodeList(0, size))
        }
        Log.i(TAG, "request(), codeLists.size:" + codeLists.size)
        if (codeLists.size <= 0) {
            return
        }
        // Codes are set before requestData so the request uses this batch; the listener is added
        // again after every request.
        NewsStockInfoManager.instance.setStockCodes(codeLists)
        NewsStockInfoManager.instance.requestData((FRAME_ID))
        //请求行情后注册数据回调
        NewsStockInfoManager.instance.addDataReceivedListener(dataReceivedListener)
    }

    private var dataReceivedListener: NewsStockInfoManager.DataReceivedListener = object : NewsStockInfoManager.DataReceivedListener {
        override fun onDataReceived() {
            // mScrolling changes only in scroll mode, so in whole-list mode it keeps its last
            // value.
            if (!mScrolling) {
                GlobalHandler.runOnMain {
                    val layoutManager = recycleView?.layoutManager as LinearLayoutManager
                    val first = layoutManager.findFirstVisibleItemPosition()
                    val last = layoutManager.findLastVisibleItemPosition()
                    Log.i(TAG, "first:" + first + "\n" + "last:" + last)
                    if (first <= last) {
                        for (i in first..last) {
                            // A position is re-bound only when it is within viewHolderMap's size
                            // and the real item count and has a stored holder; this also drops the
                            // -1 returned when nothing is visible.
                            val viewHolderIsBinded = (i >= 0) && (i < (adapter?.viewHolderMap?.size
                                    ?: 0)) && (i < (adapter?.getRealItemCount() ?: 0))
                            if(i in 0 until (adapter?.viewHolderMap?.size ?: 0)) {
                                adapter?.viewHolderMap?.let {
                                    if(viewHolderIsBinded && it[i] != null) {
                                        adapter?.onBindViewHolder(adapter?.viewHolderMap?.get(i)!!,i)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels the pending quote request and detaches the listener so late data no longer re-binds
     * rows.
     */
    fun stopRequest() {
        NewsStockInfoManager.instance.cancelRequest()
        NewsStockInfoManager.instance.removeDataReceivedListener(dataReceivedListener)
    }

    /**
     * 新闻框架更新数据时需要调用一下该方法
     */
    fun update() {
        val size = adapter?.lists?.size ?: 0
        // Counts distinct codes over the entire list, regardless of what is visible, to pick the
        // mode.
        mTotalStockCount = getStockCodeList(0, size).size
        Log.i(TAG, "update(), mTotalStockCount:" + mTotalStockCount)
        //全部股票数超过HANG_QING_REQUEST_MAX_STOCK_SIZE个时使用滚动请求
        if (mTotalStockCount > HANG_QING_REQUEST_MAX_STOCK_SIZE) {
            mIsRequestByScroll = true
            // Visible positions are read now because no scroll event may follow a data refresh.
            mFirstVisibleItem = getFirstVisiblePosition()
            mLastVisibleItem = getLastVisiblePosition()
        } else {
            mIsRequestByScroll = false
        }
        request()
    }

    /**
     * Collects distinct "code:market" strings from items start through end inclusive, in
     * first-seen order; a negative start is clamped to 0 and a reversed range gives an empty list.
     */
    private fun getStockCodeList(start: Int, end: Int): MutableList<String> {
        Log.i(TAG, "start:" + start + "\tend:" + end)
        var startIndex = start
        if (startIndex < 0) {
            startIndex = 0
        }
        val codeLists: MutableList<String> = ArrayList()
        if (end - startIndex < 0) {
            return codeLists
        }
        for (i in startIndex..end) {
            if (i < (adapter?.lists?.size ?: 0)) {
                val stockCommonEntityList = adapter?.lists?.get(i)!!.stock
                if (stockCommonEntityList != null) {
                    for (stock in stockCommonEntityList) {
                        val code = stock.stockCode + ":" + stock.stockMarket
                        // A stock repeated across items is requested once; the same code and
                        // market in items 2 and 4 yields one entry.
                        if (!codeLists.contains(code)) {
                            codeLists.add(code)
                        }
                    }
                }
            }
        }
        return codeLists
    }
}
