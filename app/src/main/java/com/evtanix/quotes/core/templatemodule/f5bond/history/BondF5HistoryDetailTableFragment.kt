/*
 * Shows a paged, sortable table of one bond's history records, fetched by a form POST and drawn in
 * a HummerTableView. onCreate takes the stock info from StockViewModel, initView wires up the
 * table, and onResume sends a request while the state is init or error. request sends page,
 * sortField and sortMode, and hands the reply to handleRequestResult; parseData replaces tableData
 * on page 1 and appends to it on later pages, and refreshTable then rebuilds the headers and
 * redraws. The fragment tag picks the column widths, the source parameter and the tab title.
 * Footer state 2 allows a load-more at the bottom, 1 ends paging, and 0 is set while the next page
 * is fetched.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.history

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostFormBuilder
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5LinearLayout
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener
import com.zenvivo.event_capture_api.event.Action
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class BondF5HistoryDetailTableFragment : LifeCycleFragment(R.layout.fragment_bond_history_detail_table) {

    companion object {
        private const val TAG = "BondHistoryDetailTableFragment"
        private const val PAGE_SIZE = 20
        private const val DEFAULT_SORT_FIELD = "dealDate"
        private const val DEFAULT_SORT_MODE = "desc"
        /**
         * Widths in column order: seven entries for the default tables and five for the broker
         * table; columns past the end reuse the last width.
         */
        private val DEFAULT_COLUMN_WIDTHS = intArrayOf(110, 83, 83, 83, 100, 100, 100)
        private val BROKER_COLUMN_WIDTHS = intArrayOf(91, 84, 84, 100, 84)
        private const val STATE_INIT = 0
        private const val STATE_LOADING = 1
        private const val STATE_NORMAL = 2
        private const val STATE_ERROR = 3
    }

    private var stockInfo: EQBasicStockInfo? = null
    private var listStyle: HMTableListStyleModel? = null
    private var headerModels: ArrayList<HMTableHeaderDataModel>? = null
    private var tableData: HMTableDataModel? = null
    private var combineHeaders: HashMap<String, HMTableCombineHeaderDataModel>? = null
    /**
     * Only INIT and ERROR make onResume send a request, so a table already in NORMAL is not
     * fetched again on resume.
     */
    private var currentState = STATE_INIT

    private lateinit var mTableView: HummerTableView
    private lateinit var mTableAdapter: HXHMConvenientTableAdapter
    private lateinit var mTableViewState: HummerTableViewState
    /**
     * One-based page number; it is reset to 1 by a sort click and set to the loaded page plus one
     * by load-more.
     */
    private var page = 1
    private var sortField = DEFAULT_SORT_FIELD
    private var sortMode = DEFAULT_SORT_MODE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stockInfo = getStockInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mTableView.setOnVerticalScrollListener(null)
    }

    override fun onResume() {
        super.onResume()
        if (currentState == STATE_INIT || currentState == STATE_ERROR) {
            request()
        }
    }

    /**
     * The retry event from the empty or error view re-sends the request with the current page and
     * sort.
     */
    private val onEventCallBack = object : HXHMConvenientTable.OnEventCallBack {
        override fun call(eventKey: String, params: Any?) {
            if ("EMPTY_ERROR_RETRY" == eventKey) {
                request()
            }
        }
    }

    private fun initView() {
        mTableView = requireView().findViewById(R.id.hummerTableView)
        mTableAdapter = HXHMConvenientTableAdapter(requireContext())
        mTableView.setAdapter(mTableAdapter)
        mTableViewState = HummerTableViewState(requireContext(), mTableView, object : HummerTableViewState.OnTableViewStateCallBack {
            override fun call(eventKey: String, params: Any?) {
                onEventCallBack.call("contentHeightChange", params)
            }
        })
        mTableView.setTitleLineViewColor(
            SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E2)
        )
        mTableView.setTitleLineViewHeight(1)
        mTableView.setOnHorizontalScrollListener(object: OnTableScrollWithRangeListener {
            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                // The more-indicator is hidden once the table is scrolled horizontally away from
                // its start and shown again at offset 0.
                if (mTableView.getCurrentHorizontalScrollX() > 0) {
                    mTableView.hideMoreView()
                } else {
                    mTableView.showMoreView()
                }
            }

            override fun onScrollStart() {
            }

            override fun onScrollEnd(
                isDataRangeChanged: Boolean,
                titleRange: MutableList<Int>
            ) {
            }

        })
        mTableView.setOnVerticalScrollListener(object : OnTableScrollWithRangeListener {

            override fun onScrollEnd(
                isDataRangeChanged: Boolean,
                visibleRanges: List<Int>?
            ) {
                loadMoreOnScrollEnd()
            }
        })
        mTableView.setNeedHandleHorizontalMove(true)
        // When the root view is a BondF5LinearLayout, it is given the inner RecyclerView as its
        // scrolling child.
        if(requireView() is BondF5LinearLayout){
            (requireView() as BondF5LinearLayout).setChildScrollView(mTableView.getRecyclerView())
        }

        mTableAdapter.onTitleClickListener = object : HXHMConvenientTableAdapter.OnHXHMTitleClickListener{
            override fun onClick(
                sortMode: String,
                id: String,
                headerDataModel: HMTableHeaderDataModel?,
                columnPosition: Int
            ) {
                // Resetting to page 1 makes the reply take the replace path in parseData;
                // tableData is already set, so markLoading is skipped.
                page = 1
                this@BondF5HistoryDetailTableFragment.sortField = id
                this@BondF5HistoryDetailTableFragment.sortMode = sortMode
                reportSortClick()
                request()
            }
        }
        mTableAdapter.footView.createFooterView()
        // On first creation tableData is null and nothing is drawn; when the view is recreated,
        // the data still held in the fields is shown without a new request.
        GlobalHandler.post {
            refreshTable()
        }

    }

    private fun getStockInfo(): EQBasicStockInfo {
        val stockViewModel = StockViewModel.obtain(this)
        return stockViewModel.stockInfo
    }

    private fun buildHeaders(): ArrayList<HMTableHeaderDataModel> {
        val headers = ArrayList<HMTableHeaderDataModel>()
        // Example: for the broker table, column index 6 has no entry and gets the last width, 84.
        val columnWidths = if (tag == "BROKER_TABLE") BROKER_COLUMN_WIDTHS else DEFAULT_COLUMN_WIDTHS
        // One header per sortId, by index; with no tableData or sortIds the list is empty.
        tableData?.sortIds?.forEachIndexed { index, sortId ->
            val header = HMTableHeaderDataModel().apply {
                sortType = "number"
                // Only the column matching the current sortField carries the sort mode, so the
                // header shows the active sort.
                if (sortId == sortField) {
                    defaultSortMode = sortMode
                }
                contentFontSize = 14F
                contentFontStyle = 3
                titleWidth =
                    columnWidths.getOrElse(index) { columnWidths.last() }
                
            }
            headers.add(header)
        }
        return headers
    }

    private fun buildListStyle(): HMTableListStyleModel {
        return HMTableListStyleModel().apply {
            pullRefresh = true
        }
    }

    private fun reportSortClick() {
        // Missing stock fields are sent as empty strings, and the sort mode sent is the one just
        // stored by the click handler.
        NewCBASBuilder()
            .addParam("itemName", stockInfo?.mStockName ?: "")
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .addParam("marketId", stockInfo?.getmMarket() ?: "")
            .addParam("targetName", getTabTitle())
            .addParam("type", sortMode)
            .send("fenShiLiShi_lslist_headerSort", Action.CLICK, false)
    }

    private fun getTabTitle(): String {
        // The tab title is matched on the same "_TABLE" tags as the other lookups, so a tag
        // matching none of them gives an empty title.
        when (tag) {
            "TRADINGCENTER_TABLE" -> {
                return resources.getString(R.string.ifind_str_trade_center)
            }
            "EXCHANGE_TABLE" -> {
                return resources.getString(R.string.ifind_str_trade_exchange)
            }
            "BROKER_TABLE" -> {
                return resources.getString(R.string.ifind_str_bond_broker)
            }
        }
        return "";
    }

    private fun loadMoreOnScrollEnd() {
        // If the list can still scroll down, the bottom has not been reached and no page is
        // loaded.
        if (mTableView.getRecyclerView().canScrollVertically(1)) {
            return
        }
        val footViewState = mTableAdapter.footView.footViewState
        // The footer is moved off state 2 before requesting, so a second scroll end before the
        // reply cannot send a duplicate request.
        if(footViewState == 2){
            updateFooter(0)
            // Example: with currentPage 3 loaded, page becomes 4; with no data yet it becomes 1.
            page = (tableData?.currentPage ?: 0) + 1
            request()
        }
    }

    private fun request() {
        // The loading state is marked only for a first load with no data; sort and paging requests
        // keep the current state.
        if (page == 1 && tableData == null) {
            markLoading()
        }
        val provider = AppProvider
        val builder = OkHttpUtils.post().url(provider.getServer("bond_f5_history_detail_url"))
        val pd = builder.addHeader("cookie", provider.getCookie()) as PostFormBuilder
        val params = LinkedHashMap<String, String>()
        params["thsCode"] = (stockInfo?.mHexinCode ?: "")
        params["page"] = "${page}"
        params["pageSize"] = "${PAGE_SIZE}"
        params["dateType"] = "ALL"
        params["field"] = sortField
        // Example: sortMode "desc" sends "-1", and any other mode sends "1".
        params["sort"] = if (DEFAULT_SORT_MODE == sortMode) "-1" else "1"
        params["source"] = getSource()
        // Both the connect and read timeouts are 8000 ms.
        pd.params(params).build()
            .connTimeOut(8000)
            .readTimeOut(8000)
            .execute(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    HXLog.logLogger().e(TAG, "onFailure()\te:$e")
                    GlobalHandler.post {
                        // An empty string makes JSONObject throw JSONException, so a network
                        // failure ends in showNetError.
                        handleRequestResult("")
                    }
                }

                override fun onResponse(call: Call, response: Response?) {
                    // With no response or body, nothing is posted and the table state stays as it
                    // was.
                    response?.body()?.string()?.let {
                        GlobalHandler.post {
                            handleRequestResult(it)
                        }
                    }

                }
            })
    }

    private fun showNormalState() {
        currentState = STATE_NORMAL
        setTableViewState("tableViewStateNormal")
    }

    private fun markLoading() {
        currentState = STATE_LOADING
    }

    private fun showEmptyState() {
        currentState = STATE_NORMAL
        setTableViewState("tableViewStateEmpty")
    }

    private fun showNetError() {
        // A failure on page 1 shows the full error view and sets ERROR so that onResume retries;
        // on later pages, putting the footer back to 2 lets the next scroll to the bottom request
        // the same page again.
        if (page == 1) {
            currentState = STATE_ERROR
            setTableViewState("tableViewStateNetError")
        } else {
            updateFooter(2)
        }
    }

    private fun updateFooter(state:Int) {
        mTableAdapter.footView.refreshFootView(state)
        // State 2 also checks whether the last row is already on screen.
        if (state == 2) {
            checkLastItemVisible()
        }
    }

    /**
     * Tables tagged with neither of these two tags, including the broker table, send source "1".
     */
    private fun getSource():String {
        return when (tag) {
            "TRADINGCENTER_TABLE" -> {
                "2"
            }

            "EXCHANGE_TABLE" -> {
                "3"
            }

            else -> {
                "1"
            }
        }
    }

    /**
     * refreshTable runs only after a successful parse; any JSONException goes to showNetError.
     */
    private fun handleRequestResult(result: String) {
        try {
            val jsonObject = JSONObject(result)
            parseData(jsonObject)
            refreshTable()
        } catch (e: JSONException) {
            HXLog.logLogger().i(TAG, "updateData() exception\t$e")
            showNetError()
        }
    }

    private fun refreshTable() {
        if (tableData != null) {
            headerModels = buildHeaders()
            listStyle = buildListStyle()
            mTableAdapter.setData(listStyle, headerModels, tableData, combineHeaders)
            // If the adapter still reports no header titles after setData, it is attached to the
            // view again before the redraw.
            if (mTableAdapter.getHeaderTitleSize() <= 0) {
                mTableView.setAdapter(mTableAdapter)
            }
            mTableView.notifyDataChanged()
        }
    }

    private fun parseData(jsonObject: JSONObject) {
        val gson = GsonUtil.getGson()
        // A missing "data" object passes null to Gson, which gives null, and that path ends in
        // showNetError.
        val data = gson.fromJson(
            jsonObject.optJSONObject("data")?.toString(),
            HMTableDataModel::class.java
        )
        // Horizontal move handling is turned back on for every reply and turned off only for an
        // empty first page.
        mTableView.setNeedHandleHorizontalMove(true)
        if (data != null) {
            // NORMAL is set first, and showEmptyState may change the view to the empty one just
            // below.
            showNormalState()
            // The replace-or-append choice follows the server's currentPage, not the local page
            // field.
            if (data.currentPage == 1) {
                if (data.list.isNullOrEmpty()) {
                    showEmptyState()
                    mTableView.setNeedHandleHorizontalMove(false)
                } else {
                    // A full page means more data may follow
                    updateFooter(if ((data.list?.size ?:0) >= PAGE_SIZE) 2 else 1)
                    // A first page replaces all rows held before and scrolls back to row 0,
                    // keeping the horizontal offset.
                    tableData = data
                    scrollToTop(false)
                }
            } else {
                // Later pages keep the existing model and copy over the server's currentPage,
                // which load-more uses to compute the next page.
                tableData?.currentPage = data.currentPage
                // Example: 20 rows sets footer 2 so paging can go on; 13 rows sets footer 1 and
                // ends it.
                if ((data.list?.size ?:0) >= PAGE_SIZE) {
                    updateFooter(2)
                    tableData?.list?.addAll(data.list!!)
                } else {
                    updateFooter(1)
                    data.list?.let { tableData?.list?.addAll(it) }
                }
            }
        } else {
            showNetError()
        }
    }


    private fun setTableViewState(refreshState: String) {
        // listStyle stays null until refreshTable has built it at least once.
        mTableViewState.refreshTableViewState(refreshState, listStyle, onEventCallBack)
    }

    private fun scrollToTop(horizontalReset: Boolean) {
        if (horizontalReset) {
            // Only a horizontal reset also scrolls the table back to its first column.
            mTableView.scrollToStart(1, null)
        }
        mTableView.getRecyclerView().scrollToPosition(0)
    }

    private fun checkLastItemVisible() {
        val recyclerView = mTableView.getRecyclerView()
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val itemCount = mTableAdapter.itemCount
            // Example: if the last adapter item is visible and the first visible row is 5, the
            // list is scrolled to position 4; if the first visible row is 0, it goes to 0.
            if (lastVisibleItemPosition == itemCount - 1) {
                if (firstVisibleItemPosition > 0) {
                    scrollToPosition4(firstVisibleItemPosition - 1)
                } else {
                    scrollToPosition4(0)
                }
            }
        }
    }

    fun scrollToPosition4(position: Int) {
        mTableView.getRecyclerView().scrollToPosition(position)
    }
}
