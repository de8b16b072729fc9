/*
 * Loads a bond market quotation list page by page over HTTP, merges websocket push updates into
 * it, sorts it and sends the rows that should show to the session. Gson-parsed parameters from
 * requestData set the row limit and column keys, and onRequestSucceeded, disconnect and
 * handleEvent all start requestMarketQuotation. Each response and each push is handled on one
 * worker thread in the order it was queued. Pushes that arrive before a page has parsed are held
 * in socketCacheData. They are applied after the next successful page parse, and the list is then
 * sorted and reported through notifyListItemCount.
 */
package com.evtanix.ifind.market.bond

import android.text.TextUtils
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.listener.IBondEvent
import com.evtanix.ifind.market.bond.listener.IBondMatrixClick
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.BondListParamParser
import com.evtanix.ifind.market.bond.model.BondMarketQuotationModel
import com.evtanix.ifind.market.bond.model.BondMarketQuotationTableModel
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.BusinessType
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.GetBuilder
import com.evtanix.quotes.core.StockInfoUtils
import java.io.IOException
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BondMarketQuotationManager : BondWsManager(), IBondEvent, IBondMatrixClick {
    /**
     * A pool of exactly one thread runs parsing, push handling and clearing one task at a time, in
     * the order they were submitted, so quotationModel and socketCacheData are only changed from
     * that thread.
     */
    private val executor = Executors.newFixedThreadPool(1) {
        Thread(it, "BondMarketQuotationManager.thread")
    }

    /**
     * Holds the table rows, the sort field and direction, and the paging key; buildRequestParams
     * reads all three to build the next request.
     */
    private val quotationModel = BondMarketQuotationModel()
    //列表数据是否已加载完成，未完成时推送数据先缓存
    private val isRequesting = AtomicBoolean(false)

    /**
     * rangeMin and rangeMax start at INITIAL_COUNT, and onDestroy sets them back to it.
     */
    override var rangeMin: Int? = INITIAL_COUNT

    override var rangeMax: Int? = INITIAL_COUNT

    override var rangeName: String? = null

    /**
     * Cancels any list request in flight and queues a wipe of rows and cached pushes. Resetting
     * visibleCount to 0 makes getVisibleItems return every row until requestData sets a new limit.
     * The flag goes back to false, so later pushes are cached.
     */
    override fun clear() {
        super.clear()
        OkHttpUtils.getInstance().cancelTag(MARKET_QUOTATION_PATH)
        clearQuotationDataAsync()
        visibleCount = 0
        isRequesting.compareAndSet(true, false)
    }

    /**
     * Uses the default implementation from IBondMatrixClick; the same holds for deactivate,
     * activate and shouldPush below.
     */
    override fun parseSelectedCell(params: MutableMap<*, *>) {
        super<IBondMatrixClick>.parseSelectedCell(params)
    }

    override fun deactivate() {
        super<IBondMatrixClick>.deactivate()
    }

    override fun activate() {
        super<IBondMatrixClick>.activate()
    }

    /**
     * A true result makes handleRealTimeData drop the pushed row.
     */
    override fun shouldPush(id: Int, code: String?): Boolean {
        return super<IBondMatrixClick>.shouldPush(id, code)
    }

    /**
     * After the base disconnect, reloads the first page with the current parameters and any
     * selected cell filter, so the list comes from HTTP again.
     */
    override fun disconnect() {
        super.disconnect()
        requestMarketQuotation(getCurrentParamModel(), false, clickCellParams)
    }

    /**
     * Puts the sort state in quotationModel back to its starting values.
     */
    override fun init() {
        super.init()
        quotationModel.resetSort()
    }

    //存储webSocket推送原始数据，在请求第一页数据成功后更新至指定列表中
    private val socketCacheData = Collections.synchronizedList(ArrayList<BondMarketQuotationTableModel>())

    /**
     * 指定列表弹框点击的单元格参数
     */
    private var clickCellParams: Map<String, String>? = null

    /**
     * compareAndSet(true, false) leaves activeFlag false whatever it held before.
     */
    override fun onDestroy() {
        super.onDestroy()
        clickCellParams = null
        rangeMin = INITIAL_COUNT
        rangeMax = INITIAL_COUNT
        rangeName = null
        activeFlag.compareAndSet(true, false)
    }

    /**
     * A row limit for getVisibleItems; 0 or any value outside 1..row count means no limit.
     */
    private var visibleCount = 0

    /**
     * Column definitions; while null, parseTableModel leaves each row's value, subValue and
     * clickable lists empty.
     */
    private var analyzeModels: ArrayList<BondListParamParser.Model>? = null

    override var activeFlag: AtomicBoolean = AtomicBoolean(false)

    /**
     * Subscribes to the push channel only when getChannelId returns non-null.
     */
    override fun loadData(paramModel: BusinessParamModel?) {
        super.loadData(paramModel)
        getChannelId()?.run { sendSubscribeRequest(this) }
    }

    /**
     * maxVisibleCount is only read as a Double, as Gson gives for JSON numbers: 20.0 becomes 20,
     * and any other type gives 0. analyzeKeys replaces analyzeModels only when it is a non-empty
     * ArrayList whose first item is a LinkedTreeMap; otherwise the earlier columns stay.
     */
    override fun requestData(paramModel: BusinessParamModel?, dataCallback: DataCallback?) {
        super.requestData(paramModel, dataCallback)
        val parameters = paramModel?.parameters
        parameters?.let {
            if (it.containsKey("maxVisibleCount")) {
                visibleCount = (parameters["maxVisibleCount"] as? Double)?.toInt() ?: 0
            }
            if (it.containsKey("analyzeKeys")) {
                val analyzeKeys = parameters["analyzeKeys"]
                if (analyzeKeys is ArrayList<*>) {
                    if (analyzeKeys.isNotEmpty() && analyzeKeys[0] is LinkedTreeMap<*, *>) {
                        analyzeModels = BondListParamParser().toModelList(analyzeKeys as ArrayList<LinkedTreeMap<*, *>>)
                    }
                }
            }
        }
    }

    /**
     * The first page is loaded once the base request succeeds, keeping any selected cell filter.
     */
    override fun onRequestSucceeded(paramModel: BusinessParamModel?) {
        requestMarketQuotation(paramModel, false, clickCellParams)
    }

    /**
     * Status 1 marks the list as not loaded, so later pushes are cached instead of applied.
     */
    override fun setStatus(status: Int) {
        super.setStatus(status)
        if (status == 1) {
            isRequesting.compareAndSet(true, false)
        }
    }

    //请求行情列表数据，paramModel：业务密度参数，isNext：是否为翻页
    private fun requestMarketQuotation(paramModel: BusinessParamModel?, isNext: Boolean = false, clickCellParams: Map<String, String>? = null) {
        // Marks the list as not loaded before each request, so pushes arriving while a page loads
        // are cached rather than merged into rows that are about to be replaced.
        isRequesting.compareAndSet(true, false)
        //先行取消之前正在请求的网络请求，再进行新的请求
        OkHttpUtils.getInstance().cancelTag(MARKET_QUOTATION_PATH)
        val requestParams = buildRequestParams(paramModel?.parameters, isNext)
        // Cell filter entries are added last, so a key they share with the built parameters
        // overwrites it.
        if (clickCellParams?.isNotEmpty() == true) {
            requestParams.putAll(clickCellParams)
        }
        val appProvider = AppProvider
        (OkHttpUtils.get().url(appProvider.getCompleteUrlByPath(MARKET_QUOTATION_PATH)) as GetBuilder)
            .params(requestParams)
            .addHeader(
                "Cookie",
                appProvider.getCookie("")
            )
            .tag(MARKET_QUOTATION_PATH)
            .build(null)
            .execute(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (call.isCanceled) {
                        //取消请求，不必提示
                        return
                    }
                    // Network failures that were not cancelled are reported with error type 3 and
                    // the loading flag.
                    onReceiveError(
                        isRequesting, 3,
                        "$TAG.requestMarketQuotation(): onFailure, msg = ${e.message}"
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    if (call.isCanceled) {
                        //取消请求，不必提示
                        response.body()?.close()
                        return
                    }
                    dispatchResponse(response, isNext)
                }
            })
    }

    //分发处理响应结果
    private fun dispatchResponse(response: Response, isNext: Boolean) {
        // Parsing runs on the worker thread instead of the OkHttp callback thread, so it stays in
        // order with push handling and clearing.
        executor.execute { parseMarketQuotationResponse(response, isNext) }
    }

    //加载webSocket推送数据
    override fun onDataReceive(data: Any?) {
        // Anything that is not PushData is ignored; push data goes through the same single worker
        // as page parsing.
        executor.execute {
            if (data !is PushData) {
                return@execute
            }
            handleRealTimeData(data.data)
        }
    }

    //解析行情列表响应结果
    private fun parseMarketQuotationResponse(response: Response, isNext: Boolean) {
        // A non-2xx status closes the body and reports error type 3.
        if (!response.isSuccessful) {
            response.body()?.close()
            onReceiveError(
                isRequesting, 3,
                "$TAG.requestMarketQuotation(): onFailure, code = ${response.code()}, message = ${response.message()}"
            )
            return
        }
        // string() reads the whole body; a read failure gives null and falls through to the
        // empty-body error, type 4.
        val content: String? = try {
            response.body()?.string()
        } catch (e: IOException) {
            ElkLogUploadManager.logDebug("AM_BOND", "$TAG.parseHistoryResponse(): read response body error = ${e.message}")
            null
        }
        if (content?.isNotEmpty() != true) {
            onReceiveError(
                isRequesting, 4,
                "$TAG.requestMarketQuotation(): onFailure, response body is null."
            )
            return
        }
        try {
            val responseObject = JSONObject(content)
            // A missing code gives 0 from optInt, so it is treated as an error like any value
            // other than 1.
            val code = responseObject.optInt(CODE_KEY)
            if (code != 1) {
                val msg = responseObject.optString(MSG_KEY)
                onReceiveError(
                    isRequesting, 4,
                    "$TAG.requestMarketQuotation(): onParseError errorCode = $code, msg = $msg"
                )
                return
            }
            // The page sits under "data" inside the top-level "data" object, next to
            // lastSortValue.
            val data = responseObject.optJSONObject(DATA_KEY)
            //设置分页请求的下一页key
            quotationModel.key = data?.optString(LAST_SORT_VALUE_KEY) ?: ""
            //解析获得数据对应的列表
            val modelList = parseModelList(data?.optJSONArray(DATA_KEY))
            //如果不是加载新的页面，则替换旧数据
            if (!isNext) {
                // A first page replaces all rows; a next page (isNext) appends its rows to the
                // end.
                quotationModel.replaceAll(modelList)
            } else {
                //表格数据属于加载新的页面，添加到旧数据
                quotationModel.addAll(modelList)
            }
            // The mode depends only on this page: an empty next page sends 1 even when earlier
            // rows exist.
            val notifyState = HashMap<String, Int>()
            if (modelList.size == 0) {
                //数据为空
                notifyState["notifyTableMode"] = 1
            } else {
                notifyState["notifyTableMode"] = 2
            }
            //更新缓存数据
            if (socketCacheData.isNotEmpty()) {
                // The cache is copied and then cleared, so each cached push is applied once,
                // before the merged rows are sorted.
                val subList = ArrayList<BondMarketQuotationTableModel>(socketCacheData)
                socketCacheData.clear()
                subList.forEach {
                    quotationModel.updateModel(it, true)
                }
            }
            //对数据进行排序
            quotationModel.sort()
            notifyListItemCount()
            notifyData(getSessionId(), notifyState)
            // Only a fully parsed page sets the flag to true; from then on pushes are applied
            // directly.
            isRequesting.compareAndSet(false, true)
        } catch (e: Exception) {
            // Any exception, including bad JSON, reports error type 4 and leaves the flag false,
            // so pushes keep being cached.
            onReceiveError(
                isRequesting, 4,
                "$TAG.requestMarketQuotation(): onParseError, msg = ${e.message}"
            )
        }
    }

    //解析数据转成模型列表
    private fun parseModelList(dataList: JSONArray?): ArrayList<BondMarketQuotationTableModel> {
        // A null or empty array gives an empty list; a null element at index i still adds an empty
        // model from parseTableModel.
        val modeList = ArrayList<BondMarketQuotationTableModel>()
        dataList?.run {
            val count = length()
            if (count > 0) {
                var i = 0
                while (true) {
                    modeList.add(parseTableModel(optJSONObject(i), false))
                    if (++i >= count) break
                }
            }
        }
        return modeList
    }

    //处理webSocket推送数据
    private fun handleRealTimeData(data: String?) {
        // A null payload is ignored, and malformed JSON is dropped without a report.
        data ?: return
        try {
            val tableItem = parseTableModel(JSONObject(data), true)
            if (shouldPush(tableItem.parsePeriod(tableItem.remainingPeriodFilter), tableItem.getValueByKey(yLabelMatchKey))) {
                return
            }
            // When a page has loaded, the push updates the rows and the count is sent again;
            // otherwise it waits in the cache for the next successful page parse.
            if (isRequesting.get()) {
                quotationModel.updateModel(tableItem)
                notifyListItemCount()
            } else {
                socketCacheData.add(tableItem)
            }
        } catch (e: JSONException) {
        }
    }

    //异步清空列表数据与推送缓存
    private fun clearQuotationDataAsync() {
        // Queued behind tasks already submitted, so a response being parsed finishes first and is
        // then wiped.
        executor.execute {
            quotationModel.clear()
            socketCacheData.clear()
        }
    }

    //构造请求参数
    private fun buildRequestParams(paramMap: Map<String?, Any?>?, isNext: Boolean = false): MutableMap<String, String> {
        // Builds the query for requestMarketQuotation. A missing historyRequestType is sent as an
        // empty tab.
        val map = HashMap<String, String>()
        map["tab"] = historyRequestType ?: ""
        //债券类型与城投类型固定传all
        map["bondType"] = "all"
        map["orgImpliedRating"] = "all"
        //seq默认传-1
        if (isNext) {
            if (quotationModel.tableData.isNotEmpty()) {
                //有数据取末尾数据的seq值
                map["seq"] = quotationModel.tableData.last().seq
            } else {
                map["seq"] = "-1"
            }
        } else {
            map["seq"] = "-1"
        }
        map["size"] = PAGE_SIZE.toString()
        // Only the exact value "asc" maps to "0"; any other value, including null, sends "1".
        map["sortBy"] = if (quotationModel.sortDesc == "asc") "0" else "1"
        map["sortField"] = quotationModel.sortDealNum
        // sortValue comes from the lastSortValue of the previous response and is only sent when
        // paging and when it is not empty.
        if (isNext) {
            if (!TextUtils.isEmpty(quotationModel.key)) {
                map["sortValue"] = quotationModel.key
            }
        }
        return map
    }

    //解析数据转成表格模型
    private fun parseTableModel(itemData: JSONObject?, isRealTime: Boolean): BondMarketQuotationTableModel {
        // A null item gives an empty model with no lists set. For each column, value is read by
        // the column's subValue key and subValue by its value key. Pushed rows try
        // resolveLockedValue first and fall back to the formatted value. The three lists stay
        // index-aligned with analyzeModels.
        val bondMarketQuotationTableModel = BondMarketQuotationTableModel()
        itemData ?: return bondMarketQuotationTableModel
        //判断表格当前数据是否可点击
        val clickableList = ArrayList<Boolean>()
        val valueList = ArrayList<String>()
        val valueSubList = ArrayList<String>()
        bondMarketQuotationTableModel.bindData(itemData)
        analyzeModels?.forEach { itemModel ->
            var value: String? = null
            if (isRealTime) {
                value = bondMarketQuotationTableModel.resolveLockedValue(itemModel.subValue, bondMarketQuotationTableModel.isCbHistory, bondMarketQuotationTableModel.chargeId)
            }
            if (value == null) {
                value = bondMarketQuotationTableModel.getFormattedValue(itemData, itemModel.subValue)
            }
            valueList.add(value)
            valueSubList.add(bondMarketQuotationTableModel.getFormattedValue(itemData, itemModel.value))
            clickableList.add(bondMarketQuotationTableModel.isLockedFor(itemModel.subValue, value))
        }
        bondMarketQuotationTableModel.subValue = valueSubList
        bondMarketQuotationTableModel.value = valueList
        bondMarketQuotationTableModel.clickable = clickableList
        return bondMarketQuotationTableModel
    }

    //获取需要展示的列表数据，visibleCount在有效范围内时只取前visibleCount条
    private fun getVisibleItems(size: Int): ArrayList<BondMarketQuotationTableModel> {
        // Example: visibleCount 20 and 150 rows give the first 20 rows; with 10 rows, 20 is out of
        // range and all 10 are returned; visibleCount 0 returns all rows.
        return if ((1..size).contains(visibleCount)) {
            // On the llz_activeTransactions channel rows failing isVisible are skipped, and
            // collection stops adding once visibleCount rows are kept.
            if (getChannelId() == BusinessType.llz_activeTransactions.name) {
                val visibleItems = mutableListOf<BondMarketQuotationTableModel>()
                quotationModel.tableData.forEach {
                    if (visibleItems.size != visibleCount && it.isVisible()) {
                        visibleItems.add(it)
                    }
                }
                ArrayList(visibleItems)
            } else {
                // The sublist is copied, so callers get a list that no longer tracks the table.
                ArrayList(quotationModel.tableData.subList(0, visibleCount))
            }
        } else if (getChannelId() == BusinessType.llz_activeTransactions.name) {
            val model = mutableListOf<BondMarketQuotationTableModel>()
            quotationModel.tableData.forEach {
                if (it.isVisible()) {
                    model.add(it)
                }
            }
            ArrayList(model)
        } else {
            ArrayList(quotationModel.tableData)
        }
    }

    //数值无法解析或不小于2时展示
    private fun BondMarketQuotationTableModel.isVisible(): Boolean {
        // "1" gives false, "3" gives true, and text that is not a number such as "" or "A" gives
        // true.
        bondLevelOne.toIntOrNull()?.let {
            return it >= 2
        }
        return true
    }

    //回调通知当前列表数量
    private fun notifyListItemCount() {
        // The count event and the row list both come from the same snapshot, so the count matches
        // the rows sent after it.
        val data = getVisibleItems(quotationModel.tableData.size)
        val eventData = mapOf("listItemCount" to data.size)
        val bondEventModel = BondEventModel()
        bondEventModel.eventName = "listItemCountChange"
        bondEventModel.eventData = eventData
        notifyData(getSessionId(), bondEventModel)
        notifyData(getSessionId(), data)
    }

    /**
     * Handles table events; each request keeps the current cell filter unless the event replaces
     * it.
     */
    override fun handleEvent(paramModel: BusinessParamModel?, bondEventModel: BondEventModel?) {
        val eventData = bondEventModel?.eventData
        when (bondEventModel?.eventName) {
            "clickCell" -> {
                //点击单元格，清空数据后按单元格参数重新请求
                activate()
                clearQuotationDataAsync()
                if (eventData is MutableMap<*, *>) {
                    // The event map becomes the filter sent with every later request, including
                    // next pages.
                    clickCellParams = eventData as Map<String, String>
                    parseSelectedCell(eventData)
                    requestMarketQuotation(paramModel, false, clickCellParams)
                }
            }
            "cancelClickCell" -> {
                //取消点击单元格，清空数据后重新请求
                deactivate()
                clearQuotationDataAsync()
                if (eventData is MutableMap<*, *>) {
                    clickCellParams = eventData as Map<String, String>
                    parseSelectedCell(eventData)
                    requestMarketQuotation(paramModel, false, clickCellParams)
                }
            }
            "listViewStartNormalRequest" -> {
                // Loads the next page, using the last row's seq and the stored sort key.
                requestMarketQuotation(getCurrentParamModel(), true, clickCellParams)
            }
            "listViewDidSelectTitle" -> {
                //表头点击排序
                (eventData as? LinkedHashMap<String, Any>)?.let {
                    val sortType = it["sortType"]
                    val sortOrder = it["sortOrder"]
                    val sortFiled = it["sortId"]
                    // The sort only changes when all three values are strings; a new sort reloads
                    // from the first page.
                    if (sortFiled is String && sortOrder is String && sortType is String) {
                        quotationModel.sortDealNum = sortFiled
                        quotationModel.sortDesc = sortOrder
                        quotationModel.sortNumber = sortType //保存当前排序列表
                        requestMarketQuotation(getCurrentParamModel(), false, clickCellParams)
                    }
                }
            }
            "listViewDidSelectContent" -> {
                //进入行情页
                (eventData as? LinkedHashMap<String, Any>)?.let {
                    val tableIndex = it["index"]
                    val selectModel = it["selectModel"]
                    val modelList = it["modelList"]
                    if (tableIndex is Int && selectModel is BondMarketQuotationTableModel) {
                        val stockInfo = selectModel.stockInfo
                        val action = EQGotoFrameAction(1, 5233, false)
                        val param = EQGotoParam(1, stockInfo)
                        // The stock list is only registered when modelList is non-empty; its
                        // result becomes the start index.
                        if (modelList is List<*> && modelList.isNotEmpty()) {
                            param.index = StockInfoUtils.registerStockList(tableIndex, modelList, param)
                        }
                        param.resetDefaults()
                        action.setParam(param)
                        action.setReplaceOld(true)
                        AppProvider.jumpToThreeToOnePage(action)
                    }
                }
            }
            "listViewDidSelectSingleContent" -> {
                //点击弹窗列表(单个位置)
                (eventData as? LinkedHashMap<String, Any>)?.let {
                    val position = it["index"]
                    val rowItemPosition = it["subIndex"]
                    val listData = quotationModel.tableData
                    // Row and column are bounds-checked, and the dialog only shows when that
                    // cell's value is locked.
                    if (position is Int && listData.size > position) {
                        val tableItem = listData[position]
                        if (rowItemPosition is Int && tableItem.value?.run { size > rowItemPosition } == true) {
                            //弹出框提示权限不足
                            if (tableItem.isLocked(tableItem.value?.get(rowItemPosition))) {
                                AppProvider.getActivity()?.run {
                                    BondValuationDialogManager(this).showMessage(resources.getString(R.string.xylc_no_permmision))
                                }
                            }
                        }
                    }
                }
            }
            "EMPTY_ERROR_RETRY" -> {
                //重试按钮
                sendSubscribeRequest(getChannelId())
            }
        }
    }

    companion object {
        private const val TAG = "BondMarketQuotationManager"
        private const val CODE_KEY = "code"
        private const val MSG_KEY = "msg"
        private const val DATA_KEY = "data"
        private const val LAST_SORT_VALUE_KEY = "lastSortValue"

        /**
         * Used both as the request URL path and as the request tag that cancelTag cancels.
         */
        private const val MARKET_QUOTATION_PATH = "/standardgwapi/bff/mobile_bff/bond_comprehensive_screen/market_quotation"

        //每页多少条数据
        private const val PAGE_SIZE = 150

        /**
         * Starting value for rangeMin and rangeMax, restored by onDestroy.
         */
        private const val INITIAL_COUNT = 0
    }
}
