/*
 * Keeps the credit-bond transaction list current. It subscribes through the websocket base class,
 * loads history over HTTP once the subscription succeeds, and then merges live pushes into the
 * same table. Pushes that arrive before the history is loaded are held in socketCacheData and
 * replayed into transModel afterwards; once the history is in, the requesting flag is true and
 * pushes update transModel directly. requestData must run first, because it sets the business
 * type, the visible-row limit, the column keys and the default sort. Push parsing and history
 * response handling both run on a one-thread executor, so they never overlap, and each publish
 * sends an item-count event followed by the rows.
 */
package com.evtanix.ifind.market.bond

import com.google.gson.internal.LinkedTreeMap
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.listener.IBondEvent
import com.evtanix.ifind.market.bond.model.BondCreditTransModel
import com.evtanix.ifind.market.bond.model.BondCreditTransTableModel
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.BondListParamParser
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.BusinessType
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.GetBuilder
import com.evtanix.quotes.core.StockInfoUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @desc 信用分析-成交窗口-此交易 Websocket 请求管理
 */
class BondCreditTransManager : BondWsManager(), IBondEvent {
    /**
     * Holds the table rows and the current sort field, type and order; the history load, push
     * updates, title-click sorting and publishing all share it.
     */
    private val transModel = BondCreditTransModel()
    /**
     * Column key models parsed from "analyzeKeys"; while null, parsed rows get empty value and
     * subValue lists.
     */
    private var paramModels: ArrayList<BondListParamParser.Model>? = null
    /**
     * Set in requestData; it picks the HTTP tab and the channel id, and is passed to every
     * updateModel call.
     */
    private var businessType: String? = null
    /**
     * Zero or any value above the row count means publishListState sends every row.
     */
    private var maxVisibleCount: Int

    /**
     * A single worker, so handlePushJson and the history response never touch transModel or
     * socketCacheData at the same time.
     */
    private val executor = Executors.newFixedThreadPool(1) { r: Runnable -> this.createThread(r) }

    /**
     * True means the history has loaded and pushes are applied directly; false means pushes are
     * cached. It is reset to false when a history request starts, on clear and on status 1.
     */
    private val requesting = AtomicBoolean(false)

    // 历史数据加载完成前缓存的推送数据
    private val socketCacheData: MutableList<BondCreditTransTableModel?> = Collections.synchronizedList(
        ArrayList<BondCreditTransTableModel?>()
    )

    /**
     * When there is no network at construction time, the inherited networkFlag is switched from
     * true to false.
     */
    init {
        maxVisibleCount = 0
        if (!ModuleProxy.isNetworkConnected()) {
            networkFlag.compareAndSet(true, false)
        }
    }

    /**
     * Each default only fills a sort setting that is still null or empty, so a sort chosen by a
     * title click survives a later requestData. For example, with sortField "" and defaultSortKey
     * "x", the field becomes "x"; with sortField "price", it stays "price". A value that is not a
     * String sets the field to "", which leaves it open to a later default.
     */
    private fun applyDefaultSort(parameters: HashMap<String, Any?>?) {
        if (parameters != null && parameters.containsKey("defaultSortKey") && transModel.sortField
                .isNullOrEmpty()
        ) {
            transModel.sortField = parameters.get("defaultSortKey") as? String ?: ""
        }

        if (parameters != null && parameters.containsKey("defaultSortValueType") && transModel.sortType
                .isNullOrEmpty()
        ) {
            transModel.sortType = parameters.get("defaultSortValueType") as? String ?: ""
        }

        if (parameters != null && parameters.containsKey("defaultSortRule") && transModel.sortOrder
                .isNullOrEmpty()
        ) {
            transModel.sortOrder = parameters.get("defaultSortRule") as? String ?: ""
        }
    }

