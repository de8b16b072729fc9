/*
 * Keeps the deal-count matrix for the bond screen's advance/decline distribution: it fetches a
 * head of ordinate and abscissa lists and the historical cells over HTTP, subscribes to a push
 * channel, and merges pushed cells into the held matrix before passing results to notifyData. Push
 * handling and HTTP response parsing both run on one single-thread executor, so those tasks never
 * overlap while they touch the matrix, the push buffer and the 2Y/3Y caches. Pushes that arrive
 * before both head and history have loaded are buffered and replayed against the history when it
 * lands. Cells in the 2Y and 3Y columns are cached per ordinate id and folded into one cell
 * labelled 3Y. Click and cancel events on a cell become filter maps that are re-dispatched to
 * related managers.
 */
package com.evtanix.ifind.market.bond

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.bond.listener.IBondEvent
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.ClickCellModel
import com.evtanix.ifind.market.bond.model.MatrixDataResponseModel
import com.evtanix.ifind.market.bond.model.MatrixHeadResponseModel
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * description:
 * 债券综合屏，涨跌分布管理器
 * 【实时数据流水线】
 * 实时push接受到的数据，如果历史数据还未拉取完毕，则暂存到实时数据的列表中等待；
 * 如果历史数据已经回来，实时数据也过来则直接处理。
 * a、如果历史数据还在排队阶段，则先保存到列表中等待
 * b、当历史数据加载完毕后把列表中保存的实时数据做处理
 * c、当历史数据回来后，如果有2Y/3Y则单独做处理，存数据、然后比较大小，合并成3Y的数据
 * d、处理实时数据：如果矩阵中没有则追加进去；否则比较成交笔数大小：大的覆盖小的
 * e、实时push的2Y/3Y数据处理：存2，存3，比较，保留更新的数据放到matrix中
 * 【数据结构】
 * 头的数据（abscissaList、ordinateList）用于确定矩阵的框架
 */
class BondAdvanceDeclineLineManager : BondWsManager(), IBondEvent {
    companion object {
        /** 日志标签 */
        private const val logTag = "BondAdvanceDeclineLineManager"
        /**
         * Besides building the request URLs, the two API paths are the tags that cancelRequests
         * passes to OkHttpUtils.cancelTag.
         */
        private const val headApiPath =
            "/standardgwapi/bff/mobile_bff/bond_comprehensive_screen/rise_fall_distribution/deal_matrix_head"
        private const val dataApiPath =
            "/standardgwapi/bff/mobile_bff/bond_comprehensive_screen/rise_fall_distribution/deal_matrix_data"

        // 年
        const val periodYear = "year"

        // 日
        const val periodDay = "day"

        // 多个年限数据合并
        const val period2Y = "2Y"
        /**
         * period2Y and period3Y are compared against Data.x, and every merged 2Y/3Y cell is
         * relabelled with period3Y, so the pair shows as one column.
         */
        const val period3Y = "3Y"
    }

    /**
     * Last parsed head. handleEvent does nothing while it is null, and handle2And3Data takes its
     * ordinate ids to decide which merged cells to emit.
     */
    var headResponse: MatrixHeadResponseModel? = null
    /**
     * Last parsed history response; its data list is edited in place by flushRealTimeData and
     * handle2And3Data before it is dispatched.
     */
    var dataResponse: MatrixDataResponseModel? = null

    // 内部持有的矩阵数据
    var matrixDataList = mutableListOf<MatrixDataResponseModel.Data>()

    // 矩阵数据加载完毕的标志
    private val matrixDataLoaded = AtomicBoolean(false)

    // 头数据加载完毕的标志
    private val headLoaded = AtomicBoolean(false)

    // 实时数据缓存池，使用同步的排队处理
    private val realTimeDataList =
        Collections.synchronizedList(mutableListOf<MatrixDataResponseModel.Data>())

    // 代码排序
    private val rankMap = ConcurrentHashMap<String, Int>()

    // 单线程处理push数据和接口返回
    private val executor =
        Executors.newFixedThreadPool(1) {
            // The factory only names the thread. With a single thread, pushes and queued HTTP
            // responses run one at a time in submission order.
            newThread(it)
        }

    // 2Y对应数据池
    private val period2YDataMap = ConcurrentHashMap<String, MatrixDataResponseModel.Data>()

