/*
 * Shows a titled list item holding a sortable, optionally paged table whose rows come from an HTTP
 * POST. When the container is built, it copies the configured post params, parses `tableConfig`
 * from `extData` and wires up the table view. `onForeground` then requests page 1 if `state` is
 * INIT or RETRY. Each reply goes through `handleResponse`, `bindResponse`, `updateDataModel` and
 * `renderTableData`, which either replaces the adapter model or merges into it. The shared
 * `state`, `currentPage` and `requestParams` link the steps: a sort click reloads page 1, a scroll
 * that ends near the bottom asks for the next page only in LOAD_MORE, and `onParam`/`onRemove`
 * reset to INIT.
 */
package com.evtanix.ifind.market.first.item

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.annotations.SerializedName
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.table.hxtableview.SupportHXHorizontalTableView
import com.evtanix.hexinuilib.widget.custom.CommonDivider
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.market.first.item.adapter.SimpleTableAdapter
import com.evtanix.ifind.market.first.model.SimpleTableCellDataModel
import com.evtanix.ifind.market.first.model.SimpleTableModel
import com.evtanix.ifind.market.first.model.SimpleTableResponseModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ParseMapUtil
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.ifind.tool.util.gson.MoshiUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.net.okhttp.parser.OkGsonParser
import com.evtanix.net.okhttp.parser.OkMoshiParser
import com.evtanix.request.model.NewBaseResponseModel
import com.zenvivo.android.b2c.libandroid.enums.HXTableSortMode
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.IOException
import java.lang.reflect.Type

import okhttp3.Call

/**
 * 表格组件，包括固定列，排序，更多按钮组件...
 */
open class SimpleTableCellViewItem : BaseTitleViewItem(), SimpleTableAdapter.OnCellRefreshListener {

    companion object {

        /** 表格行点击（SimpleTableCellClickListener）交给条目处理 */
        @JvmStatic
        fun forwardItemClick(item: SimpleTableCellViewItem, position: Int) {
            // Passes the row click to the overridable `handleItemClick`, so a subclass can take
            // over row clicks.
            item.handleItemClick(position)
        }

        const val TAG = "SimpleTableCellViewItem"
        /**
         * Key in `extData` whose value `parseTableConfig` turns into a `TableConfig`.
         */
        const val TABLE_CONFIG_KEY = "tableConfig"

        // 请求参数
        const val PAGE_KEY = "page"

        const val THS_CODE_KEY = "thsCode"
        /**
         * `sortId` and `sortOrder` are always set together or removed together by
         * `updateSortParams`.
         */
        const val SORT_ID_KEY = "sortId"
        const val SORT_ORDER_KEY = "sortOrder"

        // 表格状态
        const val STATE_INIT = 0          // 初始化
        /**
         * Set by `requestPageData` before each request; while it holds, a scroll end cannot start
         * another page load.
         */
        const val STATE_LOADING = 1       // 加载中
        const val STATE_RETRY = 2         // 重试
        const val STATE_NO_DATA = 3       // 无数据
        /**
         * The only state in which a vertical scroll end asks for the next page.
         */
        const val STATE_LOAD_MORE = 4     // 表格上拉加载更多
        const val STATE_NO_MORE = 5       // 暂无更多

        private const val PAGE_SIZE = 20
        /**
         * Distance from the end that triggers the next page: with `dataCount` 20, a last visible
         * index of 16 or more loads it.
         */
        private const val PULL_UP_THRESHOLD = 5
    }

    /**
     * Stays null when `extData` has no config or parsing throws, so every read is null-safe.
     */
    var tableConfig: TableConfig? = null

    var state: Int = STATE_INIT

    private lateinit var container: ViewGroup
    private lateinit var hxTableView: SupportHXHorizontalTableView
    private lateinit var hxTableAdapter: SimpleTableAdapter
    private lateinit var footerView: View

