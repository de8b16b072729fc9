/*
 * Receives request events from the OkHttp listener or from outside network libraries, and posts
 * their classification to the monitor handler as tasks. It is also the listener those tasks call
 * back. onAggregatorStart counts each request into a group aggregator by total count, duration
 * histogram, URL and host, and flushes once the time or size threshold is reached. onAggregatorEnd
 * records connect time and reports the JSON; for slow or failed requests it also adds extData and
 * business, pushes the record to the exception upload service and flushes. A flush polls the
 * aggregator into the performance upload service and replaces the aggregator once its group count
 * reaches maxGroupSize.
 */
package com.evtanix.android.monitor.http.aggregator

import com.evtanix.android.monitor.aggregator.GroupDataAggregator
import com.evtanix.android.monitor.aggregator.IGroupDataAggregator
import com.evtanix.android.monitor.aggregator.count.CountAggregationFactory
import com.evtanix.android.monitor.aggregator.histogram.HistogramAggregationFactory
import com.evtanix.android.monitor.http.IHttpMonitorReporter
import com.evtanix.android.monitor.http.RequestResult
import com.evtanix.android.monitor.http.config.HXHttpMonitorConfig
import com.evtanix.android.monitor.http.monitor.HxOKHttpListener
import com.evtanix.android.monitor.http.monitor.HxOkHttpStepBean
import com.evtanix.android.monitor.http.strategy.IHttpMonitorStrategy
import com.evtanix.android.monitor.uploads.UploadServiceManager
import com.evtanix.android.monitor.uploads.buffer.message.MonitorFileLogMessage
import com.evtanix.android.monitor.uploads.buffer.message.MonitorMappedLogMessage
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.HXMonitorTraceIDUtils
import com.evtanix.android.monitor.utils.kottlinex.getHost2
import com.evtanix.android.monitor.utils.kottlinex.normalizeUrl
import com.evtanix.android.monitor.utils.thread.HXMonitorHandler
import org.json.JSONObject

/**
 * Source type given to MonitorFileLogMessage when a slow or failed request record is written out.
 */
const val httpSourceType: String = "http"

/**
 *@Description : 聚合 HTTP 请求监控数据，并推送至上报服务
 **/
