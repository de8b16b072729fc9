/*
 * Keeps a bond deal-detail table and a deal-count summary up to date by combining HTTP history
 * with pushed deals. After a subscription succeeds or the push link drops, requestHistory fires
 * two requests. Their successful responses are processed on a single-thread executor, which also
 * handles incoming pushes, so merges into the table and summary happen one at a time. Pushes are
 * parsed, filtered through shouldPush, and buffered in dealNumPushDataList. They are merged
 * immediately only when the matching loaded flag shows that history has arrived; otherwise they
 * wait for the response handler to merge them. seqSet and dealIdSet hold the known deals and are
 * used to drop duplicate or superseded pushes. UI events from handleEvent change sort order, the
 * selected cell filter and paging, and each of these starts new requests.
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
import com.evtanix.ifind.market.bond.model.BondDealDetailModel
import com.evtanix.ifind.market.bond.model.BondDealDetailTableModel
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.BondListParamParser
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.DealDetailResponseModel
import com.evtanix.ifind.market.bond.model.DealNumberResponseModel
import com.evtanix.ifind.market.bond.model.DetailRightTipModel
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.ifind.market.bond.model.TGDModel
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DoubleCalculationUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 成交明细
 */
class BondDealDetailManager : BondWsManager(), IBondEvent, IBondMatrixClick {

    // 推送seq
    private val seqSet: ConcurrentSkipListSet<String> = ConcurrentSkipListSet()
    // 推送dealId
    private val dealIdSet: ConcurrentSkipListSet<String> = ConcurrentSkipListSet()
    // 成交明细推送数据
    private val dealDetailPushDataList = Collections.synchronizedList(mutableListOf<BondDealDetailTableModel>())
    // 成交笔数推送数据
    private var dealNumPushDataList = Collections.synchronizedList(mutableListOf<BondDealDetailTableModel>())

    /**
     * Set to true only after a deal-number response has been stored and the dedup sets rebuilt
     * from it; while false, parseRealData only buffers pushes for the count summary.
     */
    private val dealNumLoaded = AtomicBoolean(false)
    /**
     * Set to true only after a detail response has been parsed, merged with buffered pushes and
     * sorted; while false, pushes are not applied to the table.
     */
    private val dealDetailLoaded = AtomicBoolean(false)

    // 成交明细model
    private val bondDealDetailModel = BondDealDetailModel()
    /**
     * Exposed as activeFlag; resetLoadedFlags clears it on destroy.
     */
    private var requestPending = AtomicBoolean(false)

    /**
     * One worker thread, so push parsing and HTTP response processing run one at a time in
     * submission order and never interleave on the shared lists and table model. onFailure
     * callbacks do not go through it.
     */
    private val executor =
        Executors.newFixedThreadPool(1) {
            Thread(it, "BondDealDetailManager.thread")
        }

    /**
     * Backing value of rangeMin; starts at 0 and is set back to 0 by resetCachedState.
     */
    private var statusCode: Int? = 0

    /**
     * Backing value of rangeMax; starts at 0 and is set back to 0 by resetCachedState.
     */
    private var requestId: Int? = 0

    private var latestDealDetail: DealDetailResponseModel? = null
    /**
     * Data from the last successful deal-number response. parseRealData passes it to
     * mergeDealNumRealData, which changes its list, total and prices in place, so each push adds
     * to what earlier merges built.
     */
    private var latestDealNumData: DealNumberResponseModel.Data? = null

    /**
     * Backing value of rangeName, cleared to null by resetCachedState.
     */
    private var tag:String?=null

    /**
     * rangeMin, rangeMax and rangeName simply read and write the private fields above.
     */
    override var rangeMin: Int?
        get() = statusCode
        set(value) {
            statusCode = value
        }

    override var rangeMax: Int?
        get() = requestId
        set(value) {
            requestId = value
        }

    override var rangeName: String?
        get() = tag
        set(value) {
            tag = value
        }

    /**
     * 请求的状态
     */
    override var activeFlag: AtomicBoolean
        get() = requestPending
        set(value) {
            // The setter replaces the AtomicBoolean instance, so a caller still holding the
            // previous instance will not see later changes.
            requestPending = value
        }

    /**
     * 取消在途请求
     */
    private fun cancelDealRequests() {
        // These tags are the same path strings passed to .tag() in requestDealNum and
        // requestDealDetail, so only those two calls are cancelled; their callbacks then return
        // early through isCanceled.
        OkHttpUtils.getInstance().cancelTag(DEAL_NUMBER_PATH)
        OkHttpUtils.getInstance().cancelTag(DEAL_DETAIL_PATH)
    }

    /**
     * 清理状态
     */
    private fun resetCachedState() {
        // Called from onDestroy, together with resetLoadedFlags and cancelDealRequests.
        rangeMin = 0
        rangeMax = 0
        rangeName = null
        latestDealDetail = null
        latestDealNumData = null
    }