    /**
     * Sent whole with every POST and kept between requests; the page, code and sort entries are
     * overwritten in place.
     */
    private val requestParams = mutableMapOf<String, String>()

    /**
     * One-based page number; it is raised before a next-page request and lowered again if that
     * request fails.
     */
    private var currentPage = 1

    @SuppressLint("InflateParams")
    override fun initContainerView(): View {
        container = LayoutInflater.from(mContext).inflate(
                R.layout.layout_simple_table_cell,
                null
        ) as ViewGroup
        // `parseTableConfig` must run before `initTableView`, which reads `supportPullUp` and
        // `defaultSortStatus` from the parsed config.
        collectPostParams()
        parseTableConfig()
        initTableView()
        // 子类扩展的空实现
        onInitExtra()
        return container
    }

    /**
     * Passed to the callback parser; `handleResponse` only binds a `SimpleTableResponseModel`, so
     * a subclass returning another type must also override `handleResponse`.
     */
    open fun getResponseType(): Type = SimpleTableResponseModel::class.java

    override fun beforeRequest(): Boolean {
        return true
    }

    private fun getRequestKey(): String {
        // Used as the request tag, so `onRemove` can cancel it; with no stock info, Kotlin string
        // concatenation appends the text "null".
        return getRequestUrlKey() + getStockInfo()?.mHexinCode
    }

    private fun getRequestUrlKey(): String {
        return mModel?.jsonModel?.net?.requestModelHttp?.urlKey ?: ""
    }

    open fun handleResponse(model: NewBaseResponseModel<*>?) {
        // `is SimpleTableResponseModel?` also matches null, so the null passed on failure or parse
        // error reaches the error branch.
        if (model is SimpleTableResponseModel?) {
            val result = model
            if (result != null && result.requestSuccess()) {
                bindResponse(result)
            } else {
                // 表格返回动态msg
                if (currentPage == 1) {
                    // A failed first page shows the retry view, and RETRY makes the next
                    // `onForeground` load again.
                    state = STATE_RETRY
                    showRetryView()
                } else {
                    // 加载更多异常不显示异常样式
                    currentPage -= 1
                    state = STATE_LOAD_MORE
                    // Shows the server's `subMsg` if there is one, else the generic request-error
                    // string, for 2000.
                    ToastUtil.showToast(mContext, result?.subMsg
                    ?: mContext?.resources?.getString(R.string.http_request_error), 2000)
                }
            }
        }
    }

    open fun handleItemClick(position: Int) {
        hxTableAdapter.onItemClick(position)
    }

    /**
     * Read from `extData` with Gson; the Moshi annotations keep the same field names for the Moshi
     * adapter.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class TableConfig {
        /*
         * 开启上拉加载
         */
        @SerializedName("supportPullUp")
        @Json(name = "supportPullUp")
        var supportPullUp: Boolean = false

        /*
         * 自定义列配置
         */
        @SerializedName("columnConfig")
        @Json(name = "columnConfig")
        var columnConfig: Map<String, SimpleTableModel.ColumnConfigBean>? = null