class HttpMonitorDataAggregator internal constructor(
    private val appId: String,
    private val monitorConfig: HXHttpMonitorConfig,
    strategyImp: IHttpMonitorStrategy
) : HxOKHttpListener, IHttpDataAggregatorEventListener {

    /**
     * URL 过滤，只有返回 true 的 URL 才会进行统计上报
     */
    var urlFilter: ((String?) -> Boolean)? = null

    /**
     * 用于动态注入 extData，在 onAggregatorEnd 中调用
     */
    var extDataInjector: ((extData: JSONObject, url: String?) -> Unit)? = null

    /**
     * URL → Business 映射回调，用于将请求 URL 归类到具体的业务模块
     * 返回 null 时使用默认 appId
     */
    var urlResolver: ((String?) -> String?)? = null

    /**
     * 自定义事件上报接口
     */
    var reporter: IHttpMonitorReporter? = null

    companion object {
        private const val logTag = "Monitor.httpAggregator"

        // metric key
        private const val requestTimeMetric = "apm_client_http_request_time"
        private const val requestCountMetric = "apm_client_http_request_count"

        // 单 URL 粒度归类
        private const val requestUrlCountMetric = "apm_client_http_request_url_count"

        // 单 Host 粒度归类
        private const val requestHostCountMetric = "apm_client_http_request_host_count"

        // connectTime 粒度归类
        private const val cacheConnectTimeMetric = "apm_client_http_cache_request_connect_time"

        // extData key
        private const val extDataKey = "extData"

        // tags key
        private const val urlKey = "url"
        private const val hostKey = "host"
        private const val businessKey = "business"

        /**
         * traceIdType and traceObjectId are passed to genTraceId only when a record carries no
         * trace_id of its own.
         */
        private const val traceIdType = 3
        private const val traceObjectId = 30746

        // connectTime 存储上限 (30s)
        private const val connectTimeLimit = 30000L

        // 阈值，超过后会清空聚合链条
        const val maxGroupSize = 200
    }

    private val strategy: IHttpMonitorStrategy = strategyImp

    /**
     * A var because resetAggregatorIfFull swaps in a fresh instance, which then receives all later
     * values.
     */
    private var aggregator: IGroupDataAggregator = GroupDataAggregator()

    /**
     * Starts at construction time, so the first time-based flush can happen one
     * aggregatorTimeThreshold after the object is created.
     */
    private var lastFlushTime = System.currentTimeMillis()

    init {
        initAggregations()
    }

    /**
     * Returns true when at least aggregatorTimeThreshold ms have passed since the last flush, or
     * when the aggregator count has reached aggregatorSizeThreshold; e.g. a threshold of 60000 and
     * a last flush 61000 ms ago gives true whatever the count is.
     */
    private fun needFlush(): Boolean {
        var ret = false
        val now = System.currentTimeMillis()
        val interval = now - lastFlushTime
        if ((interval >= strategy.aggregatorTimeThreshold() &&
                    lastFlushTime > 0
                    ) ||
            strategy.aggregatorSizeThreshold() <= aggregator.getCount()
        ) {
            ret = true
        }
        HXMonitorLogger.logDebug(
            logTag,
            "need push to uploadService? %b duration:%d/%d count:%d/%d",
            ret,
            interval,
            strategy.aggregatorTimeThreshold(),
            aggregator.getCount(),
            strategy.aggregatorSizeThreshold()
        )
        return ret
    }

    // 根据 URL 解析业务名，优先使用外部 resolver，无结果时使用默认 appId
    private fun resolveBusiness(url: String?): String {
        // The result is appId when there is no resolver or when the resolver returns null.
        return urlResolver?.invoke(url) ?: appId
    }

    private fun buildUrlTags(url: String?): Map<String, String> {
        return HashMap<String, String>().apply {
            // A null URL is tagged as "-", so such requests share one tag value.
            put(urlKey, url ?: "-")
            put(businessKey, resolveBusiness(url))
        }
    }

    private fun buildHostTags(url: String?, host: String): Map<String, String> {
        return HashMap<String, String>().apply {
            put(hostKey, host)
            put(businessKey, resolveBusiness(url))
        }
    }

    // 初始化聚合器
    private fun initAggregations() {
        // Only the request time and request count metrics are registered here; the URL, host and
        // connect-time metrics are passed by name, with a group and tags, at each add call.
        val timeAggregate = HistogramAggregationFactory().withName(requestTimeMetric)
            .withBuckets(monitorConfig.timeBuckets)
            .create(1)
        aggregator.addDataAggregator(requestTimeMetric, timeAggregate)

        val countAggregate = CountAggregationFactory().withName(requestCountMetric).build()
        aggregator.addDataAggregator(
            requestCountMetric,
            countAggregate
        )
    }

    // 若总 group 数达到阈值，则清空聚合器
    private fun resetAggregatorIfFull() {
        // The old instance is replaced before it is cleared, and initAggregations then runs
        // against the new one, so the two base metrics exist again after a reset.
        if (aggregator.getAggregatorCount() >= maxGroupSize) {
            val eAgg = aggregator
            aggregator = GroupDataAggregator()
            initAggregations()
            eAgg.clear()
        }
    }

    // connectTime 仅作为耗时指标在聚合中聚合
    private fun recordConnectTime(json: JSONObject) {
        // A missing connectTime gives -1 and is skipped; values above 30000 are capped, e.g. 45000
        // is recorded as 30000.
        val connectTime = json.optLong("connectTime", -1)
            .coerceAtMost(connectTimeLimit)
        if (connectTime < 0) {
            return
        }
        val host = json.optString("host")
        val remoteAddress = json.optString("remoteAddress")
        // optString returns an empty string for a missing key, so a record without both host and
        // remote address is not recorded.
        if (host.isNullOrEmpty() || remoteAddress.isNullOrEmpty()) {
            return
        }

        val group = host + remoteAddress
        val tags = HashMap<String, String>().apply {
            put(hostKey, host)
            put("remoteAddress", remoteAddress)
        }
        aggregator.addHistogramValue(
            cacheConnectTimeMetric,
            group,
            tags,
            monitorConfig.fineTimeBuckets,
            connectTime.toInt()
        )
    }

    override fun isEnabled(): Boolean {
        return strategy.isOpen()
    }

    /**
     * When the strategy is closed every URL is rejected; with no urlFilter set, every URL is
     * monitored.
     */
    override fun shouldMonitor(url: String?): Boolean {
        if (!strategy.isOpen()) {
            return false
        }
        return urlFilter?.invoke(url) ?: true
    }

    /**
     * [IHttpDataAggregatorEventListener] 的实现，用来上报
     */
    override fun onAggregatorEnd(
        jsonObject: JSONObject,
        url: String?,
        extraData: JSONObject?,
        isError: Boolean
    ) {
        // Connect time is recorded for every finished request, before the error check.
        recordConnectTime(jsonObject)
        // Normal requests are reported as they are, without extData or business added, and they do
        // not trigger a flush here.
        if (!isError) {
            // 非失败则不放进磁盘缓存
            reporter?.report(jsonObject)
            return
        }

        // A non-empty trace_id already in the record is reused; otherwise a new one is generated.
        val traceId = jsonObject.optString("trace_id").takeUnless { it.isNullOrEmpty() }
            ?: HXMonitorTraceIDUtils.genTraceId(traceIdType, traceObjectId)
        // When extraData is null a fresh object is used, so the injector always gets a non-null
        // target to fill.
        val extData = extraData ?: JSONObject()

        // 上报前的动态数据注入
        extDataInjector?.invoke(extData, url)

        jsonObject.put(extDataKey, extData)
        // 标记业务线，方便结合 tag 进行多业务区分
        jsonObject.put(businessKey, resolveBusiness(url))

        // 上报自定义事件
        reporter?.report(jsonObject)
        // 异常写入磁盘
        UploadServiceManager.exceptionService
            ?.push(MonitorFileLogMessage.createMessage(jsonObject, httpSourceType, traceId))
        // Each slow or failed request forces a flush, whatever needFlush would return.
        flushData()
    }

    /**
     * 一次请求结束的事件
     */
    override fun onRequestFinished(bean: HxOkHttpStepBean) {
        HXMonitorLogger.logDebug(logTag, "callEnd")
        // Classification runs on the monitor handler rather than the calling thread; the task
        // calls back into onAggregatorStart and onAggregatorEnd there.
        HXMonitorHandler.getMonitorHandler().post(
            HttpMonitorAggregatorDataTask(
                bean,
                this,
                strategy
            )
        )
    }

    /**
     * 记录请求计数、耗时及 URL / Host 维度的统计
     */
    override fun onAggregatorStart(url: String?, totalTimings: Long?) {
        // 上报自定义事件
        reporter?.report(JSONObject().apply {
            // A reporter event is sent at the start of every classified request, normal or not.
            put("httpURL", url)
            put("totalTimings", totalTimings)
        })
        // 计数+1
        // 总请求量
        aggregator.addValue(requestCountMetric, 1)

        // 总耗时
        totalTimings?.toInt()?.let { total ->
            aggregator.addValue(requestTimeMetric, total)
        }

        // 需要额外添加请求URL (标准化URL) 维度
        url?.let {
            // URL counts are grouped and tagged by the value of normalizeUrl rather than the raw
            // URL.
            val stdUrl = url.normalizeUrl()
            aggregator.addCountValue(
                requestUrlCountMetric, stdUrl, buildUrlTags(stdUrl), 1
            )
        }

        // 需要额外添加 Host 维度
        val hostName = url?.let { url.getHost2() }
        // Host tags pass the raw URL to resolveBusiness, while URL tags pass the normalized one,
        // so urlResolver can receive either form.
        hostName?.let { host ->
            aggregator.addCountValue(
                requestHostCountMetric, host, buildHostTags(url, host), 1
            )
        }

        // The threshold check runs after every counted request, so a burst can flush as soon as
        // the size threshold is hit.
        if (needFlush()) {
            flushData()
        }
    }

    /**
     * Failed calls go through the same task as finished ones, and the task alone decides whether
     * the request counts as failed.
     */
    override fun onRequestFailed(bean: HxOkHttpStepBean) {
        HXMonitorLogger.logDebug(logTag, "callFailed")
        HXMonitorHandler.getMonitorHandler().post(
            HttpMonitorAggregatorDataTask(
                bean,
                this,
                strategy
            )
        )
    }

    /**
     * 接入第三方网络库产生的请求数据监测
     */
    fun onOutsideRequest(result: RequestResult) {
        // Outside results take a separate task but the same handler and the same listener
        // callbacks as OkHttp requests.
        HXMonitorHandler.getMonitorHandler().post(
            HttpMonitorOutsideRequestTask(
                result,
                this,
                strategy
            )
        )
    }

    /**
     * 将聚合数据推送至性能上报服务
     */
    fun flushData() {
        try {
            // Set before polling, so an exception during the poll still restarts the time window.
            lastFlushTime = System.currentTimeMillis()

            // Each polled entry becomes one message; when performanceService is null, the polled
            // entries are not pushed anywhere.
            aggregator.poll()?.forEach { param ->
                UploadServiceManager.performanceService
                    ?.push(MonitorMappedLogMessage.createMessage(param))

            }
            // 若总 group 数达到阈值，则清空聚合器
            resetAggregatorIfFull()
        } catch (e: Exception) {
            // The exception is only logged, and no retry of the flush is made.
            val exceMe = e.message
            HXMonitorLogger.logErrorWithStack(logTag, e, exceMe)
        }
    }
}