    /**
     * 清理状态
     */
    override fun clear() {
        // Clearing is skipped while callbacks for this session remain registered.
        if (!isCallbackEmpty()) return
        // Reached only when no callbacks remain, per the check above.
        super.clear()
    }

    /**
     * 清理推送数据
     */
    private fun clearPushDataIfLoaded() {
        // The buffer is dropped only when both histories have loaded. If only one has loaded, the
        // other response still needs the buffered rows. For example, if the count has loaded but
        // the detail has not, requestDealDetail later applies them through updateModel.
        if (dealDetailLoaded.get() && dealNumLoaded.get()) {
            dealNumPushDataList.clear()
        }
    }

    /**
     * 完成标志
     */
    private fun resetLoadedFlags() {
        // compareAndSet(true, false) leaves each flag false whichever value it held before.
        dealNumLoaded.compareAndSet(true, false)
        dealDetailLoaded.compareAndSet(true, false)
        activeFlag.compareAndSet(true, false)
    }

    /**
     * Dispatches UI events by name; unknown names and null models fall through with no effect.
     */
    override fun handleEvent(
        paramModel: BusinessParamModel?,
        eventModel: BondEventModel?
    ) {
        // The type of eventData depends on the event: a map of cell parameters for the click
        // events, and a LinkedHashMap for the list events.
        val event =  eventModel?.eventData
        when (eventModel?.eventName) {
            "clickCell" -> {
                // activate/deactivate run before the cell parameters are applied and the new
                // requests start.
                activate()
                ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager: 点击cell")
                handleClickCellParams(event)
            }
            "cancelClickCell" -> {
                deactivate()
                ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager: 取消点击cell")
                handleClickCellParams(event)
            }
            "EMPTY_ERROR_RETRY" -> {
                // Retry resubscribes only; history is then reloaded through onRequestSucceeded
                // once the subscription succeeds.
                sendSubscribeRequest(getChannelId())
            }
            "listViewStartNormalRequest" -> {
                // Paging request: buildDealDetailParams sends the last row's seq and
                // lastSortValue, and the response rows are appended, not replaced.
                requestDealDetail(true, clickCellParams)
            }
            "listViewDidSelectTitle" -> {
                // Ignored unless the payload is a LinkedHashMap whose sortId, sortOrder and
                // sortType are all Strings.
                if (event is LinkedHashMap<*, *>) {
                    val sortId = event["sortId"]
                    val sortOrder = event["sortOrder"]
                    val sortType = event["sortType"]
                    if ((sortId is String) && (sortOrder is String) && (sortType is String)) {
                        // sort
                        bondDealDetailModel.sortField = sortId
                        bondDealDetailModel.sortOrder = sortOrder
                        bondDealDetailModel.sortType = sortType

                        // normal request
                        bondDealDetailModel.sortTableData()
                        // The local rows are re-sorted first so the new order shows at once. A
                        // non-paging request then fetches from seq -1 with the new sortBy and
                        // sortField and replaces the table.
                        requestDealDetail(false, clickCellParams)
                    }
                }
            }
            "listViewDidSelectContent" ->{
                if (event is LinkedHashMap<*,*>){
                    val index = event["index"]
                    val model = event["selectModel"]
                    if (index is Int && model is BondDealDetailTableModel){
                        // Opens frame 5233 for the tapped row's stockInfo, replacing the current
                        // page; nothing happens unless index is an Int and selectModel is a
                        // BondDealDetailTableModel.
                        AppProvider.jumpUnKnowPage(EQGotoFrameAction(1, 5233, false).apply {
                            param = EQGotoParam(1, model.stockInfo).apply {
                                resetDefaults()
                            }
                            isReplaceOld =true
                        })
                    }
                }
            }
            "listViewDidSelectSingleContent" ->{
                if (event is LinkedHashMap<*,*>){
                    val index = event["index"]
                    val subIndex = event["subIndex"]

                    val models = bondDealDetailModel.tableData
                    // Both index and subIndex are bounds-checked before lookup, so an out-of-range
                    // tap is ignored.
                    if (index is Int && models.size!!>index){
                        val model = models[index]
                        val list = model.value
                        if (subIndex is Int && list != null && list.size>subIndex){
                            val text = list[subIndex]
                            // A locked cell shows the no-permission dialog and the handler
                            // returns; an unlocked cell does nothing here.
                            if (model.isLocked(text)){
                                val activity = AppProvider.getActivity()
                                if (activity!=null){
                                    BondValuationDialogManager(activity).showMessage(activity.resources.getString(
                                        R.string.xylc_no_permmision))
                                }
                                return
                            }
                        }
                    }


                }
            }
        }
    }

    /**
     * metaInfo参数
     */
    private var clickCellParams: Map<String, String>? = null