        /*
         * 默认选中的表头
         */
        @SerializedName("defaultSortStatus")
        @Json(name = "defaultSortStatus")
        var defaultSortStatus: SimpleTableModel.HeaderBean? = null
    }

    private fun bindResponse(responseModel: SimpleTableResponseModel) {
        val title = responseModel.data?.data?.title
        // The title changes only for a non-blank value, while the subtitle below is always set, so
        // a missing `subValue` clears it.
        ParseMapUtil.getString(title, "value")?.let {
            if (!it.isBlank()) {
                setTitleContent(it)
            }
        }

        val subTitle = responseModel.data?.data?.title
        setSubTitleContent(ParseMapUtil.getString(subTitle, "subValue") ?: "")

        // The page from the server wins, but never below 1: a server page of 0 becomes 1, and a
        // missing one keeps the local value.
        currentPage = Math.max(1,responseModel.data?.currentPage ?: currentPage)
        // A missing total counts as one page, so such a reply ends paging.
        val totalPage = responseModel.data?.totalPage ?: 1

        if ((responseModel.data?.data?.content?.size ?: 0) < 1) {
            // Empty content shows the no-data view only on page 1; on a later page the rows
            // already loaded stay and the model is not changed.
            if (currentPage == 1) {
                state = STATE_NO_DATA
                showNoDataView()
            } else {
                showContentView()
            }
        } else {
            showContentView()

            // For example, totalPage 3 and currentPage 3 give NO_MORE and the end footer;
            // currentPage 2 gives LOAD_MORE with no footer.
            if (totalPage <= currentPage) {
                state = STATE_NO_MORE
                addPullUpFooter()
            } else {
                state = STATE_LOAD_MORE
                removePullUpFooter()
            }
            updateDataModel(responseModel.data?.data, currentPage)
        }
    }

    @SuppressLint("InflateParams")
    private fun initTableView() {
        hxTableView = container.findViewById(R.id.tableView)
        hxTableView.setNeedHandleHorizontalMove(true)
        // Inflated here so that `removePullUpFooter` can read its parent even before
        // `addPullUpFooter` has run.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.view_bottom_at_the_end, null)
        hxTableAdapter = SimpleTableAdapter(mContext)
        hxTableAdapter.sortClickListener = (object : SimpleTableAdapter.OnSortClickListener {
            override fun onSortClick(sortHeader: SimpleTableModel.HeaderBean) {
                // The new sort goes into the params before the reload, so page 1 comes back
                // already sorted.
                updateSortParams(sortHeader)
                requestFirstPage()
            }
        })
        // The adapter calls back `onCellRefresh`, which does nothing here unless a subclass
        // overrides it.
        hxTableAdapter.cellRefreshListener = this
        hxTableView.showMoreView()
        hxTableView.setAdapter(hxTableAdapter)
        hxTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.color_E2))
        hxTableView.recyclerView
                .addItemDecoration(
                        CommonDivider(
                                1,
                                SkinManager.getInstance().getColor(R.color.color_E2)
                        )
                )
        hxTableView.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        hxTableView.recyclerView.isNestedScrollingEnabled = false
        hxTableView.setItemOnClickListener(SimpleTableCellClickListener(this))
        hxTableView.setOnHorizontalScrollListener(object : OnTableScrollWithRangeListener {
            /**
             * 表格列滚动监听
             */
            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                // The "more" hint shows only while the table is scrolled fully to the left.
                if (hxTableView.currentHorizontalScrollX > 0) {
                    hxTableView.hideMoreView()
                } else {
                    hxTableView.showMoreView()
                }
            }

            override fun onScrollStart() {}

            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: MutableList<Int>) {}
        })
        // With pull-up on, the table fills its parent and scrolls by itself, and the scroll-end
        // check below loads later pages.
        if (tableConfig?.supportPullUp == true) {
            val layoutParams = hxTableView.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            hxTableView.layoutParams = layoutParams
            hxTableView.recyclerView.setOnVerticalScrollListener(object : OnTableScrollWithRangeListener {
                override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                    super.onScrolled(dScrollValue, scrollValue)
                }

                override fun onScrollStart() {
                    super.onScrollStart()
                }

                override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: MutableList<Int>?) {
                    val firstVisible = hxTableView.recyclerView.visibleFirstPosition
                    val lastVisible = hxTableView.recyclerView.visibleLastPosition
                    val dataCount = hxTableAdapter.dataCount
                    Log.i(TAG, "onScrollEnd()\t$firstVisible\t$lastVisible\t$dataCount")
                    // LOADING blocks repeat loads while a request is in flight, and NO_MORE stops
                    // paging.
                    if (state == STATE_LOAD_MORE) {
                        if (lastVisible > dataCount - PULL_UP_THRESHOLD) {
                            currentPage += 1
                            requestPageData()
                        }
                    }
                }
            })
        }
        // The default sort only marks the header and fills the params; the first request later
        // sends it.
        tableConfig?.defaultSortStatus?.let {
            hxTableAdapter.currentHeader = it
            updateSortParams(it)
        }
    }

    private fun parseTableConfig() {
        val tableConfigKey = TABLE_CONFIG_KEY
        val tableConfig = extData?.get(tableConfigKey)
        try {
            // The raw `extData` value is turned back into JSON so Gson can map it onto
            // `TableConfig`; a failure only prints the stack trace.
            val tableConfigJsonStr = GsonUtil.getGson().toJson(tableConfig)
            this.tableConfig = GsonUtil.fromJsonClass(tableConfigJsonStr, TableConfig::class.java)
            this.tableConfig?.columnConfig?.let { configMap ->
                for ((_, value) in configMap) {
                    // Each column config is given the context before `toSimpleTableModel` uses it.
                    value.init(mContext)
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun collectPostParams() {
        // Copies the configured post params first, so later `putRequestParam` calls override
        // entries with the same key.
        val requestParams = mModel?.jsonModel?.net?.requestModelHttp?.postParams
        if (requestParams != null) {
            for ((k, v) in requestParams) {
                putRequestParam(k, v)
            }
        }
    }

    private fun putRequestParam(key: String, value: String) {
        requestParams[key] = value
    }

    private fun removeRequestParam(key: String) {
        requestParams.remove(key)
    }

    private fun requestFirstPage() {
        currentPage = 1
        requestPageData()
    }

    private fun updateSortParams(sortHeader: SimpleTableModel.HeaderBean?) {
        when {
            // DESCEND sends order "0" and ASCEND sends "1"; a null header or any other mode
            // removes both sort params.
            sortHeader?.sortMode === HXTableSortMode.DESCEND -> {
                putRequestParam(SORT_ID_KEY, sortHeader.key.toString())
                putRequestParam(SORT_ORDER_KEY, "0")
            }
            sortHeader?.sortMode === HXTableSortMode.ASCEND -> {
                putRequestParam(SORT_ID_KEY, sortHeader.key.toString())
                putRequestParam(SORT_ORDER_KEY, "1")
            }
            else -> {
                removeRequestParam(SORT_ID_KEY)
                removeRequestParam(SORT_ORDER_KEY)
            }
        }
    }

    private fun addPullUpFooter() {
        // Keeps at most one footer.
        if (hxTableAdapter.footerCount > 0) {
            return
        }
        if (tableConfig?.supportPullUp == true) {
            footerView = LayoutInflater.from(mContext).inflate(R.layout.view_bottom_at_the_end, null)
            val parent = footerView.parent as ViewGroup?
            if (parent != null) {
                parent.removeView(footerView)
            }
            footerView.layoutParams =
                    RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            hxTableAdapter.addFooterView(footerView, false)
        }
    }

    private fun removePullUpFooter() {
        hxTableAdapter.removeAllFooter()
        val parent = footerView.parent as ViewGroup?
        if (parent != null) {
            parent.removeView(footerView)
        }
    }

    private fun updateDataModel(dataModel: SimpleTableCellDataModel?, page: Int = 1) {
        // Column configs from `tableConfig` shape the converted model; with no config, null is
        // passed.
        val model = dataModel?.toSimpleTableModel(this.tableConfig?.columnConfig)
        renderTableData(model, page)
    }

    private fun requestPageData() {
        // The parser is chosen again for each request.
        val parser = if (HexinUtils.canDeserializeAny()) OkMoshiParser(MoshiUtil.getMoshi()) else OkGsonParser(GsonUtil.getGson())
        val url = AppProvider.getServer(getRequestUrlKey())
        // Without a configured value, 8000 is used as both the connect and the read timeout.
        val timeout = mModel?.jsonModel?.net?.requestModelHttp?.timeout ?: 8000
        val timeoutLong = timeout.toLong()
        // The page is written into the shared params just before sending, so retries and sorts
        // pick up the current `currentPage`.
        putRequestParam(PAGE_KEY, currentPage.toString())
        state = STATE_LOADING
        OkHttpUtils.post()
                .url(url)
                .tag(getRequestKey())
                .addHeader("cookie", AppProvider.getCookie())
                .params(requestParams)
                .build(null)
                .connTimeOut(timeoutLong)
                .readTimeOut(timeoutLong)
                .enqueue(object : OkCallback<NewBaseResponseModel<out Any?>>(parser, getResponseType()) {
                    override fun onSuccess(call: Call?, result: NewBaseResponseModel<out Any?>?) {
                        handleResponse(result)
                    }

                    override fun onFailure(call: Call?, e: IOException) {
                        // Only the failure path is posted through `GlobalHandler`; success and
                        // parse errors call `handleResponse` directly.
                        GlobalHandler.post { handleResponse(null) }
                    }

                    override fun onParseError(e: Exception?) {
                        handleResponse(null)
                    }
                })
    }

    /**
     * 加载数据
     *
     * @param dataModel 简易版表格数据源
     * @param page      page
     */
    fun renderTableData(dataModel: SimpleTableModel?, page: Int = 1) {
        // If any head has sub-columns, the header row uses `DP_52`, otherwise `DP_40`.
        var hasSubHeader = false
        dataModel?.heads?.forEach {
            if (!it.subColumn.isNullOrEmpty()) {
                hasSubHeader = true
            }
        }
        hxTableAdapter.columnHeight = mContext.resources.getDimensionPixelSize(if (hasSubHeader) R.dimen.DP_52 else R.dimen.DP_40)
        // Later pages merge into the current model; page 1 replaces it and sets the adapter again
        // only when no model was there before.
        if (page > 1) {
            hxTableAdapter.mergeModel(dataModel)
            hxTableView.notifyDataChanged()
        } else {
            val shouldSet = hxTableAdapter.model == null
            hxTableAdapter.model = dataModel
            if (shouldSet) {
                hxTableView.setAdapter(hxTableAdapter)
            }
            hxTableView.notifyDataChanged()
        }
    }

    override fun onClickMore() {
        val params = extData
        // f9节点id参数
        val f9NodeId =  (params?.get("f9NodeId") ?: "").toString()
        if (!TextUtils.isEmpty(f9NodeId)) {
            F9JumpUtils.openF9Page(mContext, getStockInfo(), f9NodeId)
        } else {
            super.onClickMore()
        }
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        // Loads only from INIT or RETRY, so coming back with data already shown does not fetch
        // again.
        if (state == STATE_INIT || state == STATE_RETRY) {
            showLoadingView()
            requestFirstPage()
        }
    }

    override fun onParam(param: EQParam?) {
        super.onParam(param)
        getStockInfo()?.let {
            // Refreshes the code param from the new stock, and INIT makes the next `onForeground`
            // reload from page 1.
            putRequestParam(THS_CODE_KEY, it.mHexinCode)
        }
        state = STATE_INIT
    }

    override fun onRemove() {
        super.onRemove()
        // Cancels any request tagged with this key, then clears the model, subtitle and footer, so
        // the next load starts fresh.
        OkHttpUtils.getInstance().cancelTag(getRequestKey())
        state = STATE_INIT
        hxTableAdapter.model = null
        setSubTitleContent("")
        removePullUpFooter()
    }

    override fun onCellRefresh(header: SimpleTableModel.ColumnBean?, data: View?) {
        // 子类扩展的空实现
    }

    override fun refreshView() {
        super.refreshView()
        Log.i(TAG, "refreshView()")
    }

    override fun retry() {
        showLoadingView()
        requestFirstPage()
    }

    /**
     * 子类扩展的空实现
     */
    open fun onInitExtra() {

    }

}
