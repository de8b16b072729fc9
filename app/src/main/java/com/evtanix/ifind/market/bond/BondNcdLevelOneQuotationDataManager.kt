/*
 * Keeps a grouped table of interbank deposit-certificate tier-one quotes by fetching a history
 * snapshot over HTTP and then folding WebSocket pushes into it. Pushes are parsed on a pool thread
 * under lock. Until both the shared limit-time cache has been read and a history response has been
 * applied, pushes are queued in pendingRealDataList and later replayed in arrival order by
 * flushPendingRealData. The limit-time load and every history response run on one single-thread
 * executor, and init queues the load first, so for an instance it finishes before any of its
 * history responses. Each applied push picks one quote, routes it to a group list by organisation
 * type and rating, then fills or clears that organisation's term slot and re-sorts the list newest
 * first. After a successful request or a disconnect, the fetch restarts, and it resets all state
 * first.
 */
package com.evtanix.ifind.market.bond

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.ifind.market.bond.model.level1quote.Level1QuoteDetailResponseModel
import com.evtanix.ifind.market.bond.model.level1quote.Level1QuoteHistoryResponseModel
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 同业存单一级报价数据管理器
 *
 * 数据来源:
 *  - 实时报价: WebSocket 推送 ([parseRealData])
 *  - 历史报价: HTTP 拉取 ([requestHistoryData])
 *  - 截止时间: 本地缓存文件 ([cachedLimitTimeJson])
 *
 * WebSocket 推送可能早于历史数据到达,此时实时数据先暂存到 [pendingRealDataList],
 * 待历史数据回填后再合并
 */