    /**
     * A null array gives an empty list. An element that is not an object reaches parseTableModel
     * as null and becomes a blank row, so the size of the result always matches the array length.
     */
    private fun parseTableModels(dataList: JSONArray?):
            ArrayList<BondCreditTransTableModel?> {
        val result = ArrayList<BondCreditTransTableModel?>()
        if (dataList == null) {
            return result
        }

        val size = dataList.length()
        if (size > 0) {
            for (i in 0..<size) {
                result.add(parseTableModel(dataList.optJSONObject(i)))
            }
        }

        return result
    }

    /**
     * Only a Double is accepted: 20.0 becomes 20, while an Int or String resets the count to 0,
     * which turns truncation off. If the key is absent, the previous count is kept.
     */
    private fun applyMaxVisibleCount(parameters: HashMap<String, Any?>?) {
        if (parameters != null && parameters.containsKey("maxVisibleCount")) {
            val objCountParam: Any? = parameters.get("maxVisibleCount")
            maxVisibleCount = if (objCountParam is Double) objCountParam.toInt() else 0
        }
    }

    /**
     * Runs on the executor. A push that fails JSON parsing, including a missing column key in
     * getStringValue, is dropped without notice. The list is republished only when updateModel
     * reports a change.
     */
    private fun handlePushJson(data: String?) {
        if (data == null) {
            return
        }

        try {
            //解析推送数据
            val newTransModel = parseTableModel(JSONObject(data))

            // 数据加载成功后再进行更新
            if (requesting.get()) {
                // 更新数据
                if (transModel.updateModel(businessType, newTransModel)) {
                    // 发布数据
                    publishListState()
                }
            } else {
                // Cached entries are replayed after the next history load and are then emptied.
                socketCacheData.add(newTransModel)
            }
        } catch (ignored: JSONException) {
        }
    }

