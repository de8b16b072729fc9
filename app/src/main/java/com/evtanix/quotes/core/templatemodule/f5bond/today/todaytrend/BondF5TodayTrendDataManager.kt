/*
 * Builds today's intraday trend charts for a bond from a one-time HTTP history load merged with
 * websocket pushes. A history response is applied on a single worker thread while holding
 * lockObject: the model is reset, each record is appended to trendModel's lines, buffered pushes
 * are replayed, historyLoaded is set, and a snapshot refresh model goes out through notifyData.
 * Pushes parsed before that point wait in pendingRealData. After it, each push either updates an
 * existing time slot or appends a new point, and then a fresh snapshot is sent. dealDataKey and
 * bidOfrDataKey record which times are already plotted, and they decide between update and append.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend

import android.text.TextUtils
import com.github.mikephil.charting.data.Entry
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.bond.NewBondWsManager
import com.evtanix.ifind.market.bond.model.BondF5BusinessType
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.model.BondF5TrendRefreshModel
import com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.model.TodayBrokerTrendHistoryResponseModel
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Two threads change the shared model: the history worker and the HexinThreadPool task started
 * from onDataReceive. Both do so only while holding lockObject, and each builds its refresh
 * snapshot inside that lock.
 */
class BondF5TodayTrendDataManager : NewBondWsManager() {
    /**
     * Pushes parsed before history has loaded. flushPendingRealData replays them in arrival order.
     * resetState empties the buffer, but resetModel keeps it.
     */
    private var pendingRealData = ArrayList<TodayBrokerTrendHistoryResponseModel.Data>()
    /**
     * One named thread, so history responses are read, parsed and applied one at a time, away from
     * the OkHttp callback thread.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(1, { runnable: Runnable ->
        Thread(runnable, TAG + ".thread")
    })
    /**
     * Created by the first buildRefreshModel call and reused afterwards, so every notifyData call
     * hands out the same instance with refreshed contents.
     */
    private var refreshModel: BondF5TrendRefreshModel? = null
    /**
     * Four combined charts whose line points are grouped in initLineData. The refresh model is
     * given these same objects, not copies.
     */
    var dealYieldData = PopCombinedData()
    var dealNetPriceData = PopCombinedData()
    var quoteYieldData = PopCombinedData()
    var quoteNetPriceData = PopCombinedData()

    var trendModel = BondTrendModel();

    var baseRateKey: String? = null
    var bidRateKey: String? = null
    var dealRateKey: String? = null
    var quoteRateKey: String? = null

    /**
     * Monitor for trendModel, pendingRealData and the time maps. Blocks on it may nest (resetState
     * calls resetModel, the history worker calls resetModel) because JVM monitors are re-entrant.
     */
    var lockObject = "lock"

    /**
     * False until a history response has been applied. parseRealData reads it to choose between
     * dispatching a push and buffering it.
     */
    var historyLoaded = AtomicBoolean(false)

    /**
     * dateTime of the latest appended point, from either history or a push. An incremental URL
     * sends it as preRequestTime, and resetModel sets it back to empty.
     */
    var lastDataTime: String? = ""

    /**
     * Keys are dateTime strings already plotted for the deal side (dealDataKey) or the bid/offer
     * side (bidOfrDataKey). Values are the subtype that recorded them.
     */
    var dealDataKey = HashMap<String, String>()
    var bidOfrDataKey = HashMap<String, String>()

    /**
     * Points and combined charts must exist before any data arrives, because appends write into
     * the entry lists wired up there.
     */
    init {
        initLineData()
    }

