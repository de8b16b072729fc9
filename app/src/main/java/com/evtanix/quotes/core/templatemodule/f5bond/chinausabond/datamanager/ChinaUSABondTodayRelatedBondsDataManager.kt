/*
 * Keeps the related-bonds table for a bond page. It fetches a history list over HTTP, keeps only
 * rows the broker permissions allow, and merges each websocket push into that list with the newest
 * push at the head. It then builds a table model and hands it to notifyData. Pushes that arrive
 * before the history has been parsed are held in socketCacheData and folded in once it is. HTTP
 * responses and pushes are both processed on one single-thread executor, so they never touch
 * historyList at the same time. clear() shuts that executor down, and execute() builds a new one
 * on next use.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.datamanager

import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.bond.NewBondWsManager
import com.evtanix.ifind.market.bond.listener.IBondEvent
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.ifind.market.bond.websocket.HxBondWebSocketManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.log.Log
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model.ChinaUSABondTodayRelateBondResponseModel
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model.HMTableDataStockModel
import com.evtanix.quotes.core.templatemodule.f5bond.today.permission.BrokerPermissionManager
import com.evtanix.util.gson.GsonUtil
import org.json.JSONException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 债券F5今日推荐相关债券页面
 * 相关债券的数据管理类
 */
open class ChinaUSABondTodayRelatedBondsDataManager : NewBondWsManager(), IBondEvent {

    /**
     * 是否已经拿到了历史数据
     */
    private var historyLoaded: AtomicBoolean = AtomicBoolean(false)

    /**
     * 加载到的历史数据
     */
    private val historyList: MutableList<ChinaUSABondTodayRelateBondResponseModel.Data> =
        Collections.synchronizedList(ArrayList())

    /**
     * 暂存通过 ws 拿到的推送数据
     */
    private var socketCacheData: MutableList<ChinaUSABondTodayRelateBondResponseModel.Data> =
        Collections.synchronizedList(ArrayList())

    /**
     * 分类类型，1 为国际， 2 为中诚
     */
    open var filterItem: String = TYPE_INTERNATIONAL

    /**
     * 线程池
     */
    private var executor: ExecutorService = newExecutor()

    /**
     * One worker thread runs tasks in submission order, which is what keeps push merges and
     * history parsing from interleaving.
     */
    private fun newExecutor(): ExecutorService = Executors.newFixedThreadPool(1) {
        Thread(it, "BondF5TodayRelatedBondsDataManager.thread")
    }

    /**
     * Synchronized on this, the same lock clear() holds while shutting down, so the shutdown check
     * and the replacement cannot race with it.
     */
    @Synchronized
    private fun execute(task: () -> Unit) {
        // After clear() the executor is shut down, and submitting to it would be rejected, so a
        // fresh one is created instead.
        if (executor.isShutdown) {
            executor = newExecutor()
        }
        executor.execute(task)
    }

    override fun getBusinessId(): String = PRODUCT_KEY

    /**
     * Every disconnect starts a new history request, which resets historyLoaded so that later
     * pushes are buffered until that reload is parsed.
     */
    override fun disconnect() {
        super.disconnect()
        requestHistory()
    }

    override fun onDataReceive(data: Any?) {
        // Only PushData payloads are handled; anything else is dropped inside the task.
        execute {
            if (data is PushData) {
                val msgData = data.data
                Log.debug(LOG_TAG, "onDataReceive_$msgData")
                parsePushData(msgData)
            }
        }
    }

    /**
     * A succeeded business request starts the history fetch.
     */
    override fun onRequestSucceeded(businessParamModel: BusinessParamModel?) {
        requestHistory()
    }

    /**
     * The in-flight request is cancelled by its tag first, so its callback sees isCanceled and
     * returns instead of repopulating the lists that are cleared next.
     */
    override fun clear() {
        super.clear()
        OkHttpUtils.getInstance().cancelTag(buildRequestUrl())
        historyList.clear()
        // Leaves the flag false whatever it held before.
        historyLoaded.compareAndSet(true, false)
        socketCacheData.clear()
        // Taken under the same lock as execute(), so a task submitted concurrently either lands
        // before the shutdown or gets a new executor.
        synchronized(this) { executor.shutdown() }
    }

    /**
     * Only sends the subscribe request for the channel; history is fetched through the other entry
     * points.
     */
    override fun loadData(businessParam: BusinessParamModel?) {
        sendSubscribeRequest(getChannelId())
    }

