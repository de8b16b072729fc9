/*
 * Tests DrawLineSpImpl through DrawLineSp.getImpl, after registering it under
 * DrawLineConstant.SP_KEY. A fresh store reports WIDTH_1, text size WIDTH_2 and SOLID_LINE style.
 * It saves a default scale config per line type and gives an empty string for a type never saved.
 * It also keeps the adsorption flag and keyed show-or-hide switches. Visibility set through
 * DrawLineCacheImpl is matched to reloaded lines by subText and outlasts a re-init.
 */
package com.zenvivo.b2c.android.drawline.api_impl

import com.sankuai.waimai.router.service.ServiceLoader
import com.zenvivo.b2c.android.common_storage_android.StorageHelper
import com.zenvivo.b2c.android.drawline.constant.DrawLineConstant
import com.zenvivo.b2c.android.drawline.data.line.GoldenSectionLine
import com.zenvivo.b2c.android.drawline.data.line.MeasureTargetLine
import com.zenvivo.b2c.android.drawline.data.line.SegmentLine
import com.zenvivo.b2c.android.drawline.data.setting.LineWidthType
import com.zenvivo.b2c.android.drawline.data.setting.TextSettingType
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.export.api.ISPApi
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineBasicProxy
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DrawLineSpImplTest {

    @Before
    fun setUp() {
        StorageHelper.init(RuntimeEnvironment.getApplication(), false)
        // Registers DrawLineSpImpl as the ISPApi for SP_KEY, so that DrawLineSp.getImpl has an
        // implementation to return.
        ServiceLoader.put(ISPApi::class.java, DrawLineConstant.SP_KEY, DrawLineSpImpl::class.java, true)
        DrawLineProxyManager.initProxies(RuntimeEnvironment.getApplication(), object : DrawLineBasicProxy {})
    }

    @Test
    fun settingsAndScaleConfigsAreKeptPerLineType() {
        val sp = DrawLineSp.getImpl()
        sp.init()
        // a fresh install gets the first width and the middle text size
        assertEquals(LineWidthType.WIDTH_1, sp.lineWidth)
        assertEquals(TextSettingType.WIDTH_2, sp.textSize)
        assertEquals("SOLID_LINE", sp.defaultLineStyle)

        sp.saveConfig(GoldenSectionLine(), "0.382,0.618")
        sp.saveConfig(MeasureTargetLine(), "1,2")
        assertEquals("0.382,0.618", sp.getDefaultScaleConfig(GoldenSectionLine()))
        assertEquals("1,2", sp.getDefaultScaleConfig(MeasureTargetLine()))
        // No config was ever saved for SegmentLine, so it reads back as an empty string.
        assertEquals("", sp.getDefaultScaleConfig(SegmentLine()))

        sp.isAdsorption = false
        assertFalse(sp.isAdsorption)
        sp.lineFunctionShowOrHide.setValueByKey("tools", true)
        assertTrue(sp.lineFunctionShowOrHide.getValueByKey("tools"))
        // A key that was never set reads as false.
        assertFalse(sp.lineFunctionShowOrHide.getValueByKey("other"))
    }

    @Test
    fun hiddenLinesStayHiddenAcrossReloads() {
        val cache = DrawLineCacheImpl()
        val line = SegmentLine().apply { subText = "42" }
        // Hiding changes the line object itself and records the hidden state under its subText,
        // 42.
        cache.setLinesVisible(mutableListOf(line), false)
        assertFalse(line.visible)

        DrawLineSp.getImpl().init()
        val reloaded = SegmentLine().apply { subText = "42" }
        // A new line with the same subText, 42, picks up the hidden state after init runs again.
        cache.syncLocalVisibleState(listOf(reloaded, SegmentLine().apply { subText = "7" }))
        assertFalse(reloaded.visible)

        // Showing it again and re-running init leaves a fresh line with subText 42 visible.
        cache.setLinesVisible(mutableListOf(reloaded), true)
        DrawLineSp.getImpl().init()
        val again = SegmentLine().apply { subText = "42" }
        cache.syncLocalVisibleState(listOf(again))
        assertTrue(again.visible)
    }
}
