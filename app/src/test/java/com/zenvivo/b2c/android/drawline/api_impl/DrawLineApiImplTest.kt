/*
 * Tests the draw-line API after setting up storage, service registration, the proxies and
 * DrawLineStorageManager. Plans are kept per code, 17 and period: hasPlan and getPlan find a plan
 * only under the period it was saved with, and getPlans lists every period. Saving again replaces
 * that period's plan, and deletePlan with a null period removes them all. Merging a line whose
 * last point equals its first keeps that line in DrawLineCache.
 */
package com.zenvivo.b2c.android.drawline.api_impl

import com.sankuai.waimai.router.generated.service.ServiceInit_b8a07f5efd47ab962c236382f441fb4e
import com.zenvivo.b2c.android.common_storage_android.StorageHelper
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.TriangleLine
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.export.DrawLineApi
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineBasicProxy
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.PlanBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.config.DrawLineSyncConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DrawLineApiImplTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        StorageHelper.init(app, false)
        // the generated router registration of the draw-line services
        ServiceInit_b8a07f5efd47ab962c236382f441fb4e.a()
        // The empty object overrides nothing, so it relies only on the interface's default
        // members.
        DrawLineProxyManager.initProxies(app, object : DrawLineBasicProxy {})
        DrawLineStorageManager.init(app, object : DrawLineSyncConfig() {
            override fun getConfigKey() = "device"
            override fun getConfigName() = "app"
        })
    }

    @Test
    fun aSubscribedPlanIsKeptPerPeriodUntilDeleted() {
        val share = DrawLineApi.share
        share.savePlan("600000", "17", "1minute", PlanBean(shareId = "s1", planId = "p1"))
        share.savePlan("600000", "17", "5minutes", PlanBean(shareId = "s2", planId = "p2"))

        assertTrue(share.hasPlan("600000", "17", "1minute"))
        assertFalse(share.hasPlan("600000", "17", "15minutes"))
        assertEquals("p1", share.getPlan("600000", "17", "1minute")?.planId)
        // getPlans for 600000 and 17 returns the plans of both saved periods, s1 and s2.
        assertEquals(setOf("s1", "s2"), share.getPlans("600000", "17").map { it.shareId }.toSet())

        // saving again replaces the plan of that period
        share.savePlan("600000", "17", "1minute", PlanBean(shareId = "s3", planId = "p3"))
        assertEquals("s3", share.getPlan("600000", "17", "1minute")?.shareId)

        // A null period removes the plans of every period for this code, as both checks below
        // show.
        share.deletePlan("600000", "17", null)
        assertFalse(share.hasPlan("600000", "17", "5minutes"))
        assertNull(share.getPlan("600000", "17", "1minute"))
    }

    @Test
    fun aLineEndingWhereItStartedIsKeptOnMerge() {
        val start = KeyPoint(xTime = 202401020930000L, yData = 10.0)
        val line = TriangleLine().apply {
            // The third point is a copy of start, so the line ends exactly where it began.
            keyPoints = mutableListOf(start, KeyPoint(xTime = 202401021030000L, yData = 12.0), start.copy())
        }
        DrawLineApi.mergeData("600000_17", listOf(line))
        // mCacheMap is keyed by the same string that was passed to mergeData.
        assertEquals(listOf(line), DrawLineCache.mCacheMap["600000_17"])
    }
}