    private fun dispatchRealtime(model: TodayBrokerTrendHistoryResponseModel.Data?) {
        // A trend-flagged push only rewrites values at a time already recorded in either map;
        // otherwise it is dropped. A subtype 3 or 4 push is appended only if its time is new for
        // that side, so a second deal push at the same time is ignored. Any other push changes
        // nothing.
        if (model?.dataFlag == flagTrendData) { //实时交易行情类型
            if (dealDataKey.keys.contains(model?.dateTime) || bidOfrDataKey.keys.contains(model?.dateTime)) {//判断是否有处理过的数据
                // subTypeBoth records the time in both maps, even if only one side had it before.
                processHistoryData(model, subTypeBoth)
            }
        } else if (isRateSubType(model)) {
            var subType = model?.subType
            if (subType == subTypeDeal) {
                if (!dealDataKey.keys.contains(model?.dateTime)) {
                    handleDataPoint(-1, model, subType)
                }
            } else if (subType == subTypeBidOfr) {
                if (!bidOfrDataKey.keys.contains(model?.dateTime)) {
                    handleDataPoint(-1, model, subType)
                }
            }
        }
    }

    /**
     * 把实时或者缓存的数据封装成Entry，加入到对应线的list中
     */
    private fun appendLineEntries(historyDataBean: TodayBrokerTrendHistoryResponseModel.Data) {
        // Only the first six line keys go through here. Each numeric value becomes an Entry whose
        // x is the current size of that line's time-label list; a non-numeric value adds no entry
        // to its line.
        for (lineKey in BondTrendConstants.firstSixIndexes) {
            val entryValue = trendModel.getDataValue(lineKey, historyDataBean)
            if (HexinUtils.isNumeric(entryValue)) {
                val valueFloat = entryValue.toFloat()
                val lineEntries: ArrayList<Entry> = trendModel.getEntriesByKey(lineKey)
                // x is read before updateRateLists adds any label for this record, because
                // handleDataPoint calls it afterwards.
                val index = trendModel.getTextsByType(lineKey).size
                lineEntries.add(Entry(index.toFloat(), valueFloat))
                trendModel.putDataByType(lineKey, index, historyDataBean)
                trendModel.updateLineRange(lineKey, valueFloat)
            }
        }
    }


    /**
     * 从化数据中分理出各类数据，放到data对象的list中
     * 相应时间添加到text数组中
     */
    private fun updateRateLists(dataBean: TodayBrokerTrendHistoryResponseModel.Data) {
        val timeValue = dataBean.dateTime
        // A record without a time adds nothing to the four rate groups, since every label in them
        // is a time.
        if (TextUtils.isEmpty(timeValue)) {
            return
        }
        val dealYieldValue = dataBean.dealYield
        val dealNetPriceValue = dataBean.dealNetPrice
        val bidYieldValue = dataBean.bidYield
        val bidNetPriceValue = dataBean.bidNetPrice
        val ofrYieldValue = dataBean.ofrYield
        val ofrNetPriceValue = dataBean.ofrNetPrice
        // A group is appended only when its driving value is numeric. Its label is added after its
        // lines, so the new entries sit at the label's index. Example: yieldTexts holds 3 labels,
        // the deal yield lines get entries at x=3, and the new label lands at position 3.
        if (HexinUtils.isNumeric(dealYieldValue)) {
            appendLineValues(BondTrendConstants.sevenToThirteenOdd, dataBean)
            trendModel.yieldTexts.add(timeValue?:"")
        }
        if (HexinUtils.isNumeric(dealNetPriceValue)) {
            appendLineValues(BondTrendConstants.fourteenToTwentyEven, dataBean)
            trendModel.netPriceTexts.add(timeValue?:"")
        }
        // Bid and offer share one label list, so a point is added when either side is numeric.
        // appendLineValues then fills the missing side with that side's last value.
        if (HexinUtils.isNumeric(bidYieldValue) || HexinUtils.isNumeric(ofrYieldValue)) {
            appendLineValues(BondTrendConstants.fifteenToTwentyoneOdd, dataBean)
            trendModel.ofrBidYieldTexts.add(timeValue?:"")
        }
        if (HexinUtils.isNumeric(bidNetPriceValue) || HexinUtils.isNumeric(ofrNetPriceValue)) {
            appendLineValues(BondTrendConstants.sixToTwelveEven, dataBean)
            trendModel.ofrBidNetPriceTexts.add(timeValue?:"")
        }
    }

