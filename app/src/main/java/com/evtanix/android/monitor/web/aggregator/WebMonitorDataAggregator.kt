/*
 * Gathers web performance messages into grouped count and histogram aggregations and sends the
 * aggregated groups to a metric upload service. Abnormal events skip aggregation and go to a
 * separate upload service. Messages arrive through the two invoke overloads and are routed by type
 * in onPerformMessage. They update the shared aggregator through recordMetric, recordUrl or the
 * per-page histogram. After an update, needsPush may trigger flush, which polls the groups, stamps
 * lastPushTime and replaces the aggregator once it holds too many groups.
 */
package com.evtanix.android.monitor.web.aggregator

import com.evtanix.android.monitor.aggregator.GroupDataAggregator
import com.evtanix.android.monitor.aggregator.IGroupDataAggregator
import com.evtanix.android.monitor.aggregator.count.CountAggregationFactory
import com.evtanix.android.monitor.aggregator.histogram.HistogramAggregationFactory
import com.evtanix.android.monitor.uploads.IUploadService
import com.evtanix.android.monitor.uploads.buffer.message.MonitorFileLogMessage
import com.evtanix.android.monitor.uploads.buffer.message.MonitorMappedLogMessage
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.kottlinex.getHost2
import com.evtanix.android.monitor.utils.kottlinex.isHttpUrl
import com.evtanix.android.monitor.utils.kottlinex.normalizeUrl
import com.evtanix.android.monitor.web.HXWebMonitorConfig
import com.evtanix.android.monitor.web.IWebMonitorReporter
import com.evtanix.android.monitor.web.monitor.PerformMessage
import com.evtanix.android.monitor.web.strategy.IWebMonitorStrategy
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage
import java.util.HashMap

/**
 * The class implements both function types so one instance can serve as the message callback and
 * as the error callback.
 */