    // 3Y对应数据池
    private val period3YDataMap = ConcurrentHashMap<String, MatrixDataResponseModel.Data>()

    /**
     * On status 1 both loaded flags drop to false and buffered pushes are discarded, so later
     * pushes are held until head and history load again; the matrix, caches and last responses are
     * kept.
     */
    override fun setStatus(status: Int) {
        super.setStatus(status)
        if (status == 1) {
            headLoaded.compareAndSet(true, false)
            matrixDataLoaded.compareAndSet(true, false)
            realTimeDataList.clear()
        }
    }

    /**
     * The head request goes out at once, while in this class history is requested only from
     * onRequestSucceeded, after the subscription succeeds, or from disconnect. No subscription is
     * sent when getChannelId returns null.
     */
    override fun loadData(param: BusinessParamModel?) {
        super.loadData(param)
        requestHead()
        getChannelId()?.let { sendSubscribeRequest(it) }
    }

    override fun onRequestSucceeded(param: BusinessParamModel?) {
        ElkLogUploadManager.logDebug("AM_BOND", "$logTag.subscribeSuccess: moduleKey = ${getSessionId()}")
        requestMatrixHistoryData()
    }

    /**
     * Queuing on the executor keeps push processing in order with head and history parsing, which
     * use the same executor.
     */
    override fun onDataReceive(data: Any?) {
        executor.execute {
            handlePushData(data, this@BondAdvanceDeclineLineManager)
        }
    }

    /**
     * After a disconnect the head is fetched again only if it never loaded, while history is
     * always fetched again; the loaded flags are not reset here.
     */
    override fun disconnect() {
        super.disconnect()
        if (!headLoaded.get()) {
            requestHead()
        }
        requestMatrixHistoryData()
    }

    /**
     * 重新订阅
     * 会重置所有状态，然后重新加载数据
     */
    fun resubscribe() {
        // Clears responses, caches, buffer and matrix, then drops both loaded flags, so later
        // pushes are buffered until the new head and history arrive; loadData reuses the current
        // parameters.
        resetState()
        resetLoadedFlags()
        loadData(getCurrentParamModel())
    }

    override fun clear() {
        // Same reset as resubscribe, plus cancelling head and data calls by tag; no new load is
        // started.
        super.clear()
        resetState()
        resetLoadedFlags()
        cancelRequests()
    }

    override fun handleEvent(
        businessParamModel: BusinessParamModel?,
        bondEventModel: BondEventModel?,
    ) {
        if (businessParamModel == null) {
            return
        }
        if (bondEventModel == null) {
            return
        }
        // Events are ignored until a head has been parsed, because click parameters are read from
        // its ordinate and abscissa lists.
        if (headResponse == null) {
            return
        }

        val eventName = bondEventModel.eventName
        val eventData = bondEventModel.eventData
        // pageIndex is resolved from the business parameters and later embedded in the JSON sent
        // to each related manager.
        val pageIndex = HxBondManager.getInstance().resolvePageIndex(businessParamModel.parameters)

        // 解析被订阅相关的额外订阅业务 ID
        val clickModel = GsonUtil.fromJsonClass(eventData as String?, ClickCellModel::class.java)
        // eventData is parsed as a ClickCellModel for both event names, since the ids of the
        // managers to notify travel in the same payload as the clicked row and column.
        val extraSubscribeModels: List<String>? = clickModel?.extraSubscribeModels

        // 判断是否为点击事件，添加参数
        if (eventName == "clickCell") {
            // Other event names are ignored. A click whose row or column cannot be resolved is
            // still sent to related managers, with an empty data map.
            sendBondEvents(buildClickCellParams(eventData), bondEventModel, extraSubscribeModels, pageIndex)
        }
        // 添加取消选择参数
        else {
            if (eventName == "cancelClickCell") {
                sendBondEvents(buildCancelParams(), bondEventModel, extraSubscribeModels, pageIndex)
            }
        }
    }