    /**
     *  构建更新数据的model
     */
    private fun buildRefreshModel(): BondF5TrendRefreshModel? {
        // Allocated only while null, so every later call overwrites the fields of the same
        // instance.
        if (refreshModel == null) {
            refreshModel = BondF5TrendRefreshModel()
        }
        refreshModel?.dealYieldCombinedData = dealYieldData
        refreshModel?.dealNetPriceCombinedData = dealNetPriceData
        refreshModel?.quoteYieldCombinedData = quoteYieldData
        refreshModel?.quoteNetPriceCombinedData = quoteNetPriceData
        // bondTrendModel
        refreshModel?.bondTrendModel?.yieldTexts = trendModel.yieldTexts
        refreshModel?.bondTrendModel?.netPriceTexts = trendModel.netPriceTexts
        refreshModel?.bondTrendModel?.ofrBidYieldTexts = trendModel.ofrBidYieldTexts
        refreshModel?.bondTrendModel?.ofrBidNetPriceTexts = trendModel.ofrBidNetPriceTexts
        for (lineKey in BondTrendConstants.allIndexes) {
            // This is a shallow copy: later appends to the working list do not reach it, but the
            // Entry objects are shared. An in-place y change from updateEntryValue therefore also
            // shows in earlier snapshots.
            val lineEntries = ArrayList<Entry>(trendModel.getEntriesByKey(lineKey))

            // From here the chart point holds the snapshot instead of the working list that
            // appends write to.
            trendModel.getPointByKey(lineKey).entries = lineEntries
            refreshModel?.bondTrendModel?.setEntriesByKey(lineKey, lineEntries)
            refreshModel?.bondTrendModel?.setPointByKey(
                lineKey,
                trendModel.getPointByKey(lineKey)
            )
            refreshModel?.bondTrendModel?.setMaxByKey(
                lineKey,
                trendModel.getMaxByKey(lineKey)
            )
            refreshModel?.bondTrendModel?.setMinByKey(
                lineKey,
                trendModel.getMinByKey(lineKey)

            )
        }
        refreshModel?.bondTrendModel?.hasData = trendModel.hasData;
        refreshModel?.bondTrendModel?.hasTrend = trendModel.hasTrend;
        // dataModel
        refreshModel?.bondTrendModel?.dealYieldData =
            HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data>(
                trendModel.dealYieldData
            )
        refreshModel?.bondTrendModel?.dealNetPriceData =
            HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data>(
                trendModel.dealNetPriceData
            )
        refreshModel?.bondTrendModel?.bidYieldData =
            HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data>(
                trendModel.bidYieldData
            )
        refreshModel?.bondTrendModel?.bidNetPriceData =
            HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data>(
                trendModel.bidNetPriceData
            )
        refreshModel?.bondTrendModel?.ofrYieldData =
            HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data>(
                trendModel.ofrYieldData
            )
        refreshModel?.bondTrendModel?.ofrNetPriceData =
            HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data>(
                trendModel.ofrNetPriceData
            )
        refreshModel?.bondTrendModel?.csiYieldData =
            HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data>(
                trendModel.csiYieldData
            )
        refreshModel?.bondTrendModel?.csiNetPriceData =
            HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data>(
                trendModel.csiNetPriceData
            )
        refreshModel?.bondTrendModel?.cbYieldData =
            HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data>(
                trendModel.cbYieldData
            )
        refreshModel?.bondTrendModel?.cbNetPriceData =
            HashMap<Int, TodayBrokerTrendHistoryResponseModel.Data>(
                trendModel.cbNetPriceData
            )
        return refreshModel
    }

    /**
     * 从参数请求model中获取请求时间
     */
    private fun getRequestDate(): String? {
        // Returns the date parameter only when it is present and is a String. Any other case gives
        // null, which also selects the dayless broker URL in buildHistoryUrl.
        val requestModel = getCurrentParamModel()
        val parameters = requestModel?.parameters
        if (parameters != null) {
            if (parameters.containsKey("date")) {
                val date = parameters.get("date")
                if (date is String) {
                    return date
                }
            }
        }
        return null
    }

