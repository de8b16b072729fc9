/*
 * Runs the storage manager against a local HTTP server. Each test sets a user and then works
 * through one part: a storage object, the request proxy, the sync-error manager or the share
 * repository. The server answers with the current text of reply, so a test picks the server's
 * answer by setting reply before the call. await idles the main looper and polls until a callback
 * has stored a value. The tests cover visitor lines kept locally, success and error replies,
 * per-operation failure records, push filtering by stock and period, and removal of one stock's
 * plans.
 */
package com.zenvivo.b2c.android.future.drawlinestorage

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.PlanBean
import com.zenvivo.b2c.android.future.drawlinestorage.core.DrawLineSyncErrorManager
import com.zenvivo.b2c.android.future.drawlinestorage.proxy.DrawLineStorageProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.DrawLineUpdateCallback
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.config.DrawLineSyncConfig
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.metadata.LineVersion
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.DrawLinePushBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class DrawLineStorageManagerTest {
    private lateinit var server: HttpServer
    /**
     * The body returned for every request; tests set it before each call.
     */
    private var reply = ""

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, which is read back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val bytes = reply.toByteArray()
            // The length sent is the UTF-8 byte count, which differs from the string length for
            // non-ASCII text.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            // use closes the response body, which ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // the endpoints name this machine; the client sends them to the test server's port
        DrawLineStorageProxyManager.httpClient = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Only the port changes; scheme, host and path stay as the request had them.
            chain.proceed(request.newBuilder().url(request.url().newBuilder().port(server.address.port).build()).build())
        }.build()
        // The sync config's key and name are fixed values for the test.
        DrawLineStorageManager.init(RuntimeEnvironment.getApplication(), object : DrawLineSyncConfig() {
            override fun getConfigKey() = "device"
            override fun getConfigName() = "app"
        })
    }

    @After
    fun tearDown() {
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0)
    }

    /**
     * Tries up to 200 times with 10 ms pauses, about 2 seconds, and returns null on timeout, so
     * the caller's !! or assertEquals fails.
     */
    private fun <T> await(result: () -> T?): T? {
        for (i in 0 until 200) {
            // Idling first lets callbacks queued on the main looper run before result is read.
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun visitorLinesAreKeptInTheLocalFileUntilDeleted() {
        DrawLineStorageManager.setUser("visitor", true)
        val storage = DrawLineStorageManager.createStorage("600000", "17", 5, "kline", DrawLineFileType.FenshiKLine)
        var shown: List<LocalBaseLine>? = null
        storage.setUpdateCallback(object : DrawLineUpdateCallback {
            override fun onLinesAdded(lines: List<LocalBaseLine>) {}
            override fun onLinesUpdated(lines: List<LocalBaseLine>) {
                shown = lines
            }
        })

        // The added line is reported through onLinesUpdated; onLinesAdded is left empty here.
        storage.addLine(LocalBaseLine(localLineId = "11", lineType = "Segment", lineColor = "#FF0000"))

        assertEquals(listOf("11"), await { shown }!!.map { it.localLineId })
        val loaded = storage.loadLines().single()
        assertEquals("#FF0000", loaded.lineColor)
        // A freshly added local line is not flagged.
        assertFalse(loaded.flagged)

        // Binding remote id 11 to the line removes it from the local file, so loadLines comes back
        // empty.
        storage.bindRemoteIds(listOf(11L), emptyList())
        assertTrue(storage.loadLines().isEmpty())
    }

    @Test
    fun requestsReportDataOrServerErrors() {
        DrawLineStorageManager.setUser("u1", false)
        var ids: List<Long>? = null
        // status_code 0 sends data to onSuccess as a list of longs.
        reply = """{"status_code":0,"status_msg":"","data":[7,8,9]}"""
        DrawLineStorageManager.requestProxy.requestIds(3, object : IResponseCallback<List<Long>> {
            override fun onSuccess(data: List<Long>) {
                ids = data
            }
        })
        assertEquals(listOf(7L, 8L, 9L), await { ids })

        var error: String? = null
        // A non-zero status_code goes to onError with that code and status_msg.
        reply = """{"status_code":5,"status_msg":"busy","data":null}"""
        DrawLineStorageManager.requestProxy.requestIds(3, object : IResponseCallback<List<Long>> {
            override fun onError(code: Int, msg: String?) {
                error = "$code $msg"
            }
        })
        assertEquals("5 busy", await { error })
    }

    @Test
    fun failedOperationsAreRecordedPerTypeAndCleared() {
        DrawLineStorageManager.setUser("u2", false)
        val versions = listOf(LineVersion(5L, "v1"), LineVersion(6L, "v2"))
        DrawLineSyncErrorManager.addLineVersions("600000", "17", 5, "kline", DrawLineFileType.FenshiKLine, "add_line", versions)
        DrawLineSyncErrorManager.addLineVersions("600000", "17", 5, "kline", DrawLineFileType.FenshiKLine, "add_line", listOf(LineVersion(5L, "v3")))

        val recorded = DrawLineSyncErrorManager.getLineVersions("600000", "17", 5, "kline", DrawLineFileType.FenshiKLine, "add_line")
        assertEquals(listOf(6L to "v2", 5L to "v3"), recorded.map { it.lineId to it.version })
        // other periods and the cross-period file keep their own records
        assertTrue(DrawLineSyncErrorManager.readPeriods("600000", "17", 1, "kline", DrawLineFileType.FenshiKLine).isEmpty())
        assertTrue(DrawLineSyncErrorManager.readPeriods("600000", "17", 5, "kline", DrawLineFileType.CrossPeriod).isEmpty())

        // Removing with the list just read clears every record of this operation type.
        DrawLineSyncErrorManager.removeLineVersions("600000", "17", 5, "kline", DrawLineFileType.FenshiKLine, "add_line", recorded)
        assertTrue(DrawLineSyncErrorManager.getLineVersions("600000", "17", 5, "kline", DrawLineFileType.FenshiKLine, "add_line").isEmpty())
    }

    @Test
    fun pushesApplyOnlyToTheirStockAndPeriod() {
        DrawLineStorageManager.setUser("u3", true)
        val storage = DrawLineStorageManager.createStorage("600000", "17", 20480, "kline", DrawLineFileType.FenshiKLine)
        // the server names periods by their mapped codes
        val push = DrawLinePushBean(market = "17", hqCode = "600000", lines = listOf(DrawLinePushBean.Line(period = "20481")))
        // The push names period 20481 while the storage was created with 20480, and it still
        // applies.
        assertTrue(storage.shouldApplyPush(push))
        // The same market with another code is ignored.
        assertFalse(storage.shouldApplyPush(push.copy(hqCode = "600001")))
        // A push for another period is ignored.
        assertFalse(storage.shouldApplyPush(push.copy(lines = listOf(DrawLinePushBean.Line(period = "24577")))))
    }

    @Test
    fun removingThePlansOfAStockKeepsThoseOfAnother() {
        DrawLineStorageManager.setUser("u4", false)
        val repository = DrawLineStorageManager.shareProxy.repository
        repository.savePlan("600000", "17", 16384, PlanBean(shareId = "s1", planId = "p1"))
        // The second code contains the first as a suffix, so removal has to match the whole code.
        repository.savePlan("1600000", "17", 16384, PlanBean(shareId = "s2", planId = "p2"))

        // With null as the third argument, the plan saved under period 16384 is removed.
        repository.removePlans("600000", "17", null)

        assertTrue(repository.listPlans("600000", "17").isEmpty())
        assertEquals(listOf("p2"), repository.listPlans("1600000", "17").map { it.planId })
    }
}