    /**
     *构造点击单元格事件参数
     */
    private fun buildClickCellParams(param: String?): Map<String, Any>? {
        // The row picks an ordinate entry, whose name becomes bondType and whose id becomes
        // orgImpliedRating, and the column picks an abscissa entry giving unit, start and end. Any
        // missing field or out-of-range index yields null. Example: with three ordinates and two
        // abscissas, row 1 and column 0 read ordinateList[1] and abscissaList[0]; row 3 returns
        // null.
        if (headResponse == null) {
            return null
        }

        if (param == null) {
            return null
        }
        val model = GsonUtil.fromJsonClass(param, ClickCellModel::class.java) ?: return null

        val eventData = LinkedHashMap<String, Any>()

        val row = model.row ?: return null
        val column = model.column ?: return null
        val abscissaList = headResponse?.data?.abscissaList
        val ordinateList = headResponse?.data?.ordinateList

        if (abscissaList == null) {
            return null
        }
        if (ordinateList == null) {
            return null
        }
        if (row < 0 || row >= ordinateList.size) {
            return null
        }
        if (column < 0 || column >= abscissaList.size) {
            return null
        }
        // Null names, ids and bounds become empty strings rather than dropped keys, so once past
        // the checks the map holds every key.
        eventData["bondType"] = ordinateList[row].name ?: ""
        eventData["orgImpliedRating"] = ordinateList[row].id ?: ""

        // 剩余年限
        val abscissaModel = abscissaList[column]

        // 剩余年限筛选传空字符串
        eventData["remainingPeriodFilter"] = ""
        eventData["remainingPeriodFilterUnit"] = abscissaModel.unit ?: ""
        eventData["remainingPeriodFilterMin"] = abscissaModel.start ?: ""
        eventData["remainingPeriodFilterMax"] = abscissaModel.end ?: ""

        // 附加的范围信息
        val extra = LinkedHashMap<String, String>()
        // 从头中取范围值
        extra["rangeMin"] = abscissaModel.getFilterMinDay().toString()
        // extra carries the day-based bounds from getFilterMinDay and getFilterMaxDay as strings,
        // next to the raw start and end above.
        extra["rangeMax"] = abscissaModel.getFilterMaxDay().toString()
        extra["rangeName"] = ordinateList[row].name ?: ""

        // extra is a nested map, which is why the result type is Map<String, Any>.
        eventData["extra"] = extra
        return eventData
    }

    /**
     * 构造取消事件参数
     */
    private fun buildCancelParams(): Map<String, String> {
        // Sets the three filter keys to "all"; the unit, min, max and extra keys of a click are
        // not sent.
        val eventData = LinkedHashMap<String, String>()
        eventData["bondType"] = "all"
        eventData["orgImpliedRating"] = "all"
        eventData["remainingPeriodFilter"] = "all"
        return eventData
    }

    /**
     * 发送债券事件
     */
    private fun sendBondEvents(
        map: Map<String, Any>?,
        bondEventModel: BondEventModel?,
        relatedManagerIds: List<String>?,
        pageIndex: String?,
    ) {
        // The caller's model gets the built map too, so its eventData changes from the raw JSON
        // string to the map or null. Each related manager then receives a new BondEventModel with
        // the same name and its own copy of the map, empty when the map is null; nothing is sent
        // when relatedManagerIds is null.
        bondEventModel?.eventData = map
        if (relatedManagerIds != null) {
            for (subId in relatedManagerIds) {
                // pageIndex is inserted without quotes, so its text lands as a raw JSON literal
                // and a null becomes JSON null. Example: subId "abc" and pageIndex "2" give
                // {"businessType":"abc","parameters":{"pageIndex":2}}.
                val subParam = "{\"businessType\":\"$subId\",\"parameters\":{\"pageIndex\":$pageIndex}}"
                val model = BondEventModel()
                model.eventName = bondEventModel?.eventName

                val data = LinkedHashMap<String, Any>()
                if (map != null) {
                    data.putAll(map)
                }
                model.eventData = data

                HxBondManager.getInstance().dispatchEventJson(subParam, model)
            }
        }
    }

    /**
     * 把暂存的实时数据合并进历史数据，并更新矩阵
     */
    private fun flushRealTimeData(listData: MutableList<MatrixDataResponseModel.Data>?) {
        // Runs on the executor while a history response is handled. Each buffered push is applied
        // to the history list with the same deal-count rules as live pushes, so a cell with at
        // least as many deals replaces the history one and an empty-flagged cell removes it.
        if (listData == null) {
            return
        }
        // 优先把缓存中的数据比较处理
        for (data in realTimeDataList) {
            // 挨个比较成交笔数，然后更新集合
            compareDealNum(data, listData)
        }

        // 然后更新矩阵
        matrixDataList.clear()
        // matrixDataList is rebuilt from clones before handle2And3Data reshapes the history list,
        // so it stays independent of the dispatched list and keeps separate 2Y and 3Y cells.
        for (data in listData) {
            matrixDataList.add(data.clone())
        }

        // 把已经使用过的数据清了
        realTimeDataList.clear()
    }