    /**
     *  获取线的颜色
     */
    private fun getLineColor(lineKey: Int): Int {
        // Colors come in pairs: keys 0–1, 2–3 and 4–5 each share one skin color, and every other
        // key gets color_P2.
        return when (lineKey) {
            0, 1 -> SkinManager.getInstance().getColor(R.color.color_P6)
            2, 3 -> SkinManager.getInstance().getColor(R.color.color_P3)
            4, 5 -> SkinManager.getInstance().getColor(R.color.color_P9)
            else -> SkinManager.getInstance().getColor(R.color.color_P2)
        }
    }

    /**
     * 增量请求时，格式化最后一条数据的时间
     */
    private fun formatDateTime(timeStr: String?): String {
        // DateUtil parses the text with the pattern yyyy-MM-dd HH:mm:ss into a timestamp, which is
        // returned as text.
        return DateUtil.dateToTimestamp(timeStr, "yyyy-MM-dd HH:mm:ss").toString()
    }

    /**
     * 根据channelID
     * 构建历史行情请求url
     */
    private fun buildHistoryUrl(isIncrement: Boolean): String? {
        /**
         * 经纪商报价
         * bond_f5/broker_market/today_deal_quote/get_deal_quote_data
         * 经纪商三天
         * bond_f5/broker_market/today_deal_quote/get_deal_quote_data_days
         *
         * cfets报价
         * bond_f5/cfets/today_deal_quote/get_deal_quote_data
         */
        val channelId = getChannelId()
        var requestDate = getRequestDate()
        var requestUrl: String? = null
        // A broker channel uses the days template when a date parameter exists, and the plain
        // broker template otherwise. Every other channel uses the cfets template.
        val urlTemplate = if (BondF5BusinessType.broker_dealQuote.name == channelId) {
            if (requestDate != null) {
                brokerDealQuoteDaysUrl
            } else {
                brokerDealQuoteUrl
            }
        } else {
            cfetsDealQuoteUrl
        }
        val baseUrl = AppProvider.completeUrl(urlTemplate)
        // If completeUrl returns null, the method returns a null URL.
        if (baseUrl != null) {
            // Every template gets the same two arguments. String.format ignores the extra date for
            // templates with a single %s, and the days template takes the date as its second
            // value.
            val sb = StringBuilder(
                String.format(
                    baseUrl,
                    stockInfo?.mHexinCode,
                    requestDate
                )
            )
            // preRequestTime is added only for an incremental request made after at least one
            // point has been recorded, so a fresh load carries no time filter.
            if (isIncrement && !TextUtils.isEmpty(lastDataTime)) {
                sb.append("&preRequestTime=").append(formatDateTime(lastDataTime))
            }
            requestUrl = sb.toString()
        }
        return requestUrl
    }

