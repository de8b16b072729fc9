/*
 * Loads a bond market quotation list over HTTP, keeps it in step with rows pushed through the
 * inherited socket subscription, filters and sorts those rows, and reports changes to the view as
 * notifyData events. requestData reads the page parameters, the tab and the list config;
 * onRequestSucceeded, disconnect and several UI events then call requestMarketQuotation. Its
 * OkHttp response is parsed on a single-thread executor into quotationModel, merged with cached
 * pushes, sorted and sent as an "updateListItem" event. Pushed rows from onDataReceive run on the
 * same executor: after shouldFilterOut they are either applied at once or queued in
 * socketCacheData, which a Timer flushes every pushIntervalMillis. requestInProgress chooses
 * between these paths: it is cleared when a request starts, on clear and on status 1, and set only
 * after a response has been parsed.
 */
package com.evtanix.ifind.market.bond

import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.bond.global.BondMarketConfigInstance
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.listener.IBondEvent
import com.evtanix.ifind.market.bond.listener.IBondMatrixClick
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.BondMarketListConfigModel
import com.evtanix.ifind.market.bond.model.BondMarketListHeaderModel
import com.evtanix.ifind.market.bond.model.BondMarketListTabModel
import com.evtanix.ifind.market.bond.model.BondMarketQuotationModel
import com.evtanix.ifind.market.bond.model.BondMarketQuotationTableModel
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.NumberUtils
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostStringBuilder
import com.evtanix.quotes.core.StockInfoUtils
import java.io.IOException
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 债券市场列表通用管理器
 * 负责列表数据请求、推送数据的缓存与筛选、排序参数及列表事件处理
 */
class NewBondMarketListCommonManager : BondWsManager(), IBondEvent, IBondMatrixClick {
    private var sessionId: String? = null
    private var tabModel: BondMarketListTabModel? = null
    private var listConfig: BondMarketListConfigModel? = null
    /**
     * Maps a filter key to its allowed values; shouldFilterOut reads it only for pushed rows, so
     * rows that come from the HTTP response are not filtered here.
     */
    private var filterParams: HashMap<String, MutableList<String>>? = null
    /**
     * Caps the rows sent to the view; 0, or any value larger than the row count, sends every row.
     */
    private var visibleCount = 0
    private var refreshTimer: Timer? = null
    /**
     * 0 applies each accepted push at once once the list has loaded; a positive value batches
     * pushes and flushes them from refreshTimer at this period.
     */
    private var pushIntervalMillis = 0L
    /**
     * Number of rows changed since the last "updateListItem" event: 1 for an immediate push, the
     * batch size for a timer flush; notifyListUpdate resets it to 0.
     */
    private var pendingUpdateCount = 0
    /**
     * When true, a pushed row whose "source" value fails AppProvider.hasBrokerPermission is
     * dropped.
     */
    private var needSourceJudge = false
    /**
     * One worker thread runs the clear tasks, response parsing, push handling and timer flushes in
     * the order they are submitted, so these never overlap on quotationModel.
     */
    private var executor: ExecutorService = Executors.newFixedThreadPool(1) { runnable ->
        Thread(runnable, "NewBondMarketListCommonManager.thread")
    }
    /**
     * Holds the table rows together with the sort settings (sortDealNum, sortDesc, sortNumber) and
     * the paging key taken from the last response.
     */
    private var quotationModel = BondMarketQuotationModel()

    // 列表数据是否已加载完成：发起请求时置为 false，解析成功后置为 true
    private var requestInProgress = AtomicBoolean(false)
    /**
     * Holds pushed rows until they can be merged: pushes that arrive before the list has loaded,
     * or every push when a push interval is set.
     */
    private var socketCacheData: MutableList<BondMarketQuotationTableModel> =
        Collections.synchronizedList(ArrayList())
    /**
     * Reset to false in onDestroy; rangeMin and rangeMax below are reset to 0 there.
     */
    override var activeFlag: AtomicBoolean = AtomicBoolean(false)
    override var rangeMin: Int? = 0
    override var rangeMax: Int? = 0
    override var rangeName: String? = null

