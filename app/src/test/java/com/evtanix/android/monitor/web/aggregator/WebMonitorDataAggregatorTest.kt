/*
 * Feeds two PerformMessages for the same page into WebMonitorDataAggregator and checks where the
 * results go. Collecting is an in-memory IUploadService that keeps what is pushed and does nothing
 * on flush, pause and the rest. One instance stands for the metric service and another for the
 * uncached abnormal service. After the second message, built with 0 and trace t1, the abnormal
 * service must hold exactly one white-screen record. That record carries t1 and the URL with its
 * final segment 123 replaced by an asterisk.
 */
package com.evtanix.android.monitor.web.aggregator

import com.evtanix.android.monitor.uploads.IUploadService
import com.evtanix.android.monitor.uploads.buffer.message.MonitorFileLogMessage
import com.evtanix.android.monitor.web.monitor.PerformMessage
import com.evtanix.android.monitor.web.strategy.DefaultMonitorStrategy
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebMonitorDataAggregatorTest {

    private class Collecting : IUploadService<LogMessage> {
        val pushed = mutableListOf<LogMessage>()
        /**
         * Null pushes are dropped, so pushed holds real messages alone.
         */
        override fun push(message: LogMessage?) { message?.let { pushed.add(it) } }
        override fun pushAll(message: List<LogMessage>) { pushed.addAll(message) }
        override fun flush(immediately: Boolean) {}
        override fun clear() {}
        override fun pause() {}
        override fun resume() {}
        override fun isUploading(): Boolean = false
    }

    @Test
    fun whiteScreenIsUploadedAtOnceAndFlushesTheMetrics() {
        val metrics = Collecting()
        val abnormal = Collecting()
        val aggregator = WebMonitorDataAggregator(DefaultMonitorStrategy(true), metricUploadService = metrics,
            abnormalUploadServiceNoCache = abnormal)
        aggregator.invoke(PerformMessage(3, "t0", JSONObject().put("webviewURL", "https://m.example/a/123")), "app")
        aggregator.invoke(PerformMessage(0, "t1", JSONObject().put("webviewURL", "https://m.example/a/123")), "app")
        val log = (abnormal.pushed.single() as MonitorFileLogMessage).getLogMessage()
        assertEquals("apm_web_white_screen", log.getString("error_type"))
        assertEquals("https://m.example/a/*", log.getString("url"))
        assertEquals("t1", log.getString("trace_id"))
        // Only checks that metrics were pushed at all, not how many records arrived.
        assertTrue(metrics.pushed.isNotEmpty())
    }
}