    /**
     *  一次性设置接收服务器的推送
     */
    override fun registerStatusListener() {
        HxBondWebSocketManager.instance.addStatusListenerWithRequest(this, true)
    }

    private fun requestHistory() {
        // From here until parseHistoryData finishes, parsePushData caches pushes rather than
        // merging them into a list that is about to be replaced.
        historyLoaded.compareAndSet(true, false)
        val paramsMap: MutableMap<String, String> = HashMap()
        val p = stockInfo
        // The thsCode parameter is sent only when both stockInfo and its mHexinCode are non-null;
        // filterItem is always sent.
        p?.mHexinCode?.run { paramsMap[thsCodeKey] = this }
        paramsMap[FILTER_ITEM_KEY] = filterItem

        OkHttpUtils.post()
            .url(
                AppProvider.completeUrl(RELATED_BOND_PATH)
            )
            .params(paramsMap)
            .tag(buildRequestUrl())
            .addHeader("Cookie", AppProvider.getCookie(""))
            .build()
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Cancellation comes from clear(), so it is not reported as an error.
                    if (call.isCanceled) {
                        return
                    }
                    // Transport and HTTP failures are reported with code 3, an empty or unreadable
                    // body with code 4, and historyLoaded stays false in each case.
                    onReceiveError(
                        historyLoaded,
                        3,
                        "BondF5TodayRelatedBondsDataManager.requestHistory(): onFailure, msg = ${e.message}"
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    if (call.isCanceled) {
                        // Closed here because the body is never read on this path.
                        response.close()
                        return
                    }
                    // Status check, body read and parsing all run on the executor, behind any
                    // pushes already queued.
                    execute {
                        if (!response.isSuccessful) {
                            response.close()
                            onReceiveError(
                                historyLoaded, 3,
                                "BondF5TodayRelatedBondsDataManager.requestHistory(): onFailure, code = " +
                                        "${response.code()}, message = ${response.message()}"
                            )
                            return@execute
                        }
                        val body: String? = try {
                            // Reading the body with string() consumes it, so it can be read only
                            // once.
                            response.body()?.string()
                        } catch (e: IOException) {
                            ElkLogUploadManager.logDebug(
                                "AM_BOND",
                                "BondF5TodayRelatedBondsDataManager.requestHistory(): read response body error = " +
                                        "${e.message}"
                            )
                            null
                        }
                        // A read failure yields null, so it is reported the same way as an empty
                        // body.
                        if (body.isNullOrEmpty()) {
                            onReceiveError(
                                historyLoaded,
                                4,
                                "BondF5TodayRelatedBondsDataManager.requestHistory(): onFailure, response body is null."
                            )
                            return@execute
                        }
                        parseHistoryData(body)
                    }
                }
            })
    }

    /**
     * 解析推送数据
     */
    private fun parsePushData(data: String?) {
        // A push with no payload is ignored.
        if (data == null) {
            return
        }
        try {
            // A null result from fromJson skips the block; the return inside run exits
            // parsePushData itself.
            GsonUtil.fromJson(
                data,
                ChinaUSABondTodayRelateBondResponseModel.Data::class.java
            )?.run {
                //判断是否有权限
                if (!hasPermission(this)) {
                    Log.debug(LOG_TAG, "推送数据无权限，不展示， 证券代码 = $zqdm")
                    return
                }
                // The pushed row gets a StockInfo holding only thsCode; if an existing row has the
                // same zqdm, mergeSocketData swaps in that row's fuller StockInfo.
                val stockInfo = ChinaUSABondTodayRelateBondResponseModel.StockInfo()
                stockInfo.thsCode = thsCode
                this.stockInfo = stockInfo

                // Merging works on a copy and then replaces the list contents, so refreshTable
                // always snapshots a complete list.
                if (historyLoaded.get()) {
                    val cacheList = ArrayList(historyList)
                    val mergedList = mergeSocketData(cacheList, this)
                    historyList.clear()
                    historyList.addAll(mergedList)
                    refreshTable()
                } else {
                    Log.debug(LOG_TAG, "历史数据还没回来，暂存推送数据，证券代码= $zqdm}")
                    socketCacheData.add(this)
                }
            }
        } catch (ignore: JSONException) {
        }
    }

    /**
     * 解析历史数据
     */
    private fun parseHistoryData(parseString: String?) {
        // A null model or null data becomes an empty list, so the table gets zero rows and null
        // header titles.
        val model = GsonUtil.fromJson(
            parseString,
            ChinaUSABondTodayRelateBondResponseModel::class.java
        )
        val newList = model?.data ?: arrayListOf()

        //过滤有权限的数据
        val iterator = newList.iterator()
        // Collects the rows that pass hasPermission, keeping the server's order.
        val headIndex = ArrayList<ChinaUSABondTodayRelateBondResponseModel.Data>()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (hasPermission(next)) {
                headIndex.add(next)
            }
        }

        setHistoryList(headIndex)

        // Buffered pushes are applied in arrival order, each moving to the head. With history
        // [A,B,C] and cached B' then D, B' gives [B',A,C] and D gives [D,B',A,C].
        if (socketCacheData.isNotEmpty()) {
            // The buffer is copied and emptied before merging, so nothing is applied twice.
            val socketCacheListCopy = ArrayList(socketCacheData)
            socketCacheData.clear()
            var list = ArrayList(historyList)
            for (socketModel in socketCacheListCopy) {
                list = mergeSocketData(list, socketModel)
            }

            historyList.clear()
            historyList.addAll(list)
        }
        refreshTable()
        // Set only after the merge and refresh, so pushes handled afterwards go straight into
        // historyList.
        historyLoaded.compareAndSet(false, true)
    }

    private fun setHistoryList(newList: List<ChinaUSABondTodayRelateBondResponseModel.Data>) {
        historyList.clear()
        historyList.addAll(newList)
    }

    /**
     * 判断是否需要展示。
     */
    private fun hasPermission(model: ChinaUSABondTodayRelateBondResponseModel.Data?): Boolean {
        // A null row is never shown.
        model ?: return false
        // Rows are gated by their source field ly: a Zhongcheng row needs the Zhongcheng
        // permission and an international row needs the international one. Any other or null
        // source is always shown.
        return when (model.ly) {
            ZHONGCHENG_SOURCE -> BrokerPermissionManager.getInstance().hasPermission(TYPE_ZHONGCHENG)
            INTERNATIONAL_SOURCE -> BrokerPermissionManager.getInstance().hasPermission(TYPE_INTERNATIONAL)
            else -> true
        }
    }

    /**
     * 合并缓存的 Socket 数据[socketCacheModel]
     * 以及时推送的[historyList]
     */
    private fun mergeSocketData(
        historyList: List<ChinaUSABondTodayRelateBondResponseModel.Data>,
        socketCacheModel: ChinaUSABondTodayRelateBondResponseModel.Data
    ): ArrayList<ChinaUSABondTodayRelateBondResponseModel.Data> {
        // Works on a copy and returns it; the list passed in is left unchanged.
        val finalList = ArrayList(historyList)
        var sameBondIndex = -1

        // Matches on zqdm only and stops at the first hit, so later rows with the same code stay.
        // Two null codes also count as a match.
        for (model in historyList) {
            if (model.zqdm == socketCacheModel.zqdm) {
                Log.debug(LOG_TAG, "历史数据中找到相同证券代码的数据,证券代码 = ${model.zqdm}")
                sameBondIndex = finalList.indexOf(model)
                break
            }
        }

        if (sameBondIndex != -1) {
            Log.debug(LOG_TAG, "删除相同证券代码的数据")
            val removeItem = finalList.removeAt(sameBondIndex)
            // The old row's StockInfo is kept for the pushed row, so the stock fields stay filled
            // after the update.
            socketCacheModel.stockInfo = removeItem.stockInfo
        }

        Log.debug(LOG_TAG, "推送数据添加到列表头，证券代码 = ${socketCacheModel.zqdm}")
        // The pushed row always goes to index 0. With no match the list grows by one; with a match
        // its length stays the same.
        finalList.add(0, socketCacheModel)
        return finalList
    }

    private fun refreshTable() {
        // Copied so the table is built from a fixed snapshot of the synchronized list.
        val newList = ArrayList(historyList)
        val d = getSessionId()
        val tableDataStockModel = buildTableModel(newList)
        notifyData(d, tableDataStockModel)
    }

    private fun buildTableModel(list: List<ChinaUSABondTodayRelateBondResponseModel.Data>): HMTableDataStockModel {
        val tableDataStockModel = HMTableDataStockModel()
        val tableData = ArrayList<HMTableDataListValueModel>()
        val stockInfoList = ArrayList<EQBasicStockInfo>()
        val total: Int = list.size
        // Header titles are set only when there are rows.
        tableDataStockModel.headerTitles = if (total == 0) {
            null
        } else {
            ArrayList<String?>(HEADER_TITLES)
        }
        // Each row gets 11 values in the same order as HEADER_TITLES, with "--" for any null
        // field.
        for (model in list) {
            // 表格展示数据
            val hmTableDataModel = HMTableDataListValueModel()
            val value = arrayListOf<String>()
            (model.zqjc ?: "--").run {
                value.add(this)
            }
            (model.jg ?: "--").run {
                value.add(this)
            }
            (model.syl ?: "--").run {
                value.add(this)
            }
            (model.zd ?: "--").run {
                value.add(this)
            }
            (model.zdf ?: "--").run {
                value.add(this)
            }
            (model.syqx ?: "--").run {
                value.add(this)
            }
            (model.zlajc ?: "--").run {
                value.add(this)
            }
            (model.orgName ?: "--").run {
                value.add(this)
            }
            (model.sj ?: "--").run {
                value.add(this)
            }
            (model.ly ?: "--").run {
                value.add(this)
            }
            (model.lx ?: "--").run {
                value.add(this)
            }
            hmTableDataModel.value = value

            // The bond code travels as the row's sub-value rather than as a column.
            hmTableDataModel.subValue = arrayListOf((model.zqdm ?: "--"))
            tableData.add(hmTableDataModel)

            // 保存股票信息
            val stockInfo = EQBasicStockInfo()
            // stockList is parallel to list by index; rows without StockInfo get "--" in every
            // field.
            stockInfo.mStockName = model.stockInfo?.stockName ?: "--"
            stockInfo.mStockCode = model.stockInfo?.hqCode ?: "--"
            stockInfo.mMarket = model.stockInfo?.marketId ?: "--"
            stockInfo.mHexinCode = model.stockInfo?.thsCode ?: "--"
            stockInfo.template = model.stockInfo?.template ?: "--"
            stockInfo.templateExt = model.stockInfo?.templateExt ?: "--"
            stockInfoList.add(stockInfo)
        }
        tableDataStockModel.list = ArrayList<HMTableDataListValueModel?>(tableData)
        tableDataStockModel.total = total
        tableDataStockModel.stockList = stockInfoList

        return tableDataStockModel
    }

    override fun handleEvent(param: BusinessParamModel?, event: BondEventModel?) {
        // Only the empty-error retry event is handled, by fetching history again; other events are
        // ignored.
        when (event?.eventName) {
            "EMPTY_ERROR_RETRY" -> {
                requestHistory()
            }
        }
    }

    companion object {

        // 分类类型，关注中诚数据
        const val TYPE_ZHONGCHENG = "2"

        // 分类类型，关注国际债券数据
        const val TYPE_INTERNATIONAL = "1"

        // 请求携带 filterItem 的key
        const val FILTER_ITEM_KEY = "filterItem"

        /**
         * Compared with the row field ly in hasPermission, as is INTERNATIONAL_SOURCE below.
         */
        const val ZHONGCHENG_SOURCE = "中诚"

        const val INTERNATIONAL_SOURCE = "国际"

        // 请求携带 thsCode 的key
        private const val thsCodeKey = "thsCode"

        // 今日推荐相关债券获取数据接口
        private const val RELATED_BOND_PATH =
            "/standardgwapi/api/mobile_service/dollar_bond_f5/related_bond/get_related_bond_data"

        /**
         * Returned as the business id by getBusinessId().
         */
        const val PRODUCT_KEY = "dollar_bond_f5"

        const val LOG_TAG = "BondF5TodayRelatedBondsDataManager"

        private val HEADER_TITLES = arrayListOf(
            "债券",
            "价格(买/卖)",
            "YTM(买/卖)",
            "涨跌",
            "涨幅",
            "剩余期限(年)",
            "在离岸价差",
            "发行方",
            "时间",
            "来源",
            "类型"
        )

        /**
         * Returns the shared list itself, not a copy; buildTableModel copies it for each table.
         */
        fun getHeaderTitles(): ArrayList<String> {
            return HEADER_TITLES
        }
    }

    /**
     * The tag is the path followed by the current hexin code, or the text "null" when stockInfo is
     * null. clear() cancels by rebuilding this tag, so the cancel reaches only a request made with
     * the same stockInfo.
     */
    private fun buildRequestUrl(): String {
        val p = stockInfo
        return RELATED_BOND_PATH + "${p?.mHexinCode}"
    }
}