    /**
     * 处理点击cell事件
     */
    private fun handleClickCellParams(param: Any?) {
        // 点击cell
        if (param is Map<*, *>) {
            // The cast is unchecked; the entries are later merged into String query parameters by
            // putAll in both request builders.
            val clickCellParamMap = param as MutableMap<String, String>
            parseSelectedCell(clickCellParamMap)

            // Kept so that requestHistory and paging reuse the same cell filter.
            clickCellParams = clickCellParamMap

            // 请求新数据
            resetData()
            // resetData has already cancelled in-flight calls and cleared the dedup sets, buffers
            // and flags, so rows from the previous filter are not merged under the new one.
            requestDealDetail(false, clickCellParams)
            requestDealNum(clickCellParams)
        }
    }

    /**
     * 状态变化
     */
    override fun setStatus(status: Int) {
        super.setStatus(status)
        // Status 1 drops all push buffers, dedup sets and loaded flags. It does not cancel
        // requests or clear latestDealNumData.
        if (status == 1) {
            // 清除缓存的数据
            seqSet.clear()
            dealIdSet.clear()
            dealDetailPushDataList.clear()
            dealNumPushDataList.clear()
            dealNumLoaded.compareAndSet(true, false)
            dealDetailLoaded.compareAndSet(true, false)
        }
    }

    /**
     * 初始化
     */
    override fun init() {
        super.init()
        // Sort settings go back to their defaults on every init.
        bondDealDetailModel.resetSortParams()
    }

    /**
     * 请求参数
     */
    private var paramModels: ArrayList<BondListParamParser.Model>? = null

    /**
     * 加载数据
     */
    override fun loadData(param: BusinessParamModel?) {
        super.loadData(param)
        // No subscription is sent when there is no channel id.
        getChannelId()?.let{
            sendSubscribeRequest(it)
        }
    }

    /**
     * 请求数据
     */
    override fun requestData(paramModel: BusinessParamModel?, dataCallback: DataCallback?) {
        super.requestData(paramModel, dataCallback)
        val params = paramModel?.parameters
        // analyzeKeys is parsed only when its first element is a LinkedTreeMap, the map type Gson
        // produces for JSON objects. Otherwise the earlier paramModels are kept. These models
        // decide the columns built in parseTableModel.
        if(params != null && params.containsKey("analyzeKeys")){
            val keys = params["analyzeKeys"]
            if(keys is ArrayList<*> && keys.isNotEmpty() && keys[0] is LinkedTreeMap<*, *>){
                val models = keys as ArrayList<LinkedTreeMap<*, *>>
                paramModels = BondListParamParser().toModelList(models)
            }
        }
    }

    override fun disconnect() {
        // While the push link is down, the table and summary are refreshed from HTTP.
        super.disconnect()
        // 请求历史数据
        requestHistory()
    }

    /**
     * 销毁
     */
    override fun onDestroy() {
        // Order on destroy: base cleanup, cached values, flags, cancellation of both requests,
        // then the cell filter.
        super.onDestroy()
        resetCachedState()
        resetLoadedFlags()
        cancelDealRequests()
        clickCellParams = null
    }

    /**
     * 订阅成功
     */
    override fun onRequestSucceeded(param: BusinessParamModel?) {
        // 订阅成功请求历史明细数据
        ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.subscribeSuccess: 成交明细订阅成功，请求历史数据")
        // History is requested after subscribing, so pushes that arrive before the responses are
        // buffered and merged when those responses land.
        requestHistory()
    }

    /**
     * 解析推送数据
     */
    private fun parseRealData(data: String?) {
        // Runs on the executor, called from onDataReceive.
        if (data == null) return
        try {
            val json = JSONObject(data)
            // isPush = true lets locked values be resolved from the push row in parseTableModel.
            val model = parseTableModel(json, true)
            // 是否满足筛选条件
            if (isFilteredOut(model)) {
                ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.parseRealData:成交明细推送数据被过滤： data = $data")
                return
            }

            // 暂存推送数据
            dealNumPushDataList.add(model)

            // 合并推送数据
            if (!dealNumLoaded.get()) {
                // 没有历史数据，先暂存推送数据，等历史数据来了后再合并
                Log.i(LOG_TAG, "成交笔数历史数据还没回来，先暂存推送数据")
                ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.parseRealData:成交笔数历史数据没回来，暂存推送数据")
            } else {
                // 有历史数据，推送数据和历史数据合并
                mergeDealNumRealData(latestDealNumData)
            }

            // 合并推送数据
            if (!dealDetailLoaded.get()) {
                // 没有历史数据，先暂存推送数据，等历史数据来了后再合并
                Log.i(LOG_TAG, "成交明细历史数据还没回来，先暂存推送数据")
                ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.parseRealData:成交明细历史数据没回来，暂存推送数据")
            } else {
                // 有历史数据，推送数据和历史数据合并
                if (!bondDealDetailModel.containsModel(model)) {
                    bondDealDetailModel.updateModel(model)

                    // 刷新列表
                    flushPushData()
                }
            }
        } catch (e: JSONException) {
            // Only JSONException is handled here; other exceptions reach the catch in
            // onDataReceive.
            ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.parseRealData(): handle push data failed. error = ${e.message}")
        }
    }