class BondNcdLevelOneQuotationDataManager
    : BondWsManager() {

    // === 状态字段 ===

    /** 历史数据按评级/机构分组的完整列表 */
    var historyData: Level1QuoteHistoryResponseModel.Data? = null

    /** 标识历史数据是否已成功回填,实时数据分发的入口闸门 */
    var historyLoaded = AtomicBoolean(false)

    /** 处理推送数据时使用的锁 */
    var lock: String = "lock"

    /** WebSocket 推送在历史回填之前暂存的实时报价数据 */
    private val pendingRealDataList =
        ArrayList<Level1QuoteDetailResponseModel.Data>()

    // === 工具字段 ===

    private val singleThreadExecutor = Executors.newFixedThreadPool(1) { r ->
        Thread(r, "BondNcdLevelOneQuotationDataManager.thread")
    }

    // Queued first on singleThreadExecutor, so the limit-time check is done before any history
    // response of this instance is handled on that same thread.
    init {
        loadLimitTimeCacheAsync()
    }

    override fun getBusinessId(): String = BUSINESS_TYPE_NAME

    /**
     * 把 WebSocket 推送的原始 [json] 解析出来并进入 [dispatchRealData]
     */
    private fun parseRealData(json: String?) {
        if (json == null) {
            return
        }
        try {
            // The push covers one organisation and term, but its dataList may hold several quotes;
            // buildColumnBean later picks one of them.
            val responseModel =
                GsonUtil.fromJsonClass(json, Level1QuoteDetailResponseModel.Data::class.java)
            if (responseModel == null) {
                ElkLogUploadManager.logDebug(
                    "AM_BOND",
                    TAG + ".parseRealData(): push model is not valid"
                )
                return
            }

            // 截止时间缓存未就绪 或 历史数据未回填 -> 暂存,等待历史数据回来后再下发
            if (cachedLimitTimeJson == null || !isHistoryLoaded()) {
                // Either gate missing means the push cannot be applied yet. Without the history,
                // the merge would build rows in a table that the history response then overwrites.
                Log.i(TAG, "历史数据还未回来，不能直接分发实时数据，先暂存")
                // The list is an ArrayList with no lock of its own. Pushes add to it under lock on
                // a pool thread, and the flush drains it under the same lock.
                pendingRealDataList.add(responseModel)
                return
            }

            // Dispatch mutates historyData in place, and the whole table, not a delta, is then
            // passed to notifyData.
            Log.i(TAG, "分发一级报价实时数据")
            // 更新对应列表项
            dispatchRealData(responseModel)
            // 通知上层刷新
            notifyData(getSessionId(), historyData)
        } catch (e: Exception) {
            // Exceptions from parsing, merging or time comparison (such as a ParseException from
            // compareDateStrings) end here and the push is dropped; changes made before the throw
            // remain.
            Log.i(TAG, "parseRealData error message = ${e.message}")
        }
    }

    /**
     * 订阅 WebSocket 频道
     */
    override fun loadData(data: BusinessParamModel?) {
        // Only subscribes; the history fetch is started later from onRequestSucceeded.
        sendSubscribeRequest(getChannelId())
    }

    override fun onRequestSucceeded(data: BusinessParamModel?) {
        // Each call resets historyLoaded, the queue and historyData before fetching, so pushes
        // arriving meanwhile are queued again.
        requestHistoryData()
    }

    /**
     * WebSocket 推送数据到达,在线程池中加锁解析
     */
    override fun onDataReceive(data: Any?) {
        // Holding lock orders each push against the history apply in onResponse, so a push either
        // queues before the flush drains the list or sees historyLoaded already true.
        HexinThreadPool.execute(Runnable {
            synchronized(lock) {
                // Payloads that are not PushData are ignored without logging.
                if (data is PushData) {
                    parseRealData(data.data)
                }
            }
        })
    }

    override fun disconnect() {
        // After the socket drops, the table is rebuilt from a fresh fetch; the reset inside
        // requestHistoryData makes pushes queue until that fetch is applied.
        super.disconnect()
        // 重新拉取历史数据
        requestHistoryData()
    }

    override fun clear() {
        super.clear()
        // Clears the flag, the queue and historyData; the companion field cachedLimitTimeJson is
        // kept.
        resetState()
    }

    /**
     * 从业务参数中取出 source 参数
     *
     * @return source 参数值,缺省时返回空串
     */
    private fun getSourceParam(): String {
        // A missing parameter map, a missing key or a non-String value all fall back to the
        // default. The result feeds both the query URL and the quote choice in buildColumnBean.
        val p = getCurrentParamModel()
        val parameters = p?.parameters
        var sourceParam = ""
        if (parameters != null) {
            val hasSourceParam = parameters.containsKey("sourceParam")
            if (hasSourceParam && parameters.get("sourceParam") is String) {
                sourceParam = parameters.get("sourceParam") as String
            }
        }
        return sourceParam
    }

    /**
     * 在单线程池中预加载截止时间缓存文件
     */
    private fun loadLimitTimeCacheAsync() {
        // cachedLimitTimeJson lives in the companion object, so once any instance has loaded it,
        // later instances skip the file read.
        singleThreadExecutor.execute {
            if (cachedLimitTimeJson == null) {
                val cacheStream = FileUpdateCtrl.getInstance().getFileCache(LIMIT_TIME_FILE_PATH)
                // A missing cache file is stored as an empty string, not null, so the null checks
                // elsewhere only mean the load has not finished.
                cachedLimitTimeJson = if (cacheStream != null) FileUtil.readStreamAsString(cacheStream) else ""

                // 缓存刚加载完,如果历史数据也已就绪就立即消费待处理的推送
                if (isHistoryLoaded()) {
                    flushPendingRealData()
                }
            }
        }
    }

    /**
     * 拉取历史报价数据
     */
    private fun requestHistoryData() {
        // 状态重置
        resetState()

        // 创建请求
        val request =
            OkHttpUtils.get().url(buildRequestUrl())
                .addHeader("Cookie", AppProvider.getInstance().getCookie(""))
                .build(null)

        // 请求历史数据
        request.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network failure leaves historyLoaded false, so pushes keep queuing until a
                // later fetch succeeds.
                onReceiveError(
                    historyLoaded, 3,
                    TAG + ".requestHistoryBaseRateData(): onFailure, msg = " + e.message
                )
            }

            override fun onResponse(call: Call, response: Response) {
                // Handled on singleThreadExecutor, which serializes it with the limit-time load
                // and with other history responses of this instance.
                singleThreadExecutor.execute {
                    if (!response.isSuccessful) {
                        // Nothing else reads the body on this path, so it is closed before
                        // returning.
                        response.close()
                        onReceiveError(
                            historyLoaded, 3,
                            TAG + ".requestHistoryLevel1Data(): onFailure, code = " +
                                    response.code() + ", message = " +
                                    response.message()
                        )
                        return@execute
                    }

                    var result: String? = null
                    try {
                        // A body read failure is only logged; result stays null and is reported by
                        // the empty-body branch below.
                        result = response.body()?.string()
                    } catch (e: IOException) {
                        ElkLogUploadManager.logDebug(
                            "AM_BOND",
                            TAG + ".requestHistoryLevel1Data(): read response body error = " + e.message
                        )
                    }

                    if (result.isNullOrEmpty()) {
                        onReceiveError(
                            historyLoaded, 4,
                            TAG + ".requestHistoryLevel1Data(): onFailure, response body is null."
                        )
                        return@execute
                    }

                    // 解析成功后回调给上层
                    try {
                        // An exception from this Gson parse, or from replaying queued pushes
                        // inside the lock, is reported with code 4 below; historyLoaded then stays
                        // false.
                        val responseModel = GsonUtil.getGson().fromJson(
                            result,
                            Level1QuoteHistoryResponseModel::class.java
                        )
                        synchronized(lock) {
                            if (responseModel != null) {
                                historyData = responseModel.data
                                // 历史数据已回来，处理暂存的实时数据
                                flushPendingRealData()
                                // 把当前数据回调给上层刷新
                                notifyData(getSessionId(), historyData)
                            }
                            // The flag is set even when the parsed model is null, so later
                            // pushes merge into an empty Data created by mergeRealDataIntoHistory.
                            // The flush and this line run under lock, so no push is queued between
                            // them.
                            historyLoaded.compareAndSet(false, true)
                        }
                    } catch (e: Exception) {
                        onReceiveError(
                            historyLoaded, 4,
                            TAG + ".requestHistoryLevel1Data(): onParseError, msg = " + e.message
                        )
                    }
                }
            }
        })
    }

    /**
     * 判断[historyLoaded]是否为true
     */
    private fun isHistoryLoaded(): Boolean = historyLoaded.get()

    /**
     * 把一条当日实时报价合并到 [historyData] 对应的机构行
     */
    private fun mergeRealDataIntoHistory(lastData: Level1QuoteHistoryResponseModel.ColumnBean) {
        // Gives the group setters in assignGroupByRating a non-null target, since they use safe
        // calls on historyData.
        if (historyData == null) {
            historyData = Level1QuoteHistoryResponseModel.Data()
        }

        // 根据机构类型与评级选择对应的数据列表
        val groupList = selectGroupList(lastData)
        // selectGroupList and assignGroupByRating share one type/rating mapping, so a group
        // created here is found by the next push for the same category.
        if (groupList == null) {
            // 如果数据列表为空，则表示需要新建一条数据
            createHistoryGroups(lastData)
        } else {
            // 如果数据列表不为空，则表示需要合并数据，且找到对应的数据行，并更新对应的期限数据
            updateExistingRow(lastData, groupList)
        }
    }

    /**
     * 根据 [lastData] 的期限字段把最新实时报价写入对应的历史行
     */
    private fun updateExistingRow(
        lastData: Level1QuoteHistoryResponseModel.ColumnBean,
        groupList: java.util.ArrayList<Level1QuoteHistoryResponseModel.DataBean>
    ) {
        // A push whose orgId is null never matches, because a non-null groupBean.orgId is required
        // and must equal it.
        var hasMerged = false
        for (groupBean in groupList) {
            // 机构ID相同时，找到对应的数据行，并更新对应的期限数据
            if (groupBean.orgId != null && lastData.orgId == groupBean.orgId) {
                hasMerged = true
                // When dataList is null, the term is written into a fresh RowDataBean that is
                // attached to groupBean.
                val histroyRowData = groupBean.dataList
                    ?: Level1QuoteHistoryResponseModel.RowDataBean().also { groupBean.dataList = it }
                // 更新对应的期限数据
                when (lastData.term) {
                    // A term outside the five constants changes no slot, but the date prefix and
                    // latestTime below still run.
                    ONE_MONTH_TERM -> histroyRowData.oneMonth = lastData
                    THREE_MONTH_TERM -> histroyRowData.threeMonth = lastData
                    SIX_MONTH_TERM -> histroyRowData.sixMonth = lastData
                    NINE_MONTH_TERM -> histroyRowData.nineMonth = lastData
                    ONE_YEAR_TERM -> histroyRowData.oneYear = lastData
                }
                // The slot holds this same object, so the prefix turns the push's HH:mm:ss into
                // the dated form findLatestDateTime parses, e.g. currentDate D and 10:15:00 become
                // "D 10:15:00"; it must come before the next line.
                lastData.dateTime = (historyData?.currentDate ?: "") + " " + lastData.dateTime
                groupBean.latestTime = findLatestDateTime(histroyRowData)
            }
        }

        // 没有找到对应机构的数据行，则新建一条数据
        if (!hasMerged) {
            // The new row is appended at the end and placed by the sort below.
            addNewGroupRow(lastData, groupList)
        }
        // The whole list is re-sorted newest latestTime first after every merge.
        sortGroupsByTime(groupList)
    }

    /**
     * 新建一条数据到对应评级的数据列表中
     */
    private fun createHistoryGroups(lastData: Level1QuoteHistoryResponseModel.ColumnBean) {
        // Reached only when the selected group field is null, so this single-row list becomes that
        // field.
        val newGroupList = java.util.ArrayList<Level1QuoteHistoryResponseModel.DataBean>()
        addNewGroupRow(lastData, newGroupList)
        // 根据评级与类型分发到对应字段
        assignGroupByRating(lastData, newGroupList)
    }

    /**
     * 根据评级与类型分发到对应字段
     */
    private fun assignGroupByRating(
        lastData: Level1QuoteHistoryResponseModel.ColumnBean,
        newGroupList: java.util.ArrayList<Level1QuoteHistoryResponseModel.DataBean>
    ) {
        // Must mirror selectGroupList: types 1 and 2 go to stateOwnedShareholding whatever the
        // rating; otherwise ratings 1, 2 and 3 map to aaa, aaAdd and aa, and any other rating,
        // null included, maps to other.
        val bankType = lastData.orgTypeCode
        val bankRating = lastData.orgRating
        // 根据lastData的orgTypeCode与orgRating来选择对应的历史数据字段
        if ("1" == bankType || "2" == bankType) {
            historyData?.stateOwnedShareholding = newGroupList
        } else {
            if ("1" == bankRating) {
                historyData?.aaa = newGroupList
            } else if ("2" == bankRating) {
                historyData?.aaAdd = newGroupList
            } else if ("3" == bankRating) {
                historyData?.aa = newGroupList
            } else {
                historyData?.other = newGroupList
            }
        }
    }

    /**
     * 把一条实时报价按 (orgId) 合并到对应的 (机构,银行,期限) 行
     */
    private fun dispatchRealData(responseModel: Level1QuoteDetailResponseModel.Data) {
        // 把数据中的有效数据挑选出来
        val oRealData = buildColumnBean(responseModel)
        // Null means the push had no quotes or none matched the source parameter, and the push is
        // dropped.
        if (oRealData != null) {
            // 状态为0时合并到对应的数据列表中，否则删除
            if (responseModel.status == STATUS_NORMAL) {
                // Any other status, null included, is handled as a removal.
                mergeRealDataIntoHistory(oRealData)
            } else {
                removeColumnFromGroups(oRealData)
            }
        }
    }

    /**
     * 过滤单项数据，当执行动作为删除时，会把删除的数据传进来
     */
    private fun removeColumnFromGroups(lastData: Level1QuoteHistoryResponseModel.ColumnBean) {
        // 先获取截止时间
        val serverTime = cachedLimitTimeJson ?: ""
        // Both strings are parsed as HH:mm:ss; this dateTime has no date prefix because the bean
        // comes straight from the push.
        val realTime = lastData.dateTime ?: ""

        // 大于0:表示d1>d2,0:表示d1==d2,小于0:表示d1<d2
        val compareValue = compareDateStrings(serverTime, realTime, "HH:mm:ss")
        // 实时数据晚于截止时间,此时不用处理数据
        if (compareValue < 0) {
            // If the limit text parses to 16:30:00, a removal at 17:00:00 compares as -1 and is
            // ignored. One at 16:00:00 gives 1 and is applied, and an equal time gives 0 and is
            // also applied.
            return
        }

        // 未晚于截止时间时才进行数据删除，根据lastData的机构类型与评级来选择对应的历史数据列表。无效则不处理
        val groupList = selectGroupList(lastData)
        if (groupList == null || groupList.isEmpty()) {
            return
        }

        // 从组列表中找到对应的项
        var minusIndex = -1
        // Every matching entry has its term slot cleared. minusIndex keeps only the last entry
        // left with all five slots null, so at most one entry is removed per push.
        for ((index, bean) in groupList.withIndex()) {
            // 如果筛选符合的项目，需要注意的是此处是使用了引用，所以原数据也会做改变
            if (bean.orgId != null && lastData.orgId == bean.orgId) {
                // 然后判断所在数据行是否有数据,没有的话就删除该组对象
                val rowData = bean.dataList
                // An entry whose dataList is null is left as it is.
                if (rowData != null) {
                    when (lastData.term) {
                        ONE_MONTH_TERM -> rowData.oneMonth = null
                        THREE_MONTH_TERM -> rowData.threeMonth = null
                        SIX_MONTH_TERM -> rowData.sixMonth = null
                        NINE_MONTH_TERM -> rowData.nineMonth = null
                        ONE_YEAR_TERM -> rowData.oneYear = null
                    }

                    // 找到最新一个时间点,更新此条目的最新时间
                    bean.latestTime = findLatestDateTime(rowData)

                    // 判断Rowdata内的数据是否都为null
                    if (rowData.oneMonth == null && rowData.threeMonth == null &&
                        rowData.sixMonth == null && rowData.nineMonth == null &&
                        rowData.oneYear == null
                    ) {
                        minusIndex = index
                    }
                }
            }
        }

        // 如果某对象到此发现所有数据都为空，则删除该对象
        if (minusIndex >= 0 && minusIndex < groupList.size) {
            // Removal waits until after the loop so indices stay valid while iterating.
            groupList.removeAt(minusIndex)
        }

        // 重新排序
        sortGroupsByTime(groupList)
    }

    /**
     * 拼装查询URL
     */
    private fun buildRequestUrl(): String {
        // The path holds a %s placeholder filled with the source parameter; a null base URL is
        // turned into an empty string before formatting.
        var baseUrl = AppProvider.getInstance().getCompleteUrlByPath("/standardgwapi/bff/mobile_bff/ncd/tier_one_quotes/query_list?source=%s")
        baseUrl = baseUrl ?: ""
        return String.format(baseUrl, getSourceParam())
    }

    /**
     * 从推送数据中挑选一条报价并封装为Bean对象
     */
    private fun buildColumnBean(data: Level1QuoteDetailResponseModel.Data?): Level1QuoteHistoryResponseModel.ColumnBean? {
        var fillBean: Level1QuoteHistoryResponseModel.ColumnBean? = null
        val columnArray = data?.dataList
        // Null data or an empty dataList returns null without changing anything.
        if (columnArray?.isNotEmpty() == true) {
            val source = getSourceParam()
            // Without a source parameter, the push's own list is sorted in place newest first and
            // index 0 is taken; e.g. quotes at 09:30:00 and 10:00:00 yield the 10:00:00 one.
            if (source.isNullOrEmpty()) {
                // source参数为空时,按dateTime降序排序后取最新的那条数据
                Collections.sort(columnArray, Comparator { o1, o2 -> compareColumnByTime(o1, o2) })
                // 默认取第一个，因为是降序
                fillBean = columnArray[0]
            } else {
                // source参数不为空时，取source字段与其一致的数据
                for (addedData in columnArray) {
                    // The loop does not break, so if several quotes share the source, the last one
                    // in list order wins.
                    if (source == addedData.source) {
                        fillBean = addedData
                    }
                }
            }
        }
        // 多字段归一,把机构信息、状态与期限写入选中的数据
        if (fillBean != null) {
            // The chosen quote gets the organisation fields, status and term of the enclosing
            // push, because group selection, row lookup and the term switch all read them from
            // this bean.
            fillBean.orgId = data?.orgId
            fillBean.orgName = data?.orgName
            fillBean.orgRating = data?.orgRating
            fillBean.orgRatingDesc = data?.orgRatingDesc
            fillBean.orgTypeCode = data?.orgTypeCode
            fillBean.orgTypeDesc = data?.orgTypeDesc
            fillBean.status = data?.status
            fillBean.term = data?.term
        }
        return fillBean
    }

    /**
     * 根据`ColumnBean`对象选择组,即机构分类,然后返回对应组列表
     */
    private fun selectGroupList(lastData: Level1QuoteHistoryResponseModel.ColumnBean)
            : java.util.ArrayList<Level1QuoteHistoryResponseModel.DataBean>? {
        // 根据lastData的机构代码来选择对应的历史数据列表
        val bankType = lastData.orgTypeCode
        // Returns null when historyData or the chosen field is null; merging treats that as create
        // and removal treats it as nothing to do.
        val bankRating = lastData.orgRating

        // 机构类型为1、2时取国有股份制银行列表,否则按评级选择
        val groupList : java.util.ArrayList<Level1QuoteHistoryResponseModel.DataBean>?
        if ("1" == bankType || "2" == bankType) {
            groupList = historyData?.stateOwnedShareholding
        } else {
            if ("1" == bankRating) {
                groupList = historyData?.aaa
            } else if ("2" == bankRating) {
                groupList = historyData?.aaAdd
            } else if ("3" == bankRating) {
                groupList = historyData?.aa
            } else {
                groupList = historyData?.other
            }
        }
        return groupList
    }

    /**
     * 在组列表中新建对应的对象
     */
    private fun addNewGroupRow(lastData: Level1QuoteHistoryResponseModel.ColumnBean
        , groupList: java.util.ArrayList<Level1QuoteHistoryResponseModel.DataBean>) {
        // 再添加到组列表中
        val oInsertData = Level1QuoteHistoryResponseModel.DataBean()
        // Only orgId and orgName are copied to the entry; rating and type stay on the quote bean.
        oInsertData.orgId = lastData.orgId
        oInsertData.orgName = lastData.orgName
        val oRowBean = Level1QuoteHistoryResponseModel.RowDataBean()
        // 根据ColumnBean的期限写入到相应期限的对象中
        when (lastData.term) {
            ONE_MONTH_TERM -> oRowBean.oneMonth = lastData
            THREE_MONTH_TERM -> oRowBean.threeMonth = lastData
            SIX_MONTH_TERM -> oRowBean.sixMonth = lastData
            NINE_MONTH_TERM -> oRowBean.nineMonth = lastData
            ONE_YEAR_TERM -> oRowBean.oneYear = lastData
        }

        // Same date prefix as in updateExistingRow. latestTime is simply the prefixed value
        // because the row holds only this quote.
        lastData.dateTime = (historyData?.currentDate ?: "") + " " + lastData.dateTime
        oInsertData.latestTime = lastData.dateTime
        // 写入行数据对象并添加到列表中
        oInsertData.dataList = oRowBean
        // Appended unsorted; updateExistingRow re-sorts afterwards, and in createHistoryGroups the
        // list has just this element.
        groupList.add(oInsertData)
    }

    /**
     * 重新排序
     */
    private fun sortGroupsByTime(groupList: java.util.ArrayList<Level1QuoteHistoryResponseModel.DataBean>) {
        // Descending by latestTime parsed as yyyy-MM-dd HH:mm:ss, ties by orgName ascending;
        // entries whose time cannot be parsed compare as 0.
        Collections.sort(groupList, Comparator { o1, o2 -> compareGroupByLatestTime(o1, o2) })
    }

    /**
     * 状态重置:历史数据与暂存列表全部清空
     */
    private fun resetState() {
        // With the flag false, later pushes queue until a new history response sets it again.
        historyLoaded.compareAndSet(true, false)
        pendingRealDataList.clear()
        historyData = null
    }

    /**
     * 在历史数据回填完成后,把 [pendingRealDataList] 中暂存的实时数据逐条下发
     */
    private fun flushPendingRealData() {
        // Returns without clearing, so the queue is kept until loadLimitTimeCacheAsync sees
        // historyLoaded true and calls this again.
        if (cachedLimitTimeJson == null) {
            return
        }
        // Java monitors are re-entrant, so this works both from the history handler, which already
        // holds lock, and from loadLimitTimeCacheAsync, which takes it here.
        synchronized(lock) {
            for (push in pendingRealDataList) {
                // Replays in arrival order through the same merge/remove path as live pushes, but
                // without a notifyData call per item.
                dispatchRealData(push)
            }
            pendingRealDataList.clear()
        }
    }

    /**
     * 找到 oneMonth/threeMonth/sixMonth/nineMonth/oneYear 中最新(时间最大)的 dateTime
     */
    private fun findLatestDateTime(rowData: Level1QuoteHistoryResponseModel.RowDataBean): String {
        // 设置第一个值为默认值
        var max = rowData.oneMonth?.dateTime ?: rowData.threeMonth?.dateTime ?: rowData.sixMonth?.dateTime
            ?: rowData.nineMonth?.dateTime ?: rowData.oneYear?.dateTime ?: ""
        // max starts at the first non-null slot in term order, and a later slot replaces it only
        // when strictly later. E.g. 1M at D 09:00:00 and 6M at D 10:15:00 give 10:15:00. All slots
        // null return an empty string.
        val threeMonthTime = rowData.threeMonth?.dateTime
        val sixMonthTime = rowData.sixMonth?.dateTime
        val nineMonthTime = rowData.nineMonth?.dateTime
        val oneYearTime = rowData.oneYear?.dateTime
        // 依次与后续的刻度进行比较,为空的刻度跳过
        // 返回负整数、0、正整数分别表示该时间小于、等于或大于另一个时间
        if (threeMonthTime != null && compareDateStrings(threeMonthTime, max) > 0) {
            max = threeMonthTime
        }
        if (sixMonthTime != null && compareDateStrings(sixMonthTime, max) > 0) {
            max = sixMonthTime
        }
        if (nineMonthTime != null && compareDateStrings(nineMonthTime, max) > 0) {
            max = nineMonthTime
        }
        if (oneYearTime != null && compareDateStrings(oneYearTime, max) > 0) {
            max = oneYearTime
        }
        // 返回计算出来的最大值
        return max
    }

    // Shared by every instance; cachedLimitTimeJson here is why the limit file is read only while
    // it is still null.
    companion object {
        // 内部常量
        private const val TAG = "BondNcdLevelOneQuotationDataManager"

        /** 同业存单一级报价(Level 1)REST 接口路径 */
        private const val QUERY_LIST_URL =
            "/standardgwapi/bff/mobile_bff/ncd/tier_one_quotes/query_list?source=%s"

        /** 一级市场报价截止时间缓存文件路径 */
        private const val LIMIT_TIME_FILE_PATH = "tycd/tycd_callback_limit_time.json"

        /** 全部期限 */
        private const val ALL_TERMS = "1M,3M,6M,9M,1Y"

        /** 报价状态为此值时合并数据,否则删除 **/
        const val STATUS_NORMAL = "0"

        // 期限常量(REST 返回中 term 字段值)
        const val ONE_MONTH_TERM: String = "1M"
        const val THREE_MONTH_TERM: String = "3M"
        const val SIX_MONTH_TERM: String = "6M"
        const val NINE_MONTH_TERM: String = "9M"
        const val ONE_YEAR_TERM: String = "1Y"

        /** 业务类型名称 */
        const val BUSINESS_TYPE_NAME: String = "bond_tycd_yjbj"

        /** 空值占位符 */
        const val EMPTY_VALUE : String = "--"

        /** 预加载的截止时间文件内容 */
        private var cachedLimitTimeJson: String? = null

        /**
         * 比较两个 [ColumnBean] 的时间(HH:mm:ss 格式),按时间降序,
         * 时间相同时则按机构名称字典序升序
         */
        private fun compareColumnByTime(
            o1: Level1QuoteHistoryResponseModel.ColumnBean,
            o2: Level1QuoteHistoryResponseModel.ColumnBean
        ): Int {
            // A new SimpleDateFormat per call keeps the formatter, which is not thread-safe, from
            // being shared between sorting threads.
            return try {
                val sdf = SimpleDateFormat("HH:mm:ss")
                val date1 = sdf.parse(o1.dateTime)
                val date2 = sdf.parse(o2.dateTime)
                when {
                    // Returns 1 when o2 is later, so later times sort first; o1 at 10:00:00 and o2
                    // at 09:30:00 give -1. On equal times a null o1 name compares as 0.
                    date2!!.after(date1) -> 1
                    date2.before(date1) -> -1
                    // 时间相同时按机构名称升序
                    else -> o1.orgName?.compareTo(o2.orgName ?: "") ?: 0
                }
            } catch (e: Exception) {
                // Parse failures are printed and treated as equal.
                e.printStackTrace()
                0
            }
        }

        /**
         * 比较两个 [DataBean] 的时间(yyyy-MM-dd HH:mm:ss 格式),
         * 作用与 [compareColumnByTime] 一致
         */
        private fun compareGroupByLatestTime(
            o1: Level1QuoteHistoryResponseModel.DataBean,
            o2: Level1QuoteHistoryResponseModel.DataBean
        ): Int {
            return try {
                // Same ordering applied to latestTime, which carries the date prefix added by
                // addNewGroupRow and updateExistingRow.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date1 = sdf.parse(o1.latestTime)
                val date2 = sdf.parse(o2.latestTime)
                when {
                    date2!!.after(date1) -> 1
                    date2.before(date1) -> -1
                    else -> o1.orgName?.compareTo(o2.orgName ?: "") ?: 0
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

        /**
         * 比较两个时间字符串的大小
         */
        private fun compareDateStrings(
            timeStr1: String, timeStr2: String, format: String = "yyyy-MM-dd HH:mm:ss"
        ): Int {
            // 定义日期格式
            val sdf = SimpleDateFormat(format)

            // 解析字符串为日期对象
            val date1 = sdf.parse(timeStr1)
            // Nothing catches a ParseException here; it reaches parseRealData's catch or, during a
            // flush from the history handler, that handler's catch.
            val date2 = sdf.parse(timeStr2)

            // 比较日期对象
            return if (date1.after(date2)) 1
            else if (date1.before(date2)) -1
            else 0
        }
    }
}
