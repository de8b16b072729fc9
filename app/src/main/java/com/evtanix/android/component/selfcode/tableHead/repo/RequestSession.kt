/*
 * Coordinates one table-data fetch for a list of securities and columns. It splits the columns
 * into Fuyao heads and the remaining WencaiHead columns, requests each group from its own
 * requester, and merges the answers into one WencaiDataModel. request() starts the requests, and
 * each requester callback records its result in the shared ReqResultCache under a lock and calls
 * checkResultState. Once every expected result is present, assembly takes the row order from
 * whichever source was sorted, brings the other source into that order, pads missing columns,
 * gathers timestamps, and posts the result through GlobalHandler to the callback given to
 * setCallBack. A session can request once: after request() or release() it is dirty, and copy()
 * builds a fresh one with the same or changed parameters.
 */
package com.evtanix.android.component.selfcode.tableHead.repo

import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.component.selfcode.tableHead.model.BaseHead
import com.evtanix.android.component.selfcode.tableHead.model.FuyaoHead
import com.evtanix.android.component.selfcode.tableHead.model.SecuritiesTarget
import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead
import com.evtanix.android.component.selfcode.tableHead.reportError
import com.evtanix.baselib.http.IllegalDataException
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.elk.TraceLogUtils
import com.evtanix.ifind.tool.log.Log

/**
 * heads are the requested columns in order; stocks and markets are parallel lists where index i of
 * each describes one security; sortId indexes heads; and sortOrder is passed unchanged to the
 * requesters.
 */