    /**
     * 处理实时数据推送
     */
    private fun handlePushData(
        data: Any?,
        manager: BondAdvanceDeclineLineManager,
    ) {
        // Payloads that are not PushData are ignored. The push is first applied to matrixDataList;
        // a false result, meaning fewer deals than the stored cell, drops it before any cache
        // changes.
        if (data is PushData) {
            try {
                val model = GsonUtil.fromJsonClass(data.data, MatrixDataResponseModel.Data::class.java)
                if (model == null) {
                    ElkLogUploadManager.logDebug(
                        "AM_BOND",
                        "$logTag.onDataReceive(): push model is null, data = ${data.data}",
                    )
                    return
                }
                // 如果返回true，则表示可以显示；false丢弃
                if (!manager.compareDealNum(model, manager.matrixDataList)) {
                    ElkLogUploadManager.logDebug(
                        "AM_BOND",
                        "$logTag.onDataReceive: 丢弃数据, data = $model",
                    )
                    Log.i("AM_BOND", "$logTag.onDataReceive: 丢弃数据")
                    return
                }
                // 合并 2Y 和 3Y，保留最新的数据覆盖矩阵中相同年限的数据
                val displayData = manager.mergeCellData(model)

                // Every accepted push is buffered first, even when ready; the ready branch then
                // drains the whole buffer, so pushes held during loading go out with the next
                // accepted push once both flags are true.
                manager.realTimeDataList.add(displayData)

                if (manager.isDataReady()) {
                    // clone一份，刷新UI，然后清掉
                    val listData = ArrayList(manager.realTimeDataList)

                    manager.realTimeDataList.clear()

                    // distribute
                    manager.notifyData(manager.getSessionId(), listData)
                } else {
                    // 等到历史数据返回后再刷新
                    Log.i(logTag, "历史数据还未回来，不能直接分发实时数据，先暂存, data = $model")
                }
            } catch (e: Exception) {
                // Failures are only logged; the push is not retried.
                ElkLogUploadManager.logDebug(
                    "AM_BOND",
                    "$logTag.onDataReceive(): handle push data failed. error = ${e.message}, data = ${data.data}",
                )
            }
        }
    }

    /**
     * 矩阵数据是否准备好
     */
    private fun isDataReady(): Boolean {
        // Both the head and the history must have succeeded; either one alone keeps pushes
        // buffered.
        return matrixDataLoaded.get() && headLoaded.get()
    }

    private fun cancelRequests() {
        OkHttpUtils.getInstance().cancelTag(headApiPath)
        OkHttpUtils.getInstance().cancelTag(dataApiPath)
    }

