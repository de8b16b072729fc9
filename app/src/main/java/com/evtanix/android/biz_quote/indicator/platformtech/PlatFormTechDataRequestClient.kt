/*
 * Builds a platform technical-indicator request for one stock and one period, sends it through the
 * middleware queue, and turns the reply into the PlatFormTechData that the request's
 * platformTechListener receives. sendRequest must run before any reply arrives, because it sets
 * stockInfo, period and traceId, which receive and its helpers then read. Each reply cancels the
 * ten-second timeout timer. A reply for the same period is merged into cachedData. dispatchData
 * then lines the series up with the cached K-line times, fills in default colour models and posts
 * a clone to the listener through GlobalHandler. Errors are reported to the listener with a
 * numeric code, or to PlatformTechController with a string code.
 */
package com.evtanix.android.biz_quote.indicator.platformtech

import android.text.TextUtils

import com.evtanix.android.base_common_util.DateUtil
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.charts.curve.CurveXmlConfig
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataProvider
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool
import com.evtanix.android.biz_quote.charts.curve.tech.model.TechLineDesc
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.TechABHelper
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.exception.QueueFullException
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.thslogin_export.service.provide.SidPermissionProvider
import com.evtanix.util.HexinUtils
import com.evtanix.util.Log

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * 平台技术 请求指标数据 Client
 */