internal class RequestSession(
    private val heads: List<WencaiHead>,
    private val stocks: List<String>,
    private val sortId: Int,
    private val sortOrder: Int,
    private val markets: List<String>,
) {

    companion object {

        const val TAG = "RequestSession"

        /**
         * Both values are passed to TraceLogUtils.genTraceId to build each session's traceId.
         */
        const val TRACE_BU = 2
        const val TRACE_OBJID = 0xB3

        /**
         * Stores the wencai result and its timestamps, marks that side finished and re-checks
         * completeness, all while holding the resultCache lock, so it cannot interleave with the
         * Fuyao callbacks' updates.
         */
        private fun onWencaiData(
            session: RequestSession,
            model: WencaiDataModel,
            timeStamp: Map<WencaiHead, String>?
        ) {
            synchronized(session.resultCache) {
                //同花顺中获取数据。
                session.resultCache.wencaiDataModel = model
                session.resultCache.wencaiTimeStamp = timeStamp
                //设置完成状态
                session.resultCache.wencaiHasFinished = true
                session.checkResultState()
            }
        }

        /**
         * 结束回调～
         */
        private fun invokeCallBack(
            session: RequestSession,
            tableHeads: List<BaseHead>,
            dataModel: WencaiDataModel,
            timeStamp: Map<WencaiHead, String>
        ) {
            // callBack is read when the posted block runs, not when it is posted, so a release()
            // in between means nothing is delivered.
            session.callBack?.invoke(tableHeads, dataModel, timeStamp)
        }

    }

    /**
     * Generated once per session and shared by both Fuyao requesters and by every reportError call
     * here, so one trace id links all requests and errors of a session.
     */
    val traceId: String = TraceLogUtils.genTraceId(TRACE_BU, TRACE_OBJID)

    private var callBack: ((
        List<BaseHead>,
        WencaiDataModel,
        Map<WencaiHead, String>
    ) -> Unit)? = null

    private val wencaiRequester = WencaiHeadDataManager()
    private val fuyaoRequester = FuyaoRequester(traceId)
    /**
     * Second Fuyao requester, used only for the sorted single-column request in requestFuyao; its
     * result lands in fuyaoOrderDataModel rather than fuyaoDataModel.
     */
    private val singleHeadRequester = FuyaoRequester(traceId)

    private val resultCache = ReqResultCache()

    /**
     * getOrNull gives null for an out-of-range sortId such as -1, and every later branch treats
     * null as having no sort column.
     */
    private val sortHead = heads.getOrNull(sortId)

    /**
     * Set by request() and release(); request() throws once it is true, so each instance issues
     * its requests at most once.
     */
    private var isDirty = false

    /**
     * fuyao指标列表
     */
    private val fuyaoHeads: List<FuyaoHead>

    private val wencaiHeads: List<WencaiHead>

    /**
     * Splits heads once, so both lists keep the original relative order of their columns. It then
     * registers the three result callbacks, each of which writes its slot and finish flag while
     * holding resultCache and then calls checkResultState.
     */
    init {
        val model = splitHeads()
        fuyaoHeads = model.first.toList()
        wencaiHeads = model.second.toList()

        wencaiRequester.addCallBack { wencaiDataModel, timeStampMap ->
            onWencaiData(this, wencaiDataModel, timeStampMap)
        }
        fuyaoRequester.setCallBack {
            synchronized(resultCache) {
                //把所有的数据
                resultCache.fuyaoDataModel = it
                //设置完成状态
                resultCache.fuyaoHasFinished = true
                checkResultState()
            }
        }

        singleHeadRequester.setCallBack {
            synchronized(resultCache) {
                //把所有的数据
                resultCache.fuyaoOrderDataModel = it
                //设置完成状态
                resultCache.fuyaoOrderFinished = true
                checkResultState()
            }
        }
    }

    /**
     * Returns codes and markets in the order given by stockList, or falls back to the
     * constructor's stocks and markets when stockList is null or its length differs from stocks.
     * Example: 3 stocks with a 2-element list returns the original 3-element lists.
     */
    private fun splitTargets(stockList: List<SecuritiesTarget>?): Pair<List<String>, List<String>> {
        return if (stockList == null || stockList.size != stocks.size) {
            Pair(stocks, markets)
        } else {
            val codeList = ArrayList<String>()
            val marketList = ArrayList<String>()
            stockList.forEach {
                codeList.add(it.code)
                marketList.add(it.market)
            }
            Pair(codeList, marketList)
        }
    }

    /**
     * Every caller holds the resultCache lock. Assembly runs only after both the Fuyao and wencai
     * finish flags are true, plus the order flag when the two-request path was chosen. Any
     * exception during assembly is reported with traceId, and no result is posted. request() never
     * calls this itself, so assembly is triggered only from a requester callback.
     */
    private fun checkResultState() {
        HXLog.tableHeadLogger().d(TAG, "checkResultState: ${resultCache.fuyaoHasFinished};${resultCache.wencaiHasFinished};${resultCache.fuyaoOrderFinished}")
        if (resultCache.fuyaoHasFinished && resultCache.wencaiHasFinished) {
            if (resultCache.needFuyaoOrderRequest && !resultCache.fuyaoOrderFinished) {
                //这主要是为了一开始未找到正确排序所需要的额外请求。
                //这个额外的请求在需要进行的时候会执行两次Fuyao请求。因此仅仅执行最后一次。
                return
            }
            try {
                val startTime = System.currentTimeMillis()
                val (heads, model, timeStamp) = packageData(resultCache)
                HXLog.tableHeadLogger().d(TAG, "packageData cost time: ${System.currentTimeMillis() - startTime}")
                postResult(heads, model, timeStamp)
            } catch (e: Exception) {
                reportError(TAG, "checkResultState: ", e, traceId)
            }
        }
    }

    /**
     * 对齐提供的[heads]和[dataList]。如果服务器返回的数据不完整，则补上[--].
     * @return Pair<first, second> first: heads second: dataList
     */
    private fun alignHeadsAndData(
        cache: ReqResultCache,
        heads: List<WencaiHead>,
        stockSize: Int
    ): Pair<List<WencaiHead>, List<List<String>>> {
        //解析返回的数据
        val dataList = ArrayList<List<String>>(heads.size)
        // formatColumn takes the running Fuyao position and rows is indexed by the running wencai
        // position, so each source's columns must appear in heads in the same order as in that
        // source's data.
        var fuyaoIndex = 0
        var wencaiIndex = 0
        heads.forEach { head ->
            if (head is FuyaoHead) {
                dataList.add(cache.fuyaoDataModel!!.formatColumn(fuyaoIndex++))
            } else {
                dataList.add(cache.wencaiDataModel!!.rows[wencaiIndex++])
            }
        }

        //查看返回的数据Heads是否满足期望的数据Head长度。
        val lostHeads = ArrayList<WencaiHead>()
        // Compares against the constructor's full head list, and missing heads are appended after
        // the present ones rather than restored to their original position. Example: requested [A,
        // B, C] and present [A, C] with 3 stocks gives heads [A, C, B] and B's column ["--", "--",
        // "--"].
        this.heads.forEach { head ->
            if (head !in heads) {
                lostHeads.add(head)
            }
        }
        //如果没有缺失。
        if (lostHeads.isEmpty()) {
            return Pair(heads, dataList)
        }

        //有缺失，补上缺失的head和数据。
        val emptyColumn = ArrayList<String>(stockSize)
        for (i in 0 until stockSize) {
            emptyColumn.add("--")
        }
        // Every padded column shares the one emptyColumn list instance.
        val extLists = ArrayList<List<String>>(lostHeads.size).apply {
            for (i in lostHeads.indices) {
                add(emptyColumn)
            }
        }

        return Pair(heads + lostHeads, dataList + extLists)
    }

    /**
     * Chooses the final row order and, as a side effect on cache, brings the other source into
     * that order. With a Fuyao sort head, the order comes from the sorted Fuyao response (the
     * single-column one on the two-request path), and wencai rows are reordered to match. With any
     * other sort head, it comes from the wencai names and keys, and Fuyao rows are filtered to
     * match. With no sort head, it is the original stocks order. A null code or market in a Fuyao
     * entry throws from the !! operators.
     */
    @Throws(IllegalDataException::class)
    private fun buildSecuritiesTargets(cache: ReqResultCache): List<SecuritiesTarget>? {
        var result: ArrayList<SecuritiesTarget>? = null
        when {
            sortHead is FuyaoHead -> {
                if (cache.needFuyaoOrderRequest) {
                    val codeList = cache.fuyaoOrderDataModel?.codeValues?.map {
                        SecuritiesTarget(it!!.code!!, it.market!!)
                    }

                    if (codeList != null) {
                        result = ArrayList(codeList)
                    }
                    // On the two-request path, the full unsorted Fuyao response is reordered to
                    // follow the sorted single-column response.
                    cache.fuyaoDataModel = filterFuyaoData(codeList, cache.fuyaoDataModel)
                } else {
                    cache.fuyaoDataModel?.codeValues?.map {
                        SecuritiesTarget(it!!.code!!, it.market!!)
                    }?.let {
                        result = ArrayList(it)
                    }
                }
                cache.wencaiDataModel = alignWencaiData(result, cache.wencaiDataModel)
            }
            sortHead != null -> {
                // wencaiRequester.resultHeads lists the columns the wencai side returned, and the
                // row count must match it; otherwise IllegalStateException is thrown and then
                // caught in checkResultState.
                val sortHeadResultIndex = wencaiRequester.resultHeads.size

                if ((cache.wencaiDataModel?.rows?.size) != sortHeadResultIndex) {
                    throw IllegalStateException("wencai head`s lenth is not equals data`s lenth. headSize: $sortHeadResultIndex;dataSize:${cache.wencaiDataModel?.rows?.size}")
                }

                // keys holds each row's market and names holds its code, paired by index.
                val markets = cache.wencaiDataModel?.keys!!

                cache.wencaiDataModel?.names?.mapIndexed { i, v ->
                    SecuritiesTarget(v, markets[i])
                }?.let {
                    result = ArrayList(it)
                }

                cache.fuyaoDataModel = filterFuyaoData(result, cache.fuyaoDataModel)
            }
            else -> {
                // With no sort column, the original order is kept, pairing stocks[i] with
                // markets[i].
                result = ArrayList(stocks.size)
                stocks.forEachIndexed { index, code ->
                    result?.add(SecuritiesTarget(code, markets[index]))
                }
                cache.fuyaoDataModel = filterFuyaoData(result, cache.fuyaoDataModel)
            }
        }
        return result
    }

    /**
     * Delivery is posted through GlobalHandler instead of being called inside the resultCache lock
     * that checkResultState holds.
     */
    private fun postResult(
        heads: List<BaseHead>,
        model: WencaiDataModel,
        timeStamp: Map<WencaiHead, String>
    ) {
        GlobalHandler.post {
            invokeCallBack(this, heads, model, timeStamp)
        }
    }

    /**
     * Builds the final triple from the ordered targets, the table heads, the timestamps and the
     * aligned data columns. The table heads are the Fuyao heads present in the response metadata,
     * followed by the wencai result heads. A size mismatch between targets and stocks, or between
     * table heads and requested heads, is only reported or logged, and assembly continues.
     */
    @Throws(IllegalDataException::class)
    private fun packageData(cache: ReqResultCache): Triple<List<BaseHead>, WencaiDataModel, Map<WencaiHead, String>> {
        if (Log.isEnabled()) {
            HXLog.tableHeadLogger().d(TAG, "packageData: $cache")
        }

        //获取附耀返回的codelist,。
        val securitiesList = buildSecuritiesTargets(cache)

        if (securitiesList == null || securitiesList.size != stocks.size) {
            //如果code list为null。
            reportError(
                "RequestSession1",
                "response size:${securitiesList?.size};orignal size:${stocks.size}",
                null,
                traceId
            )
        }

        if (Log.isEnabled()) {
            HXLog.tableHeadLogger().d(TAG, "packageData: $cache")
        }

        //获取同花顺的Heads
        val heads = wencaiRequester.resultHeads.map {
            it as? WencaiHead
        }.filterNotNull()

        //获取fuyao返回的head
        val responseFuyaoHeads = cache.fuyaoDataModel?.metaData?.map {
            it?.dataId
        }?.toSet() ?: emptySet()

        //去除没有数据的fuyaoHead。
        val filterFuyaoHeads = fuyaoHeads.filter {
            // Drops Fuyao heads whose dataId is absent from the response metadata, so
            // alignHeadsAndData later treats them as missing and pads their columns with "--".
            responseFuyaoHeads.contains(it.dataId)
        }

        // Fuyao columns come before wencai columns in the final table, whatever their order in the
        // requested heads.
        val tableHeads: List<WencaiHead> = filterFuyaoHeads + heads

        //如果数量不对，说明前端解析特定数据字段出错。
        if (tableHeads.size != this.heads.size) {
            HXLog.tableHeadLogger().d(TAG, "response heads size:${tableHeads.size};orignal heads size:${this.heads.size}")
        }

        if (tableHeads.isEmpty()) {
            HXLog.tableHeadLogger().w(TAG, "packageData: tableHeads is empty.")
        }

        //把所有的时间戳记录下来
        val timeStamp = mutableMapOf<WencaiHead, String>()
        // Wencai timestamps are copied first. A Fuyao head's timestamp is added only when its
        // metadata carries a non-empty firstTimestamp, matched by dataId to the first head with
        // that id.
        cache.wencaiTimeStamp?.let {
            timeStamp.putAll(it)
        }
        //获取fuyao的时间戳。
        cache.fuyaoDataModel?.metaData?.forEach { metaData ->
            if (metaData == null) return@forEach
            val head = fuyaoHeads.firstOrNull { head ->
                head.dataId == metaData.dataId
            }
            head?.let {
                val time = metaData.firstTimestamp
                if (!time.isNullOrEmpty()) {
                    timeStamp[head] = time
                }
            }
        }

        val dataModel = WencaiDataModel()

        // splitTargets falls back to the original stocks when securitiesList is null or has the
        // wrong length, and codeList.size then sets the padding length.
        val (codeList, markets) = splitTargets(securitiesList)

        dataModel.names.addAll(codeList)
        dataModel.keys.addAll(markets)

        val (finalHeads, dataList) = alignHeadsAndData(cache, tableHeads, codeList.size)

        if (Log.isEnabled()) {
            HXLog.tableHeadLogger().d(TAG, "packageData: finalHeads: $finalHeads")
            HXLog.tableHeadLogger().d(TAG, "packageData: dataList: $dataList")
        }

        dataModel.rows.addAll(dataList)

        return Triple(finalHeads, dataModel, timeStamp)
    }

    /**
     * Rebuilds the Fuyao code list in the order of list, keeping total and metaData. A target with
     * no matching code and market gets a null placeholder, and a target that matches several
     * entries adds each of them. Example: list [X, Y] against codeValues [Y, Z] gives [null, Y].
     * Returns null when either input or codeValues is null.
     */
    private fun filterFuyaoData(list: List<SecuritiesTarget>?, model: FuyaoDataModel?): FuyaoDataModel? {
        if (list == null || model == null) {
            return null
        }
        val codeList = model.codeValues ?: return null
        val filterCodeList = ArrayList<CodeValues?>()
        for (code in list) {
            var finded = false
            for (codeV in codeList) {
                if (codeV == null) continue
                if (code.code == codeV.code && code.market == codeV.market) {
                    finded = true
                    filterCodeList.add(codeV)
                }
            }
            if (!finded) {
                filterCodeList.add(null)
            }
        }
        return FuyaoDataModel(model.total, model.metaData, filterCodeList)
    }

    /**
     * Reorders wencai data, where each row is one column's values across the original stocks, into
     * the order of list. Every row must hold exactly stocks.size values, or IllegalDataException
     * is thrown. A target is matched by code and market against stocks and the constructor's
     * markets, and an unmatched target gets "" in every row. Example: stocks [a, b], rows [[1, 2]]
     * and list [b, c] give rows [[2, ""]] and names [b, c].
     */
    @Throws(IllegalDataException::class)
    private fun alignWencaiData(list: List<SecuritiesTarget>?, model: WencaiDataModel?): WencaiDataModel? {
        if (list == null || model == null) {
            return null
        }
        val dataModel = WencaiDataModel()

        val oldCodeList = stocks
        val oldCodeListSize = oldCodeList.size

        val headListSize = model.rows.size
        // The do-while creates one empty row per input row, and the size check keeps it from
        // adding a row when there are none.
        if (headListSize > 0) {
            var count = headListSize
            do {
                dataModel.rows.add(ArrayList())
            } while (--count > 0)
        }

        model.rows.forEach {
            if (it.size < oldCodeListSize || it.size > oldCodeListSize) {
                //如果同花顺有数据，但是数量数据和原先的不一致，则抛出异常。
                throw IllegalDataException("wencai data len:${it.size}, expected len: $oldCodeListSize")
            }
        }

        for (code in list) {
            //是否找到同花顺的数据。
            var finded = false
            if (oldCodeListSize > 0) {
                var loopCount = 0
                do {
                    if (oldCodeList[loopCount] == code.code && markets[loopCount] == code.market) {
                        dataModel.rows.forEachIndexed { index, strings ->
                            strings.add(model.rows[index][loopCount])
                        }
                        finded = true
                    }
                } while (++loopCount < oldCodeListSize)
            }

            if (!finded) {
                for (dataList in dataModel.rows) {
                    dataList.add("")
                }
            }

            dataModel.names.add(code.code)
            dataModel.keys.add(code.market)
        }

        return dataModel

    }

    /**
     * Uses two Fuyao requests only when there is more than one head, more than 100 stocks, and the
     * sort column is a Fuyao head: a sorted request for that column alone plus an unsorted request
     * for all Fuyao heads. Example: 150 stocks, 3 heads and a Fuyao sort give two requests; 50
     * stocks give one request carrying the sort id.
     */
    private fun requestFuyao() {
        val sortHeadId = (sortHead as? FuyaoHead)?.dataId
        if (heads.size > 1 && stocks.size > 100 && sortHeadId != null) {
            //如果fuyao指标个数只有一个，或者股票不够多，则不需要启动两次请求。

            // This flag is set before either request is sent, so checkResultState always waits
            // for the order result.
            resultCache.needFuyaoOrderRequest = true

            singleHeadRequester.request(
                listOf(sortHead as FuyaoHead),
                stocks,
                markets,
                sortHeadId,
                sortOrder
            )

            //执行完全请求。
            fuyaoRequester.request(
                fuyaoHeads,
                stocks,
                markets,
                null,
                sortOrder
            )

        } else {
            fuyaoRequester.request(
                fuyaoHeads,
                stocks,
                markets,
                (sortHead as? FuyaoHead)?.dataId,
                sortOrder
            )
        }
    }

    private fun splitHeads(): Pair<List<FuyaoHead>, List<WencaiHead>> {
        //wencai指标列表
        val wencaiHeadList = ArrayList<WencaiHead>()
        //fuyao指标列表
        val fuyaoHeadList = ArrayList<FuyaoHead>()
        //将wencai和fuyao指标分开请求
        heads.forEach {
            if (it is FuyaoHead) {
                fuyaoHeadList.add(it)
            } else {
                wencaiHeadList.add(it)
            }
        }
        return Pair(fuyaoHeadList, wencaiHeadList)
    }

    /**
     * 取消同花顺的请求，在周期性请求，当Fuyao请求已经得到了对应的信息，就可以取消了。
     */
    fun cancelWencaiRequest() {
        wencaiRequester.cancelResend()
    }

    /**
     * 释放资源。
     * 会自动取消同花顺的重发请求。Fuyao请求无法停止。
     * 设置为脏数据。
     */
    fun release() {
        cancelWencaiRequest()
        //释放回调及结果
        callBack = null

        singleHeadRequester.setCallBack(null)
        fuyaoRequester.setCallBack(null)

        // Marks the session dirty, so a released session cannot start requests.
        isDirty = true
    }

    /**
     * 设置回调。
     */
    fun setCallBack(callBack: (List<BaseHead>, WencaiDataModel, Map<WencaiHead, String>) -> Unit) {
        this.callBack = callBack
    }

    /**
     * 请求数据
     */
    fun request() {
        if (isDirty) {
            throw IllegalMethodCallException("this instance is dirty, please create new one to request.")
        }
        //如果wencai不为空
        if (wencaiHeads.isEmpty()) {
            HXLog.tableHeadLogger().d(TAG, "request: wencaiHeads is empty.")
            // Each side whose head list is empty is marked finished at once, so checkResultState
            // waits only for the side actually requested.
            resultCache.wencaiHasFinished = true
        } else {
            // indexOf gives -1 when the sort column is a Fuyao head or absent.
            wencaiRequester.sendRequest(
                wencaiHeads,
                stocks,
                wencaiHeads.indexOf(sortHead),
                sortOrder,
                markets
            )
        }

        //如果fuyao列表不为空
        if (fuyaoHeads.isEmpty()) {
            HXLog.tableHeadLogger().d(TAG, "request: fuyaoHeads is empty.")
            resultCache.fuyaoHasFinished = true
        } else {
            requestFuyao()
        }

        if (Log.logEnabled) {
            HXLog.tableHeadLogger().d(TAG, toString())
        }
        //设置当前为脏数据。
        isDirty = true
    }

    /**
     * Builds a new session that is not yet dirty, with a new traceId, requesters and cache; the
     * callback is not carried over.
     */
    fun copy(
        heads: List<WencaiHead> = this.heads,
        stocks: List<String> = this.stocks,
        sortId: Int = this.sortId,
        sortOrder: Int = this.sortOrder,
        markets: List<String> = this.markets
    ): RequestSession =
        RequestSession(heads, stocks, sortId, sortOrder, markets)

    /**
     * Exception for your illegal method call of this instance.
     */
    class IllegalMethodCallException(
        msg: String
    ) : RuntimeException(msg)

    /**
     * 存储Fuyao和同花顺返回的结果缓存
     */
    class ReqResultCache {

        // checkResultState tests the three finish flags and needFuyaoOrderRequest. The model
        // fields hold the raw responses, which buildSecuritiesTargets replaces with reordered
        // versions.
        var wencaiHasFinished: Boolean = false

        var fuyaoHasFinished: Boolean = false

        var fuyaoOrderFinished: Boolean = false

        var needFuyaoOrderRequest = false

        var wencaiDataModel: WencaiDataModel? = null

        var wencaiTimeStamp: Map<WencaiHead, String>? = null

        var fuyaoDataModel: FuyaoDataModel? = null

        var fuyaoOrderDataModel: FuyaoDataModel? = null

        override fun toString(): String {
            return "ReqResultCache(" +
                    "wencaiHasFinished=$wencaiHasFinished; " +
                    "fuyaoHasFinished=$fuyaoHasFinished; " +
                    "fuyaoOrderFinished=$fuyaoOrderFinished; " +
                    "isNeedFuyaoOrderRequest=$needFuyaoOrderRequest" +
                    "fuyaoOrderDataModel=${fuyaoOrderDataModel}; " +
                    "wencaiDataModel=${wencaiDataModelToString(wencaiDataModel)}; " +
                    "wencaiTimeStamp=$wencaiTimeStamp; " +
                    "fuyaoDataModel=$fuyaoDataModel" +
                    ")"
        }

        private fun wencaiDataModelToString(dataModel: WencaiDataModel?): String {
            if (dataModel == null) {
                return "null"
            }
            return "WencaiDataModel(dataList=${dataModel.rows}; stockCodeList=${dataModel.names}; stockMarketList=${dataModel.keys})"
        }

    }


    /**
     * Equality and hashCode use only the five constructor arguments, so two sessions describing
     * the same request compare equal regardless of state, callbacks or traceId.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is RequestSession) return false

        if (heads != other.heads) return false
        if (stocks != other.stocks) return false
        if (sortId != other.sortId) return false
        if (sortOrder != other.sortOrder) return false
        if (markets != other.markets) return false

        return true

    }

    override fun hashCode(): Int {
        var result = heads.hashCode()
        result = 31 * result + stocks.hashCode()
        result = 31 * result + sortId
        result = 31 * result + sortOrder
        result = 31 * result + markets.hashCode()
        return result
    }

    override fun toString(): String {
        return "RequestSession(heads=$heads, stocks=$stocks, sortId=$sortId, sortOrder=$sortOrder, markets=$markets)"
    }


}