class WebMonitorDataAggregator(
    private val strategy: IWebMonitorStrategy,
    private val config: HXWebMonitorConfig = HXWebMonitorConfig(),
    private val metricUploadService: IUploadService<LogMessage>?,
    private val abnormalUploadServiceNoCache: IUploadService<LogMessage>?,
    private val business: String? = "-"
) : (PerformMessage, String) -> Unit, (Throwable) -> Unit {
    companion object {
        const val WHITE_SCREEN_METRIC = "apm_web_white_screen"             //白屏
        const val SLOW_REQUEST_METRIC = "apm_web_slow_request"
        const val RUN_CIRCLE_METRIC = "apm_web_run_circle"              //死循环
        const val WEB_LOG_TYPE = "web"
        /**
         * Each per-URL, per-host and per-page key adds a group, so rotateAggregatorIfFull starts a
         * fresh aggregator once the group count reaches this number.
         */
        const val MAX_GROUP_COUNT = 100
    }

    private var reporter: IWebMonitorReporter? = null
    private var aggregator: IGroupDataAggregator = GroupDataAggregator()
    /**
     * The value -1 means no flush has happened yet, and needsPush ignores the time threshold until
     * then.
     */
    private var lastPushTime: Long = -1

    private fun needsPush(): Boolean {
        var needPush = false
        val duration = System.currentTimeMillis() - lastPushTime
        // && binds tighter than ||, so the time rule needs a prior flush while the size rule works
        // alone. For example, with a 60000 ms threshold and lastPushTime of -1, only the count can
        // trigger a push. After a flush at time t, any update from t+60000 on triggers one.
        if (duration >= strategy.aggregatorTimeThreshold() && lastPushTime > 0 ||
            strategy.aggregatorSizeThreshold() <= aggregator.count
        ) {
            needPush = true
        }
        HXMonitorLogger.logDebug(
            "Monitor.Web", "need push to uploadService? %b " +
                    "duration:%d/%d count:%d/%d",
            needPush, duration, strategy.aggregatorTimeThreshold(),
            aggregator.count, strategy.aggregatorSizeThreshold()
        )
        return needPush
    }

    private fun getHostExtraMap(
        host: String? = null,
        business: String? = "-"
    ): HashMap<String, String> {
        val extraMap = HashMap<String, String>()
        extraMap["host"] = host ?: "-"
        extraMap["business"] = business ?: "-"
        return extraMap
    }

    private fun getUrlExtraMap(
        url: String? = null,
        business: String? = "-"
    ): HashMap<String, String> {
        val extraMap = HashMap<String, String>()
        extraMap["url"] = url ?: "-"
        extraMap["business"] = business ?: "-"
        return extraMap
    }

    private fun initAggregations() {
        val builder = HistogramAggregationFactory()
        val extraMap = getUrlExtraMap()
        // A null business keeps the "-" default from getUrlExtraMap.
        business?.let { extraMap["business"] = it }
        val histogramAggregation = builder
            .withName("apm_client_web_request_time")
            .withBuckets(config.intervals)
            .withExtObj(extraMap)
            .create(1)
        aggregator.addDataAggregator(
            "apm_client_web_request_time",
            histogramAggregation
        )
        val countAggregation = CountAggregationFactory()
            .withName("apm_client_web_request_count")
            .withExtObj(extraMap)
            .build()
        aggregator.addDataAggregator(
            "apm_client_web_request_count",
            countAggregation
        )
    }

    /**
     * The value is truncated to Int, so 12.7 is recorded as 12, and the push check runs after
     * every value.
     */
    private fun recordMetric(metric: String, value: Number) {
        aggregator.addValue(metric, value.toInt())
        if (needsPush()) {
            flush()
        }
    }

    private fun recordUrl(url: String) {
        // Non-HTTP URLs add nothing to the URL or host counts, although the caller has already
        // counted the request.
        if (!url.isHttpUrl()) {
            return
        }

        val newUrl = url.normalizeUrl()
        val host = url.getHost2()
        // URLs are counted by their normalized form, so URLs that normalize alike share one group,
        // while the host comes from the raw URL.
        aggregator.addCountValue(
            "apm_client_web_request_url_count",
            newUrl,
            getUrlExtraMap(newUrl, business),
            1
        )
        if (host != null) {
            aggregator.addCountValue(
                "apm_client_web_request_host_count",
                host,
                getHostExtraMap(host, business),
                1
            )
        }

        if (needsPush()) {
            flush()
        }
    }

    private fun handleUrlMessage(data: PerformMessage) {
        val url = data.msg.optString("webviewURL")
        // The request count rises for every type 3 message, even when it has no URL.
        recordMetric("apm_client_web_request_count", 1)
        if (url.isNotEmpty()) {
            recordUrl(url)
        }
    }

    private fun handlePageMessage(data: PerformMessage) {
        val messageBody = data.msg
        val totalTimings = messageBody.optInt("totalTimings")
        val page = messageBody.optString("page")
        // The per-page group is keyed by metric name plus page and uses jamIntervals as its
        // buckets. Messages without a page still feed the overall request-time histogram below.
        if (!page.isNullOrEmpty()) {
            val extraMap = hashMapOf("page" to page)
            aggregator.addHistogramValue(
                "apm_client_web_page_request_time",
                "apm_client_web_page_request_time" + page,
                extraMap,
                HXWebMonitorConfig.jamIntervals,
                totalTimings
            )
        }
        HXMonitorLogger.logDebug("Monitor.Web", "page ${page}, cost ${totalTimings}")
        recordMetric("apm_client_web_request_time", totalTimings)
    }

    fun onPerformMessage(data: PerformMessage, appId: String) {
        reporter?.report(data)
        // Types without a mapping get "unknown", but that value is written only for types 0, 2 and
        // 4.
        val errorType = when (data.type) {
            0 -> WHITE_SCREEN_METRIC
            2 -> SLOW_REQUEST_METRIC
            4 -> RUN_CIRCLE_METRIC
            else -> "unknown"
        }
        when (data.type) {
            3 -> handleUrlMessage(data)
            0,
            2,
            4 -> {
                val url = data.msg.optString("webviewURL")
                data.msg.put("url", url.normalizeUrl())
                data.msg.put("error_type", errorType)
                // The message is changed in place, and business here is the appId argument, not
                // the constructor's business.
                data.msg.put("business", appId)
                abnormalUploadServiceNoCache?.push(
                    MonitorFileLogMessage.createMessage(
                        data.msg,
                        WEB_LOG_TYPE,
                        data.id
                    )
                )
                // Abnormal events flush the aggregated metrics at once, whatever the thresholds
                // say.
                flush()
            }
            else -> handlePageMessage(data)
        }
    }

    fun onError(e: Throwable) {
        HXMonitorLogger.logErrorWithStack("Monitor.Web", e, e.message)
    }

    private fun rotateAggregatorIfFull() {
        // This is called only from flush, after poll. The new aggregator gets the two base
        // aggregations back, and the per-URL, per-host and per-page groups are recreated as values
        // arrive.
        if (aggregator.getAggregatorCount() >= MAX_GROUP_COUNT) {
            val oldAggregator = aggregator
            aggregator = GroupDataAggregator()
            initAggregations()
            oldAggregator.clear()
        }
    }

    fun setReporter(reporter: IWebMonitorReporter?) {
        this.reporter = reporter
    }

    fun flush() {
        try {
            // A null result from poll pushes nothing, but lastPushTime is still updated.
            aggregator.poll()?.forEach {
                metricUploadService?.push(MonitorMappedLogMessage.createMessage(it))
            }
            lastPushTime = System.currentTimeMillis()
            rotateAggregatorIfFull()
        } catch (e: Exception) {
            HXMonitorLogger.logErrorWithStack("Monitor.Web", e, e.message)
        }
    }

    override fun invoke(data: PerformMessage, appId: String) {
        onPerformMessage(data, appId)
    }

    override fun invoke(error: Throwable) {
        onError(error)
    }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay after the aggregator
     * property, or initAggregations would find the aggregator unassigned.
     */
    init {
        initAggregations()
    }
}
