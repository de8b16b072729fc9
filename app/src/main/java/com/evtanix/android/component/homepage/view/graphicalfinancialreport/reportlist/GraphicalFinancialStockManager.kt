/*
 * Requests quote data for the stock codes shown in a report list and refreshes the visible rows
 * when the data arrives. After bind attaches a scroll listener, updateVisibleState counts the
 * list's stock keys. From ten keys up, it switches to requesting only the visible range, which is
 * requested again each time scrolling stops. Each request first cancels the previous one and
 * detaches the listener on the shared NewsStockInfoManager instance before registering again.
 * Replies that arrive while the user is scrolling are ignored; otherwise the visible rows are
 * refreshed on the main thread.
 */
package com.evtanix.android.component.homepage.view.graphicalfinancialreport.reportlist

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.homepage.view.graphicalfinancialreport.GraphicalFinancialReportViewHolder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.manager.NewsStockInfoManager

/**
 * desc   : 个股图解财报专用股票/指数数据请求管理器
 */
class GraphicalFinancialStockManager {

    // RecycleView与Adapter的引用
    private var recyclerView: RecyclerView? = null
    private var adapter: CommonGraphicalReportRecyclerViewAdapter? = null

    // Adapter数据偏移量
    private var offset = 0

    // 用户正在滚动屏幕标志
    private var isScrolling = false

    // 用户可见区域第一个位置
    private var firstVisiblePosition = 0

    // 用户可见区域最后一个位置
    private var lastVisiblePosition = 0

    // 大数据量判定结果
    private var isLargeDataset = false

    // 总记录数量
    private var itemCount = 0

    // 布局管理器引用
    private var layoutManager: LinearLayoutManager? = null

    /**
     * 绑定RecycleView与Adapter
     */
    fun bind(recycleView: RecyclerView?, adapter: CommonGraphicalReportRecyclerViewAdapter?) {
        // If either reference is missing, the manager stays unbound, so later calls collect no
        // keys and send nothing.
        if (recycleView == null || adapter == null) {
            return
        }
        this.recyclerView = recycleView
        this.adapter = adapter

        // The scroll listener and the position getters need a LinearLayoutManager; with any other
        // manager, both getters return 0.
        if (recycleView.layoutManager is LinearLayoutManager) {
            layoutManager = recycleView.layoutManager as LinearLayoutManager

            recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Small lists are requested in full, so scroll events only matter after
                    // updateVisibleState has marked the dataset large.
                    if (!isLargeDataset) {
                        return
                    }
                    when (newState) {
                        // The visible range is read and a request is sent only once scrolling
                        // stops, not on every scroll frame.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            isScrolling = false
                            firstVisiblePosition = getFirstVisiblePosition()
                            lastVisiblePosition = getLastVisiblePosition()
                            requestStockInfo()
                        }
                        // Dragging and settling both set isScrolling, which makes onDataReceived
                        // skip the row refresh.
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            isScrolling = true
                        }
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            isScrolling = true
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
    }

    /**
     * 计算用户第一个可见区域行号
     */
    fun getFirstVisiblePosition(): Int {
        layoutManager?.let {
            return it.findFirstVisibleItemPosition()
        }
        return 0
    }

    fun getOffset(): Int {
        return this.offset
    }

    /**
     * 计算用户最后一个可见区域行号
     */
    fun getLastVisiblePosition(): Int {
        layoutManager?.let {
            return it.findLastVisibleItemPosition()
        }
        return 0
    }

    /**
     * 发送请求数据
     */
    fun requestStockInfo() {
        val dataList = ArrayList<String>()
        // Visible adapter positions are shifted by offset to index into reports; for example, with
        // rows 12..15 visible and offset 2, reports 10..13 are collected.
        val dataSource = if (isLargeDataset) {
            collectStockKeys(firstVisiblePosition - offset, lastVisiblePosition - offset)
        } else {
            collectStockKeys(0, adapter?.itemCount ?: 0)
        }
        if (dataSource.isNotEmpty()) {
            dataList.addAll(dataSource)
        }
        // An empty key list returns before unsubscribing, so the previous subscription stays
        // registered.
        if (dataList.size <= 0) {
            return
        }
        // 每次重新请求之间都需要先强制取消注册
        unsubscribe()
        NewsStockInfoManager.Companion.apply {
            instance.setStockCodes(dataList)
            instance.setRequestId(REQUEST_ID)
            instance.addDataReceivedListener(dataReceivedListener)
        }
    }