    /**
     * 请求矩阵历史数据
     */
    private fun requestMatrixHistoryData() {
        // A GET with tab set to historyRequestType and the app cookie. Responses are parsed on the
        // executor, while a transport failure is reported from the OkHttp callback thread. Error
        // code 3 is used for transport and HTTP status failures, and 4 for empty bodies, parse
        // errors and responses whose requestSuccess is false; matrixDataLoaded is set only on
        // success.
        ElkLogUploadManager.logDebug("AM_BOND", "$logTag.requestMatrixHistoryData")
        OkHttpUtils
            .get()
            .url(AppProvider.getCompleteUrlByPath(dataApiPath))
            .addParams("tab", historyRequestType)
            .addHeader("Cookie", AppProvider.getCookie(""))
            .build(null)
            .enqueue(
                object : Callback {
                    override fun onFailure(
                        call: Call,
                        e: IOException,
                    ) {
                        onReceiveError(
                            matrixDataLoaded,
                            3,
                            "$logTag.requestMatrixHistoryData(): onFailure, msg = ${e.message}",
                        )
                    }

                    override fun onResponse(
                        call: Call,
                        response: Response,
                    ) {
                        executor.execute {
                            if (!response.isSuccessful) {
                                // The body is closed here because this path never reads it.
                                response.close()
                                onReceiveError(
                                    matrixDataLoaded,
                                    3,
                                    "$logTag.requestMatrixHistoryData(): " +
                                        "onFailure, code = ${response.code()}, message = ${response.message()}",
                                )
                                return@execute
                            }
                            var body: String?
                            try {
                                // A read failure leaves body null, which is then reported as an
                                // empty body with code 4.
                                body = response.body()?.string()
                            } catch (e: IOException) {
                                body = null
                                ElkLogUploadManager.logDebug(
                                    "AM_BOND",
                                    "$logTag.requestMatrixHistoryData(): read response body error = ${e.message}",
                                )
                            }
                            var success = false
                            if (body != null && body.isNotEmpty()) {
                                try {
                                    dataResponse = GsonUtil.getGson().fromJson(body, MatrixDataResponseModel::class.java)
                                    if (dataResponse != null && dataResponse!!.requestSuccess()) {
                                        ElkLogUploadManager.logDebug(
                                            "AM_BOND",
                                            "$logTag.requestMatrixHistoryData: request success.",
                                        )
                                        // Buffered pushes are applied and matrixDataList rebuilt
                                        // before the 2Y/3Y merge reshapes the same list. As pushes
                                        // share this executor, none can run between this flush and
                                        // the flag being set below.
                                        flushRealTimeData(dataResponse?.data)
                                        handle2And3Data(dataResponse?.data)
                                        // 仅仅分发历史数据
                                        notifyData(getSessionId(), dataResponse)
                                        success = true
                                    }
                                } catch (e: Exception) {
                                    onReceiveError(
                                        matrixDataLoaded,
                                        4,
                                        "$logTag.requestMatrixHistoryData(): onParseError, msg = ${e.message}",
                                    )
                                    return@execute
                                }
                            } else {
                                onReceiveError(
                                    matrixDataLoaded,
                                    4,
                                    "$logTag.requestMatrixHistoryData(): onFailure, response body is null.",
                                )
                                return@execute
                            }

                            if (!success) {
                                onReceiveError(
                                    matrixDataLoaded,
                                    4,
                                    "$logTag.requestMatrixHistoryData(): onParseError, msg = ${dataResponse?.msg}, code = ${dataResponse?.code}.",
                                )
                            } else {
                                // Set last, after dispatch, so pushes queued behind this task find
                                // the history loaded and are dispatched directly.
                                matrixDataLoaded.compareAndSet(false, true)
                            }
                        }
                    }
                },
            )
    }

    /**
     * 请求矩阵头
     */
    private fun requestHead() {
        // Mirrors the history request with headLoaded as the flag; on success only the head data,
        // not the whole response, goes to notifyData. The head touches neither the matrix nor the
        // buffer, so pushes buffered before it lands go out with the next accepted push.
        ElkLogUploadManager.logDebug("AM_BOND", "$logTag.requestHead")
        OkHttpUtils
            .get()
            .url(AppProvider.getCompleteUrlByPath(headApiPath))
            .addParams("tab", historyRequestType)
            .addHeader("Cookie", AppProvider.getCookie(""))
            .build(null)
            .enqueue(
                object : Callback {
                    override fun onFailure(
                        call: Call,
                        e: IOException,
                    ) {
                        onReceiveError(
                            headLoaded,
                            3,
                            "$logTag.requestHead(): onFailure, msg = ${e.message}",
                        )
                    }

                    override fun onResponse(
                        call: Call,
                        response: Response,
                    ) {
                        // 判断http是否成功
                        executor.execute {
                            if (!response.isSuccessful) {
                                response.close()
                                onReceiveError(
                                    headLoaded,
                                    3,
                                    "$logTag.requestHead(): onFailure, code = ${response.code()}, message = ${response.message()}",
                                )
                                return@execute
                            }
                            var body: String?
                            try {
                                body = response.body()?.string()
                            } catch (e: IOException) {
                                body = null
                                ElkLogUploadManager.logDebug(
                                    "AM_BOND",
                                    "$logTag.requestHead(): read response body error = ${e.message}",
                                )
                            }

                            var success = false
                            if (body == null || body.isEmpty()) {
                                onReceiveError(
                                    headLoaded,
                                    4,
                                    "$logTag.requestHead(): onFailure, response body is null.",
                                )
                                return@execute
                            }

                            try {
                                // headResponse is assigned before requestSuccess is checked, so a
                                // parsed but unsuccessful head still becomes the current one.
                                headResponse = GsonUtil.getGson().fromJson(body, MatrixHeadResponseModel::class.java)
                                if (headResponse != null && headResponse!!.requestSuccess()) {
                                    ElkLogUploadManager.logDebug(
                                        "AM_BOND",
                                        "$logTag.requestHead: request success",
                                    )
                                    notifyData(getSessionId(), headResponse!!.data)
                                    success = true
                                }
                            } catch (e: Exception) {
                                onReceiveError(
                                    headLoaded,
                                    4,
                                    "$logTag.requestHead(): onParseError, msg = ${e.message}",
                                )
                                return@execute
                            }
                            if (!success) {
                                onReceiveError(
                                    headLoaded,
                                    4,
                                    "$logTag.requestHead(): onParseError, msg = ${headResponse?.msg}, code = ${headResponse?.code}.",
                                )
                            } else {
                                // Only a parsed head with requestSuccess true marks the head as
                                // loaded.
                                headLoaded.compareAndSet(false, true)
                            }
                        }
                    }
                },
            )
    }