class PlatFormTechDataRequestClient(
        mRequestManager: CurveDataManager.RequestManager,
        requestStruct: RequestStruct,
        mRequestType: Int
) : NetWorkClinet {

    /**
     * Used to look up the cached K-line CurveObj for the stock code and period, both when sizing
     * the request and when lining up a reply.
     */
    private val requestManager: CurveDataManager.RequestManager = mRequestManager
    //记录股票代码信息
    var stockInfo: EQBasicStockInfo? = null

    /**
     * Set by the constructor or setRequestTypeValue; in this class it is read only by
     * resolvePageId.
     */
    var requestType: Int = mRequestType
    //请求回来的结果，缓存
    private var cachedData: PlatFormTechData? = null

    /**
     * Supplies the listener, tech, techId and paramMap for the whole exchange; replies are checked
     * against its techId.
     */
    var requestStruct: RequestStruct = requestStruct
    //用于取消中台内部数据请求
    var frameId: Int = 0
    /**
     * Starts at 0 and is overwritten by resolvePageId; a non-default request type keeps a non-zero
     * value that is already here.
     */
    var pageId = 0
    /**
     * Slot from QueueManagement for this client; the same value is used to send and to cancel, and
     * it is -1 if the queue was full.
     */
    private var queueIndex = 0
    /**
     * Filled by buildRequestParams from paramMap or the runtime curve settings; normalizeTimes and
     * the CurveObj lookup in receive both read it.
     */
    var period = ""
    /**
     * The last built parameter text; it is kept so that the reply logs can print what was sent.
     */
    var requestParams = ""
    //请求开始时间，用于打印耗时日志
    var requestStartTime: Long = 0
    /**
     * Regenerated on each build and sent as traceid=, so the platform error reports can be matched
     * to the request.
     */
    var traceId = ""
    /**
     * Holds the pending timeout Runnable, so that a later send, a reply or a cancel can remove it
     * from GlobalHandler.
     */
    var timeoutTask:Runnable? = null

    /**
     * Left empty; the exchange is started through sendRequest instead.
     */
    override fun request() {}
    /**
     * 请求执行
     */
    fun sendRequest() {
        // Both the listener and the tech are needed later to build the parameters and deliver
        // results, so the request stops early and sends nothing without them.
        if (requestStruct.platformTechListener == null || requestStruct.tech == null) {
            Log.info("PLATFORM_TECH", "${TAG} requestStruct.tech == null " +
                    "|| requestStruct.onPlatFormTechDataReceivedListener == null, stockCode = " + (stockInfo?.mStockCode?:""))
            return
        }
        // Must run before the market check, because buildRequestParams is what creates stockInfo
        // from paramMap; it also sets period and traceId as side effects.
        requestParams = buildRequestParams(requestStruct)
        // An empty result covers a missing formula, a missing stock code and the two unsupported
        // adjust settings; the last case has already reported error 2 to the listener.
        if (TextUtils.isEmpty(requestParams)) {
            Log.info("PLATFORM_TECH", "${TAG} _PlatFormTechDataRequestClient().mRequestType()-->" +
                    "TextUtils.isEmpty(requestParam), techId = " + requestStruct.techId + ", techName = "
                    + requestStruct.tech?.techName + ", stockCode = " + (stockInfo?.mStockCode?:""))
            return
        }

        //检测当前市场是否支持该指标
        if(!TechABHelper.isTechAvailable(requestStruct.tech, stockInfo?.mMarket)) {
            // Reached when TechABHelper rejects the tech for stockInfo's market; the listener gets
            // code 3 with the unsupported-market text, and nothing is queued.
            Log.info("PLATFORM_TECH", "tech doesn't support current market! techId = " + requestStruct.tech?.techId + ", market = " + stockInfo?.mMarket)
            reportError(3, getUnsupportedMarketTips())
            return
        }

        // The queue slot, frame id and page id together address this request, and cancelRequest
        // uses the same frameId and queueIndex later.
        queueIndex = enqueueClient(this)
        frameId = resolveFrameId(requestStruct, requestType)
        pageId = resolvePageId(requestStruct, requestType)

        RequestEmitter.createTempBuilder()
                .setTarget(frameId, pageId, queueIndex, requestParams).sendNow()
        //从中台请求数据
        RequestEmitter.getHqTempRequestManager().enqueueRequest(frameId, pageId, queueIndex, requestParams)
        // The start time is kept only so that the first reply can log how long it took.
        requestStartTime = System.currentTimeMillis()
        // Removes a timer left over from an earlier send on this client, so that only the newest
        // request can time out.
        cancelTimeout()
        timeoutTask = Runnable { onRequestTimeout(this) }
        // If no reply arrives within REQUEST_TIMEOUT (10 000 ms), onRequestTimeout reports error
        // 1008 to PlatformTechController; the listener itself is not notified.
        GlobalHandler.postDelayed(timeoutTask, REQUEST_TIMEOUT)
    }

    /**
     * Removes the pending timeout Runnable, if there is one; it does nothing when no request has
     * been sent.
     */
    private fun cancelTimeout() {
        timeoutTask?.let {
            GlobalHandler.removeCallback(it)
        }
    }

    /**
     * 取消请求
     */
    fun cancelRequest() {
        // Withdraws the queued middleware request by frame id and queue slot, then stops the timer
        // so that no timeout report follows.
        MiddlewareProxy.removeRequest(frameId, 0x0FBD, queueIndex)
        cancelTimeout()
    }

    /**
     * 请求数据回调
     *
     * @param struct 请求的返回
     */
    override fun receive(struct: StuffBaseStruct) {
        //收到数据就要取消超时
        cancelTimeout()
        // Only a resource struct of type 5 with a buffer carries indicator data; a text struct
        // means an error or no data, and any other struct is reported as 1003.
        if (struct is StuffResourceStruct) {
            //xml数据
            if (struct.type == 5 && struct.buffer != null) {
                // Only a reply that is not real-time data logs the elapsed time, so pushed updates
                // do not flood the log.
                if(!struct.isRealData) {
                    Log.info(TAG, "request succeed consume time: ${(System.currentTimeMillis() - requestStartTime)}")
                }
                // The buffer is decoded with the platform default charset and parsed as JSON;
                // stockInfo!! relies on sendRequest having built the parameters first.
                val result = try {
                    String(struct.buffer, Charset.defaultCharset())
                } catch (e: UnsupportedEncodingException) {
                    Log.printStackTrace(e)
                    return
                }
                //构造数据model
                val tempPlatFormTechData = PlatFormTechData.parseFromJson(result, stockInfo!!, requestStruct.techIdForRequest.toString(),
                        requestStruct.techName, traceId)
                // A reply that fails to parse is dropped silently, apart from the log, and the
                // listener hears nothing.
                if (tempPlatFormTechData == null) {
                    Log.info("PLATFORM_TECH", "${TAG}_${TAG}-->" + "tempPlatFormTechData == null" + ", techid="
                            + requestStruct.techId + ", techname=" + requestStruct.tech?.techName + ", stockCode=" + stockInfo?.mStockCode)
                    return
                }

                //转换 utc 时间戳的格式
                normalizeTimes(tempPlatFormTechData, period)

                //返回的xml中的techid必须和平台技术的请求xml中的起作用的techid一致
                if (tempPlatFormTechData.getTechId() != requestStruct.techId) {
                    // A reply whose techId differs from the requested one belongs to another
                    // indicator and is dropped, so it cannot overwrite this cache.
                    Log.info("PLATFORM_TECH", "${TAG}_${TAG}-->" + "tempPlatFormTechData.getTechId() != requestStruct.getTechid()" + ", techid="
                            + requestStruct.techId + ", techname=" + requestStruct.tech?.techName + ", stockCode=" + stockInfo?.mStockCode)
                    return
                }
                Log.info(TAG, "receiveDataCount = ${tempPlatFormTechData.getType()}")
                // The tech is attached so that repairData can check fee and permission and the
                // colour builders can read the line list.
                tempPlatFormTechData.setTech(requestStruct.tech)

                // Real-time replies are marked incremental; repairData masks the latest values of
                // a paid tech only on non-incremental data.
                tempPlatFormTechData.setIncremental(struct.isRealData)
               // Same period: the reply is merged into the cache, and a positive end index moves
               // by the number of points added; for example, 100 points becoming 101 with end
               // index 80 gives 81. A different period, or no cache yet, replaces the cache.
               if(cachedData != null){
                   if(tempPlatFormTechData.getPeriod() == cachedData!!.getPeriod()){
                       val preDataCount = cachedData!!.getType()
                       cachedData!!.mergeData(tempPlatFormTechData)
                       val afterDataCount = cachedData!!.getType()
                       if(cachedData!!.getEndIndex() > 0){
                           cachedData!!.setEndIndex(cachedData!!.getEndIndex() + (afterDataCount - preDataCount))
                       }
                   }else{
                       cachedData = tempPlatFormTechData
                   }
               }else{
                   // From here the cache itself is repaired and decorated in dispatchData, and
                   // only a clone is handed on to the listener.
                   cachedData = tempPlatFormTechData
               }
                //基础K线数据
                val curveObj = stockInfo?.let { requestManager.getCurveObj(it.mStockCode, period) }

                // The base K-line for the same code and period is fetched here; it is null when
                // stockInfo is null or nothing is cached.
                dispatchData(curveObj, cachedData!!)
            } else {
                //不支持该xml类型
                PlatformTechController.reportPlatformError(
                        "1001",
                        "xml或者其他类型ResourceStruct", stockInfo?.mStockCode?:"", requestStruct.techIdForRequest.toString(), requestStruct.techName, traceId)
            }
        } else if (struct is StuffTextStruct) {
            // A text struct carries an error or no-data message instead of indicator data.
            val content = struct.content
            // A text reply that is not real-time data makes the listener report the
            // not-supported-tech text with code 0.
            if(!struct.isRealData){
                reportError(0, HexinApplication.getApplication().getString(R.string.notsupport_tech))
                Log.info("${TAG} ", "request failed consume time: ${(System.currentTimeMillis() - requestStartTime)}")
            }
            //返回无数据的时候给提示
            if(content?.contains(NO_DATA_MARKER) == true){
                // Content containing NO_DATA_MARKER also reports code 3, so one text reply can
                // trigger both error callbacks.
                reportError(3, getUnsupportedMarketTips())
                HXLog.platformTechLogger().i(TAG, "request failed with no data response")
            }
            // Every text reply is logged and then reported as 1002, whatever the checks above
            // decided.
            Log.info("PLATFORM_TECH", "${TAG}receivedata" + "->struct is StuffTextStruct" + "  content = " + (if (content == null) "null" else content) + " , techid=" + requestStruct.techId + ", techname=" + (requestStruct.tech?.techName?:"") + ", stockCode=" + (stockInfo?.mStockCode?:""))
            Log.info("PLATFORM_TECH", "${TAG}_requestParams = $requestParams\ntechName = ${requestStruct.tech?.techName?:""}")
            // The text content is included in the report so that the error can be traced with
            // traceId.
            PlatformTechController.reportPlatformError(
                    "1002",
                    "textStruct and content = ${struct.content}", stockInfo?.mStockCode?:"", requestStruct.techIdForRequest.toString(), requestStruct.techName, traceId)
        } else {
            // Any struct other than a resource or text struct counts as an unexpected type.
            PlatformTechController.reportPlatformError(
                    "1003",
                    "其他Struct", stockInfo?.mStockCode?:"", requestStruct.techIdForRequest.toString(), requestStruct.techName, traceId)
        }
    }

    /**
     * Rewrites the "utc" series in place, from millisecond timestamps to the compact numeric time
     * form; a missing series leaves the loop with nothing to do.
     */
    private fun normalizeTimes(tempPlatFormTechData: PlatFormTechData, period: String) {
        // The cast returns the map's own array, so writing into lineTimeUtcData changes the stored
        // data.
        val lineTimeUtcData: DoubleArray = tempPlatFormTechData.lineDataMap["utc"] as DoubleArray? ?: DoubleArray(0)
        for (i in lineTimeUtcData.indices) {
            val utc = lineTimeUtcData[i]
            var startTime: String
            // A numeric period that CurveUtil.isPeriodInRange rejects uses the date-time pattern;
            // a non-numeric period, including an empty one, falls through to the date-only
            // pattern.
            if (period.toIntOrNull() != null
                    && !CurveUtil.isPeriodInRange(period.toInt())) {
                //分钟级周期：yyyyMMddHHmm 格式的时间减去固定偏移量，以区别于日期格式
                startTime = DateUtil.formatMillis(utc.toLong(), DateUtil.DATE_TIME_COMPACT_PATTERN)
                // The formatted digits are read as a number, and 1990 times
                // CurveDataBase.POWERS_OF_TEN[8] is subtracted from it; output that does not parse
                // keeps its text form.
                if(startTime.toLongOrNull() != null) {
                    val delta = 1990L * CurveDataBase.POWERS_OF_TEN[8]
                    startTime = (startTime.toLong() - delta).toString()
                }
            } else {
                // Date-only values are stored just as formatted, without any offset.
                startTime = DateUtil.formatMillis(utc.toLong(), DateUtil.DATE_COMPACT_PATTERN)
            }

            // A value that cannot be read as a double leaves the original utc millis in place.
            if (startTime.toDoubleOrNull()!= null) {
                lineTimeUtcData[i] = startTime.toDouble()
            }
        }
    }

    /**
     * 传递数据
     */
    private fun dispatchData(curveObj: CurveObj?, tempPlatFormTechData: PlatFormTechData) {
        // Does nothing without a listener; otherwise it repairs, computes and decorates the data
        // in place before posting a clone.
        val requestStruct = requestStruct
        val listener = requestStruct.platformTechListener
        if (listener != null) {
            if (curveObj != null) {
                // repairData's result is ignored; a failed repair still delivers the data
                // unaligned.
                repairData(curveObj, tempPlatFormTechData)
            }
            Log.info(TAG, "PlatformTechData.totalCount = " + tempPlatFormTechData.getType() + "  KlineCount = " + (curveObj?.eqDataCount?:0))
            //平台数据传递给页面之前，进行一次计算，此时获得的curveobj 可能为null
            tempPlatFormTechData.setCurve(curveObj)
            // setCurve runs before these two calculations, so both can use the K-line, which may
            // be null here.
            tempPlatFormTechData.calculateReferValue()
            tempPlatFormTechData.calculateColors()
            // 给平台数据增加一个colorModel
            if (tempPlatFormTechData.getColorModel() == null) {
                tempPlatFormTechData.setColorModel(buildTextModel(tempPlatFormTechData))
            }

            // 给tagModel 颜色默认值
            if (tempPlatFormTechData.getTagColorModel() == null) {
                tempPlatFormTechData.setTagColorModel(buildDefaultColorTextModel(0))
            }
            // 给lineModel 颜色默认值
            if (tempPlatFormTechData.getLineColorModel() == null) {
                tempPlatFormTechData.setLineColorModel(buildDefaultColorTextModel(1))
            }

            // The clone is taken after all changes, so that later merges into cachedData do not
            // change what the listener holds.
            val platformDataCopy = tempPlatFormTechData.clone()
            GlobalHandler.post {
                notifyDataReceived(this, platformDataCopy)
            }
        }
    }

    /**
     * 数据异常补全
     *
     * 本地数据序列与新的数据序列长度一致，并且起始时间戳一致，视为无需补全
     *
     * @param curveObj             基础行情数据
     * @param tempPlatFormTechData 平台技术数据
     * @return true 数据已补全或无需补全 false 补全失败
     */
    private fun repairData(curveObj: CurveObj, tempPlatFormTechData: PlatFormTechData): Boolean {
        // Lines up the indicator's time series with the K-line's times and reshapes every other
        // series to match; it locks on the data object, because the cache can be reached from more
        // than one reply.
        synchronized(tempPlatFormTechData) {
            // The K-line time array is converted in place with toRealTime before it is compared,
            // so both sides use the same time form.
            val hqTime = curveObj.getDataArray(1)
            if (hqTime != null && hqTime.isNotEmpty()) {
                //将基础行情的时间戳转化为真实的时间
                for (i in hqTime.indices) {
                    // Each entry is replaced by curveObj.toRealTime of itself.
                    hqTime[i] = curveObj.toRealTime(hqTime[i])
                }
                //平台技术数据时间序列
                val platFormTechTime = tempPlatFormTechData.typeData
                // With no indicator times there is nothing to compare against, so the repair
                // fails.
                if (platFormTechTime == null || platFormTechTime.isEmpty()) {
                    return false
                }
                //若长度或起始点不一样，需补齐数据
                if (hqTime.size != tempPlatFormTechData.getType() || platFormTechTime[0] != hqTime[0]) {
                    // Repair runs only when the count from getType() differs from the K-line
                    // length or the first times differ; otherwise the branch at the end returns
                    // true without changes.
                    val timeData = tempPlatFormTechData.typeData
                    if (timeData == null || timeData.isEmpty()) {
                        return false
                    }
                    //平台技术数据缺失的时间点
                    val lostDate = hqTime.toMutableList()
                    // lostDate holds the K-line times absent from the indicator; list is the
                    // working copy of the indicator times that will be edited.
                    val list = timeData.toMutableList()
                    lostDate.removeAll(list)
                    //平台技术数据多余的时间点
                    val surplusDate = timeData.toMutableList()
                    // surplusDate holds the indicator times absent from the K-line. Both
                    // differences compare exact Double values.
                    surplusDate.removeAll(hqTime.toMutableList())
                    //数据完全一致
                    if (lostDate.isEmpty() && surplusDate.isEmpty()) {
                        // The same set of times with a different count, for example because of
                        // duplicates, counts as nothing to repair and returns false.
                        return false
                    }
                    //每行数据，key表示数据类型，value表示数据类型对应的数据
                    val newData =
                        HashMap<String, MutableList<Double>>()
                    // Each series is copied to a mutable list so that points can be inserted and
                    // removed by index; every value in the map must be a DoubleArray.
                    for ((key, value) in tempPlatFormTechData.lineDataMap.entries) {
                        newData[key] = (value as DoubleArray).toMutableList()
                    }
                    //补齐缺失的时间点，对应的数据填 NaN
                    if (lostDate.isNotEmpty()) {
                        // fillIndex lets each search start where the last insert happened, which
                        // relies on the lost times being in rising order, as copied from the
                        // K-line.
                        var fillIndex = 0
                        Log.verbose(TAG, "dataRepair() -> lostDate.size = " + lostDate.size)
                        for (lostTime in lostDate) {
                            // Only a lost time that comes before some existing time is inserted,
                            // at the first position with a later time.
                            for (k in fillIndex until list.size) {
                                // A NaN time makes the ordering unusable, so the whole repair is
                                // abandoned before any data is written back.
                                if (list[k].isNaN()) {
                                    return false
                                }
                                //遍历添加缺失数据
                                if (list[k] > lostTime) {
                                    //增加时间
                                    list.add(k, lostTime)
                                    //其他数据在该位置填 NaN
                                    for ((key, value) in newData.entries) {
                                        // "utc" is skipped because list already carries the
                                        // inserted time; every other series gets a NaN at the same
                                        // index.
                                        if ("utc" == key) {
                                            continue
                                        }
                                        //数据长度不足时追加到末尾
                                        if (k >= value.size) {
                                            // A series shorter than the insert index gets the NaN
                                            // appended, which keeps it from throwing.
                                            value.add(Double.NaN)
                                        } else {
                                            value.add(k, Double.NaN)
                                        }
                                    }
                                    // Example: list [1,3,4,5] with lost time 2 inserts at k=1,
                                    // giving [1,2,3,4,5].
                                    fillIndex = k
                                    break
                                }
                            }
                        }
                    }
                    //剔除多余的时间点
                    if (surplusDate.isNotEmpty()) {
                        Log.verbose(TAG, "dataRepair() -> surplusDate.size = " + surplusDate.size)
                        // Continuing the example, surplus time 5 sits at index 4 and is removed,
                        // leaving [1,2,3,4] to match the K-line.
                        for (surplusTime in surplusDate) {
                            // indexOf finds the first match only, so a duplicated surplus time
                            // loses one entry per listed occurrence.
                            val index = list.indexOf(surplusTime)
                            // 移除对应的时间戳数据
                            if (index > -1) {
                                // The time and the values at the same index in every non-utc
                                // series are removed together, to keep the series aligned.
                                list.removeAt(index)
                                //将所有的data...的将对应的数据移除
                                for ((key, value) in newData.entries) {
                                    if ("utc" == key) {
                                        continue
                                    }
                                    // 针对可能时间戳对应的数据个数不同，做保护
                                    if (value.size > index) {
                                        // A series too short to hold this index is left unchanged.
                                        value.removeAt(index)
                                    }
                                }
                            }
                        }
                    }
                    //付费指标无权限时，最新的5根数据置为 NaN
                    val tech = tempPlatFormTechData.getTech()
                    // A full, non-incremental load of a paid tech without permission has its
                    // latest SHOW_DEFUALTVALUE_LIMIT_COUNT points hidden; fewer than 5 points
                    // hides nothing.
                    if (tech != null && !tempPlatFormTechData.isIncremental()
                            && tech.isFee && !tech.isPermission
                            && list.size >= SHOW_DEFUALTVALUE_LIMIT_COUNT) {
                        // With 120 points, for example, indices 115 to 119 of every non-utc series
                        // become NaN.
                        for (i in list.size - SHOW_DEFUALTVALUE_LIMIT_COUNT until list.size) {
                            for ((key, value) in newData.entries) {
                                if ("utc" == key || i >= value.size) {
                                    continue
                                }
                                // Indices past the end of a shorter series were skipped just
                                // above.
                                value[i] = Double.NaN
                            }
                        }
                    }
                    //修改原数据
                    for (key in tempPlatFormTechData.lineDataMap.keys) {
                        // The "utc" entry takes the edited time list; if the map has no "utc" key,
                        // list is not written back.
                        if ("utc" == key) {
                            tempPlatFormTechData.lineDataMap[key] = list.toDoubleArray()
                            continue
                        }
                        // newData was built from this same map's entries, so every key is present.
                        tempPlatFormTechData.lineDataMap[key] = newData[key]!!.toDoubleArray()
                    }
                    // true means the map now matches the K-line times as far as the rules above
                    // allow.
                    return true
                } else {
                    // Same length and same first time are taken as aligned, without checking the
                    // rest of the series.
                    Log.info(TAG, ("dataRepair() --> platFormTechData.getDataCount() = " + tempPlatFormTechData.getType()
                            + ", platFormTechTime[0] = " + platFormTechTime[0]
                            + "  hqTime[0] = " + hqTime[0]))
                    return true
                }

            } else {
                // Without K-line times there is nothing to align with, so the repair fails.
                HXLog.curveLogger().e(TAG, "KLine hqTime data is empty")
                return false
            }
        }
    }


    /**
     * 构建带指标名称的颜色文本模型
     *
     * @param data
     * @return
     */
    private fun buildTextModel(data: PlatFormTechData?): CurveColorTextModel? {
        // Builds the header model: the per-line colour items, with the tech's name as the title
        // and a skin colour for its text.
        val tech = data?.getTech() ?: return null
        // A null here, because there is no tech or no line list, leaves the data's colour model
        // null.
        val colorModel = buildColorTextModel(data)?: return null
        colorModel.text = tech.techName
        colorModel.textColor = HexinUtils.getSkinColor(-0x1, HexinApplication.getApplication())
        return colorModel
    }
    /**
     * 构建tag/line的默认颜色文本模型，type 为 1 时多添加一项
     *
     * @param type
     * @return
     */
    private fun buildDefaultColorTextModel(type: Int): CurveColorTextModel {
        // Every item is a "--" placeholder with colour 0; the tag model gets one item and the line
        // model gets two.
        val colorModel = CurveColorTextModel()
        colorModel.addColorItem("--", 0, "--", 0)
        if (type == 1) {
            colorModel.addColorItem("--", 0, "--", 0)
        }
        return colorModel
    }

    /**
     * 构建各指标线的颜色文本模型
     *
     * @param data
     * @return
     */
    private fun buildColorTextModel(data: PlatFormTechData?): CurveColorTextModel? {
        // Adds one item for each line of the platform tech that has both data and colours, and
        // uses the first colour for both colour slots.
        val tech = data?.getTech() ?: return null
        val colorModel = CurveColorTextModel()
        val lineList: List<TechLineDesc>? = tech.platformTech?.lineList
        // A missing or empty line list gives null, but lines that are all skipped still give an
        // empty, non-null model.
        if (lineList == null || lineList.isEmpty()) {
            return null
        }
        for (desc in lineList) {
            val lineName = desc.lineName
            val lineData: DoubleArray? = data.getLineDataByName(lineName)
            if (lineData == null || lineData.isEmpty()) {
                continue
            }
            val colors: IntArray? = data.getColorsByName(lineName)
            if (colors == null || colors.isEmpty()) {
                continue
            }

            // The value text is always "--" at this stage.
            colorModel.addColorItem(lineName, colors[0], "--", colors[0])
        }
        return colorModel
    }

    /**
     * 请求超时运行
     *
     * @param platFormTechDataRequestClient 请求客户端
     */
    private fun onRequestTimeout(platFormTechDataRequestClient: PlatFormTechDataRequestClient) {
        // Reports code 1008 with the stock, tech and traceId.
        PlatformTechController.reportPlatformError("1008",
                "请求超时", platFormTechDataRequestClient.stockInfo?.mStockCode?:"",
                platFormTechDataRequestClient.requestStruct.techIdForRequest.toString(),
                platFormTechDataRequestClient.requestStruct.techName, platFormTechDataRequestClient.traceId)
    }

    /**
     * 通过 GlobalHandler 回调错误
     * @param errCode
     * @param errMsg
     */
    private fun reportError(errCode: Int, errMsg: String) {
        // Without a listener the error is dropped; otherwise delivery is posted to GlobalHandler,
        // not made on the caller's stack.
        if (requestStruct.platformTechListener != null) {
            GlobalHandler.post {
                notifyError(this, errCode, errMsg)
            }
        }
    }

    /**
     * 通知请求错误
     * @param platformTechDataRequestClient
     * @param errCode
     * @param errMsg
     */
    private fun notifyError(platformTechDataRequestClient: PlatFormTechDataRequestClient, errCode: Int, errMsg: String) {
        // Wraps the code and message in a ResponseMessage for the listener.
        platformTechDataRequestClient.requestStruct.platformTechListener.onTechDataRequestError(
                CurveDataBean.ResponseMessage(errCode, errMsg))
    }

    /**
     * 通知数据已接收
     * @param platformTechDataRequestClient
     * @param platFormTechData
     */
    private fun notifyDataReceived(platformTechDataRequestClient: PlatFormTechDataRequestClient, platFormTechData: PlatFormTechData) {
        // Hands the listener the request together with the decorated data copy.
        platformTechDataRequestClient.requestStruct.platformTechListener
                .onPlatFormTechDataReceived(platformTechDataRequestClient.requestStruct, platFormTechData)
    }

    /**
     * 创建唯一的跟踪id
     * @return
     */
     private fun generateTraceId(): String {
        // The user id and the local time in millis, joined by "_", so two requests in the same
        // millisecond from the same user share an id.
        return MiddlewareProxy.getUserId() + "_" + DateUtil.getLocalMillis()
    }

    /**
     * 根据请求获取xml配置，包含id等信息
     *
     * @param requestStruct
     * @return
     */
    private fun getXmlConfig(requestStruct: RequestStruct): CurveXmlConfig? {
        // Looks up the config by requestId, and returns null when the provider's config map is
        // empty.
        val xmlConfig: CurveXmlConfig? = if (CurveDataProvider.getInstance().configMap.size > 0) {
            CurveDataProvider.getInstance().configMap[requestStruct.requestId]
        } else {
            null
        }
        return xmlConfig
    }


    /**
     * 获取请求框架id
     *
     * @return
     */
    private fun resolveFrameId(requestStruct: RequestStruct, requestType: Int): Int {
        // Always the middleware's current frame id; the parameters do not affect the result.
        var frameId: Int
        frameId = MiddlewareProxy.getCurrentFrameId()

        return frameId

    }


    /**
     * 获取页面id
     *
     * @return
     */
    private fun resolvePageId(requestStruct: RequestStruct, requestType: Int): Int {
        // Default requests, or any request while pageId is still 0, take the page id from the XML
        // config; otherwise, or when no config is found, the current pageId is kept.
        if (requestType == REQUEST_TYPE_DEFAULT || pageId == 0) {
            val xmlConfig: CurveXmlConfig? = getXmlConfig(requestStruct)
            if (xmlConfig != null) {
                return xmlConfig.pageid
            }
        }

        return pageId
    }

    /**
     * 入队请求队列
     *
     * @param client 请求
     * @return
     */
    private fun enqueueClient(client: NetWorkClinet): Int {
        // -1 is returned when the queue is full, and sendRequest still uses it as the slot.
        var queueId: Int = -1
        try {
            queueId = QueueManagement.getInstanceId(client)
        } catch (e: QueueFullException) {
            Log.printStackTrace(e)
        }

        return queueId
    }

    /**
     * 构造请求参数
     *
     * @param requestStruct
     * @return
     */
    private fun buildRequestParams(requestStruct: RequestStruct): String {
        // Without a formula for the tech there is nothing to compute, so an empty string tells
        // sendRequest to stop.
        val techFormulaTemp = requestStruct.tech?.platformTech?.config ?: ""
        if (TextUtils.isEmpty(techFormulaTemp)) {
            Log.debug("AM_CURVE", "${TAG}_getRequstParams() -> TextUtils.isEmpty(techFormula)")
            return ""
        }
        val map = requestStruct.paramMap
        var code = ""
        var marketId = ""
        // stockInfo is created only when paramMap has "stockcode"; name and market may be null or
        // empty.
        if (map.containsKey("stockcode")) {
            code = map["stockcode"]?:""
            marketId = map["marketid"]?:""
            stockInfo = EQBasicStockInfo(map["stockname"], code, marketId)
        }
        if (TextUtils.isEmpty(code)) {
            Log.debug("AM_CURVE", "${TAG} _getRequstParams() --> TextUtils.isEmpty(code)")
            return ""
        }

        //周期
        if (map.containsKey("period")) {
            // An explicit period wins; otherwise the runtime curve period for the market is used,
            // and with neither, period keeps its earlier value.
            period = map["period"]?:""
        } else if (MiddlewareProxy.getRuntimeDataManager() != null) {
            period = MiddlewareProxy.getRuntimeDataManager().getCurveData().getPeriod(marketId).toString()
        }

        //获取缓存中的curveobj
        val curveObj: CurveDataBase? = requestManager.getCurveObj(code, period)
        // Example: a cached curve with 250 points requests 249; no cache, or a single point, gives
        // 0, and the count then comes from the listener, which is cast to TechUnit.
        var requestCount: Int = if (curveObj != null) curveObj.eqDataCount - 1 else 0
        if (requestCount == 0) {
            requestCount = (requestStruct.platformTechListener as TechUnit).getRequestCount(0)
        }
        //复权信息
        val adjust: Int = MiddlewareProxy.getCfqSetting()

        var xml = ""
        when (adjust) {
            0 -> {
                val toastStr: String = HexinApplication.getApplication().getString(R.string.notsupport_cq)
                reportError(2,toastStr)
                return ""
            }
            1 -> {
                val toastStr: String = HexinApplication.getApplication().getString(R.string.notsupport_hfq)
                reportError(2,toastStr)
                return ""
            }
            else -> {
                // A new traceId is made only when the parameters are actually built.
                val fuquanParam: String? = CurveUtilTool.getFuquanParam(adjust)
                traceId = generateTraceId()
                //klinecount 为负数，表示从最后一根往前取
                xml = "\r\nstockcode=$code" +
                        "\r\nklinecount=${-requestCount}" +
                        "\r\nklineperiod=$period" +
                        "\r\naddid=19,\r\n" +
                        "$fuquanParam\r\nssis=1" +
                        "\r\nnopush=0" +
                        "\r\ntechid=${requestStruct.techId}" +
                        "\r\ntech=CUST" +
                        "\r\ntechformula=$techFormulaTemp" +
                        "\r\ntraceid=${traceId}" +
                        "\r\nextend=timestamptype=utc"


                // The level2 flag is joined with "&" to the end of the extend line, not put on a
                // new line.
                if (SidPermissionProvider.hasPermission("tech_level2")) {
                    xml += "&level2=1"
                }

                // marketcode is added only for a market id that HexinUtils accepts as valid.
                if (HexinUtils.isValidMarketId(marketId)) {
                    xml = "$xml\r\nmarketcode=$marketId"
                }
            }
        }

        return xml
    }

    /**
     * Shared by the market check and the no-data text reply, both with code 3.
     */
    private fun getUnsupportedMarketTips(): String {
        return HexinApplication.getApplication().getString(R.string.tech_unsupported_market_tips)
    }

    /**
     * Must be called before sendRequest to affect the page id.
     */
    fun setRequestTypeValue(requestTypeValue: Int) {
        requestType = requestTypeValue
    }

    companion object {

        private const val TAG = "PlatFormTechDataRequestClient"

        /**
         * Of these request types, only REQUEST_TYPE_DEFAULT is compared in this class, in
         * resolvePageId.
         */
        const val REQUEST_TYPE_DEFAULT = 0
        const val REQUEST_TYPE_FORWARD = 1
        const val REQUEST_TYPE_BACKWARD = 2
        const val REQUEST_TYPE_OTHER = 3
        const val REQUEST_TYPE_FOURTH = 4

        /**
         * 付费指标无权限时置为 NaN 的最新数据根数
         */
        private const val SHOW_DEFUALTVALUE_LIMIT_COUNT = 5
        /**
         * 请求超时时间（毫秒）
         */
        private const val REQUEST_TIMEOUT = 1000 * 10L

        /**
         * 请求返回没有数据的标记
         */
        const val NO_DATA_MARKER = "无数据"
    }
}