    /**
     * Linear scan of the push cache for a row that matches the given model; returns -1 when the
     * cache is empty or nothing matches.
     */
    private fun findCacheIndex(model: BondMarketQuotationTableModel): Int {
        val cacheSize = socketCacheData.size
        if (cacheSize <= 0) {
            return -1
        }
        for (i in 0 until cacheSize) {
            val cachedItem = socketCacheData[i]
            // quotationModel.type is built in requestData as businessId + "_" + channelId, so this
            // branch applies when businessId is "broker_quotation" and the channel id is
            // "deal_details"; every other list matches on uniqueKey.
            if (quotationModel.type == "broker_quotation_deal_details") {
                // 经纪券报价明细推送：两个字段拼接后相同时，认为数据相同
                val cachedKey = "${cachedItem.dealKeyPrefix}${cachedItem.dealKeySuffix}"
                val newKey = "${model.dealKeyPrefix}${model.dealKeySuffix}"
                if (cachedKey == newKey) {
                    return i
                }
            } else {
                if (cachedItem.uniqueKey == model.uniqueKey) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * 构建渲染到视图的数据列表。
     * 当配置了最大可见条数时，从完整数据中截取前 N 条供视图展示。
     */
    private fun buildDisplayList(totalCount: Int): ArrayList<BondMarketQuotationTableModel> {
        // Example: visibleCount 20 with 50 rows sends rows 0–19; with visibleCount 0, or
        // visibleCount 60 and 50 rows, all rows are copied. Both branches copy, so the view never
        // holds the live tableData list.
        return if (visibleCount in 1..totalCount) {
            ArrayList(quotationModel.tableData.subList(0, visibleCount))
        } else {
            ArrayList(quotationModel.tableData)
        }
    }

    // 异步清空列表数据与推送缓存
    private fun scheduleRequestTask() {
        // Runs on the executor so the clear lands before any response parsing that is queued
        // later, because that parsing is submitted to the same thread.
        executor.execute {
            quotationModel.clear()
            socketCacheData.clear()
        }
    }

    /**
     * dataFromHistory is true only when called after an HTTP response, and false for pushes and
     * timer flushes.
     */
    private fun notifyListUpdate(dataFromHistory: Boolean = false) {
        val displayList = buildDisplayList(quotationModel.tableData.size)
        val eventData = HashMap<String, Any?>()
        eventData["updateItemCount"] = pendingUpdateCount
        eventData["updateItemData"] = displayList
        eventData["updateItemDataHistory"] = dataFromHistory
        val eventModel = BondEventModel()
        eventModel.eventName = "updateListItem"
        eventModel.eventData = eventData
        notifyData(getSessionId(), eventModel)
        // Reset after sending, so the next event counts only the changes made after this one.
        pendingUpdateCount = 0
    }

    /**
     * 通用筛选匹配：
     * - 含分隔符（"取值-字段"）：字段值包含于取值中即命中
     * - 不含分隔符：字段值为 "1" 即命中
     * @return 返回 true 表示没有任何一项命中
     */
    private fun matchCommonFilter(filter: List<String>, model: BondMarketQuotationTableModel): Boolean {
        // Starts as true and flips to false on the first hit; an empty filter list therefore
        // returns true, meaning the row is rejected.
        var failed = true
        filter.forEach { option ->
            if (option.contains(HYPHEN_SEPARATOR)) {
                // Example: option "abc-x" splits into ["abc", "x"], and the row hits if its "x"
                // value is a substring of "abc", such as "ab". An option with a second hyphen
                // gives three parts and is skipped.
                val rangeParts = option.split(HYPHEN_SEPARATOR)
                if (rangeParts.isNotEmpty() && rangeParts.size == 2) {
                    val minValue = rangeParts[0]
                    var fieldId = rangeParts[1]
                    // The filter name "industry" is read from the row's "secondaryCode" field.
                    if (fieldId == INDUSTRY_VALUE) {
                        fieldId = SECONDARY_CODE_KEY
                    }
                    val modelValue = model.obtainValue(fieldId)
                    if (!TextUtils.isEmpty(modelValue) && minValue.contains(modelValue)) {
                        failed = false
                    }
                }
            } else {
                val value = model.obtainValue(option)
                // An option without a hyphen names a flag field, which must equal "1" exactly.
                if (value == ONE_VALUE) {
                    failed = false
                }
            }
        }
        return failed
    }

    /**
     * 剩余期限区间匹配：支持多区间筛选
     * 遍历所有区间配置，只要命中任一区间即返回 true
     */
    private fun inRemainingPeriod(remainingPeriodValue: String, filterValue: List<String>): Boolean {
        // A non-numeric or "--" remaining period never matches, so shouldFilterOut rejects that
        // row.
        if (!HexinUtils.isNumeric(remainingPeriodValue)) return false
        for (rangeStr in filterValue) {
            val boundaries = rangeStr.split(HYPHEN_SEPARATOR)
            // A bound written with a minus sign, such as "-1-3", splits into three parts and is
            // skipped.
            if (boundaries.size != 2) continue
            val minStr = boundaries[0]
            val maxStr = boundaries[1]
            if (!HexinUtils.isNumeric(minStr) || !HexinUtils.isNumeric(maxStr)) continue
            // Both bounds are exclusive. Example: with range "1-3", value "2.5" matches, while "1"
            // and "3" do not; "0-1,3-5" style input is not split here, since each list entry holds
            // one range.
            if (minStr.toFloat() < remainingPeriodValue.toFloat() &&
                maxStr.toFloat() > remainingPeriodValue.toFloat()
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 特殊排序字段筛选：根据具体标志位判断条目是否命中筛选条件
     * broker_quotation 业务下字段值可能为逗号分隔，需逐项匹配
     */
    private fun matchSpecialSort(model: BondMarketQuotationTableModel, filterValue: List<String>): Boolean {
        // For broker_quotation the "specialSort" field may hold several codes. Example: "2,6" is
        // split, and the row matches if either "2" or "6" is in the filter.
        if (listConfig?.businessId == "broker_quotation") {
            val specialSortValue = model.obtainValue(SPECIAL_SORT_KEY)
            return if (specialSortValue.contains(",")) {
                val subItems = specialSortValue.split(",")
                subItems.any { it in filterValue }
            } else {
                filterValue.contains(specialSortValue)
            }
        }
        // Every other business maps each filter code to its own flag field, which must hold that
        // same code: "1"→sfxss, "2"→sfksc, "3"→sfkzy, "6"→sfbhjq. Any other code never matches.
        return filterValue.any { filterItem ->
            when (filterItem) {
                "1" -> model.obtainValue("sfxss") == "1"
                "2" -> model.obtainValue("sfksc") == "2"
                "3" -> model.obtainValue("sfkzy") == "3"
                "6" -> model.obtainValue("sfbhjq") == "6"
                else -> false
            }
        }
    }

    /**
     * 更新实时推送缓存：存在则替换，不存在则追加
     * 内部通过 socketCacheData 的同步锁保证写安全
     */
    private fun updateSocketCache(model: BondMarketQuotationTableModel) {
        // The index is found before the lock is taken; the size check below skips the replace if
        // the list has shrunk in the meantime.
        val cacheIndex = findCacheIndex(model)
        synchronized(socketCacheData) {
            when {
                cacheIndex != -1 && socketCacheData.size > cacheIndex -> {
                    socketCacheData[cacheIndex] = model
                }

                // A row with no match is appended, so the cache keeps at most one entry per key
                // when every write goes through here.
                cacheIndex == -1 -> {
                    socketCacheData.add(model)
                }
            }
        }
    }

    /**
     * Turns each element of the response array into a row; a missing array gives an empty list,
     * and a non-object element gives an empty model.
     */
    private fun parseModelList(dataList: JSONArray?): ArrayList<BondMarketQuotationTableModel> {
        val models = ArrayList<BondMarketQuotationTableModel>()
        if (dataList == null) return models
        val length = dataList.length()
        for (i in 0 until length) {
            val itemData = dataList.optJSONObject(i)
            models.add(parseTableModel(itemData, false))
        }
        return models
    }

    /**
     * Handles one list response on the executor: checks it, replaces or appends rows, merges
     * cached pushes, sorts, notifies the view and then marks the list as loaded.
     */
    private fun handleResponseAsync(response: Response, isNext: Boolean) {
        executor.execute {
            // The response is closed here because its body is never read on this path.
            if (!response.isSuccessful) {
                response.close()
                onReceiveError(requestInProgress, 3,
                    "NewBondMarketListCommonManager.requestMarketQuotation(): onFailure, code = ${response.code()}, message = ${response.message()}")
                return@execute
            }
            // A failed body read is logged and becomes null, which then takes the empty-body error
            // path below.
            val responseBody: String? = try {
                response.body()?.string()
            } catch (e: IOException) {
                ElkLogUploadManager.logDebug("AM_BOND",
                    "NewBondMarketListCommonManager.parseHistoryResponse(): read response body error = ${e.message}")
                null
            }
            if (responseBody.isNullOrEmpty()) {
                onReceiveError(requestInProgress, 4,
                    "NewBondMarketListCommonManager.requestMarketQuotation(): onFailure, response body is null.")
                return@execute
            }
            try {
                val responseJson = JSONObject(responseBody)
                val code = responseJson.optInt("code")
                // Only a "code" of 1 counts as success; a missing code reads as 0 and fails.
                if (code != 1) {
                    val msg = responseJson.optString("msg")
                    onReceiveError(requestInProgress, 4,
                        "NewBondMarketListCommonManager.requestMarketQuotation(): onParseError errorCode = $code, msg = $msg")
                    return@execute
                }
                val data = responseJson.optJSONObject("data")
                // The "lastSortValue" of the page is kept on the model; it becomes "" when "data"
                // is missing.
                quotationModel.key = data?.optString("lastSortValue") ?: ""
                val models = parseModelList(data?.optJSONArray("data"))
                // 加载下一页时追加，否则替换
                if (!isNext) {
                    quotationModel.replaceAll(models)
                } else {
                    quotationModel.addAll(models)
                }
                val eventData = HashMap<String, Any>()
                // The view gets notifyTableMode 1 when this page has no rows and 2 otherwise, for
                // both a fresh load and a next page.
                if (models.size == 0) {
                    eventData["notifyTableMode"] = 1
                } else {
                    eventData["notifyTableMode"] = 2
                }
                // 将请求期间缓存的推送数据合并到列表
                if (socketCacheData.isNotEmpty()) {
                    // A snapshot is taken before clearing, so the loop does not iterate the shared
                    // list while other writes may reach it.
                    val cachedList = ArrayList(socketCacheData)
                    socketCacheData.clear()
                    for (item in cachedList) {
                        quotationModel.updateModel(item, true)
                    }
                }
                // Sorted after merging so that pushed rows take their place under the current sort
                // settings.
                quotationModel.sort()
                notifyListUpdate(true)
                notifyData(getSessionId(), eventData)
                // The timer is restarted after every successful response; startPushTimer cancels
                // any earlier timer first.
                if (pushIntervalMillis > 0L) {
                    startPushTimer()
                }
                // Set last, so any push handled before this point still goes to the cache; the
                // compareAndSet only moves the flag from false to true.
                requestInProgress.compareAndSet(false, true)
            } catch (e: Exception) {
                onReceiveError(requestInProgress, 4,
                    "NewBondMarketListCommonManager.requestMarketQuotation(): onParseError, msg = ${e.message}")
            }
        }
    }

    /**
     * Runs on the executor through onDataReceive; null data and unparseable JSON are dropped
     * without notice.
     */
    private fun onPushData(data: String?) {
        if (data == null) return
        try {
            val jsonData = JSONObject(data)
            // true makes parseTableModel round fields that have a decimal count configured in the
            // tab headers.
            val quotationModel = parseTableModel(jsonData, true)
            if (shouldFilterOut(quotationModel)) {
                return
            }
            // 推送数据处理策略：
            // 1. 未设置推送间隔：
            //    - 列表数据已加载：直接更新列表
            //    - 列表数据未加载：加入缓存
            // 2. 设置了推送间隔：数据先缓存，由定时任务批量刷新
            if (pushIntervalMillis == 0L) {
                // A false flag means no response has been parsed since the last request or reset.
                // These pushes are appended without de-duplication and merged in
                // handleResponseAsync.
                if (!requestInProgress.get()) {
                    socketCacheData.add(quotationModel)
                } else {
                    quotationModel.let { quotation ->
                        this@NewBondMarketListCommonManager.quotationModel.updateModel(quotation)
                        // An immediate push always reports one changed row.
                        pendingUpdateCount = 1
                        notifyListUpdate(false)
                    }
                }
            } else {
                // With a push interval set, a newer push for the same row replaces the older
                // cached one until the timer flushes it.
                updateSocketCache(quotationModel)
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * 使用 OkHttp 发起 POST JSON 请求获取债券行情列表数据。
     *
     * @param param 请求参数模型，其参数作为请求体
     * @param isNextFlag true 表示加载更多（追加），false 表示刷新（替换）
     * @param paramMap 扩展参数映射表
     */
    private fun requestMarketQuotation(
        param: BusinessParamModel?,
        isNextFlag: Boolean = false,
        paramMap: Map<String, String>? = null,
    ) {
        // 重置数据已加载标记
        requestInProgress.compareAndSet(true, false)

        // 获取当前 Tab 的接口 URL
        val baseUrl = tabModel?.requestUrl
        // Without a tab request URL nothing is sent; the error goes through onReceiveError and the
        // loaded flag stays false.
        if (baseUrl == null) {
            onReceiveError(requestInProgress, 3,
                "NewBondMarketListCommonManager.requestMarketQuotation(): onFailure, ull == null")
            return
        }
        // 取消上一条请求
        val fullUrl = baseUrl + getChannelId()
        // The tag is the tab URL followed by the channel id. Cancelling it first makes a new load
        // supersede any pending one; clear() cancels with the same tag.
        OkHttpUtils.getInstance().cancelTag(fullUrl)

        // The business parameters become the JSON body; with no parameters the body string is
        // empty.
        val requestBodyJson = buildRequestBody(param?.parameters as HashMap<String, Any?>?, isNextFlag)
        (OkHttpUtils.postString().url(AppProvider.getCompleteUrlByPath(baseUrl)) as PostStringBuilder)
            .content(JSONObject(requestBodyJson).toString())
            .mediaType(MediaType.parse("application/json; charset=utf-8"))
            .addHeader("Cookie", AppProvider.getCookie(""))
            .tag(fullUrl)
            .build(null)
            .execute(object : Callback {
                // A cancelled call is ignored here, so a superseded request reports no error.
                override fun onFailure(call: Call, e: IOException) {
                    if (call.isCanceled()) {
                        return
                    }
                    onReceiveError(requestInProgress, 3,
                        "NewBondMarketListCommonManager.requestMarketQuotation(): onFailure, msg = ${e.message}")
                }

                // A cancelled call is also ignored on response, so it cannot overwrite rows from
                // the newer request.
                override fun onResponse(call: Call, response: Response) {
                    if (call.isCanceled()) {
                        return
                    }
                    // The callback thread only hands the response over; all parsing and model
                    // changes happen on the executor.
                    handleResponseAsync(response, isNextFlag)
                }
            })
    }

    /**
     * 格式化小数点保留位数，如 formatDecimal("12.3456", 2) -> "12.35"
     */
    private fun formatDecimal(value: String, decimalPlaces: Int): String {
        // Non-numeric input gives "--", the same placeholder the filters treat as empty.
        val numericValue = value.toDoubleOrNull() ?: return EMPTY_VALUE_PLACEHOLDER
        val bigDecimal = BigDecimal.valueOf(numericValue)
        // BigDecimal.valueOf uses the double's shortest decimal text, so "1.005" with 2 places
        // rounds half up to "1.01" rather than suffering binary drift.
        val roundedValue = bigDecimal.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP)
        val format = "%." + decimalPlaces + "f"
        val formattedDecimal = String.format(format, roundedValue)
        return formattedDecimal
    }

    /**
     * Replaces any running timer with a new one that fires at once and then every
     * pushIntervalMillis.
     */
    private fun startPushTimer() {
        refreshTimer?.cancel()
        refreshTimer = Timer()
        // The Timer thread only queues the flush on the executor, so flushes never run at the same
        // time as response parsing or push handling.
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                executor.execute {
                    flushSocketCache()
                }
            }
        }, 0L, pushIntervalMillis)
    }

    /**
     * 将缓存数据批量写入到数据模型并更新列表
     */
    private fun flushSocketCache() {
        // Copies and then clears the cache, so each flush handles a batch of rows that is
        // independent of later pushes.
        val dataList = ArrayList(socketCacheData)
        if (dataList.isNotEmpty()) {
            // Example: three cached rows lead to an "updateListItem" event with updateItemCount 3.
            pendingUpdateCount = dataList.size
            socketCacheData.clear()
            dataList.forEach { item ->
                quotationModel.updateModel(item, true)
            }
            quotationModel.sort()
            notifyListUpdate(false)
        }
    }

    /**
     * Serialises the parameter map with convertJsonValue; a null map gives "".
     */
    private fun buildRequestBody(paramMap: HashMap<String, Any?>?, isNextFlag: Boolean = false): String {
        return if (paramMap != null) {
            toJsonObject(paramMap).toString()
        } else {
            ""
        }
    }

    private fun toJsonArrayFromArray(iterable: Array<*>): JSONArray {
        val elements = ArrayList<Any?>(iterable.size)
        for (element in iterable) {
            elements.add(convertJsonValue(element))
        }
        return JSONArray(elements)
    }

    private fun toJsonArrayFromIterable(iterable: Iterable<*>): JSONArray {
        val elements = ArrayList<Any?>()
        for (element in iterable) {
            elements.add(convertJsonValue(element))
        }
        return JSONArray(elements)
    }

    /**
     * Each value goes through convertJsonValue, so nested maps and lists become nested JSON rather
     * than their toString text.
     */
    private fun toJsonObject(enscondCodeParam: HashMap<String, Any?>): JSONObject {
        val jsonObject = JSONObject()
        for ((key, value) in enscondCodeParam) {
            val jsonValue = convertJsonValue(value)
            jsonObject.put(key, jsonValue)
        }
        return jsonObject
    }

    private fun convertJsonValue(value: Any?): Any? {
        // Null is stored as JSONObject.NULL, so the key stays in the body with a JSON null value;
        // Maps become objects, Iterables and arrays become arrays, and other values are stored as
        // they are.
        return if (value == null) {
            JSONObject.NULL
        } else if (value is Map<*, *>) {
            // The cast assumes every nested map has String keys.
            @Suppress("UNCHECKED_CAST")
            toJsonObject(value as HashMap<String, Any?>)
        } else if (value is Iterable<*>) {
            toJsonArrayFromIterable(value)
        } else if (value is Array<*>) {
            toJsonArrayFromArray(value)
        } else {
            value
        }
    }

    /**
     * 解析单个接口数据行为 BondMarketQuotationTableModel。
     * @param itemData 解析后的 JSONObject 数据
     * @param isRealTime 是否为实时推送数据，推送数据按表头配置的小数位数格式化
     */
    private fun parseTableModel(
        itemData: JSONObject?,
        isRealTime: Boolean,
    ): BondMarketQuotationTableModel {
        // A null row gives an empty model, which the caller still adds to the list.
        val model = BondMarketQuotationTableModel()
        if (itemData == null) return model

        val clickableList = ArrayList<Boolean>()
        val valueList = ArrayList<String>()
        val subValueList = ArrayList<String>()

        if (isRealTime) {
            // 对实时数据中配置了小数点保留位数的字段做格式化处理
            tabModel?.headers?.forEach { header ->
                val h = header as BondMarketListHeaderModel
                val decimal = h.decimalNum
                // Only headers with a decimal count and a field present in the row are rounded.
                // Example: decimalNum 2 and "3.14159" becomes "3.14"; a value already within the
                // limit is left as it is.
                if (decimal != null && itemData.has(h.id)) {
                    val value = itemData[h.id!!].toString()
                    val decimalCount = h.decimalNum ?: 4
                    if (NumberUtils.countDecimalPlaces(value) > decimalCount) {
                        itemData.put(h.id!!, formatDecimal(value, decimalCount))
                    }
                }
            }
        }

        // The JSON is written in place before binding, so the model sees the rounded values.
        model.bindData(itemData)
        model.subValue = subValueList
        model.value = valueList
        model.clickable = clickableList
        return model
    }

    /**
     * 判断数据是否需要被过滤掉，true 表示不展示
     * 过滤逻辑：
     * 1. 券商来源权限校验（若 needSourceJudge 为 true）
     * 2. 多条件组合筛选（特殊排序、剩余期限、通用字段等）
     */
    private fun shouldFilterOut(model: BondMarketQuotationTableModel): Boolean {
        // 券商来源权限校验
        if (needSourceJudge) {
            // The source check runs before any filter and rejects the row on its own.
            val sourceId = model.obtainValue("source")
            if (!AppProvider.hasBrokerPermission(sourceId)) {
                return true
            }
        }

        // 通用筛选逻辑：返回 true 表示不满足筛选条件
        return filterParams?.entries?.any { (key, valueRaw) ->
            if (valueRaw !is ArrayList<*> || valueRaw.isEmpty() || valueRaw[0] == "all") {
                // Any entry rejects the row. A filter whose value is not an ArrayList, is empty,
                // or starts with "all" never rejects.
                false // 非 ArrayList 或空数组或[all]，直接放行
            } else {
                when (key) {
                    "remainingPeriod" -> {
                        // The row is rejected when its remaining period is empty, "--", or outside
                        // every configured range.
                        val remainingPeriodValue = model.obtainValue(REMAINING_PERIOD_SORT_KEY)
                        !(!TextUtils.isEmpty(remainingPeriodValue) && remainingPeriodValue != EMPTY_VALUE_PLACEHOLDER && inRemainingPeriod(
                            remainingPeriodValue,
                            valueRaw))
                    }

                    // The row is rejected unless matchSpecialSort finds one of the selected codes.
                    SPECIAL_SORT_KEY -> {
                        val specialSortFilter = valueRaw
                        !matchSpecialSort(model, specialSortFilter)
                    }

                    "thsCodes" -> {
                        // The row is rejected unless its thsCode is present, is not "--", and is
                        // one of the listed codes.
                        val thsCode = model.obtainValue(THS_CODE_KEY)
                        !(!TextUtils.isEmpty(thsCode) && thsCode != EMPTY_VALUE_PLACEHOLDER && valueRaw.contains(
                            thsCode))
                    }

                    // matchCommonFilter already returns true for no hit, so its result is used
                    // without negation.
                    COMMON_FILTER_KEY -> {
                        matchCommonFilter(valueRaw, model)
                    }

                    else -> {
                        // 通用字段值匹配：有特殊映射字段时取映射值，否则取原始字段名
                        val targetKey: String
                        val currentFilter = valueRaw
                        // specialFilterKeysMap lets a filter key read a differently named row
                        // field; a mapped null value falls back to the field name "".
                        val specialMap = listConfig?.specialFilterKeysMap
                        targetKey = if (specialMap != null && specialMap.containsKey(key)) {
                            specialMap[key] ?: ""
                        } else {
                            key
                        }
                        // An exact match against the allowed list is required; otherwise the row
                        // is rejected.
                        val modelValue = model.obtainValue(targetKey)
                        // 若字段值不在允许列表内，则过滤掉
                        !currentFilter.contains(modelValue)
                    }
                }
            }
        } ?: false
    }

    /**
     * Both ids come from the current parameter model; the business id becomes "" and the channel
     * id null when no model is set.
     */
    override fun getBusinessId(): String {
        return getCurrentParamModel()?.businessId ?: ""
    }

    override fun getChannelId(): String? {
        return getCurrentParamModel()?.subscribeId
    }

    /**
     * 取消进行中的请求并清空缓存数据
     */
    override fun clear() {
        // Cancels the pending list request, queues a wipe of rows and cache on the executor, drops
        // the visible-row cap and marks the list as not loaded, so later pushes go to the cache.
        super.clear()
        // 取消进行中的请求
        tabModel?.requestUrl?.let { baseUrl ->
            val fullUrl = baseUrl + getChannelId()
            OkHttpUtils.getInstance().cancelTag(fullUrl)
        }
        executor.execute {
            quotationModel.clear()
            socketCacheData.clear()
        }
        visibleCount = 0
        // 重置数据已加载标记
        requestInProgress.compareAndSet(true, false)
    }

    /**
     * 根据 eventName 区分具体事件，做不同的响应
     *
     * 处理的事件：
     * ① "clickCell" / "cancelClickCell"：更新单元格选中状态，清空缓存后重新请求
     * ② "listViewDidSelectContent"：点击列表项，跳转详情页
     * ③ "listViewDidSelectSingleContent"：单个内容点击，无权限时弹提示框
     * ④ "EMPTY_ERROR_RETRY"：错误重试，重新发送请求
     * ⑤ "listViewStartNormalRequest"：加载下一页数据
     * ⑥ "listViewDidSelectTitle"：点击表头，更新排序参数并重新请求
     */
    override fun handleEvent(payload: BusinessParamModel?, event: BondEventModel?) {
        // A null event, or an event name that is not listed below, does nothing.
        val eventName = event?.eventName
        val eventData = event?.eventData
        when (eventName) {
            "clickCell" -> {
                // Both cell events queue a wipe before the new request; the new response is parsed
                // later on the same thread, so it fills the emptied model.
                activate()
                this.scheduleRequestTask()
                if (eventData is MutableMap<*, *>) {
                    parseSelectedCell(eventData)
                    // The request is sent only when the event data is a map; otherwise the wipe
                    // still runs and the list stays empty.
                    requestMarketQuotation(payload, false, null)
                }
            }

            "cancelClickCell" -> {
                deactivate()
                this.scheduleRequestTask()
                if (eventData is MutableMap<*, *>) {
                    parseSelectedCell(eventData)
                    requestMarketQuotation(payload, false, null)
                }
            }

            // 点击列表项，执行页面跳转 Action
            "listViewDidSelectContent" -> {
                if (eventData is LinkedHashMap<*, *>) {
                    // Needs an Int index and the selected row model; the optional model list lets
                    // the detail page page through rows.
                    val indexObj = eventData["index"]
                    val modelObj = eventData["selectModel"]
                    val selectModelListObj = eventData["modelList"]
                    if (indexObj is Int && modelObj is BondMarketQuotationTableModel) {
                        val stockInfo = modelObj.stockInfo
                        val eqGotoFrameAction = EQGotoFrameAction(1, 5233, false)
                        val eqGotoParam = EQGotoParam(1, stockInfo)
                        // 注册股票列表
                        if (selectModelListObj is List<*> && selectModelListObj.isNotEmpty()) {
                            val currentIndex = indexObj
                            // The index returned by the registration replaces the clicked index on
                            // the goto parameter.
                            val index =
                                StockInfoUtils.registerStockList(currentIndex, selectModelListObj,
                                    eqGotoParam)
                            eqGotoParam.index = index
                        }
                        eqGotoParam.resetDefaults()
                        eqGotoFrameAction.setParam(eqGotoParam)
                        eqGotoFrameAction.setReplaceOld(true)
                        // Opens the detail page for the selected row's stockInfo, replacing the
                        // current frame.
                        AppProvider.jumpToThreeToOnePage(eqGotoFrameAction)
                    }
                }
            }

            // 单个条目被点击：无权限时弹提示框，其他情况暂不处理
            "listViewDidSelectSingleContent" -> {
                if (eventData is LinkedHashMap<*, *>) {
                    val indexObj = eventData["index"]
                    val subIndexObj = eventData["subIndex"]
                    // The index is checked against the live table and subIndex against that row's
                    // value list before either is read.
                    val modelList = quotationModel.tableData
                    if (indexObj is Int && modelList.size > indexObj) {
                        val selectModel = modelList[indexObj]
                        if (subIndexObj is Int && selectModel.value != null && selectModel.value!!.size > subIndexObj) {
                            val value = selectModel.value?.get(subIndexObj)
                            // Only a locked value reacts, by showing the no-permission message;
                            // with no current activity nothing is shown.
                            if (selectModel.isLocked(value)) {
                                val activity = AppProvider.getActivity() ?: return
                                val dialogManager = BondValuationDialogManager(activity)
                                dialogManager.showMessage(activity.resources
                                    .getString(R.string.xylc_no_permmision))
                            }
                        }
                    }
                }
            }

            "EMPTY_ERROR_RETRY" -> {
                // A retry re-subscribes the current channel rather than requesting the list
                // directly.
                sendSubscribeRequest(getChannelId())
            }

            // 加载下一页数据
            "listViewStartNormalRequest" -> {
                val businessParamModel = getCurrentParamModel()
                // isNext true makes handleResponseAsync append the page instead of replacing the
                // rows.
                requestMarketQuotation(businessParamModel, true, null)
            }

            // 点击表头：更新排序参数并重新请求
            "listViewDidSelectTitle" -> {
                if (eventData is LinkedHashMap<*, *>) {
                    // The event keys map across: "sortId" goes to sortDealNum, "sortOrder" to
                    // sortDesc and "sortType" to sortNumber. All three must be Strings, or nothing
                    // changes.
                    val value = eventData["sortType"]
                    val sortId = eventData["sortOrder"]
                    val keyId = eventData["sortId"]
                    if (keyId is String && sortId is String && value is String) {
                        quotationModel.sortDealNum = keyId
                        quotationModel.sortDesc = sortId
                        quotationModel.sortNumber = value
                        val businessParamModel = getCurrentParamModel()
                        // This requests a fresh first page with the new sort order.
                        requestMarketQuotation(businessParamModel, false, null)
                    }
                }
            }
        }
    }

    override fun setStatus(code: Int) {
        super.setStatus(code)
        // Status code 1 clears the loaded flag, so pushes are cached until the next successful
        // response.
        if (code == 1) {
            // 重置数据已加载标记
            requestInProgress.compareAndSet(true, false)
        }
    }

    override fun init() {
        super.init()
        // Sort settings return to their defaults on init; requestData may set them again
        // afterwards.
        quotationModel.resetSort()
    }

    override fun loadData(modelP: BusinessParamModel?) {
        super.loadData(modelP)
        // A subscription is sent only when the current parameter model has a subscribe id.
        getChannelId()?.let { channelId ->
            sendSubscribeRequest(channelId)
        }
    }

    override fun requestData(modelP: BusinessParamModel?, callback: DataCallback?) {
        // Reads the page settings; it must run before any list request, since the request URL
        // comes from tabModel and the filters from filterParams.
        super.requestData(modelP, callback)

        var areaParam = modelP?.parameters
        // 最大可见条数配置
        if (areaParam != null && areaParam.containsKey("maxVisibleCount")) {
            // Only a Double value sets the cap, through toInt() (20.0 gives 20); any other type
            // sets it to 0, which means no cap.
            val maxVisibleCountValue = areaParam["maxVisibleCount"]
            visibleCount =
                if (maxVisibleCountValue is Double) maxVisibleCountValue.toInt() else 0
        }
        // 通过订阅 ID 寻找到对应的 Tab
        if (!TextUtils.isEmpty(getChannelId())) {
            // tabModel and listConfig are replaced only when their id is non-empty; otherwise the
            // previous values stay.
            tabModel = BondMarketConfigInstance.obtainInstance().getTabModel(getChannelId()!!)
        }

        if (!TextUtils.isEmpty(getBusinessId())) {
            listConfig =
                BondMarketConfigInstance.obtainInstance().findConfigByBusinessId(getBusinessId())
        }
        // Example: business "broker_quotation" and channel "deal_details" give the type
        // "broker_quotation_deal_details" that findCacheIndex checks.
        quotationModel.type = getBusinessId() + "_" + getChannelId()
        // Replaced on every call, including with null, which turns all push filtering off.
        filterParams = modelP?.filterParams as HashMap<String, MutableList<String>>?
        // 默认排序参数
        if (areaParam?.containsKey("sortBy") == true) {
            val sortByValue = areaParam["sortBy"]
            if (sortByValue is String) {
                // "1" means descending; any other String means ascending.
                quotationModel.sortDesc = if (sortByValue == "1") "desc" else "asc"
            }
        }
        if (areaParam?.containsKey("sortField") == true) {
            val sortFieldValue = areaParam["sortField"]
            if (sortFieldValue is String) {
                val sortField = sortFieldValue
                // "timeSort" sorts on the "time" field as a string; any other value is used as the
                // field id itself.
                if (sortField == TIME_SORT_VALUE) {
                    quotationModel.sortDealNum = TIME_VALUE
                    quotationModel.sortNumber = "string"
                } else {
                    quotationModel.sortDealNum = sortField
                }
            }
        }
        if (areaParam?.containsKey("sortType") == true) {
            val sortTypeValue = areaParam["sortType"]
            if (sortTypeValue is String) {
                // sortField is read first, so a time sort keeps the "string" sort type whatever
                // sortType holds.
                if (quotationModel.sortDealNum == TIME_VALUE) {
                    quotationModel.sortNumber = "string"
                } else {
                    quotationModel.sortNumber = sortTypeValue
                }
            }
        }
        // The interval changes only when given; needSourceJudge below falls back to false.
        if (modelP?.pushRefreshTimeMilliSec != null) {
            this.pushIntervalMillis = modelP.pushRefreshTimeMilliSec!!
        }
        this.needSourceJudge = modelP?.needSourceJudge ?: false
    }

    /**
     * Called after the base class reports success; it requests the first page with the given
     * parameters.
     */
    override fun onRequestSucceeded(modelP: BusinessParamModel?) {
        // 发送行情请求
        requestMarketQuotation(modelP, false, null)
    }

    override fun onDataReceive(data: Any?) {
        // Pushes are handed to the executor so they are ordered with response parsing; any payload
        // that is not PushData is ignored.
        executor.execute {
            if (data is PushData) {
                onPushData(data.data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rangeMin = 0
        rangeMax = 0
        sessionId = null
        activeFlag.compareAndSet(true, false)
        // Stopping the timer ends the periodic flushes; the timer is started again after the next
        // successful response.
        refreshTimer?.cancel()
        refreshTimer = null
    }

    override fun disconnect() {
        super.disconnect()
        // After the base disconnect the list is requested again with the current parameters.
        requestMarketQuotation(getCurrentParamModel(), false, null)
    }

    companion object {
        /**
         * Row field that holds the remaining period used by the "remainingPeriod" filter.
         */
        private const val REMAINING_PERIOD_SORT_KEY = "remainingPeriodSort"
        /**
         * Used both as a filter key and as the row field that holds the special-sort codes.
         */
        private const val SPECIAL_SORT_KEY = "specialSort"
        private const val COMMON_FILTER_KEY = "common"
        private const val INDUSTRY_VALUE = "industry"
        private const val TIME_SORT_VALUE = "timeSort"
        private const val THS_CODE_KEY = "thsCode"
        private const val SECONDARY_CODE_KEY = "secondaryCode"
        private const val TIME_VALUE = "time"
        /**
         * Placeholder shown for missing numbers; the filters treat it as no value.
         */
        private const val EMPTY_VALUE_PLACEHOLDER = "--"
        private const val HYPHEN_SEPARATOR = "-"
        private const val ONE_VALUE = "1"
    }
}
