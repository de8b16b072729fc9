/*
 * Shows one tab of a convertible bond analysis table and drives its loading, paging, sorting and
 * navigation. In onCreate, the fragment gets its table view model and a shared view model, then
 * looks up the tab config by the "id" argument. The first view creation builds the table widgets;
 * every later view creation only registers observers again. A new stock list, a sort click or a
 * retry each reset the table, show loading and call loadData. Incoming table data shows the table
 * and sets the footer from noMore, and scrolling to the bottom asks for the next page.
 */
package com.evtanix.android.component.convertiblebondanalysis.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.evtanix.android.component.convertiblebondanalysis.model.CBondAnalysisTabConfig
import com.evtanix.android.component.convertiblebondanalysis.model.Stock
import com.evtanix.android.component.convertiblebondanalysis.viewmodel.CBondAnalysisTableViewModel
import com.evtanix.android.component.convertiblebondanalysis.viewmodel.CBondAnalysisViewModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTable
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTableAdapter
import com.evtanix.android.dsl.hummer.export.component.ui.table.HummerTableView
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableCombineHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableListStyleModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.widget.OptimizedHXTableItemDecoration
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.dialog.SimpleBottomLongTipsDialog
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.HexinUtils
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener

/**
 * 可转债分析—表格 Fragment
 */
class CBondAnalysisTableFragment : Fragment(R.layout.fragment_convertible_bond_analysis_table) {
    /**
     * Per-fragment table state read and written here: tab config, stocks, sort field and order,
     * table data, error flag and noMore.
     */
    private lateinit var viewModel: CBondAnalysisTableViewModel
    /**
     * Shared view model holding the stock list, its hasResult flag and a loading flag.
     */
    private lateinit var stockViewModel: CBondAnalysisViewModel
    private lateinit var tableView: HummerTableView // 表格
    private lateinit var tableAdapter: HXHMConvenientTableAdapter // 表格适配器
    private var listStyle: HMTableListStyleModel? = null // 表格配置
    private var headerDatas: ArrayList<HMTableHeaderDataModel>? = null // 表格列标题配置
    private var tableData: HMTableDataModel? = null// 表格数据
    private var combineHeaderDatas: HashMap<String, HMTableCombineHeaderDataModel>? = null // 组合列标题配置
    private lateinit var commonPage: CommonPage // 页面状态
    /**
     * Ensures initView runs only once per fragment instance. onViewCreated runs again on the
     * cached view, and without this guard listeners, the footer and the config observer would be
     * set up a second time.
     */
    private var needsInit = true
    /**
     * Kept across view recreation, so the table widgets and their data survive.
     */
    private var cachedView: View? = null // onCreateView 缓存视图

    companion object {
        /**
         * 参数：Tab 配置的 id
         */
        const val ARG_ID = "id"

        /**
         * Page retry from CBondAnalysisRetryListener: runs the fragment's onPageRetry.
         */
        @JvmStatic
        fun retry(fragment: CBondAnalysisTableFragment) {
            fragment.onPageRetry()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = CBondAnalysisTableViewModel.obtainFrom(this)
        stockViewModel = CBondAnalysisViewModel.sharedOf(this)

        // Without arguments configData is never set, so onConfigChanged never runs and the table
        // has no header or style config.
        arguments?.let { bundle ->
            val id = bundle.getString(ARG_ID)
            viewModel.configData.value = CBondAnalysisViewModel.sharedOf(this).findTabConfig(id)
        }
    }

    /**
     * Returns the cached view when one exists; otherwise it inflates the layout passed to the
     * Fragment constructor and caches it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = cachedView ?: super.onCreateView(
        inflater, container, savedInstanceState
    ).also { cachedView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (needsInit) {
            needsInit = false
            initView()
        }
        // Outside the guard because viewLifecycleOwner is new for each view creation. Observers
        // bound to the previous owner are dropped when that view is destroyed.
        observeViewModels()
    }

    private fun initView() {
        commonPage = requireView().findViewById(com.evtanix.form.R.id.common_page)
        commonPage.pageRetryListener = CBondAnalysisRetryListener(this)
        initTable() // 初始化表格相关配置
        // Bound to the fragment rather than the view lifecycle and registered once inside the
        // guard, so it survives view recreation without duplicates.
        viewModel.configData.observe(this) { config -> config?.let(::onConfigChanged) }
        // Loading stays visible until table data, an error or an empty stock list changes the page
        // state.
        showLoading()
    }

    /**
     * 页面重试：股票列表未获取时重新请求股票列表，否则重新请求表格数据
     */
    internal fun onPageRetry() {
        showLoading()
        // With no stock list yet, the retry only raises the shared loading flag and returns; the
        // table is requested once a new list reaches onStockListChanged.
        if (CBondAnalysisViewModel.sharedOf(this).stocks.value == null) {
            CBondAnalysisViewModel.sharedOf(this).loading.value = true
            return
        }
        // Clears the error flag before the new request, so a later failure sets it to true again.
        viewModel.hasError.value = false
        refreshTable()
        requestData()
    }

    /**
     * 注册 ViewModel 数据监听
     */
    private fun observeViewModels() {
        viewModel.tableData.observe(viewLifecycleOwner, ::onTableDataChanged)
        // A null flag counts as no error, and no error changes nothing here; the page leaves the
        // failed state only through showLoading or showTable.
        viewModel.hasError.observe(viewLifecycleOwner) { hasError -> onLoadStateChanged(hasError == true) }
        stockViewModel.stocks.observe(viewLifecycleOwner, ::onStockListChanged)
    }

    private fun onConfigChanged(config: CBondAnalysisTabConfig) {
        applyTableConfig(config)
    }

    private fun onTableDataChanged(data: HMTableDataModel?) {
        showTable()
        updateTable(data)
    }

    private fun onLoadStateChanged(hasError: Boolean) {
        if (hasError) showFailed()
    }

    private fun onStockListChanged(stocks: List<Stock>?) {
        // A null stock list shows the failed page.
        stocks ?: run {
            showFailed()
            return
        }

        // Ignores the list until the shared view model reports hasResult.
        if (stockViewModel.hasResult.value != true) return
        // An identity check: LiveData delivers its current value again to each new observer, so
        // after view recreation the same list arrives and is skipped instead of reloading.
        if (viewModel.stocks.value === stocks) return
        viewModel.stocks.value = stocks
        // Scrolls to the top before the reset, so the new list starts at its first row.
        tableView.recyclerView.scrollToPosition(0)
        refreshTable()
        showLoading()
        requestData()
    }

    /**
     * 初始化表格配置
     */
    private fun initTable() {
        tableView = requireView().findViewById(R.id.tableView)
        tableAdapter = HXHMConvenientTableAdapter(requireContext())
        tableView.setAdapter(tableAdapter)
        tableView.setTitleLineViewColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E2))
        tableView.setTitleLineViewHeight(1)