    /**
     * 生成各个类型的线，和各类型的值的数组
     */
    private fun initLineData() {
        for (lineKey in BondTrendConstants.allIndexes) {
            // If buildLinePoint returns null, a default PopLinePointData is used, so every line
            // key still gets a point.
            var linePoint: PopLineData.PopLinePointData? = trendModel.buildLinePoint(lineKey)
            if (linePoint == null) {
                linePoint = PopLineData.PopLinePointData()
            }
            linePoint.subtitle = "line$lineKey"
            val lineLabel = trendModel.getLineLabel(lineKey)
            linePoint.title = lineLabel
            linePoint.pointIndex = getLineColor(lineKey)
            linePoint.description = lineLabel
            linePoint.fillAlpha = 0
            linePoint.scale = lineWidth
            linePoint.highlighted = false
            linePoint.enabled = true
            // The point starts on the same entry list that appends write to, until
            // buildRefreshModel swaps in a snapshot.
            linePoint.entries = trendModel.getEntriesByKey(lineKey)
            trendModel.setPointByKey(lineKey, linePoint)
        }
        //成交收益率
        dealYieldData.linePoints.add(trendModel.dealYieldPoint);
        dealYieldData.linePoints.add(trendModel.cbYieldPoint);
        dealYieldData.linePoints.add(trendModel.csiYieldPoint);
        dealYieldData.linePoints.add(trendModel.sseYieldPoint);
        dealYieldData.linePoints.add(trendModel.cfetsYieldPoint);
        //成交净价
        dealNetPriceData.linePoints.add(trendModel.dealNetPricePoint);
        dealNetPriceData.linePoints.add(trendModel.cbNetPricePoint);
        dealNetPriceData.linePoints.add(trendModel.csiNetPricePoint);
        dealNetPriceData.linePoints.add(trendModel.sseNetPricePoint);
        dealNetPriceData.linePoints.add(trendModel.cfetsNetPricePoint);
        //报价收益率
        quoteYieldData.linePoints.add(trendModel.bidYieldPoint);
        quoteYieldData.linePoints.add(trendModel.ofrYieldPoint);
        quoteYieldData.linePoints.add(trendModel.cbYieldAltPoint);
        quoteYieldData.linePoints.add(trendModel.csiYieldAltPoint);
        quoteYieldData.linePoints.add(trendModel.sseYieldAltPoint);
        quoteYieldData.linePoints.add(trendModel.cfetsYieldAltPoint);
        //报价净价
        quoteNetPriceData.linePoints.add(trendModel.bidNetPricePoint);
        quoteNetPriceData.linePoints.add(trendModel.ofrNetPricePoint);
        quoteNetPriceData.linePoints.add(trendModel.cbNetPriceAltPoint);
        quoteNetPriceData.linePoints.add(trendModel.csiNetPriceAltPoint);
        quoteNetPriceData.linePoints.add(trendModel.sseNetPriceAltPoint);
        quoteNetPriceData.linePoints.add(trendModel.cfetsNetPriceAltPoint);
    }

    private fun isHistoryLoaded(): Boolean {
        return historyLoaded.get()
    }

    /**
     * subtype为3的是成交收益率和成交净价
     * subtype为4的是报价收益率，报价净价
     */
    private fun isRateSubType(model: TodayBrokerTrendHistoryResponseModel.Data?): Boolean {
        val type = model?.subType
        // True only for subtype 3 or 4. Subtype 5, used to tag history records, does not count
        // here.
        return subTypeDeal == type || subTypeBidOfr == type
    }

    /**
     * 将缓存中的数据发送出去
     * 每条都发给解析器，单词刷新线
     */
    private fun flushPendingRealData() {
        // Only the history worker calls this, and it already holds the lock. Items are dispatched
        // in arrival order with no notifyData per item; the caller sends one refresh afterwards.
        synchronized(lockObject) {
            if (pendingRealData.isNotEmpty()) {
                for (item in pendingRealData) {
                    dispatchRealtime(item)
                }
            }
            pendingRealData.clear()
        }
    }

    /**
     * 将请求到的历史数据循环发送给数据解析器，
     * 发送后记录最后一条时间
     */
    private fun dispatchHistoryList(dataList: List<TodayBrokerTrendHistoryResponseModel.Data>?) {
        // A null or empty list reports code 4 through notifyErrors. The caller still marks history
        // as loaded and sends a refresh.
        if (dataList.isNullOrEmpty()) {
            notifyErrors(getSessionId(), 4)
        } else {
            // Each record is tagged subTypeBoth, so its time lands in both maps. Later trend
            // pushes at that time then update the point instead of appending a new one.
            for ((index, item) in dataList.withIndex()) {
                handleDataPoint(index, item, subTypeBoth)
            }
            lastDataTime = dataList.last().dateTime
        }
    }

    /**
     * ws推送过来的数据，
     * 会判断以下，是否请求完历史数据，没请求完不能发送，先存起来
     */
    private fun parseRealData(data: String?) {
        // Each payload is one Data record in JSON. A null payload is skipped, and a parse
        // exception only writes a log line.
        data ?: return
        try {
            var result = GsonUtil.fromJsonClass(
                data, TodayBrokerTrendHistoryResponseModel.Data::class.java
            )
            result?.let {
                // onDataReceive runs this under lockObject, so the flag cannot change between this
                // check and the buffer add.
                if (isHistoryLoaded()) {
                    Log.i(
                        TAG,
                        "分发走势实时数据"
                    )
                    dispatchRealtime(result)
                    // Every dispatched push sends its own snapshot.
                    notifyData(getSessionId(), buildRefreshModel())
                } else {
                    Log.i(
                        TAG,
                        "历史数据还未回来，不能直接分发实时数据，先暂存"
                    )
                    pendingRealData.add(result)
                }
            }
        } catch (e: Exception) {
            Log.i(
                TAG,
                "parseRealData error message = " + e.message
            )
        }
    }