    /**
     * 设置Adapter中数据偏移量
     */
    fun setOffset(offset: Int) {
        this.offset = offset
    }

    /**
     * 取消订阅行情数据，并移除数据接收监听器
     */
    fun unsubscribe() {
        NewsStockInfoManager.Companion.apply {
            instance.cancelRequest()
            instance.removeDataReceivedListener(dataReceivedListener)
        }
    }

    /**
     * 计算规则
     */
    fun updateVisibleState() {
        // Only rows with both a code and a market count toward the threshold. isLargeDataset is
        // only ever set to true here and is never reset.
        itemCount = collectStockKeys(0, adapter?.itemCount ?: 0).size
        if (itemCount >= PRELOAD_THRESHOLD) {
            isLargeDataset = true
            firstVisiblePosition = getFirstVisiblePosition()
            lastVisiblePosition = getLastVisiblePosition()
        }
        requestStockInfo()
    }

    /**
     * 侦听请求返回数据，数据回调处理接口
     */
    private val dataReceivedListener = object : NewsStockInfoManager.DataReceivedListener {
        override fun onDataReceived() {
            // Replies that arrive during a drag or fling are dropped. The refresh is posted to the
            // main thread because it touches view holders.
            if (!isScrolling) {
                GlobalHandler.runOnMain {
                    refreshVisibleItems(this@GraphicalFinancialStockManager)
                }
            }
        }

        private fun refreshVisibleItems(manager: GraphicalFinancialStockManager) {
            // These are raw adapter positions, without the offset that was subtracted when
            // requesting.
            val layoutManager = manager.recyclerView?.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // The range is inclusive. When nothing is visible, both ends are -1, and refreshItem
            // rejects that index.
            for (index in firstVisibleItemPosition..lastVisibleItemPosition) {
                refreshItem(index)
            }
        }

    }

    /**
     * 根据索引刷新Item
     */
    private fun refreshItem(i: Int) {
        // An index must fall inside both the view-holder map and the adapter, so positions without
        // a cached holder are skipped.
        if (i < 0 || i >= (adapter?.viewHolderMap?.size ?: 0) || i >= (adapter?.itemCount ?: 0)) {
            return
        }
        val holder = adapter?.viewHolderMap?.get(i)
        if (holder is GraphicalFinancialReportViewHolder) {
            holder.refresh()
        }
    }

    /**
     * 获取股票数据源
     */
    private fun collectStockKeys(startIndex: Int, endIndex: Int): List<String> {
        // A negative start, which happens when the first visible position is below offset, is
        // clamped to 0.
        val start = if (startIndex < 0) 0 else startIndex
        val dataList: MutableList<String> = mutableListOf()
        val requestCount = endIndex - start
        // An end that lies before the start yields an empty list.
        if (requestCount < 0) {
            return dataList
        }

        // The loop includes endIndex, so callers that pass itemCount rely on the index < itemCount
        // check to skip the position one past the end.
        for (index in start..endIndex) {
            if (index < (adapter?.itemCount ?: 0)) {
                val data = adapter?.reports?.get(index)
                val code = data?.stockCode
                val market = data?.stockMarket
                // Rows missing either a code or a market are skipped; each key is built as
                // code:market.
                if (code != null && market != null) {
                    dataList.add("$code:$market")
                }
            }
        }
        return dataList
    }

    companion object {
        private const val TAG = "GraphicalFinancialStockManager"
        private const val REQUEST_ID = 5242
        // 按可见区域请求的最小数量阀值
        private const val PRELOAD_THRESHOLD = 10
    }
}
