/*
 * Hosts a HummerTableView with its adapter and drives first-page loads, appended pages, column
 * sorting, and the empty and failure states. Data enters through updateData. The style is resolved
 * first, then onDataLoaded either replaces tableData or appends rows to it, and applyData builds
 * headers and pushes everything to the adapter. Paging state (currentPage, isLoadingMore, sortId,
 * sortMode) is shared by the vertical scroll listener, the title click listener, showRetry and the
 * footer mode set in setRefreshTableViewMode. initView must run before any other method, because
 * it assigns the lateinit table and adapter.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTable
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTableAdapter
import com.evtanix.android.dsl.hummer.export.component.ui.table.HummerTableView
import com.evtanix.android.dsl.hummer.export.component.ui.table.HummerTableViewState
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableCombineHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableListStyleModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener
import com.zenvivo.android.b2c.libandroid.view.content.HXTableItemDecoration

/**
 * Hummer 表格（HummerTableView）通用组件。
 *
 * - 通过 showLoading / showContent / showNoData / showRetry 管理请求状态，并通过
 *   [OnTableComponentListener.onStatusChanged] 通知外部。
 * - 自动组装 Header 列表与列宽，也可通过 [OnTableComponentListener.getHeaderModels] 注入自定义 Header 列表。
 * - 启用 [pullToRefreshEnable] 时，滚动到底部后通过 [OnTableComponentListener.onLoadMore]
 *   回调 page、sortId、sortMode 以加载下一页。
 *
 * @see HMTableDataModel 数据模型
 * @see HMTableListStyleModel 样式模型
 */
class TableComponentView : LinearLayout {

    /**
     * Header 宽度配置。
     * 默认4列宽度；构建表头时若表头为3列则切换为3列专属宽度。
     */
    var headerWidthCols: IntArray = DEFAULT_HEADER_WIDTHS



    /**
     * These only forward to LinearLayout; the table is looked up in onFinishInflate, so a view
     * built in code has no table until initView is called on it.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /** 表格数据源 */
    private var tableData: HMTableDataModel? = null

    /** 表格组件监听器 */
    private var listener: OnTableComponentListener? = null

    /**
     * Only stores the model; nothing is drawn until updateData or the deferred applyData runs, and
     * a first-page update replaces it anyway.
     */
    fun setHmTableData(tempHmTableData: HMTableDataModel?) {
        tableData = tempHmTableData
    }

    /**
     * The listener's getHeaderModels and getListStyle are read on each updateData, so a new
     * listener changes headers and style from the next update on.
     */
    fun setTableComponentListener(onTableComponentListener: OnTableComponentListener?) {
        listener = onTableComponentListener
    }

    /** 构建表头数据列表 */
    private fun buildHeaderModels(): ArrayList<HMTableHeaderDataModel> {
        // One header is made per title; only the number of titles is used, not their text.
        val headerDataList = ArrayList<HMTableHeaderDataModel>()
        // 3列表头使用专属宽度
        val isThreeColumns = tableData?.headerTitles?.size == 3
        // A header that is not three columns switches back from the three-column widths to the
        // default widths; other custom widths are kept.
        headerWidthCols = if (isThreeColumns) THREE_COLUMN_HEADER_WIDTHS else if (headerWidthCols === THREE_COLUMN_HEADER_WIDTHS) DEFAULT_HEADER_WIDTHS else headerWidthCols
        // The local copy lets the lambda below read the width array chosen just above.
        val headerWidthCols = this.headerWidthCols

        tableData?.headerTitles?.forEachIndexed { index, _ ->
            val headerModel = HMTableHeaderDataModel().apply {
                headerFontSize = 14f
                contentFontSize = 16f
                // The first column gets content style 0 and every other column gets 3; these
                // values are passed to the header model as they are.
                contentFontStyle = if (index == 0) 0 else 3
                // Columns past the end of the width array reuse its last width; with the default
                // four widths, a six-column table gives columns 4 and 5 a width of 83.
                titleWidth = if (index < headerWidthCols.size) {
                    headerWidthCols[index]
                } else {
                    headerWidthCols[headerWidthCols.size - 1]
                }
                subContentColor = SUB_CONTENT_COLOR
                subContentDarkColor = SUB_CONTENT_DARK_COLOR
            }
            headerDataList.add(headerModel)
        }

        return headerDataList
    }

