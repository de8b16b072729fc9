/*
 * Fetches rate-bond issue rows over HTTP, turns them into table row models, and pushes them to a
 * callback. loadData records the business type and row limit, picks one of two paths and enqueues
 * a GET request. The response is parsed on HexinThreadPool: parseResponse selects the JSON array
 * for the business type, parseDataList builds the rows and sortAndSetTableData orders them.
 * setTableData then posts to GlobalHandler, which replaces tableData and sends the notifications.
 * Request and parse failures go through logError, and a title-tap event re-sorts the loaded rows
 * without a new request.
 */
package com.evtanix.ifind.market.bond

import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.bond.listener.IBondEvent
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.BondHMTableDataListValueModel
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.BusinessType
import com.evtanix.ifind.market.bond.utils.BondDataSortUtils
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.GetBuilder
import com.evtanix.quotes.core.StockInfoUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 *         回调依次返回：
 *         数量变化事件 BondEventModel（listItemCountChange）、
 *         dataSourceType 不为空时的 Map<String, String>、
 *         ArrayList<BondHMTableDataListValueModel>
 */
class BondRateIssueManager : BondHttpManager(), IBondEvent {

    companion object {
        private const val TAG = "BondRateIssueManager"

        private const val KEY_DATA = "data"
        private const val KEY_CODE = "code"
        private const val KEY_MSG = "msg"

        private const val ISSUE_DATA_PATH =
            "/standardgwapi/bff/mobile_bff/bond_comprehensive_screen/rate_bond_issue/get_issue_data"
        private const val ISSUE_DATA_PATH_V2 =
            "/standardgwapi/bff/mobile_bff/bond_comprehensive_screen/rate_bond_issue/get_issue_data/v2"

        /**
         * The count event carries totalCount, the row count before the maxVisibleCount cut. For
         * example, 12 rows with a limit of 5 report listItemCount 12 while tableData holds 5 rows.
         */
        private fun notifyDataChanged(manager: BondRateIssueManager) {
            val itemCountMap = mapOf(
                "listItemCount" to manager.totalCount
            )
            val itemCountEvent = BondEventModel().apply {
                eventName = "listItemCountChange"
                eventData = itemCountMap
            }
            manager.callback?.onDataReceive(itemCountEvent)

            manager.dataSourceType?.let {
                val dataSourceTypeMap = mapOf(
                    "dataSourceType" to it
                )
                manager.callback?.onDataReceive(dataSourceTypeMap)
            }

            manager.callback?.onDataReceive(manager.tableData)
        }

        /**
         * Error callbacks always carry an empty message, so only the numeric code reaches the
         * receiver: 3 for a transport or HTTP failure, 4 for body or parse problems.
         */
        private fun notifyError(manager: BondRateIssueManager, errorCode: Int) {
            manager.callback?.onDataError(errorCode, "")
        }

        private fun parseResponse(response: Response, manager: BondRateIssueManager) {
            // A non-2xx response is closed here and reported as code 3. On the success path,
            // body().string() consumes and closes the body.
            if (!response.isSuccessful) {
                response.close()
                manager.logError(
                    3,
                    "$TAG.requestRateIssue(): onFailure, code = ${response.code()}, message = ${response.message()}"
                )
                return
            }

            val body = try {
                response.body()?.string()
            } catch (e: IOException) {
                ElkLogUploadManager.logDebug(
                    "AM_BOND",
                    "$TAG.parseHistoryResponse(): read response body error = ${e.message}"
                )
                null
            }

            // An unreadable body and an empty body both end here as error 4, with no data
            // callback.
            if (body.isNullOrEmpty()) {
                manager.logError(
                    4,
                    "$TAG.requestRateIssue(): onFailure, response body is null."
                )
                return
            }

            try {
                val jsonObject = JSONObject(body)
                val errorCode = jsonObject.optInt(KEY_CODE)
                // Only code 1 in the payload counts as success. Any other value, including a
                // missing code (optInt gives 0), is reported as error 4.
                if (errorCode != 1) {
                    manager.logError(
                        4,
                        "$TAG.requestRateIssue(): onParseError errorCode = $errorCode, msg = ${
                            jsonObject.optString(
                                KEY_MSG
                            )
                        }"
                    )
                    return
                }

                val dataObject = jsonObject.optJSONObject(KEY_DATA)
                var dataArray: JSONArray? = null
                // The business type decides which array under data holds the rows. For any other
                // type dataArray stays null, parseDataList returns an empty list and totalCount
                // keeps its previous value, so an empty table is still published.
                when (manager.businessType) {
                    BusinessType.llz_distribute_lastWeek.name -> {
                        dataArray = dataObject?.optJSONArray("lastWeek")
                    }
                    BusinessType.llz_distribute_thisWeek.name -> {
                        dataArray = dataObject?.optJSONArray("thisWeek")
                    }
                    BusinessType.llz_distribute_nextWeek.name -> {
                        dataArray = dataObject?.optJSONArray("nextWeek")
                    }
                    BusinessType.llz_distribute.name -> {
                        dataArray = dataObject?.optJSONArray("list")
                    }
                }
                // optString yields an empty string rather than null when the field is absent, so
                // the dataSourceType map is still sent then. The value is null only when data
                // itself is missing.
                manager.dataSourceType = dataObject?.optString("dataSourceType")
                val result = manager.parseDataList(dataArray)
                manager.sortAndSetTableData(result)
            } catch (e: Exception) {
                manager.logError(
                    4,
                    "$TAG.requestRateIssue(): onParseError, msg = ${e.message}"
                )
            }
        }
    }

    /**
     * Set on every loadData call; it chooses both the request path and the response array key.
     */
    private var businessType: String? = null

    /**
     * 列表只加载的数据数量，如果不大于0，则使用全量数据。
     */
    private var maxVisibleCount = 0

    /**
     * 计算出的表格数据表
     */
    private val tableData = ArrayList<BondHMTableDataListValueModel>()

    /**
     * 总的数据数量（未经过visibleCount切割的数据量）
     */
    private var totalCount = 0

    /**
     * Used instead of columnKeys whenever maxVisibleCount is positive. The order of each array
     * fixes the order of every row's value and subValue lists.
     */
    private val shortColumnKeys = arrayOf("zqjc", "rq", "qx")
    private val columnKeys = arrayOf(
        "zqjc", "rq", "qx", "sj", "fxl", "jqll", "bjll", "qcbs", "bjbs", "jkr", "ssr"
    )

    /**
     * 数据源类型，取自响应中的dataSourceType字段
     */
    var dataSourceType: String? = null

    /**
     * 排序条件列
     */
    var sortIndex: String = ""
        set(value) {
            field = value
        }

    /**
     * 排序条件排序类型
     */
    var sortOrder: String = ""
        set(value) {
            field = value
        }

    /**
     * 排序条件排序方式
     */
    var sortType: String = ""
        set(value) {
            field = value
        }

    override fun loadData(param: BusinessParamModel?) {
        businessType = param?.businessType
        val parameters = param?.parameters
        // The limit changes only when the key is present. A Double such as 5.0 becomes 5, and any
        // other type, an Int 5 included, resets it to 0, meaning no limit. An absent key keeps the
        // last value.
        if (parameters != null && parameters.containsKey("maxVisibleCount")) {
            maxVisibleCount = if (parameters["maxVisibleCount"] is Double) {
                (parameters["maxVisibleCount"] as Double).toInt()
            } else {
                0
            }
        }

        // Only llz_distribute uses the v2 endpoint. The three weekly types share the first path
        // and differ only in the array parseResponse reads.
        val path =
            if (businessType == BusinessType.llz_distribute.name) ISSUE_DATA_PATH_V2 else ISSUE_DATA_PATH
        val builder = OkHttpUtils.get()
            .url(AppProvider.completeUrl(path)) as GetBuilder
        // The request carries the app cookie header. Results arrive only through the enqueued
        // callback, so loadData returns before any data is delivered.
        builder.addHeader("Cookie", AppProvider.getCookie(""))
            .build(null)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    logError(
                        3,
                        "$TAG.requestRateIssue(): onFailure, msg = ${e.message}"
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    handleResponseAsync(response)
                }
            })
    }

    override fun handleEvent(
        businessParamModel: BusinessParamModel?,
        bondEventModel: BondEventModel?
    ) {
        val eventName = bondEventModel?.eventName
        val eventData = bondEventModel?.eventData
        when (eventName) {
            "listViewDidSelectTitle" -> {
                if (eventData is LinkedHashMap<*, *>) {
                    val sortIndex = eventData["sortIndex"]
                    val sortOrder = eventData["sortOrder"]
                    val sortType = eventData["sortType"]
                    if (sortIndex is String &&
                        sortOrder is String &&
                        sortType is String
                    ) {
                        this.sortIndex = sortIndex
                        this.sortOrder = sortOrder
                        this.sortType = sortType
                        // The already loaded rows are re-sorted in place without a new request.
                        // setTableData clears tableData before copying, so a copy is passed as
                        // the source.
                        sortAndSetTableData(ArrayList(tableData))
                    }
                }
            }
            "listViewDidSelectContent" -> {
                if (eventData is LinkedHashMap<*, *>) {
                    val index = eventData["index"]
                    val selectModel = eventData["selectModel"]
                    val modelList = eventData["modelList"]
                    // Navigation needs an Int index and a row model, while modelList is optional.
                    // When modelList is a non-empty list it is registered, and the position
                    // returned by registerStockList becomes the parameter's index.
                    if (index is Int && selectModel is BondHMTableDataListValueModel) {
                        val stockInfo = selectModel.stockInfo
                        val realFrameAction = EQGotoFrameAction(
                            1,
                            AppProvider.chargeJumpTTOType(5233),
                            false
                        )
                        val eqGotoParam =
                            EQGotoParam(1, stockInfo)
                        if (modelList is List<*> && modelList.isNotEmpty()) {
                            eqGotoParam.index =
                                StockInfoUtils.registerStockList(index, modelList, eqGotoParam)
                        }
                        eqGotoParam.resetToDefault()
                        realFrameAction.setParam(eqGotoParam)
                        realFrameAction.setReplaceOld(true)

                        AppProvider.jumpToThreeToOnePage(realFrameAction)
                    }
                }
            }
            "EMPTY_ERROR_RETRY" -> {
                // 直接取父类存在的businessParam重新加载数据。
                loadData(businessParam)
            }
        }
    }

    /**
     * 解析列表数据。
     */
    private fun parseDataList(dataList: JSONArray?): ArrayList<BondHMTableDataListValueModel> {
        val result = ArrayList<BondHMTableDataListValueModel>()
        if (dataList == null) {
            return result
        }
        // 不大于0时使用全量数据，否则取maxVisibleCount与全量数据数量中的较小值。
        totalCount = dataList.length()
        // Example: 12 rows with maxVisibleCount 5 give totalCount 12, visibleCount 5 and only the
        // three short columns. With maxVisibleCount 0, all 12 rows are parsed with all eleven
        // columns.
        val visibleCount = if (maxVisibleCount > 0) {
            val length = dataList.length()
            if (length > maxVisibleCount) {
                maxVisibleCount
            } else {
                length
            }
        } else {
            dataList.length()
        }
        // 指定加载条数的时候只解析部分列
        val columnKeys = if (maxVisibleCount > 0) shortColumnKeys else columnKeys
        if (visibleCount > 0) {
            for (i in 0 until visibleCount) {
                val rowData = BondHMTableDataListValueModel()
                val value = ArrayList<String>()
                val subValue = ArrayList<String>()
                val data = dataList.optJSONObject(i)
                // subValue gets the thscode under the zqjc column and an empty string for every
                // other column, so value and subValue always have one entry per column key.
                for (columnKey in columnKeys) {
                    if (columnKey == "zqjc") {
                        subValue.add(getStringValue(data, "thscode"))
                        rowData.stockName = getStringValue(data, columnKey)
                    } else {
                        subValue.add("")
                    }
                    value.add(getStringValue(data, columnKey))
                }
                rowData.value = value
                rowData.subValue = subValue
                rowData.hexinCode = getStringValue(data, "thscode")
                rowData.parseStockInfo(data)
                result.add(rowData)
            }
        }
        return result
    }

    /**
     * JSONObject.get throws JSONException when the key is absent, so a missing column aborts
     * parsing. Values that are present but are not strings, such as numbers or JSON null, are
     * shown as "--".
     */
    private fun getStringValue(itemData: JSONObject, key: String): String {
        val value = itemData.get(key)
        return if (value is String) value else "--"
    }

    /**
     * 切换到子线程去解析转换回调数据
     * @param response
     */
    private fun handleResponseAsync(response: Response) {
        val manager = this
        HexinThreadPool.execute {
            parseResponse(response, manager)
        }
    }

    /**
     * 给数据排序，并重新给tableData赋值
     * @param mTableData BondHMTableDataListValueModel
     */
    private fun sortAndSetTableData(mTableData: ArrayList<BondHMTableDataListValueModel>) {
        // With no sortIndex, the parsed order is kept and the same list instance passes through.
        // Otherwise sortIndex must be numeric text, because toInt() parses it before sortModels
        // receives it together with sortOrder and sortType.
        val sortTableData = if (TextUtils.isEmpty(sortIndex)) {
            mTableData
        } else {
            BondDataSortUtils.sortModels(mTableData, sortIndex.toInt(), sortOrder, sortType)
        }
        setTableData(sortTableData)
    }

    /**
     * 往tableData里面添加值，并给观察者通知数据更新的通知。
     *
     */
    private fun setTableData(newTableData: List<BondHMTableDataListValueModel>) {
        // This is called from the worker thread after parsing and from handleEvent, so tableData
        // is only changed on the main thread.
        val manager = this
        // newTableData is read only when the posted block runs, after tableData has been cleared.
        // Each publish replaces the whole list and then sends the full notification sequence.
        GlobalHandler.post {
            tableData.clear()
            tableData.addAll(newTableData)
            notifyDataChanged(manager)
        }
    }

    /**
     * Clearing the sort criteria makes the next parsed list keep the order in which the server
     * returned it.
     */
    override fun init() {
        sortIndex = ""
        sortOrder = ""
        sortType = ""
    }

    /**
     * Empties the rows without notifying the callback; totalCount and dataSourceType keep their
     * values.
     */
    override fun clear() {
        tableData.clear()
    }

    /**
     * The base class logs the message. The error callback is then posted through GlobalHandler,
     * like the data callbacks, so errors raised on the worker thread reach the callback from the
     * same handler.
     */
    override fun logError(errorCode: Int, errorMsg: String) {
        super.logError(errorCode, errorMsg)
        val manager = this
        GlobalHandler.post {
            notifyError(manager, errorCode)
        }
    }

}