    /**
     * 缓存2Y
     */
    private fun cachePeriod2YData(data: MatrixDataResponseModel.Data) {
        // Both caches are keyed by the ordinate id y, so a later cell for the same row replaces
        // the earlier one.
        period2YDataMap[data.y] = data
    }

    /**
     * 缓存3Y
     */
    private fun cachePeriod3YData(data: MatrixDataResponseModel.Data) {
        period3YDataMap[data.y] = data
    }

    /**
     * 处理2Y、3Y合并规则
     */
    private fun handle2And3Data(listData: MutableList<MatrixDataResponseModel.Data>?) {
        // Rewrites the history list so the 2Y and 3Y cells become one 3Y cell per ordinate id. The
        // caches are not cleared first, so entries from an earlier load or from pushes stay and
        // take part in the merge. Example: for y "A", a 2Y cell with 5 deals and a 3Y cell with 8
        // become one 3Y cell holding the 3Y data; a lone 2Y cell with 5 deals is cloned and
        // relabelled 3Y.
        if (listData == null) {
            return
        }

        for (data in listData) {
            Log.i(
                "AM_BOND",
                "$logTag.handle2And3Data()111: x = ${data.x}, y = ${data.y}, name = ${data.bondAbbreviation}, num = ${data.dealNum}",
            )
            if (is2YPeriod(data.x)) {
                val clone = data.clone()
                cachePeriod2YData(clone)
            } else if (is3YPeriod(data.x)) {
                val clone = data.clone()
                cachePeriod3YData(clone)
            }
        }

        // 删除 listData 中的 2Y、3Y 数据
        val iterator = listData.iterator()
        // Removing through the iterator lets cells be dropped while the list is being walked.
        while (iterator.hasNext()) {
            val data = iterator.next()
            if (data.x == period2Y || data.x == period3Y) {
                Log.i(
                    "AM_BOND",
                    "$logTag.handle2And3Data(): remove: x = ${data.x}, y = ${data.y}, name = ${data.bondAbbreviation}, num = ${data.dealNum}",
                )
                iterator.remove()
            }
        }

        val yData2Y3Y = mutableListOf<MatrixDataResponseModel.Data>()

        // Merged cells are produced only for ordinate ids present in the head, so a 2Y or 3Y cell
        // whose y is not in ordinateList is dropped from the list. Before the head has loaded,
        // every cached id is used.
        val ordinateIds = headResponse?.data?.ordinateList?.map { it.id }
            ?: (period2YDataMap.keys + period3YDataMap.keys).toList()
        // Each id yields at most one cell, and it is always a new object from mergeYearData or
        // clone, so setting x below never changes a cached entry.
        ordinateIds.forEach { ordinateId ->
            val data2Y = period2YDataMap[ordinateId]
            val data3Y = period3YDataMap[ordinateId]

            val mergedData =
                when {
                    data2Y != null && data3Y != null -> mergeYearData(data2Y, data3Y) // 有 2Y 和 3Y 数据
                    data2Y != null -> data2Y.clone() // 只有 2Y 数据
                    data3Y != null -> data3Y.clone() // 只有 3Y 数据
                    else -> null
                }
            if (mergedData != null) {
                Log.i(
                    "AM_BOND",
                    "$logTag.handle2And3Data(): 比较后的数据: x = ${mergedData.x}, y = ${mergedData.y}, name = ${mergedData.bondAbbreviation}, num = ${mergedData.dealNum}",
                )

                // mergeYearData already sets 3Y; the lone-2Y clone still carries 2Y and needs
                // this.
                mergedData.x = period3Y
                yData2Y3Y.add(mergedData)
            }
        }

        // Merged cells are appended after the other columns rather than put back at their old
        // positions.
        listData.addAll(yData2Y3Y)

        for (data in listData) {
            Log.i(
                "AM_BOND",
                "$logTag.handle2And3Data(): 最终数据: x = ${data.x}, y = ${data.y}, name = ${data.bondAbbreviation}, num = ${data.dealNum}",
            )
        }
    }