        tableView.setOnHorizontalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrollStart() {}

            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                // The more view shows only while the table is scrolled fully left; any positive
                // offset hides it.
                if (tableView.currentHorizontalScrollX > 0) {
                    tableView.hideMoreView()
                } else {
                    tableView.showMoreView()
                }
            }

            override fun onScrollEnd(isDataRangeChanged: Boolean, titleRange: MutableList<Int>) {
            }
        })

        tableView.setOnVerticalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrollEnd(isDataRangeChanged: Boolean, rows: MutableList<Int>?) {
                loadNextPageIfAtEnd()
            }
        })
        //设置横向移动
        tableView.setNeedHandleHorizontalMove(true)
        tableAdapter.onTitleClickListener = object : HXHMConvenientTableAdapter.OnHXHMTitleClickListener {
            override fun onClick(
                sortMode: String, id: String, headerDataModel: HMTableHeaderDataModel?, columnPosition: Int
            ) {
                // 刷新列表
                refreshTable()
                showLoading()
                viewModel.sortField.value = id
                viewModel.sortOrder.value = sortMode
                requestData()
            }
        }

        tableAdapter.onHMTableItemClickListener = object :
            HXHMConvenientTable.OnHMTableItemClickListener {
            override fun onItemClick(
                position: Int, rowData: HMTableDataListValueModel?, tableRows: List<HMTableDataListValueModel>?
            ) {
                // Drops clicks outside the row list; for example, with 3 rows, position 3 returns.
                if (tableRows.isNullOrEmpty() || position > tableRows.size - 1) {
                    return
                }

                val rowItemData = tableRows[position]
                // The first subValue entry is the code matched against each stock's thsCode. Rows
                // without it or without values do nothing.
                if (rowItemData.subValue.isNullOrEmpty()) return
                if (rowItemData.value.isNullOrEmpty()) return

                val curStockList = viewModel.stocks.value
                if (curStockList.isNullOrEmpty()) {
                    return
                }

                val stockInfo = EQBasicStockInfo()
                val thsCodeInfo = rowItemData.subValue!![0]
                // If no stock matches, every stockInfo field stays null, but navigation still goes
                // ahead.
                val curStockListModel = curStockList.firstOrNull { it.thsCode != null && it.thsCode == thsCodeInfo }

                stockInfo.mStockCode = curStockListModel?.hqCode
                stockInfo.mHexinCode = curStockListModel?.thsCode
                stockInfo.mStockName = curStockListModel?.name
                stockInfo.mMarket = curStockListModel?.marketCode
                stockInfo.template = curStockListModel?.template
                stockInfo.templateExt = curStockListModel?.templateExt

                val eqGotoFrameAction = EQGotoFrameAction(
                    1, 5233, false
                )
                val eqGotoParam = EQGotoParam(1, stockInfo)
                // saveStockList receives the clicked position and the whole current stock list,
                // and its result becomes the goto index.
                eqGotoParam.index = HexinUtils.saveStockList(
                    position,
                    curStockList,
                    eqGotoParam
                )
                eqGotoParam.applyExtras()

                eqGotoFrameAction.setParam(eqGotoParam)
                eqGotoFrameAction.setReplaceOld(true)
                MiddlewareProxy.executeAction(MiddlewareProxy.getCurrentActivity2(), eqGotoFrameAction)
            }

            override fun onSingleItemClick(
                view: View,
                position: Int,
                columnPosition: Int
            ) {
                context?.let {
                    SimpleBottomLongTipsDialog(it).apply {
                        // Title and content come from the table data last stored by updateTable,
                        // indexed by column and row position; a null step along the chain gives a
                        // null title or content.
                        val columnTitle = tableData?.headerTitles?.get(columnPosition)
                        setTitle(columnTitle)
                        val tipsString = tableData?.list?.get(position)?.value?.get(columnPosition)
                        setContent(tipsString)
                        show()
                    }
                }
            }
        }

        //初始化footview
        tableAdapter.footView.createFooterView()
    }

    /**
     * 到达列表底部时自动加载下一页
     *
     * 当以下条件同时满足时触发：
     * 1. 表格已经滚动到底部（无法继续向下滚动）
     * 2. 当前 footview 状态为 2
     *
     * 满足条件后会：
     * 1. 将 footview 状态设置为 0
     * 2. 发起下一页数据请求
     */
    private fun loadNextPageIfAtEnd() {
        // canScrollVertically(1) is false only at the bottom. Foot state 2 is set by refreshTable
        // and by updateTable while noMore is not true.
        if (!tableView.recyclerView.canScrollVertically(1) // 检查是否已经到达底部
            && tableAdapter.footView.footViewState == 2
        ) {
            // Switching to 0 before the request means another scroll end, before the page arrives,
            // fails the state check and cannot request the same page twice.
            setFootState(0)
            requestData(true)
        }
    }

    /**
     * 应用表格配置
     *
     * 根据传入的配置对象[tabConfig]设置：
     * 1. 表格列标题配置
     * 2. 表格样式配置
     * 3. 组合列标题配置
     * 4. 分割线（样式配置要求显示时添加）
     *
     * @param tabConfig 表格配置对象
     */
    private fun applyTableConfig(tabConfig: CBondAnalysisTabConfig) {
        // A null tableConfig or style leaves all three fields null, and the adapter then receives
        // nulls.
        headerDatas = tabConfig.tableConfig?.getStyle()?.headerDatas
        listStyle = tabConfig.tableConfig?.getStyle()?.listStyle
        combineHeaderDatas = tabConfig.tableConfig?.getStyle()?.combineHeaderDatas
        // The config is observed once per fragment, so the separator decoration is added once.
        // Nothing removes it.
        listStyle?.takeIf { it.showSeparateLine }?.let {
            tableView.addItemDecoration(
                OptimizedHXTableItemDecoration(
                    1,
                    DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.DP_16),
                    0,
                    SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E2)
                )
            )
        }
    }

    /**
     * 展示表格
     */
    private fun showTable() {
        tableView.visibility = View.VISIBLE
        commonPage.complete()
    }

    /**
     * 展示加载失败
     */
    private fun showFailed() {
        tableView.visibility = View.GONE
        commonPage.failed()
    }

    /**
     * 展示加载中
     */
    private fun showLoading() {
        tableView.visibility = View.GONE
        commonPage.loading()
    }

    /**
     * 展示无数据
     */
    private fun showNoData() {
        tableView.visibility = View.GONE
        commonPage.nodata()
    }

    /**
     * 更新表格
     */
    private fun updateTable(tableDataModel: HMTableDataModel?) {
        tableData = tableDataModel
        // Only a non-null empty list shows the no-data page. Null data or a null list falls to the
        // footer branch; for example, with noMore true the footer gets state 1.
        if (tableDataModel?.list?.isEmpty() == true) {// 无数据则显示无数据布局
            showNoData()
        } else {// 有数据则更新footview显示
            setFootState(if (viewModel.noMore.value == true) 1 else 2)
        }
        // The adapter gets the data even when it is empty, so old rows are not left behind.
        tableAdapter.setData(listStyle, headerDatas, tableData, combineHeaderDatas)
        // The adapter is set again when it reports no header titles.
        if (tableAdapter.getHeaderTitleSize() <= 0) {
            tableView.setAdapter(tableAdapter)
        }
        tableView.notifyDataChanged()
    }

    /**
     * 设置表格列表footview显示状态
     *
     * @param state 表格列表footview显示状态
     */
    private fun setFootState(state: Int) {
        // States used here: 0 while a next page loads, 1 when noMore is true, 2 otherwise and
        // after a reset.
        tableAdapter.footView.refreshFootView(state)
    }

    /**
     * 重置表格数据并刷新表格
     */
    private fun refreshTable() {
        // Only clears state and redraws; every caller then shows loading and calls requestData
        // itself.
        setFootState(2)
        viewModel.resetTable()
        tableView.notifyDataChanged()
    }

    /**
     * 请求数据
     *
     * @param isLoadMore 是否请求下一页数据
     *
     * @see [com.evtanix.android.component.convertiblebondanalysis.viewmodel.CBondAnalysisTableViewModel.loadData]
     */
    private fun requestData(isLoadMore: Boolean = false) {
        // isLoadMore is true only from loadNextPageIfAtEnd; the reset paths use the default false.
        CBondAnalysisTableViewModel.obtainFrom(this).loadData(isLoadMore)
    }
}