    /**
     * Fetches the tab chosen by businessType. The request carries the path as its tag so that
     * clear() can cancel it. Failures report code 3 for network or HTTP errors and code 4 for body
     * or content errors, and they leave requesting false, so pushes keep being cached.
     */
    private fun requestCreditTransHistory(param: BusinessParamModel?) {
        // 请求开始前重置 requesting
        requesting.compareAndSet(true, false)

        (OkHttpUtils.get().url(AppProvider.getCompleteUrlByPath(CREDIT_BOND_DEAL_PATH)) as GetBuilder)
            .addParams("tab", mapTabName(param?.businessType))
            .addHeader("Cookie", AppProvider.getCookie(""))
            .tag(CREDIT_BOND_DEAL_PATH)
            .build(null)
            .execute(object : Callback {
                // Runs on the OkHttp callback thread, not on the executor.
                override fun onFailure(call: Call, e: IOException) {
                    onReceiveError(requesting, 3, "BondCreditTransManager.requestCreditTransHistory(): onFailure, msg = " + e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    executor.execute(Runnable {
                        if (!response.isSuccessful) {
                            // The body is never read on this path, so the response is closed
                            // before the error is reported.
                            response.close()
                            onReceiveError(requesting, 3, "BondCreditTransManager.requestCreditTransHistory(): onFailure, "
                                        + "code = " + response.code() + ", message = " + response.message()
                            )
                            return@Runnable
                        }

                        var responseBodyString: String? = null
                        try {
                            val body = response.body()
                            if (body != null) {
                                responseBodyString = body.string()
                            }
                        } catch (e: IOException) {
                            // A read failure is only logged; responseBodyString stays null and is
                            // then reported as error 4 below.
                            ElkLogUploadManager.logDebug(
                                "AM_BOND",
                                "BondCreditTransManager.requestCreditTransHistory(): read response body error = " + e.message
                            )
                        }

                        if (responseBodyString == null) {
                            onReceiveError(requesting, 4, "BondCreditTransManager.requestCreditTransHistory(): onFailure, response body is null.")
                            return@Runnable
                        }
                        if (responseBodyString.isEmpty()) {
                            onReceiveError(requesting, 4, "BondCreditTransManager.requestCreditTransHistory(): onFailure, response body is null.")
                            return@Runnable
                        }

                        try {
                            val jsonObject = JSONObject(responseBodyString)
                            val errorCode = jsonObject.optInt(KEY_CODE)
                            // Only code 1 counts as success; a missing code reads as 0 through
                            // optInt and is treated as an error.
                            if (errorCode != 1) {
                                val msg = jsonObject.optString(KEY_MSG)
                                onReceiveError(requesting, 4, "BondCreditTransManager.requestCreditTransHistory(): onParseError errorCode = "
                                            + errorCode + ", msg = " + msg
                                )
                                return@Runnable
                            }

                            val dataList: JSONArray? = jsonObject.optJSONArray(KEY_DATA)
                            val tableModels = parseTableModels(dataList)
                            // The fresh history replaces all current rows before the cached pushes
                            // are applied on top of it.
                            transModel.replaceTableData(tableModels.filterNotNull())

                            // 合并 socket推送的数据
                            if (!socketCacheData.isEmpty()) {
                                // The replay runs on the executor thread, and the pushes that add
                                // to this list also run there, so the list cannot grow during the
                                // loop. The third argument is true only on this replay path.
                                for (cacheModel in socketCacheData) {
                                    transModel.updateModel(businessType, cacheModel, true)
                                }
                                socketCacheData.clear()
                            }

                            // 按当前排序参数排序
                            transModel.sortTableData()

                            // 通知数据回调
                            publishListState()

                            // 历史数据加载完成，后续推送直接更新
                            requesting.compareAndSet(false, true)
                        } catch (e: Exception) {
                            // Any exception thrown by parsing, merging, sorting or publishing ends
                            // up here, and requesting stays false.
                            onReceiveError(requesting, 4, "BondCreditTransManager.requestCreditTransHistory(): onParseError, msg = " + e.message)
                        }
                    })
                }
            })
    }

    /**
     * Gives the executor's only thread a fixed name.
     */
    private fun createThread(r: Runnable?): Thread {
        return Thread(r, "BondCreditTransManager.thread")
    }

    /**
     * Fills one value entry and one subValue entry per column model, in paramModels order, so each
     * row's lists line up with the columns. A null itemData gives a blank row with no lists set.
     */
    private fun parseTableModel(itemData: JSONObject?): BondCreditTransTableModel {
        val transModel0 = BondCreditTransTableModel()
        if (itemData == null) {
            return transModel0
        }
        val value = ArrayList<String>()
        val subValue = ArrayList<String>()

        val models = paramModels
        if (models != null) {
            for (model in models) {
                value.add(getStringValue(itemData, model!!.subValue))
                subValue.add(getStringValue(itemData, model.value))
            }
        }

        transModel0.value = value
        transModel0.subValue = subValue

        // 为转让笔数,成交额等字段赋值
        transModel0.loadFromJson(itemData)
        return transModel0
    }

    /**
     * An empty or null key gives "", and a value that is not a String gives "--"; for example,
     * {"a": 1.5} with key "a" gives "--". A key missing from itemData makes JSONObject.get throw,
     * which aborts the whole history parse or drops the push.
     */
    private fun getStringValue(itemData: JSONObject, key: String?): String {
        if (key.isNullOrEmpty()) {
            return ""
        }
        val objValue = itemData.get(key)
        return if (objValue is String) objValue else "--"
    }

    /**
     * 映射 tab 名: active -- 活跃报价，list-- 首日挂单, twentyDay-- 首个20日挂单，
     * up-- 涨幅榜，down-- 跌幅榜
     */
    private fun mapTabName(businessType: String?): String {
        // A null or unrecognised business type falls back to "active".
        return when (businessType) {
            BusinessType.xyz_transactions_activeDeal.name -> "active"
            BusinessType.xyz_transactions_firstDayDeal.name -> "list"
            BusinessType.xyz_transactions_20DayFirstDeal.name -> "twentyDay"
            BusinessType.xyz_transactions_raiseList.name -> "up"
            BusinessType.xyz_transactions_declineList.name -> "down"
            else -> "active"
        }
    }

    /**
     * 发布数据到列表界面
     */
    private fun publishListState() {
        // With 50 rows and maxVisibleCount 20, the first 20 rows are sent while the count event
        // still says 50. With a limit of 0 or 60, all 50 rows are sent. The rows go out in a new
        // list, so later table changes do not alter what was published.
        val allData = transModel.tableData
        val dataSize = allData.size
        val models: MutableList<BondCreditTransTableModel?>

        // 最多显示个数>0且 <= 总个数 时，截取前N个数据， 否则使用全部数据
        if (maxVisibleCount >= 1 && maxVisibleCount <= dataSize) {
            models = ArrayList(allData.subList(0, maxVisibleCount))
        } else {
            models = ArrayList(allData)
        }

        val eventData: Map<String, Int> = mapOf(
            "listItemCount" to dataSize
        )

        val model = BondEventModel().apply {
            this.eventName = "listItemCountChange"
            this.eventData = eventData
        }

        // The count event is sent before the rows.
        notifyData(getSessionId(), model)
        notifyData(getSessionId(), models)
    }

    /**
     * The decline list shares the raise list's channel and tells the two apart only through the
     * HTTP tab.
     */
    override fun getChannelId(): String? {
        if (businessType == BusinessType.xyz_transactions_declineList.name) {
            return BusinessType.xyz_transactions_raiseList.name
        }

        return super.getChannelId()
    }

    /**
     * Cancels any history request still in flight and empties the rows and the cache, so the next
     * subscription starts caching pushes again.
     */
    override fun clear() {
        super.clear()

        // 取消历史数据请求
        OkHttpUtils.getInstance().cancelTag(CREDIT_BOND_DEAL_PATH)
        transModel.tableData.clear()

        // 重置请求状态
        requesting.compareAndSet(true, false)
        // 清空 socketCacheData
        socketCacheData.clear()
    }

    /**
     * UI事件处理
     */
    override fun handleEvent(businessParamModel: BusinessParamModel?, bondEventModel: BondEventModel?) {
        // Handles row clicks, column-title sorting and retry after an empty or error state; any
        // other event name is ignored.
        val eventName = bondEventModel?.eventName
        val eventData = bondEventModel?.eventData

        when (eventName) {
            "listViewDidSelectContent" -> if (eventData is LinkedHashMap<*, *>) {
                val clickData = eventData
                // 行的点击位置:第几行，索引从0开始
                val index = clickData.get("index")
                val selectModel = clickData.get("selectModel")
                val codeList = clickData.get("modelList")
                if (index is Int && selectModel is BondCreditTransTableModel) {
                    val stockInfo = selectModel.stockInfo
                    val stockAction = EQGotoFrameAction(1, 5233, false)
                    val selectParam = EQGotoParam(1, stockInfo)
                    // When modelList is a non-empty list, it is registered with StockInfoUtils and
                    // the returned value becomes the parameter's index.
                    if (codeList is MutableList<*>) {
                        if (codeList.isNotEmpty()) {
                            @Suppress("UNCHECKED_CAST")
                            val stockList: MutableList<Any?> = codeList as MutableList<Any?>
                            selectParam.index = StockInfoUtils.registerStockList(index, stockList, selectParam)
                        }
                    }
                    selectParam.resetDefaults()
                    stockAction.setReplaceOld(true)
                    stockAction.setParam(selectParam)
                    AppProvider.jumpToThreeToOnePage(stockAction)
                }
            }

            "listViewDidSelectTitle" -> if (eventData is LinkedHashMap<*, *>) {
                val clickData = eventData
                val sortId = clickData.get("sortId")
                val sortType = clickData.get("sortType")
                val sortOrder = clickData.get("sortOrder")

                // Sorting happens only if the id, type and order are all Strings; the new settings
                // replace the defaults and are then published.
                if (sortId is String && sortOrder is String && sortType is String) {
                    transModel.sortField = sortId
                    transModel.sortType = sortType
                    transModel.sortOrder = sortOrder

                    // 列表排序
                    transModel.sortTableData()
                    // 发布数据
                    publishListState()
                }
            }

            "EMPTY_ERROR_RETRY" -> sendSubscribeRequest(getChannelId())
        }
    }

    /**
     * Status 1 sends pushes back to the cache until the next history load finishes.
     */
    override fun setStatus(status: Int) {
        super.setStatus(status)
        if (status == 1) {
            // 重置 RequestHistory 的请求状态
            requesting.compareAndSet(true, false)
        }
    }

    /**
     * Clearing the sort settings lets applyDefaultSort fill them again on the next requestData.
     */
    override fun init() {
        super.init()

        // 内层重置排序参数
        transModel.resetSortParams()
    }

    /**
     * Subscribes only when a channel id exists; param is not used.
     */
    override fun loadData(param: BusinessParamModel?) {
        val channelId: String? = getChannelId()
        if (getChannelId() != null) {
            sendSubscribeRequest(getChannelId())
        }
    }

    /**
     * Must run before any rows are parsed, because the column keys decide each row's value lists.
     */
    public override fun requestData(
        paramModel: BusinessParamModel?,
        dataCallback: DataCallback?
    ) {
        super.requestData(paramModel, dataCallback)
        val parameters: HashMap<String, Any?>? = paramModel?.parameters as HashMap<String, Any?>?
        // 业务ID
        businessType = paramModel?.businessType

        // 配置到列表工程外部的参数:1.每屏最多显示几条数据（静态）； 2.处理外部传入的排序参数
        // 最多显示几条数据（静态）
        applyMaxVisibleCount(parameters)

        // 列表解析参数
        if (parameters != null && parameters.containsKey("analyzeKeys")) {
            val analyzeObj: Any? = parameters.get("analyzeKeys")
            // paramModels is rebuilt only when the first element is a LinkedTreeMap; otherwise the
            // previous column models are kept.
            if (analyzeObj is ArrayList<*> && !analyzeObj.isEmpty()) {
                val value0 = analyzeObj[0]
                if (value0 is LinkedTreeMap<*, *>) {
                    // 重新解析参数
                    paramModels = BondListParamParser().toModelList(analyzeObj as ArrayList<LinkedTreeMap<*, *>>)
                }
            }
        }

        // 处理外部传入的排序参数
        applyDefaultSort(parameters)
    }

    /**
     * History is requested only after the subscription succeeds, so pushes that arrive in between
     * are cached and then replayed.
     */
    override fun onRequestSucceeded(param: BusinessParamModel?) {
        // 加载历史数据
        requestCreditTransHistory(param)
    }

    /**
     * Only PushData is handled, and it is handled on the executor, after any history response
     * already queued.
     */
    override fun onDataReceive(data: Any?) {
        executor.execute(Runnable { if (data is PushData) handlePushJson(data.data) })
    }

    /**
     * After a disconnect the history is reloaded with the current parameters, and requesting is
     * reset first, so pushes are cached until that load finishes.
     */
    override fun disconnect() {
        super.disconnect()

        // 重新请求历史数据
        requestCreditTransHistory(getCurrentParamModel())
    }

    companion object {
        private const val TAG = "BondCreditTransManager"

        // JSON字段索引
        private const val KEY_DATA = "data"
        private const val KEY_CODE = "code"
        private const val KEY_MSG = "msg"

        /**
         * A relative path that AppProvider completes into a full URL; it also serves as the
         * request tag used for cancelling.
         */
        private const val CREDIT_BOND_DEAL_PATH = "/standardgwapi/bff/mobile_bff/bond_comprehensive_screen/credit_bond_deal"
    }
}