    /**
     * 接收推送数据
     */
    override fun onDataReceive(pushData: Any?) {
        // Hands the push to the single worker thread so it is ordered with response processing.
        executor.execute {
            if (pushData !is PushData) return@execute
            try {
                val data = pushData.data
                ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.onDataReceive：收到成交明细推送数据,data = ${pushData.data}")

                // 处理推送数据
                parseRealData(data)
            } catch (e: Exception) {
                ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.onDataReceive(): errorMsg = invalid push data format, data = ${pushData.data}")
            }
        }
    }

    /**
     * 请求历史数据
     */
    private fun requestHistory() {
        // With a cell filter, the detail request goes first and then the count; without one, the
        // order is reversed. Both are non-paging requests.
        clickCellParams?.let {
            // 请求新数据
            requestDealDetail(false, it)
            requestDealNum(it)
        } ?: let {
            // 没有点击cell参数时的请求
            requestDealNum(null)
            requestDealDetail(false, null)
        }
    }

    /**
     * 重置状态
     */
    private fun resetData() {
        // Also called on each cell click, before the new requests start.
        latestDealDetail = null
        latestDealNumData = null
        seqSet.clear()
        dealIdSet.clear()
        dealDetailPushDataList.clear()
        dealNumPushDataList.clear()
        dealNumLoaded.compareAndSet(true, false)
        dealDetailLoaded.compareAndSet(true, false)

        // 取消在途请求
        cancelDealRequests()
    }