    /**
     * 单元格数据融合
     */
    private fun mergeCellData(cellData: MatrixDataResponseModel.Data): MatrixDataResponseModel.Data {
        // Folds a pushed 2Y or 3Y cell into the 3Y column using the caches; other columns pass
        // through. An empty-flagged cell removes its own period from the cache and shows the other
        // period's cached cell if there is one, otherwise the empty cell itself, which keeps its
        // own x.
        if (cellData.isShowEmpty) {
            return if (is2YPeriod(cellData.x)) {
                // 删除 2Y 缓存
                period2YDataMap.remove(cellData.y)

                // 获取 3Y 数据
                val data3Y = period3YDataMap[cellData.y]
                data3Y ?: cellData
            } else if (is3YPeriod(cellData.x)) {
                // 删除 3Y 缓存
                period3YDataMap.remove(cellData.y)

                // 获取 2Y 数据
                val data2Y = period2YDataMap[cellData.y]
                data2Y ?: cellData
            } else {
                // 返回原数据
                cellData
            }
        }

        // A non-empty cell is cached as is, not cloned. In a merge the push is passed as
        // yearData2, so on equal deals and equal time the push wins. Example: a cached 3Y with 6
        // deals and a pushed 2Y with 6 deals and the same time give a clone of the 2Y push
        // labelled 3Y. A lone 3Y push is returned uncloned.
        return if (is2YPeriod(cellData.x)) {
            // 缓存 2Y 数据，仅当 cellData 属于 2Y 时执行
            period2YDataMap[cellData.y] = cellData

            // 获取 3Y 数据
            val data3Y = period3YDataMap[cellData.y]

            // 如 2Y 和 3Y 存在，则合并数据;否则以 3Y 列返回当前数据的副本
            if (data3Y != null) mergeYearData(data3Y, cellData) else cellData.clone().also { it.x = period3Y }
        } else if (is3YPeriod(cellData.x)) {
            // 缓存 3Y 数据，仅当 cellData 属于 3Y 时执行
            period3YDataMap[cellData.y] = cellData

            // 获取 2Y 数据
            val data2Y = period2YDataMap[cellData.y]

            // 合并 2Y 和 3Y 数据，如果其中一个为null，直接返回当前数据
            if (data2Y != null) mergeYearData(data2Y, cellData) else cellData
        } else {
            // 直接返回当前数据
            cellData
        }
    }

    /**
     * Plain string equality, so a null x matches neither period.
     */
    private fun is2YPeriod(x: String?): Boolean {
        return period2Y == x
    }

    private fun is3YPeriod(x: String?): Boolean {
        return period3Y == x
    }

