/*
 * Shows a table of bonds related to the page's stock and opens a stock's quote page when a row is
 * tapped. onCreate reads the page stock from the shared StockViewModel, and onViewCreated builds
 * the table, adapter, listeners and state helper, then observes the view model's table data and
 * view-state strings. Each data update rebuilds the headers and row style from index-based column
 * rules and pushes them into the adapter. Each state string switches the table between normal,
 * empty and network-error placeholders, and the empty page's retry button asks the view model for
 * data again.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.view

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.evtanix.android.biz_quote.core.StockViewModel
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTable
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTableAdapter
import com.evtanix.android.dsl.hummer.export.component.ui.table.HummerTableViewState
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableCombineHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableListStyleModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5HXTableView
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5LinearLayout
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model.HMTableDataStockModel
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.viewmodel.ChinaUSABondTodayRelatedBondsViewModel
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener
import com.zenvivo.android.b2c.libandroid.view.content.HXTableItemDecoration

/**
 * F5中美债-今日关联债券table组件fragment
 */
class ChinaUSABondTodayRelatedBondsTableFragment :
    Fragment(R.layout.ifind_china_usa_bond_f5_today_trade_table_fragment) {

    /**
     * Read once in onCreate, before any view exists, so reloadData can pass it to requestStockData
     * when retry is tapped.
     */
    private var stockInfo: EQBasicStockInfo? = null // F5页面的股票数据
    /**
     * Assigned in initView, so any method that touches tableView or adapter needs onViewCreated to
     * have run first.
     */
    private lateinit var tableView: BondF5HXTableView // 静态表格
    private lateinit var adapter: HXHMConvenientTableAdapter // 适配器
    /**
     * Rebuilt on every refreshTable and also handed to the state helper, so a state set before the
     * first data arrives carries null.
     */
    private var listStyle: HMTableListStyleModel? = null // 表格样式
    private var headerModels: ArrayList<HMTableHeaderDataModel>? = null // 表头指标
    private var tableData: HMTableDataModel? = null // 表格数据
    private var combineHeaders: HashMap<String, HMTableCombineHeaderDataModel>? = null // 表合并数据
    /**
     * Holds the stock list from the latest data model, kept row-aligned with the table, because
     * handleItemClick indexes it by row position.
     */
    private var stockInfoList: ArrayList<EQBasicStockInfo>? = null // 表内股票数据

    // hxtable中的缺省空页按钮点击回调
    private val eventCallBack = object : HXHMConvenientTable.OnEventCallBack {
        // Only the empty-page retry key reloads; any other event key is ignored.
        override fun call(eventKey: String, params: Any?) {
            // “空页面"的按钮点击重试回调
            if (eventKey == "EMPTY_ERROR_RETRY") {
                reloadData()
            }
        }
    }
    // 表格状态自定义缺省页构造器
    private lateinit var tableViewState: HummerTableViewState

    /**
     * Builds one header per title and styles it by column index using the companion lists. For
     * example, index 7 gets size 14, NORMAL style, two lines and phone width 189, while index 3
     * gets size 16, BOLD_ITALIC, stockColor and width 77. Null titles give an empty list.
     */
    private fun buildHeaders(headerTitles: ArrayList<String?>?): ArrayList<HMTableHeaderDataModel> {
        val headerList = arrayListOf<HMTableHeaderDataModel>()
        if (headerTitles != null) {
            for ((index, value) in headerTitles.withIndex()) {
                val headerModel = HMTableHeaderDataModel()
                // 设置表头指标的排序状态
                headerModel.sortType = "none"
                // 设置表头指标的字号大小
                if (smallFontColumns.contains(index)) {
                    headerModel.contentFontSize = 14f
                } else {
                    headerModel.contentFontSize = 16f
                }
                // 设置表头指标的字体颜色
                if (stockColorColumns.contains(index)) {
                    headerModel.contentColor = "stockColor"
                }
                // 设置表头指标的字体风格
                if (normalFontStyleColumns.contains(index)) {
                    headerModel.contentFontStyle = Typeface.NORMAL
                } else {
                    headerModel.contentFontStyle = Typeface.BOLD_ITALIC
                }
                // 设置表头指标的宽度
                val columnWidths =
                    if (AppProvider.instance.isIpad(context)) padColumnWidths else portraitColumnWidths
                // An index past the width array reuses the last entry: the phone array has 11
                // widths, so index 11 gets 69, and the pad array has 12, so index 12 gets 80.
                val columnWidth =
                    if (index < columnWidths.size) columnWidths[index] else columnWidths[columnWidths.size - 1]
                // Each header gets only one of the two width fields, chosen by the same device
                // check as the array.
                if (AppProvider.instance.isIpad(context)) {
                    headerModel.titleWidthPad = columnWidth
                } else {
                    headerModel.titleWidth = columnWidth
                }
                // 设置是否双行显示
                if (twoLineColumn == index) {
                    headerModel.contentNumberOfLine = 2
                }
                // 首列设置子内容颜色
                if (index == 0) {
                    // Only the first column sets a sub-content colour, with a separate value for
                    // dark mode.
                    headerModel.subContentColor = "#00000066"
                    headerModel.subContentDarkColor = "#FFFFFF66"
                }
                headerList.add(headerModel)
            }
        }
        return headerList
    }

    /**
     * Rows have a fixed content height of 52 for every column.
     */
    private fun buildListStyle(): HMTableListStyleModel {
        val style = HMTableListStyleModel()
        style.contentHeight = 52
        return style
    }


    /**
     * With null data both references become null, and refreshTable then does nothing, so the table
     * keeps showing its previous content.
     */
    private fun onDataChanged(data: HMTableDataStockModel?) {
        tableData = data
        // The old list is cleared before the reference is replaced, unless the new model carries
        // the same instance. Any other holder of a cleared list instance will see it emptied.
        if (stockInfoList !== data?.stockList) {
            stockInfoList?.clear()
        }
        stockInfoList = data?.stockList
        refreshTable()
    }

    /**
     * Null or unrecognised state strings are ignored, and the network-error case leaves the title
     * line as it was.
     */
    private fun onViewStateChanged(viewState: String?) {
        when (viewState) {
            "tableViewStateNormal" -> { //正常事件
                tableView.showTitleLineView()
                showNormalState()
            }
            "tableViewStateEmpty" -> { //空页面
                tableView.hideTitleLineView()
                showEmptyState()
            }
            "tableViewStateNetError" -> { //无网络事件
                showNetErrorState()
            }
        }
    }

    /**
     * 表格点击响应事件，跳转个股行情页
     */
    private fun handleItemClick(position: Int) {
        // An empty or missing list is logged under TAG instead of navigating.
        if (stockInfoList == null || stockInfoList!!.isEmpty()) {
            ElkLogUploadManager.uploadLog(
                "AM_BOND",
                "${TAG}: itemClick error, stockInfoList is null or empty."
            )
            return
        }
        val stockInfo = stockInfoList!![position]
        // Builds a goto-frame action carrying this row's stock in an EQGotoParam, sets it to
        // replace the current page, and hands it to AppProvider.
        val action = EQGotoFrameAction(
            1,
            5233,
            false
        )
        val param: EQRunTimeParam = EQGotoParam(1, stockInfo)
        param.resetDefaults()
        action.setParam(param)
        action.setReplaceOld(true)
        AppProvider.instance.jumpToThreeToOnePage(action)
    }


    /**
     * Every state passes the current listStyle and eventCallBack, which is how the empty page's
     * retry button reaches reloadData.
     */
    private fun setViewState(refreshViewState: String) {
        tableViewState.refreshTableViewState(refreshViewState, listStyle, eventCallBack)
    }

    /**
     * If obtain throws, this returns null, and every caller uses ?. so requests and observers are
     * skipped without an error.
     */
    private fun getViewModel(): ChinaUSABondTodayRelatedBondsViewModel? {
        return try {
            ChinaUSABondTodayRelatedBondsViewModel.obtain(this)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Requests tab data with false, then stock data for the page stock, obtaining the view model
     * separately for each call.
     */
    private fun reloadData() {
        getViewModel()?.requestTabData(false)
        getViewModel()?.requestStockData(stockInfo!!)
    }

    /***
     * 共享数据
     */
    private fun getSharedStockInfo(): EQBasicStockInfo = StockViewModel.obtain(this).stockInfo

    private fun showNormalState() {
        setViewState("tableViewStateNormal")
    }

    private fun showEmptyState() {
        setViewState("tableViewStateEmpty")
    }

    private fun showNetErrorState() {
        setViewState("tableViewStateNetError")
    }

    /**
     * Does nothing until tableData is set. Headers are rebuilt on each call, so the device check
     * and widths are applied again, which onConfigurationChanged relies on.
     */
    private fun refreshTable() {
        tableData?.let {
            headerModels = buildHeaders(it.headerTitles)
            listStyle = buildListStyle()
            adapter.setData(listStyle, headerModels, tableData, combineHeaders)
            if (adapter.getHeaderTitleSize() <= 0) { // 表头为空时重新设置适配器
                tableView.adapter = adapter
            }
            tableView.notifyDataChanged()
        }
    }

    /**
     * The adapter is attached and tableViewState is created before the observers are registered,
     * so the first data or state delivered already has both in place.
     */
    private fun initView() {
        tableView = requireView().findViewById(R.id.id_f5_trade_tableView)
        adapter = HXHMConvenientTableAdapter(requireContext())
        tableView.adapter = adapter
        tableView.setTitleLineViewHeight(
            requireContext().resources.getDimensionPixelOffset(R.dimen.line_height_1px)
        )
        tableView.setTitleLineViewColor(
            SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E2)
        )
        tableView.showTitleLineView()
        val color = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E2)
        // Row dividers use the same E2 colour as the title line, with 1 passed as the first
        // argument.
        tableView.addItemDecoration(
            HXTableItemDecoration(
                1,
                color
            )
        )
        // The "more" hint starts visible and is then toggled by onScrolled.
        tableView.showMoreView()
        tableView.setNeedHandleHorizontalMove(true)
        tableView.setOnHorizontalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrollStart() {
                // 开始滑动
            }

            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: MutableList<Int>) {
            }

            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                // 横向滚动后隐藏"更多"提示，回到最左侧时重新显示
                if (tableView.currentHorizontalScrollX > 0) {
                    tableView.hideMoreView()
                } else {
                    tableView.showMoreView()
                }
            }
        })
        adapter.onHMTableItemClickListener = object : HXHMConvenientTable.OnHMTableItemClickListener {
            override fun onItemClick(
                listItem: Int,
                itemData: HMTableDataListValueModel?,
                rowDataModelList: List<HMTableDataListValueModel>?
            ) {
                // The clicked row index maps straight into stockInfoList.
                handleItemClick(listItem)
            }

            override fun onSingleItemClick(
                view: View,
                listItem: Int,
                columnIndex: Int
            ) {
                // 表格内单个item的点击响应回调
            }

        }

        // The scroll link is set only when the fragment's root view is a BondF5LinearLayout;
        // otherwise it is skipped.
        val layout = requireView() as? BondF5LinearLayout
        layout?.setChildScrollView(tableView.recyclerView)

        // This callback does nothing. Retry events arrive through eventCallBack, which
        // setViewState passes in on every call.
        tableViewState = HummerTableViewState(requireContext(), tableView,
            object : HummerTableViewState.OnTableViewStateCallBack {
                override fun call(eventKey: String, params: Any?) {
                }
            }
        )

        // 监听表格数据与表格状态
        getViewModel()?.getTableData()?.observe(viewLifecycleOwner, Observer(::onDataChanged))
        getViewModel()?.getTableViewState()?.observe(viewLifecycleOwner, Observer(::onViewStateChanged))
    }

    /**
     * Clears the adapter's header before refreshTable rebuilds the headers with the widths for the
     * current device.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adapter.clearTableHeader()
        refreshTable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stockInfo = getSharedStockInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * All column rules below are keyed by zero-based column index and read only in buildHeaders.
     */
    companion object {
        private const val TAG = "ChinaUSABondTodayRelatedBondsTableFragment"

        // 竖屏表格指标宽度
        private val portraitColumnWidths = intArrayOf(196, 163, 129,
            77, 69, 86, 86, 189, 86, 69, 69)

        // 平板表格指标宽度
        private val padColumnWidths = intArrayOf(119, 80, 80,
            80, 80, 80, 80, 80, 80, 90, 80, 80)

        // 设置正常字体样式的指标列
        private val normalFontStyleColumns = listOf(
            0, 7, 10
        )

        // 设置小字号的指标列
        private val smallFontColumns = listOf(
            7, 10
        )

        // 设置股票色的指标列
        private val stockColorColumns = listOf(
            3, 4
        )

        // 设置表头为双行的列位置
        private const val twoLineColumn = 7
    }
}