    /** 合并表头映射 */
    private var combineHeaders: HashMap<String, HMTableCombineHeaderDataModel>? = null

    /**
     * Holds one of the STATUS_* values and is reported to the listener by each show method; only
     * showLoading sets STATUS_REQUESTING.
     */
    private var status = STATUS_IDLE

    /** 运行时表格样式配置 */
    private var tableListStyle: HMTableListStyleModel? = null

    /** 用户自定义样式（优先级高于默认样式） */
    private var customTableListStyle: HMTableListStyleModel? = null

    /**
     * Takes effect at the next updateData, and only when the listener's getListStyle returns null.
     */
    fun setTableListStyle(listStyleModel: HMTableListStyleModel?) {
        customTableListStyle = listStyleModel
    }

    /** 是否启用下拉刷新（决定分页策略） */
    var pullToRefreshEnable: Boolean = false

    /** 内部状态管理器 */
    private lateinit var mTableViewState: HummerTableViewState

    /** 事件回调（透传业务层） */
    private var eventCallBack: HXHMConvenientTable.OnEventCallBack? = null

    fun setEventCallBack(onEventCallBack: HXHMConvenientTable.OnEventCallBack?) {
        eventCallBack = onEventCallBack
    }

    // ========== 子视图引用 ==========

    /** 表格视图 */
    lateinit var mTableView: HummerTableView

    /** 适配器 */
    lateinit var mTableAdapter: HXHMConvenientTableAdapter

    /** 当前页码（从1开始） */
    private var currentPage = 1

    /** 是否正在加载下一页 */
    private var isLoadingMore = false

    /** 当前排序字段 ID */
    private var sortId = ""

    /** 当前排序方向 */
    private var sortMode = DEFAULT_SORT_MODE

    /** 当前表头数据列表 */
    private var headerDataList: ArrayList<HMTableHeaderDataModel>? = null