    /**
     * 新来的和已经有的比较成交笔数
     *
     * @param pushData 实时数据
     * @param listData 已有数据
     * @return 是否显示，true显示，false丢弃
     */
    private fun compareDealNum(
        pushData: MatrixDataResponseModel.Data,
        listData: MutableList<MatrixDataResponseModel.Data>,
    ): Boolean {
        // Walks the list for a cell with the same x and y. A match flagged empty is removed;
        // otherwise the push replaces it when its deal count is at least the stored one: 10
        // against 10 replaces, 9 against 10 is dropped and returns false. With no match the push
        // is appended, even when flagged empty, and true is returned; an empty list reaches the
        // final add.
        var displayStatus = false
        var index = 0
        for (saveData in listData) {
            // 先判断是否在矩阵中可见
            if (pushData.x == saveData.x && pushData.y == saveData.y) {
                // isShowEmpty=true: 删除
                if (pushData.isShowEmpty) {
                    ElkLogUploadManager.logDebug(
                        "AM_BOND",
                        "$logTag.compareDealNum:从矩阵中删除对应数据, data = $pushData, saveData = $saveData",
                    )
                    Log.i(
                        "AM_BOND",
                        "$logTag.compareDealNum:从矩阵中删除对应数据, data = $pushData, saveData = $saveData",
                    )
                    // 删除 listData 中对应的数据
                    listData.removeAt(index)
                    displayStatus = true
                } else {
                    // 大于等于当前保存的数据则用新的替换；小于则丢弃
                    if (pushData.dealNum >= saveData.dealNum) {
                        ElkLogUploadManager.logDebug(
                            "AM_BOND",
                            "$logTag.compareDealNum:更新本地保存的数据, data = $pushData, saveData = $saveData",
                        )
                        Log.i(
                            "AM_BOND",
                            "$logTag.compareDealNum:更新本地保存的数据, data = $pushData, saveData = $saveData",
                        )
                        listData[index] = pushData.clone()
                        displayStatus = true
                    } else {
                        // 小于时，丢弃
                        ElkLogUploadManager.logDebug(
                            "AM_BOND",
                            "$logTag.compareDealNum:成交笔数小于已有数据，丢弃, pushData = $pushData, saveData = $saveData",
                        )
                        Log.i(
                            "AM_BOND",
                            "$logTag.compareDealNum:成交笔数小于已有数据，丢弃, pushData = $pushData, saveData = $saveData",
                        )
                    }
                }
                // Returning right after removeAt or the index write ends the for-each, so the loop
                // never goes on over the changed list.
                return displayStatus
            } else {
                // 如果已经比较到集合的最后都没有找到对应的数据，那么把这条数据加入到矩阵
                if (index == listData.size - 1) {
                    ElkLogUploadManager.logDebug(
                        "AM_BOND",
                        "$logTag.compareDealNum:矩阵中没有这条数据，加入矩阵, data = $pushData",
                    )
                    Log.i(
                        "AM_BOND",
                        "$logTag.compareDealNum:矩阵中没有这条数据，加入矩阵, data = $pushData",
                    )
                    // Appending at the last element and returning at once keeps the loop from
                    // stepping into the grown list.
                    listData.add(pushData.clone())
                    return true
                }
            }
            index++
        }
        // 集合为空时加入集合并同样显示
        listData.add(pushData.clone())
        return true
    }

    /**
     * 合并2Y，3Y的数据，保留最新的一个数据
     */
    private fun mergeYearData(
        yearData1: MatrixDataResponseModel.Data,
        yearData2: MatrixDataResponseModel.Data,
    ): MatrixDataResponseModel.Data {
        // The higher dealNum wins; on equal counts the greater time wins, and a full tie keeps
        // yearData2. Example: 4 deals against 7 picks the 7; 7 against 7 with yearData1 holding
        // the greater time picks yearData1.
        val result =
            when {
                yearData2.dealNum > yearData1.dealNum -> yearData2
                yearData2.dealNum < yearData1.dealNum -> yearData1
                yearData1.time.compareTo(yearData2.time) > 0 -> yearData1
                yearData1.time.compareTo(yearData2.time) < 0 -> yearData2
                else -> yearData2
            }

        // The winner is cloned before x is set to 3Y, so the inputs, which may be cache entries,
        // keep their own x.
        val clonedResult = result.clone()
        // 设置为 "3Y"
        clonedResult.x = period3Y
        return clonedResult
    }

    /**
     * 新建线程
     */
    private fun newThread(runnable: Runnable): Thread {
        // Names the single executor thread after logTag.
        return Thread(runnable, "${logTag}.thread")
    }

    /**
     * 重置状态
     */
    private fun resetState() {
        // Leaves the loaded flags alone; both callers follow it with resetLoadedFlags.
        headResponse = null
        dataResponse = null
        period2YDataMap.clear()
        period3YDataMap.clear()
        rankMap.clear()
        realTimeDataList.clear()
        matrixDataList.clear()
    }

    /**
     * 重置加载标记
     */
    private fun resetLoadedFlags() {
        // compareAndSet(true, false) leaves each flag false whatever it held before.
        headLoaded.compareAndSet(true, false)
        matrixDataLoaded.compareAndSet(true, false)
    }
}
