/*
 * Shows a four-column bond table (data, bid, mid, ask) fed by a subscription to HxBondF5Manager,
 * with this fragment as the DataCallback. onResume subscribes and onPause unsubscribes, so updates
 * arrive only while the fragment is resumed. onDataReceive and onDataError choose one of the
 * loading, content, empty or net-error states, which switch the table's visibility and the
 * CommonPage overlay. The last good dataModel is kept, so a later failure still shows the cached
 * table. initView must run before any show or update call because the views are lateinit.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond

import android.os.Bundle
import android.view.View
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_quote.core.LifeCycleFragment
import com.evtanix.android.biz_quote.core.StockViewModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTable
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTableAdapter
import com.evtanix.android.dsl.hummer.export.component.ui.table.HummerTableView
import com.evtanix.android.dsl.hummer.export.component.ui.table.HummerTableViewState
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableCombineHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableListStyleModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.model.BondF5BusinessType
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5LinearLayout
import com.evtanix.quotes.core.templatemodule.f5bond.HxBondF5Manager
import com.squareup.moshi.Types

class TodayRealTimeRiseDropFragment :
    LifeCycleFragment(R.layout.fragment_china_usa_bond_today_detail_table), DataCallback {

    /**
     * Sent with both the subscribe and the unsubscribe request, so both use the same key.
     */
    private var businessType = BondF5BusinessType.today_realtimeRiseFall.name
    private val eventCallBack =
        object : HXHMConvenientTable.OnEventCallBack {
            override fun call(eventKey: String, params: Any?) {
            // Only the retry event acts. The "contentHeightChange" events forwarded from
            // tableViewState fall through and are ignored.
            if (eventKey == "EMPTY_ERROR_RETRY") {
                //重试的方式为通知重新请求,此时应该显示loading状态
                showLoading()
                requestData4()
            }
            }
        }

    companion object {
        private val TAG = "TodayRealTimeRiseDropFragment"

        // 状态常量
        private const val STATE_IDLE = 0
        /**
         * The state only decides whether onResume shows loading. From LOADING or LOADED the view
         * is left as it is while the request is sent again.
         */
        private const val STATE_LOADING = 1
        private const val STATE_LOADED = 2
        private const val STATE_NET_ERROR = 3

        // 列宽定义
        private val columnWidths = intArrayOf(91, 84, 84, 100)
        /**
         * Paired by index with columnWidths. For example, "mid" at index 2 gets width 84.
         */
        private val columnKeys = listOf("data", "bid", "mid", "ask")
    }

    // UI组件
    private lateinit var tableView: HummerTableView
    private lateinit var tableAdapter: HXHMConvenientTableAdapter
    private lateinit var tableViewState: HummerTableViewState
    private lateinit var commonPage: CommonPage

    // 数据相关
    private var stockInfo: EQBasicStockInfo? = null
    private var listStyle: HMTableListStyleModel? = null
    private var headerModels: ArrayList<HMTableHeaderDataModel>? = null
    private var dataModel: HMTableDataModel? = null
    private var combineHeaders: HashMap<String, HMTableCombineHeaderDataModel>? = null

    // 状态管理
    private var state: Int = STATE_IDLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here and reused for every subscription this fragment sends.
        stockInfo = getStockInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // After a net error the loading page shows again. After LOADED the old table stays visible
        // while the new request runs.
        if (state == STATE_IDLE || state == STATE_NET_ERROR) {
            showLoading()
        }
        requestData4()
    }

    override fun onDataReceive(data: Any?) {
        if (data is HMTableDataModel) {
            dataModel = data

            // A null list makes isEmpty null rather than true, so it takes the else branch and is
            // drawn as content.
            var isEmpty = dataModel?.list?.isEmpty()
            if (isEmpty == true) {
                showEmpty()
            } else {
                updateTable()
                showContent()
            }
        } else {
            // 处理其他类型数据
            if (dataModel == null) {
                showNetError()
            } else {
                updateTable()
                showContent()
            }
        }
    }

    override fun onDataError(errorCode: Int, errorMsg: String?) {
        // Uses the same fallback as a non-table payload: the error page only when nothing has been
        // cached.
        if (dataModel == null) {
            showNetError()
        } else {
            updateTable()
            showContent()
        }
    }

    private fun initView() {
        // 初始化表格视图
        tableView = requireView().findViewById(R.id.hummerTableView)
        tableAdapter = HXHMConvenientTableAdapter(requireContext())
        tableView.adapter = tableAdapter

        // 初始化错误空页管理器
        tableViewState = HummerTableViewState(
            requireContext(), tableView,
            HummerTableViewState.OnTableViewStateCallBack { eventKey, params ->
                run {
                    // Every state event is passed on under the key "contentHeightChange", which
                    // eventCallBack ignores.
                    eventCallBack.call(
                        "contentHeightChange",
                        params
                    )
                }
            })

        tableView.setTitleLineViewColor(
            SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E2)
        )
        tableView.setTitleLineViewHeight(1)
        tableView.setNeedHandleHorizontalMove(true)

        // 设置自定义的可滚动控件类型
        if (requireView() is BondF5LinearLayout) {
            // If the root layout is a BondF5LinearLayout, it is given the table's RecyclerView as
            // its scrolling child.
            val newPageItemLineView = requireView() as BondF5LinearLayout
            newPageItemLineView.setChildScrollView(tableView.recyclerView)
        }

        // 初始化CommonPage
        commonPage = requireView().findViewById(com.evtanix.form.R.id.common_page)
        commonPage.setPageType(28)

        // 延迟刷新表格数据
        GlobalHandler.post { updateTable() }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the subscription in onResume. The socket is kept and only this businessType
        // is dropped.
        cancelDataRequest()
    }


    /**
     * 显示加载状态
     */
    private fun showLoading() {
        state = STATE_LOADING
        // Loading is the only state that hides the table. The other three states show it and
        // complete the overlay.
        tableView.visibility = View.GONE
        commonPage.loading()
    }

    /**
     * 显示内容状态
     */
    private fun showContent() {
        state = STATE_LOADED
        // The state strings are passed straight to HummerTableViewState with the current
        // listStyle, which stays null until updateTable has run.
        setTableViewState("tableViewStateNormal")
        tableView.visibility = View.VISIBLE
        commonPage.complete()
    }

    /**
     * 显示空数据状态
     */
    private fun showEmpty() {
        state = STATE_LOADED
        setTableViewState("tableViewStateEmpty")
        tableView.visibility = View.VISIBLE
        commonPage.complete()
    }

    /**
     * 显示网络错误状态
     */
    private fun showNetError() {
        state = STATE_NET_ERROR
        setTableViewState("tableViewStateNetError")
        tableView.visibility = View.VISIBLE
        commonPage.complete()
    }

    /**
     * 设置表格视图状态
     */
    private fun setTableViewState(refreshState: String) {
        tableViewState.refreshTableViewState(
            refreshState,
            listStyle,
            eventCallBack
        )
    }

    /**
     * 创建表格头部
     */
    private fun buildHeaders(): ArrayList<HMTableHeaderDataModel> {
        val headers = ArrayList<HMTableHeaderDataModel>()

        for (i in columnKeys.indices) {
            // Each header gets font size 14 and sort type "none". The "data" column uses style 0
            // and the price columns use style 3.
            var model = HMTableHeaderDataModel()
            model.sortType = "none"
            model.contentFontSize = 14f
            if (columnKeys[i] == "data") {
                model.contentFontStyle = 0
            } else {
                model.contentFontStyle = 3
            }
            // An index past the widths falls back to the last width. With four keys and four
            // widths, index 3 gets 100.
            model.titleWidth = if (i < columnWidths.size) {
                columnWidths[i]
            } else {
                columnWidths[columnWidths.size - 1]
            }
            headers.add(model)
        }
        return headers
    }

    /**
     * 创建列表样式
     */
    private fun buildListStyle(): HMTableListStyleModel {
        val style = HMTableListStyleModel()
        // Rows are 32 high. The style is rebuilt on every updateTable call.
        style.contentHeight = 32
        return style
    }

    /**
     * 更新表格数据
     */
    private fun updateTable() {
        if (this.dataModel == null) return
        this.headerModels = buildHeaders()
        listStyle = buildListStyle()
        // The headers and style are rebuilt each time and passed with the latest dataModel.
        tableAdapter.setData(listStyle, headerModels, dataModel, combineHeaders)
        // 表头为空时重新设置适配器
        if (tableAdapter.getHeaderTitleSize() <= 0) {
            tableView.adapter = tableAdapter
        }
        tableView.notifyDataChanged()
    }

    /**
     * 请求数据
     */
    private fun requestData4() {
        val params = mutableMapOf<String, Any?>()
        params["businessType"] = businessType
        params["stockInfo"] = stockInfo
        // A Map<String, Any> type, so the string and the stock info object go into one JSON
        // payload.
        val paramType = Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Any::class.java
        )
        HxBondF5Manager.instance.subscribeJson(GsonUtil.toJsonType(params, paramType), this)
    }

    /**
     * 取消数据
     */
    private fun cancelDataRequest() {
        // The cancel payload holds only businessType, with no stock info.
        val params = mutableMapOf<String, String>()
        params["businessType"] = businessType
        val paramType = Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            String::class.java
        )
        HxBondF5Manager.instance.unsubscribeJsonKeepSocket(
            GsonUtil.toJsonType(params, paramType),
            this
        )
    }

    /**
     * 获取当前股票信息
     */
    private fun getStockInfo(): EQBasicStockInfo {
        return StockViewModel.obtain(this).stockInfo
    }

    fun scrollToPosition3(position: Int) {
        // tableView is lateinit, so this may only be called after initView has run.
        tableView.recyclerView.scrollToPosition(position)
    }
}