    /**
     * 表格组件监听器接口。
     *
     * 父组件需实现以获取表头配置、样式、分页及请求状态回调。
     */
    interface OnTableComponentListener {
        /** 请求状态变更 */
        fun onStatusChanged(requestStatus: Int)
        /** 表头点击（切换排序） */
        fun onTitleClick(sortMode: String, id: String, headerDataModel: HMTableHeaderDataModel?, columnPosition: Int)
        /** 行点击 */
        fun onItemClick(position: Int)
        /** 单元格点击 */
        fun onSingleItemClick(view: View, position: Int, columnPosition: Int)
        /** 加载下一页 */
        fun onLoadMore(page: Int, sortId: String, sortMode: String)
        /** 获取自定义表头列表，返回 null 时使用默认表头 */
        fun getHeaderModels(): ArrayList<HMTableHeaderDataModel>?
        /** 获取表格样式，返回 null 时使用自定义或默认样式 */
        fun getListStyle(): HMTableListStyleModel?
        /** 纵向滚动开始 */
        fun onScrollStart()
        /** 纵向滚动结束 */
        fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: List<Int>?)
    }

    /**
     * Children of the inflated layout are attached by now, so initView can find the table by id.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /** 初始化视图和监听器 */
    fun initView() {
        // The layout must hold a HummerTableView with this id, since the result is stored in a
        // non-null lateinit field.
        mTableView = findViewById(R.id.hummerTableView)
        mTableAdapter = HXHMConvenientTableAdapter(context)
        mTableView.setAdapter(mTableAdapter)

        // 表头背景色
        mTableView.titleLayout.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_new_content_bg))

        // 状态管理器
        mTableViewState = HummerTableViewState(context, mTableView, object : HummerTableViewState.OnTableViewStateCallBack {
            // Forwards to whatever eventCallBack is set when the event fires, so setEventCallBack
            // may be called after init.
            override fun call(eventKey: String, params: Any?) {
                eventCallBack?.call(eventKey, params)
            }
        })

        // 纵向滚动监听
        mTableView.setOnVerticalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrollStart() {
                listener?.onScrollStart()
            }

            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: List<Int>?) {
                // With paging on, the end of a vertical scroll may request the next page;
                // otherwise the footer is set to mode 1 after every scroll, which also clears
                // isLoadingMore.
                if (pullToRefreshEnable) {
                    checkLoadMore()
                } else {
                    setRefreshTableViewMode(1)
                }
                listener?.onScrollEnd(isDataRangeChanged, visibleRanges)
            }
        })

        mTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E2))
        mTableView.addItemDecoration(HXTableItemDecoration(2, SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E2)))
        mTableView.setTitleLineViewHeight(1)

        // 水平方向滚动
        mTableView.setOnHorizontalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrollStart() {}
            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                // The more view hides as soon as the table is scrolled sideways at all and comes
                // back only at offset 0.
                if (mTableView.currentHorizontalScrollX > 0) {
                    mTableView.hideMoreView()
                } else {
                    mTableView.showMoreView()
                }
            }
            override fun onScrollEnd(isDataRangeChanged: Boolean, titleRange: List<Int>) {}
        })

        mTableView.setRequestDisallowInterceptTouchEvent(true)
        mTableView.setNeedHandleHorizontalMove(true)

        mTableAdapter.onTitleClickListener = (object : HXHMConvenientTableAdapter.OnHXHMTitleClickListener {
            override fun onClick(
                sortMode: String,
                id: String,
                headerDataModel: HMTableHeaderDataModel?,
                columnPosition: Int
            ) {
                // A new sort goes back to page 1 and drops any pending load-more, so a failure of
                // the re-sorted request shows the error state in showRetry; sortId and sortMode
                // are kept for later onLoadMore calls.
                currentPage = 1
                isLoadingMore = false
                sortId = id
                this@TableComponentView.sortMode = sortMode
                listener?.onTitleClick(sortMode, id, headerDataModel, columnPosition)
            }
        })



        val onHMTableItemClickListener = object : HXHMConvenientTable.OnHMTableItemClickListener {
            override fun onItemClick(position: Int, model: HMTableDataListValueModel?, modelList: List<HMTableDataListValueModel>?) {
                listener?.onItemClick(position)
            }

            override fun onSingleItemClick(
                view: View,
                position: Int,
                columnPosition: Int
            ) {
                listener?.onSingleItemClick(view, position, columnPosition)
            }

        }
        mTableAdapter.onHMTableItemClickListener = onHMTableItemClickListener
        // The footer is created once here; later states go through refreshFootView.
        mTableAdapter.footView.createFooterView()

        // 延迟更新
        GlobalHandler.post { runDeferredUpdate(this) }

    }

    /** 添加头部视图 */
    fun addHeaderView(headerView: View) {
        // Added views live in the title layout, which showRetry hides and showContent shows again,
        // so they disappear with the titles on failure.
        mTableView.titleLayout.addView(headerView)
    }

    /** 移除头部视图 */
    fun removeHeaderView(headerView: View) {
        mTableView.titleLayout.removeView(headerView)
    }

    /**
     * 刷新主题
     */
    fun notifyThemeChange() {
        mTableView.titleLayout.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_new_content_bg))
        mTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E2))
        mTableView.addItemDecoration(HXTableItemDecoration(2, SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E2)))
        mTableAdapter.notifyTheme()
        // The header is cleared and the adapter attached again before the refresh, so titles and
        // rows are redrawn with colors read after the theme switch.
        mTableAdapter.clearTableHeader()
        mTableView.setAdapter(mTableAdapter)
        mTableView.notifyDataChanged()
    }

    /**
     * 刷新表格数据。
     */
    fun updateData(tempHmTableData: HMTableDataModel?, diffResult: DiffUtil.DiffResult? = null) {
        // The order matters: the show methods called from onDataLoaded pass tableListStyle to the
        // state manager, and applyData reads the tableData that onDataLoaded just set.
        refreshListStyle()
        onDataLoaded(tempHmTableData)
        applyData(diffResult)
    }

    /** 刷新列表样式：依次取监听器样式、自定义样式、默认样式 */
    private fun refreshListStyle() {
        // The listener's style wins, then the one from setTableListStyle, then a new default; for
        // example, a listener returning null plus a custom style gives the custom style.
        tableListStyle = listener?.getListStyle() ?: customTableListStyle ?: createDefaultListStyle()
    }

    /** 创建默认列表样式 */
    private fun createDefaultListStyle(): HMTableListStyleModel {
        return HMTableListStyleModel().apply {
            // Only the style's pullRefresh flag is set; paging here is governed by
            // pullToRefreshEnable alone.
            pullRefresh = true
        }
    }

    /** 数据加载完成回调：更新 tableData 并处理分页/无数据/重试状态 */
    private fun onDataLoaded(tempHmTableData: HMTableDataModel?) {
        // A null model is treated as a failed request and goes to showRetry.
        if (tempHmTableData != null) {
            isLoadingMore = false
            // Normal state is set first, so an empty first page passes through it before
            // showNoData switches to empty.
            showContent()
            // Page 0 replaces the data. For example, 20 rows set footer mode 2 so another page can
            // be asked for, while 12 rows leave the footer as it was. Only the vertical scroll is
            // reset.
            if (tempHmTableData.currentPage == 0) {
                tableData = tempHmTableData
                if (tempHmTableData.list.isNullOrEmpty()) {
                    showNoData()
                } else {
                    if ((tempHmTableData.list?.size ?: 0) >= PAGE_SIZE) {
                        setRefreshTableViewMode(2)
                    }
                    resetScroll(false)
                }
            } else {
                // Later pages copy the page number and append rows to the held list; if no data is
                // held yet, the rows are dropped. For example, 20 rows give mode 2 and 7 rows give
                // mode 1.
                tableData?.currentPage = tempHmTableData.currentPage
                if ((tempHmTableData.list?.size ?: 0) >= PAGE_SIZE) {
                    setRefreshTableViewMode(2)
                } else {
                    setRefreshTableViewMode(1)
                }
                tempHmTableData.list?.let { tableData?.list?.addAll(it) }
            }
        } else {
            showRetry()
        }
    }

    /** 应用数据到表格 */
    private fun applyData(diffResult: DiffUtil.DiffResult? = null) {
        // Nothing is drawn until a model is held, which is the case for the deferred call from
        // initView when no data was set.
        if (tableData == null) return
        // Headers from the listener replace the built ones completely; buildHeaderModels is then
        // skipped, so headerWidthCols is not switched either.
        val headerModels = listener?.getHeaderModels() ?: buildHeaderModels()
        headerDataList = headerModels
        mTableAdapter.setData(tableListStyle, headerDataList, tableData, combineHeaders)
        // The adapter is reattached only when it reports no header titles after setData.
        if (mTableAdapter.getHeaderTitleSize() <= 0) {
            mTableView.setAdapter(mTableAdapter)
        }
        // A diff updates only the rows it describes, so it must be computed against the list the
        // adapter held before this update; without one, the whole table is refreshed.
        if (diffResult != null) {
            diffResult.dispatchUpdatesTo(mTableAdapter)
        } else {
            mTableView.notifyDataChanged()
        }
    }

    /** 重置 表格滚动 位置 */
    private fun resetScroll(horizontalReset:Boolean) {
        // onDataLoaded passes false, so a first-page reload keeps the horizontal offset and only
        // returns to the top row.
        if (horizontalReset){
            mTableView.scrollToStart(1, null)
        }
        mTableView.recyclerView.scrollToPosition(0)
    }

    fun scrollToPosition(position: Int) {
        mTableView.getRecyclerView().scrollToPosition(position)
    }

    /**
     * 设置表格底部加载视图状态
     */
    fun setRefreshTableViewMode(mode: Int) {
        // Any footer state other than loading ends a pending load-more, also when the caller
        // handled the failed page itself.
        if (mode != 0) isLoadingMore = false
        // Mode 0 is set while a page is requested, 1 when paging is off or a short page arrived,
        // and 2 when another page may follow; checkLoadMore only fires in mode 2.
        mTableAdapter.footView.refreshFootView(mode)

        // When more pages may follow and the footer is already on screen, the list is moved up by
        // one row.
        if (mode == 2) {
            adjustScrollPosition()
        }
    }

    /** 最后一项可见时，将列表回滚到首个可见项的上一项 */
    private fun adjustScrollPosition() {
        val layoutManager = mTableView.getRecyclerView()?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            val firstVisible = layoutManager.findFirstVisibleItemPosition()

            // Example: with itemCount 25, a last visible position of 24 and a first visible
            // position of 18, the list scrolls to position 17; with first visible 0, it scrolls to
            // 0.
            if (lastVisible == mTableAdapter.itemCount - 1) {
                scrollToPosition(if (firstVisible > 0) firstVisible - 1 else 0)
            }
        }
    }

    /** 展示 加载状态 */
    fun showLoading() {
        // Only the status is reported; the table's view state is not changed here.
        status = STATUS_REQUESTING
        listener?.onStatusChanged(status)
    }

    /** 展示 数据 */
    fun showContent() {
        status = STATUS_LOADED
        // The title layout is made visible again here, undoing the hiding done in showRetry.
        setViewState("tableViewStateNormal")
        mTableView.titleLayout.visibility = View.VISIBLE
        listener?.onStatusChanged(status)
    }

    /** 展示 无数据状态 */
    fun showNoData() {
        // The title layout is left as it is, which after onDataLoaded is visible from the
        // showContent call just before.
        status = STATUS_LOADED
        setViewState("tableViewStateEmpty")
        listener?.onStatusChanged(status)
    }

    /** 展示 重试状态（分页场景不触发） */
    fun showRetry() {
        // Failure UI is shown only for a first-page request; a failed load-more leaves the loaded
        // rows and headers visible and lets paging be requested again.
        if (isLoadingMore) {
            // Mode 2 also clears isLoadingMore.
            setRefreshTableViewMode(2)
        } else if (currentPage == 1) {
            // Failure hides the titles; the next showContent makes them visible again.
            status = STATUS_FAILED
            setViewState("tableViewStateNetError")
            mTableView.titleLayout.visibility = View.GONE
            listener?.onStatusChanged(status)
        }
    }

    /** 检查是否需要加载更多 */
    private fun checkLoadMore() {
        // A page is asked for only at the very bottom with the footer in mode 2; switching to mode
        // 0 first stops further scroll ends from asking again while the request runs.
        if (!mTableView.recyclerView.canScrollVertically(1) && mTableAdapter.footView.footViewState == 2) {
            setRefreshTableViewMode(0)
            // The next page follows the held model's page: a held page 3 asks for page 4, and no
            // data held asks for page 1.
            currentPage = (tableData?.currentPage ?: 0) + 1
            isLoadingMore = true
            listener?.onLoadMore(currentPage, sortId, sortMode)
        }
    }

    /** 设置 ViewState */
    private fun setViewState(refreshState: String) {
        // Uses the style resolved in refreshListStyle, so before the first updateData it may pass
        // null.
        mTableViewState.refreshTableViewState(refreshState, tableListStyle, eventCallBack)
    }

    /** 设置表格是否处理横向滑动 */
    fun setHorizontalMove(isMove: Boolean) {
        // Overrides the horizontal handling turned on in initView.
        mTableView.setNeedHandleHorizontalMove(isMove)
    }

    companion object {
        /** 请求状态：加载中 */
        const val STATUS_REQUESTING = 1
        /** 请求状态：加载失败 */
        const val STATUS_FAILED = 3
        /** 请求状态：空闲 */
        private const val STATUS_IDLE = 0
        /** 请求状态：加载成功 */
        private const val STATUS_LOADED = 2

        /** 分页大小：页面加载个数 */
        private const val PAGE_SIZE = 20

        /**
         * Widths by column index; columns beyond the last index reuse 83.
         */
        private val DEFAULT_HEADER_WIDTHS = intArrayOf(110, 83, 83, 83)

        /**
         * The first column takes 193, which is 110 + 83, so three columns fill the same 359 total
         * as the four default ones.
         */
        private val THREE_COLUMN_HEADER_WIDTHS = intArrayOf(193, 83, 83)

        private const val TAG = "TableComponentView"
        private const val EMPTY_TEXT = ""
        private const val DEFAULT_SORT_MODE = "desc"
        private const val SUB_CONTENT_COLOR = "#00000066"
        private const val SUB_CONTENT_DARK_COLOR = "#FFFFFF66"
        /**
         * 在 handler 后执行更新（延迟）
         */
        private fun runDeferredUpdate(view: TableComponentView) {
            // Runs on the handler after initView returns, so data set through setHmTableData
            // before then is drawn, with whatever style has been resolved so far.
            view.applyData()
        }
    }
}