    /**
     * 根据首条历史数据的cbYield、csiYield是否为锁定值设置标记
     */
    private fun updateYieldFlags(dataList: List<TodayBrokerTrendHistoryResponseModel.Data>?) {
        // Only the first record sets the flags. An empty list leaves them as trendModel.resetData
        // left them.
        if (dataList.isNullOrEmpty()) {
            return
        }
        val data = dataList[0]
        // A locked cbYield clears hasData, and a locked csiYield clears hasTrend.
        trendModel.hasData = data.cbYield != lockMark
        trendModel.hasTrend = data.csiYield != lockMark
    }

    private fun updateEntryValue(index: Int, lineEntries: ArrayList<Entry>, valueFloat: Float) {
        // Linear scan for the entry whose x equals the slot index. Only the first match changes,
        // and if no entry matches, nothing changes.
        for (i in lineEntries) {
            if (i.x == index.toFloat()) {
                i.y = valueFloat
                break
            }
        }
    }

    /**
     *  发送历史行情数据请求
     */
    private fun requestHistoryTrend(isIncrement: Boolean) {
        // Buffered pushes and the model are cleared before sending, so pushes arriving during the
        // request are buffered and replayed once its response is applied.
        resetState()
        val url = buildHistoryUrl(isIncrement)
        // The request carries the app cookie. A transport failure reports code 3 through
        // onReceiveError along with historyLoaded.
        OkHttpUtils.get().url(url)
            .addHeader("Cookie", AppProvider.getCookie("")).tag(null)
            .build().enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    onReceiveError(
                        historyLoaded,
                        3,
                        "BondF5TodayTrendDataManager.requestHistoryBaseRateData(): onFailure, msg = " + e.message
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    // Reading and parsing the body run on the single executor, not on the OkHttp
                    // callback thread.
                    executor.execute {
                        if (!response.isSuccessful) {
                            // The response is closed before returning code 3 for a non-success
                            // status.
                            response.close()
                            onReceiveError(
                                historyLoaded,
                                3,
                                "BondF5TodayTrendDataManager.requestHistoryTrendData(): onFailure, " + "code = " + response.code() + ", " + "message = " + response.message()
                            )
                            return@execute
                        }
                        var responseText: String? = null
                        try {
                            // A read failure is only logged and leaves responseText null, which
                            // the check below reports as code 4.
                            responseText = response.body()?.string()
                        } catch (ex: IOException) {
                            ElkLogUploadManager.logDebug(
                                "AM_BOND",
                                "BondF5TodayTrendDataManager.requestHistoryTrendData(): " + "read response body error = " + ex.message
                            )
                        }
                        if (responseText.isNullOrEmpty()) {
                            onReceiveError(
                                historyLoaded,
                                4,
                                "BondF5TodayTrendDataManager.requestHistoryTrendData(): onFailure, response body is null."
                            )
                            return@execute
                        }
                        try {
                            // A Gson exception reports code 4. A null result skips the whole
                            // update, sends no refresh and leaves historyLoaded false.
                            var result = GsonUtil.getGson().fromJson(
                                responseText,
                                TodayBrokerTrendHistoryResponseModel::class.java
                            )
                            result?.let {
                                synchronized(lockObject) {
                                    // The model is reset again inside the lock while
                                    // pendingRealData is kept, so the replay runs on a model that
                                    // holds only this response's records.
                                    resetModel()
                                    updateYieldFlags(result.data)
                                    dispatchHistoryList(result.data)
                                    // The order is fixed: history points, then buffered pushes, then
                                    // the loaded flag. Pushes that come in meanwhile wait on the lock
                                    // rather than being dispatched on a half-built model.
                                    flushPendingRealData()
                                    historyLoaded.compareAndSet(false, true)
                                    notifyData(this@BondF5TodayTrendDataManager.getSessionId(), buildRefreshModel())
                                }
                            }
                        } catch (ex: Exception) {
                            onReceiveError(
                                historyLoaded,
                                4,
                                "BondF5TodayTrendDataManager.requestHistoryTrendData(): onParseError, msg = " + ex.message
                            )
                        }
                    }
                }
            })
    }

    /**
     *  处理一条数据
     *  新增数据到线的按时间存的key的组
     *  更新线和range等
     */
    private fun processHistoryData(
        data: TodayBrokerTrendHistoryResponseModel.Data?,
        subType: String?
    ) {
        // Changes values in place at an existing time slot and then records the time; this path
        // never appends points.
        data ?: return
        updateHistoryEntries(data)
        recordSubType(subType, data.dateTime)
    }

    /**
     * 根据类型记录下不同的请求subType，
     *
     */
    private fun recordSubType(subType: String?, time: String?) {
        // Subtype 3 writes only dealDataKey, 4 only bidOfrDataKey, and 5 both. Null and any other
        // value record nothing, and a null time is stored under the empty key.
        if (subType == null) {
            return
        }
        when (subType) {
            subTypeDeal -> {
                dealDataKey.put(time ?: "", subType)
            }

            subTypeBidOfr -> {
                bidOfrDataKey.put(time ?: "", subType)
            }

            subTypeBoth -> {
                dealDataKey.put(time ?: "", subType)
                bidOfrDataKey.put(time ?: "", subType)
            }
        }
    }

    /**
     * 重置行情数据状态
     */
    private fun resetState() {
        // Unlike resetModel, this also drops buffered pushes. It runs before each history request
        // and in clear.
        synchronized(lockObject) {
            pendingRealData.clear()
            resetModel()
        }
    }

    /**
     * 重置行情数据状态，保留暂存的推送数据
     */
    private fun resetModel() {
        synchronized(lockObject) {
            // With the flag cleared, pushes parsed after the reset go to the buffer instead of the
            // model.
            historyLoaded.compareAndSet(true, false)
            lastDataTime = ""
            trendModel.resetData()
            // New maps replace the old ones; the old maps are not cleared in place.
            dealDataKey = HashMap<String, String>()
            bidOfrDataKey = HashMap<String, String>()
        }
    }

    /**
     * 按时间更新对应新线的值
     * 取得新值得时候判断一下是否能找到这个时间的index
     */
    private fun updateHistoryEntries(
        historyDataBean: TodayBrokerTrendHistoryResponseModel.Data
    ) {
        // Visits every line key, not only the first six. The value must be numeric and the record
        // timed, and a time that findIndexByTime cannot place (a negative index) is skipped.
        for (lineKey in BondTrendConstants.allIndexes) {
            val value = trendModel.getDataValue(lineKey, historyDataBean)
            val time = historyDataBean.dateTime ?: ""
            if (HexinUtils.isNumeric(value) && time.isNotEmpty()) {
                val valueFloat = value.toFloat()
                val lineEntries: ArrayList<Entry> = trendModel.getEntriesByKey(lineKey)
                val index = trendModel.findIndexByTime(time, lineKey)
                if (index >= 0) {
                    updateEntryValue(index, lineEntries, valueFloat)
                    trendModel.putDataByType(lineKey, index, historyDataBean)
                    trendModel.updateLineRange(lineKey, valueFloat)
                }
            }
        }
    }

    private fun appendLineValues(
        lineTypeList: List<Int>,
        dataBean: TodayBrokerTrendHistoryResponseModel.Data
    ) {
        for (lineType in lineTypeList) {
            var entryValue = trendModel.getDataValue(lineType, dataBean)//不要取别的key，就该是自己的
            val lineEntries = trendModel.getEntriesByKey(lineType)
            // A missing value repeats the line's last y and writes it back into the record, so the
            // line keeps a point at every label. Example: the last bid entry is 2.35 and the push
            // has no bid yield, so bid gets 2.35 again at the new x. An empty line gets no entry.
            if (!HexinUtils.isNumeric(entryValue)) {
                if (lineEntries.isNotEmpty()) {
                    var index = lineEntries.size - 1
                    val lastEntry = lineEntries[index]
                    entryValue = lastEntry.y.toString()
                    //更新
                    trendModel.setDataValue(lineType, dataBean, entryValue)
                }
            }
            if (HexinUtils.isNumeric(entryValue)) {
                val valueFloat = entryValue.toFloat()

                // Same indexing as appendLineEntries: the entry takes the slot that
                // updateRateLists fills with the label right after this loop.
                val index = trendModel.getTextsByType(lineType).size
                lineEntries.add(Entry(index.toFloat(), valueFloat))
                trendModel.putDataByType(lineType, index, dataBean)
                trendModel.updateLineRange(lineType, valueFloat)
            }
        }
    }

    private fun handleDataPoint(
        pointIndex: Int,
        data: TodayBrokerTrendHistoryResponseModel.Data?,
        subType: String?
    ) {
        // Appends the record to the first six lines and to the rate groups, then moves
        // lastDataTime forward and records the time. A null record is ignored.
        data?.let {
            appendLineEntries(it)
            updateRateLists(it)
            lastDataTime = it.dateTime
            recordSubType(subType, it.dateTime)
        }
    }

    override fun clear() {
        super.clear()
        // Clears the buffer and the model after the base class has cleared its own state.
        resetState()
    }

    override fun loadData(param: BusinessParamModel?) {
        // Subscribes to the current channel. The history load follows once onRequestSucceeded is
        // called.
        val channelId = getChannelId()
        sendSubscribeRequest(channelId)
    }

    override fun onRequestSucceeded(modelParam: BusinessParamModel?) {
        requestHistoryTrend(false)
    }

    override fun onDataError(errorCode: Int, errorMsg: String?) {
        super.onDataError(errorCode, errorMsg)
    }

    override fun onDataReceive(data: Any?) {
        // Pushes are parsed on the shared pool under lockObject, so they never interleave with the
        // history worker's update. Values that are not PushData are ignored.
        HexinThreadPool.execute {
            synchronized(lockObject) {
                if (data is PushData) {
                    parseRealData(data.data)
                }
            }
        }
    }

    override fun disconnect() {
        super.disconnect()
        // After the base disconnect, a full history load (isIncrement false) is requested again,
        // which also resets the model and the buffer.
        requestHistoryTrend(false)
    }

    companion object {
        private const val TAG = "BondF5TodayTrendDataManager"

        /**
         *全量历史数据 ，带天数
         */
        private const val brokerDealQuoteDaysUrl: String =
            "/standardgwapi/bff/mobile_bff/bond_f5/broker_market/today_deal_quote/get_deal_quote_data_days?thsCode=%s&days=%s";

        /**
         * 全量历史数据 ，不带天数
         */
        private const val brokerDealQuoteUrl: String =
            "/standardgwapi/bff/mobile_bff/bond_f5/broker_market/today_deal_quote/get_deal_quote_data?thsCode=%s";

        /**
         * 历史数据
         */
        private const val cfetsDealQuoteUrl: String =
            "/standardgwapi/bff/mobile_bff/bond_f5/cfets/today_deal_quote/get_deal_quote_data?thsCode=%s";

        /**
         * dataFlag value that marks a push as a value update for a time that is already plotted.
         */
        const val flagTrendData: String = "2"

        /**
         * Subtype 3 tags deal points, 4 tags bid/offer points, and 5 tags history records that
         * fill both sides.
         */
        const val subTypeDeal: String = "3"
        const val subTypeBidOfr: String = "4"
        const val subTypeBoth: String = "5"

        /**
         * 被锁定的数据取这个值
         */
        const val lockMark: String = "锁"
        const val separator: String = "_"
        /**
         * initLineData uses this as the scale of every line point.
         */
        const val lineWidth = 1f
        const val emptyValueMark: String = "--"
    }
}