    /**
     * 请求笔数
     */
    private fun requestDealNum(clickCellParams: Map<String, String>? = null) {
        // The flag goes false before the new request, so pushes are only buffered until this
        // response lands.
        dealNumLoaded.compareAndSet(true, false)

        // 取消在途请求
        OkHttpUtils.getInstance().cancelTag(DEAL_NUMBER_PATH)

        // 请求参数
        val params = buildDealNumParams()
        clickCellParams?.let{
            if(it.isNotEmpty()){
                params.putAll(it)
            }
        }

        // 成交笔数
        ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.requestDealNum")
        // The tag allows cancellation by path. Cell parameters were merged after the defaults, so
        // a cell key such as "tab" overrides the default value.
        OkHttpUtils.get().url(AppProvider.getCompleteUrlByPath(DEAL_NUMBER_PATH))
            .params(params)
            .addHeader("Cookie", AppProvider.getCookie(""))
            .tag(DEAL_NUMBER_PATH)
            .build(null)
            .execute(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Cancelled calls fail silently; only real network errors are reported as code
                    // 3.
                    if (call.isCanceled()) return
                    onReceiveError(
                        dealNumLoaded,
                        3,
                        "BondDealDetailManager.requestDealNum(): onFailure, msg = ${e.message}"
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    // The body of a cancelled response is closed without being read.
                    if (call.isCanceled()) {
                        response.body()?.close()
                        return
                    }
                    // The body is read and parsed on the worker thread, not on the OkHttp callback
                    // thread.
                    executor.execute {
                        if (!response.isSuccessful) {
                            response.body()?.close()
                            onReceiveError(
                                dealNumLoaded,
                                3,
                                "BondDealDetailManager.requestDealNum(): onFailure, msg = ${response.message()}, code = ${response.code()}"
                            )
                            return@execute
                        }

                        // A read failure yields null, which then takes the same code-3 path as an
                        // empty body.
                        val responseBody = try {
                            response.body()?.string()
                        } catch (e: IOException) {
                            ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.requestDealNum(): read response body error = ${e.message}")
                            null
                        }
                        if (responseBody.isNullOrEmpty()) {
                            onReceiveError(
                                dealNumLoaded,
                                3,
                                "BondDealDetailManager.requestDealNum(): response body is null."
                            )
                            return@execute
                        }

                        try {
                            val responseModel = GsonUtil.getGson().fromJson(
                                responseBody,
                                DealNumberResponseModel::class.java
                            )
                            // A missing model or a failed requestSuccess is reported with code 4.
                            if (responseModel == null || !responseModel.requestSuccess()) {
                                onReceiveError(
                                    dealNumLoaded,
                                    4,
                                    "BondDealDetailManager.requestDealNum(): onParseError errorCode = ${responseModel?.code}, msg = ${responseModel?.msg}"
                                )
                                return@execute
                            }

                            // Next steps, in order: store the data, rebuild the dedup sets from
                            // the history rows, set the loaded flag, then merge the buffer. The
                            // flag must be true before the merge so clearPushDataIfLoaded can drop
                            // the buffer when detail has also loaded.
                            ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.requestDealNum:请求成功")
                            // 更新最新数据
                            latestDealNumData = responseModel.data
                            // 更新去重缓存
                            updateDedupSets(responseModel.data)
                            // 请求结束
                            dealNumLoaded.compareAndSet(false, true)
                            // 合并数据
                            mergeDealNumRealData(responseModel.data)

                        } catch (e: Exception) {
                            onReceiveError(
                                dealNumLoaded,
                                3,
                                "BondDealDetailManager.requestDealNum(): onParseError, msg = ${e.message}"
                            )
                            // Ensures the flag ends false even if the exception was thrown after
                            // it was set, for example inside the merge.
                            dealNumLoaded.compareAndSet(true, false)
                        }
                    }
                }
            })
    }

    /**
     * 更新去重缓存
     */
    private fun updateDedupSets(data: DealNumberResponseModel.Data?) {
        // The sets are cleared and rebuilt from the history rows only; rows with a null seq or
        // dealId are skipped.
        if (data == null) return
        val dataList = data.data
        seqSet.clear()
        dealIdSet.clear()
        dataList?.forEach {
            it?.seq?.let { value -> seqSet.add(value) }
            it?.dealId?.let { value -> dealIdSet.add(value) }
        }
    }

    /**
     * 构建 成交笔数 请求参数
     */
    private fun buildDealNumParams(): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        val tab = historyRequestType
        // A null historyRequestType is sent as an empty tab.
        params["tab"] = tab ?: ""
        params["bondType"] = "all"
        params["orgImpliedRating"] = "all"
        return params
    }

    /**
     * 请求成交明细数据
     * @param isNext:历史数据 false：不是历史数据，true：历史数据
     */
    private fun requestDealDetail(isNext: Boolean = false, clickCellParamMap: Map<String, String>? = null) {
        // The flag goes false so that pushes arriving before this response are only buffered.
        dealDetailLoaded.compareAndSet(true, false)

        // 取消在途请求
        OkHttpUtils.getInstance().cancelTag(DEAL_DETAIL_PATH)

        // 请求参数
        val params = buildDealDetailParams(isNext)
        clickCellParamMap?.let {
            if(it.isNotEmpty()){
                params.putAll(it)
            }
        }
        ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.requestDealDetail")
        OkHttpUtils.get().url(AppProvider.getCompleteUrlByPath(DEAL_DETAIL_PATH))
            .params(params)
            .addHeader("Cookie", AppProvider.getCookie(""))
            .tag(DEAL_DETAIL_PATH)
            .build(null)
            .execute(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (call.isCanceled()) return
                    onReceiveError(
                        dealDetailLoaded,
                        3,
                        "BondDealDetailManager.requestDealDetail(): onFailure, msg = ${e.message}"
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    if (call.isCanceled()) return
                    // As with the count request, parsing runs on the worker thread.
                    executor.execute {
                        if (!response.isSuccessful) {
                            response.body()?.close()
                            onReceiveError(
                                dealDetailLoaded,
                                3,
                                "BondDealDetailManager.requestDealDetail(): onFailure, code = ${response.code()}, message = ${response.message()}"
                            )
                            return@execute
                        }

                        val responseBody = try {
                            response.body()?.string()
                        } catch (e: IOException) {
                            ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.requestDealDetail(): read response body error = ${e.message}")
                            null
                        }
                        if (responseBody.isNullOrEmpty()) {
                            onReceiveError(
                                dealDetailLoaded,
                                4,
                                "BondDealDetailManager.requestDealDetail(): onFailure, response body is null."
                            )
                            return@execute
                        }

                        try {
                            val jsonObject = JSONObject(responseBody)
                            // optInt returns 0 when code is missing, so such a response is treated
                            // as an error just like any code other than 1.
                            val code = jsonObject.optInt(CODE_KEY)
                            if (code != 1) {
                                val msg = jsonObject.optString(MSG_KEY)
                                onReceiveError(
                                    dealDetailLoaded,
                                    4,
                                    "BondDealDetailManager.requestDealDetail(): onParseError errorCode = $code, msg = $msg"
                                )
                                return@execute
                            }

                            ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.requestDealDetail:请求成功")
                            // The outer data object holds lastSortValue and an inner array stored
                            // under the same "data" key.
                            val data = jsonObject.optJSONObject(DATA_KEY)

                            // 记录lastSortValue
                            val filter = data?.optString(SORT_VALUE_KEY) ?:""
                            // Stored for the next paging request; becomes an empty string when
                            // data is missing.
                            bondDealDetailModel.filterText = filter

                             // 解析数据
                            val dataArray = data?.optJSONArray(DATA_KEY)
                            val models = parseDealDetailList(dataArray)
                            // A first-page response replaces the table; a paging response appends
                            // to it.
                            if (!isNext) {
                                // 不是历史数据：替换
                                bondDealDetailModel.replaceTableData(models)
                            } else {
                                // 是历史数据：追加
                                bondDealDetailModel.addAllModels(models)
                            }

                            val map = HashMap<String,Any>()
                            // notifyTableMode is 1 for an empty page and 2 otherwise. It is sent
                            // before the buffered pushes are merged and the rows sorted.
                            if (models.size==0){
                                map["notifyTableMode"] = 1
                            }else{
                                map["notifyTableMode"] = 2
                            }

                            notifyData(getSessionId(),map)

                            // 合并推送数据
                            if (dealNumPushDataList.isNotEmpty()) {
                                // The synchronized list is copied before iterating so pushes can
                                // be added concurrently. These rows were already filtered in
                                // parseRealData.
                                val temp = ArrayList(dealNumPushDataList)
                                temp.forEach {
                                    bondDealDetailModel.updateModel(it)
                                }
                            }

                            // 排序
                            bondDealDetailModel.sortTableData()

                            // 请求结束
                            dealDetailLoaded.compareAndSet(false, true)

                            // 刷新列表
                            flushPushData()

                        } catch (e: Exception) {
                            // Reported with code 4; dealDetailLoaded stays false, so later pushes
                            // stay buffered.
                            onReceiveError(
                                dealDetailLoaded,
                                4,
                                "BondDealDetailManager.requestDealDetail(): onParseError, msg = ${e.message}"
                            )
                        }
                    }
                }
            })
    }

    /**
     * 构建 成交明细 请求参数
     */
    private fun buildDealDetailParams(isNext: Boolean = false): MutableMap<String, String> {
        // Example: isNext with a last row seq of "120" sends seq=120 plus sortValue=lastSortValue.
        // A first page sends seq=-1 and no sortValue. Size is always PAGE_SIZE.
        val params = HashMap<String, String>()
        val tab = historyRequestType
        params["tab"] = tab ?: ""
        params["bondType"] = "all"
        params["orgImpliedRating"] = "all"
        if (isNext){
            // When paging an empty table, the request falls back to seq -1 like a first page.
            if (bondDealDetailModel.tableData.isNotEmpty()){
                params["seq"] = bondDealDetailModel.tableData.last().seq
            }else{
                params["seq"] = "-1"
            }
        }else{
            params["seq"] = "-1"
        }

        params["size"] = PAGE_SIZE.toString()
        // sortBy is "0" only when sortOrder is exactly "asc"; any other value gives "1".
        params["sortBy"] = if (bondDealDetailModel.sortOrder == "asc") "0" else "1"
        params["sortField"] = bondDealDetailModel.sortField
        val filterText = bondDealDetailModel.filterText
        // sortValue is only sent with paging requests, together with the last seq.
        if (isNext&&!filterText.isNullOrEmpty()){
             params["sortValue"] = filterText ?:""
        }
        return params
    }

    /**
     * 解析数据
     */
    private fun parseDealDetailList(dataList: JSONArray?): ArrayList<BondDealDetailTableModel> {
        val result = arrayListOf<BondDealDetailTableModel>()
        // A null array gives an empty list. A null item becomes a blank model, because
        // parseTableModel returns early.
        if (dataList == null) return result
        val size = dataList.length()
        for (i in 0 until size) {
            val itemData = dataList.optJSONObject(i)
            result.add(parseTableModel(itemData, false))
        }
        return result
    }

    /**
     * 合并成交笔数 实时数据
     */
    private fun mergeDealNumRealData(data: DealNumberResponseModel.Data?) {
        // With no history data, there is nothing to merge and nothing is sent.
        if (data == null) return

        if (dealNumPushDataList.isNotEmpty()) {
            // 推送数据去重
            val dealPushList = ArrayList(dealNumPushDataList)
            clearPushDataIfLoaded()

            // 记录重复的seq和需要撤销的dealId
            val seqSet = LinkedHashSet<String>()
            val dealIdSet = LinkedHashSet<String>()
            dealPushList.forEach {
                it.seq.let { seq ->
                    it.dealId.let { dealId ->
                        if (seq.isNotEmpty() && dealId.isNotEmpty()) {
                            // A seq already known is a repeated push and is dropped. Rows with an
                            // empty seq or dealId are not checked and pass through to the merge.
                            if (this.seqSet.contains(seq)) {
                                seqSet.add(seq)
                                ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.mergeDealNumRealData: seq重复，数据异常，丢弃.seq = $seq")
                                Log.i("AM_BOND", "BondDealDetailManager.mergeDealNumRealData: seq重复，数据异常，丢弃.seq = $seq")
                            } else {
                                // 是否撤销
                                val needCancel = this.dealIdSet.contains(dealId)
                                if (needCancel) {
                                    if (it.isDealInvalid()) {
                                        ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.mergeDealNumRealData: 需要撤销.seq = $seq, dealId = $dealId")
                                        Log.i("AM_BOND", "BondDealDetailManager.mergeDealNumRealData: 需要撤销.seq = $seq, dealId = $dealId")
                                    }
                                    dealIdSet.add(dealId)
                                }
                            }
                        }
                    }
                }
            }
            // 根据 seq 去重
            if (seqSet.isNotEmpty()) {
                val iterator = dealPushList.iterator()
                while (iterator.hasNext()) {
                    val dealDetailItem = iterator.next()
                    if (seqSet.contains(dealDetailItem.seq)) {
                        iterator.remove()
                    }
                }
            }
            // 根据 dealId 去重
            if (dealIdSet.isNotEmpty()) {
                // Every history row with a collected dealId is removed. The matching push is also
                // removed only if it is invalid. For example, if deal A is in history and a new
                // push for A arrives: when valid it replaces the old row, when invalid A
                // disappears entirely.
                data.data?.let { list ->
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (dealIdSet.contains(item?.dealId)) {
                            iterator.remove()
                        }
                    }
                }

                val iterator = dealPushList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (dealIdSet.contains(item.dealId)) {
                        if (item.isDealInvalid()) {
                            iterator.remove()
                        }
                    }
                }
            }

            // 合并去重后的推送数据到成交笔数中
            val list = data.data
            // Rows are filtered again. Each kept row's seq and dealId are added to the field sets,
            // so later pushes are deduplicated against it.
            dealPushList.forEach {
                // 过滤不满足筛选条件的数据
                if (isFilteredOut(it)) {
                    return@forEach
                }

                this.seqSet.add(it.seq)
                this.dealIdSet.add(it.dealId)
                list?.add(it.toItemData())
            }
            // The total becomes the merged row count. For example, 10 history rows plus 2 pushes,
            // one with a repeated seq, gives "11".
            ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager.mergeDealNumRealData: 成交明细推送数据合并到列表，size = ${list?.size}")

            //重新统计成交总笔数=合并后的整体笔数。
            data.total = "${list?.size}"

            // 重新统计 最高价、均价、最低价
            var maxPrice = data.highestPrice?.toDouble() ?: 0.0
            // Max and min start from the current highest and lowest values, so each merge can only
            // widen them.
            var averagePrice = 0.0
            var minPrice = data.lowestPrice?.toDouble() ?: 0.0
            var totalSum = 0.0
            list?.forEach {
                // The average divides the sum of numeric prices by the full row count. For
                // example, 100.1 and 100.3 give 200.4 / 2 = 100.2.
                if (StringUtils.isNumeric(it?.dealPrice)) {
                    val tempPrice = it?.dealPrice?.toDouble() ?: 0.0
                    totalSum = DoubleCalculationUtils.add2(totalSum, tempPrice)
                    if (tempPrice > maxPrice) {
                        maxPrice = tempPrice
                    }
                    if (tempPrice < minPrice) {
                        minPrice = tempPrice
                    }
                }
            }
            val listSize = list?.size ?: 0
            // 最高、最低
            data.highestPrice = DoubleCalculationUtils.format2(maxPrice, 4, "0.0000")
            data.lowestPrice = DoubleCalculationUtils.format2(minPrice, 4, "0.0000")
            // 平均
            if (listSize > 0) {
                averagePrice = DoubleCalculationUtils.divide2(totalSum, listSize.toDouble(), 4)
                data.averagePrice = averagePrice.toString()
            }
        }

        // 分发数据
        notifyDealNumData(data)
    }

    /**
     * 是否被过滤了
     */
    private fun isFilteredOut(model: BondDealDetailTableModel): Boolean {
        // Returns whatever shouldPush gives for the row's parsed remaining period and its value
        // under yLabelMatchKey. Callers drop a row whenever this is true.
        val struct = model.parsePeriod(model.remainingPeriodFilter)
        val filterKey = yLabelMatchKey
        val value = model.findValue(filterKey)
        return shouldPush(struct, value)  //定义在了IBondMatrixClick接口中
    }

    /**
     * 解析model
     */
    private fun parseTableModel(
        itemData: JSONObject?,
        isPush: Boolean
    ): BondDealDetailTableModel {
        // Each column is built from paramModels, so with no paramModels the model gets empty
        // value, subValue and clickable lists.
        val model = BondDealDetailTableModel()
        if (itemData == null) return model
        val valueArray = ArrayList<String>()
        val subValueArray = ArrayList<String>()
        val clickableArray = ArrayList<Boolean>()

        // Bound first, because resolveLockedValue reads isCbHistory and chargeId from the bound
        // model.
        model.bindData(itemData)

        // 动态绑定数据
        paramModels?.forEach {
            var value: String? = null
            // Only push rows try locked-value resolution; a null result falls back to normal
            // formatting.
            if (isPush) {
                value = model.resolveLockedValue(it.subValue, model.isCbHistory, model.chargeId)
            }

            if (value == null) {
                // 推送数据未处理、接口数据
                value = model.formatItemValue(itemData, it.subValue)
            }
            valueArray.add(value)

            // The displayed value comes from each param's subValue key, and the secondary line
            // comes from its value key.
            val subValue = model.formatItemValue(itemData, it.value)
            subValueArray.add(subValue)

            // Per-column clickability is computed from the subValue key and the value just chosen.
            clickableArray.add(model.isLockedFor(it.subValue, value))
        }

        // All three lists line up by column index with paramModels.
        model.value = valueArray
        model.subValue = subValueArray
        model.clickable = clickableArray

        return model
    }

    /**
     * 分发成交笔数和市场情绪数据
     */
    private fun notifyDealNumData(data: DealNumberResponseModel.Data?) {

        // 统计笔数
        val dataModel = DetailRightTipModel()
        dataModel.apply {
            // Each price is reformatted to four decimals when numeric; a missing or non-numeric
            // price becomes "--".
            var highPriceSet = StringUtils.isNumeric(data?.highestPrice)
            if (highPriceSet) {
                highPrice = data?.highestPrice?.toDoubleOrNull()?.let {
                    DoubleCalculationUtils.format2(it, 4, "0.0000")
                }
            }
            if (TextUtils.isEmpty(highPrice)) {
                highPrice = "--"
            }
            var lowPriceSet = StringUtils.isNumeric(data?.lowestPrice)
            if (lowPriceSet) {
                lowPrice = data?.lowestPrice?.toDoubleOrNull()?.let {
                    DoubleCalculationUtils.format2(it, 4, "0.0000")
                }
            }
            if (TextUtils.isEmpty(lowPrice)) {
                lowPrice = "--"
            }
            val avgPriceSet = StringUtils.isNumeric(data?.averagePrice)
            if (avgPriceSet) {
                avgPrice = data?.averagePrice?.toDoubleOrNull()?.let {
                    DoubleCalculationUtils.format2(it, 4, "0.0000")
                }
            }
            if (TextUtils.isEmpty(avgPrice)) {
                avgPrice = "--"
            }

            // 如果最高、最低均为 "--"，则均价、成交笔数应也为 "--"
            if (lowPrice.equals("--") && highPrice.equals("--")) {
                avgPrice = "--"
                dealNum = "--"
            } else {
                dealNum = data?.total
            }
        }
        ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager: 分发成交笔数数据： $dataModel")

        // 市场情绪
        val marketModel = TGDModel()
        // Counts rows by dealType; any other type is ignored.
        var dTotal = 0
        var gTotal = 0
        var tTotal = 0
        data?.data?.forEach {
            when (it?.dealType) {
                DEAL_TYPE_T -> {
                    tTotal++
                }
                DEAL_TYPE_G -> {
                    gTotal++
                }
                DEAL_TYPE_D -> {
                    dTotal++
                }
                else -> {

                }
            }
            // Assigned inside the loop, so with a null or empty list the TGDModel keeps its own
            // defaults.
            marketModel.gvn = gTotal
            marketModel.tkn = tTotal
            marketModel.trd = dTotal
        }
        ElkLogUploadManager.logDebug("AM_BOND", "BondDealDetailManager：分发市场情绪数据 = $marketModel")

        // The market-sentiment model is sent before the price and count summary.
        notifyData(getSessionId(), marketModel)

        notifyData(getSessionId(), dataModel)
    }

    /**
     * 合并推送数据并刷新列表
     */
    private fun flushPushData() {
        // 合并推送数据
        if (dealDetailPushDataList.isNotEmpty()) {
            // Buffered pushes that pass isFilteredOut are applied to the table through
            // updateModel.
            dealNumPushDataList.forEach {
                if (isFilteredOut(it)) {
                    return@forEach
                }
                bondDealDetailModel.updateModel(it)
            }
        }
        // The buffer is dropped only when both histories have loaded.
        clearPushDataIfLoaded()
        // 发给界面显示
        val list = ArrayList(bondDealDetailModel.tableData)
        // The UI receives a copy, so later changes to the table do not affect the list it was
        // handed.
        notifyLatestData(getSessionId(),list)
    }

    /**
     * The two path constants serve both as request URLs and as OkHttp cancel tags.
     */
    companion object {
        private const val LOG_TAG = "BondDealDetailManager"

        // 统计笔数url
        private const val DEAL_NUMBER_PATH = "/standardgwapi/bff/mobile_bff/bond_comprehensive_screen/rise_fall_distribution/deal_number"
        // 请求成交明细url
        private const val DEAL_DETAIL_PATH = "/standardgwapi/bff/mobile_bff/bond_comprehensive_screen/deal_detail"
        /**
         * Deal-type codes counted into the TGDModel fields in notifyDealNumData.
         */
        private const val DEAL_TYPE_T = "T"
        private const val DEAL_TYPE_G = "G"
        private const val DEAL_TYPE_D = "D"

        /**
         * Keys for the deal-detail JSON; DATA_KEY is read at two levels.
         */
        private const val DATA_KEY = "data"
        private const val CODE_KEY = "code"
        private const val MSG_KEY = "msg"

        private const val PLACEHOLDER_TEXT = "--"
        private const val DEFAULT_INT_VALUE = 0
        /**
         * Sent as the size parameter of every deal-detail request.
         */
        private const val PAGE_SIZE = 150;

        private const val SORT_VALUE_KEY = "lastSortValue"
    }

}
