/*
 * Sends a SegmentLine through BaseLineUtil and back. toLocalBaseLine turns the drawn line into a
 * LocalBaseLine with string fields. toBaseLines rebuilds lines from stored beans for a given
 * market, code, period and file type. Storage, the preferences service and the proxies are set up
 * before the conversion runs. Several fields are stored under other names: note as dWStyle,
 * visible as bKShow, style as bKColor, ratio as bKOpacity, zIndex as lineColor and selected as
 * flagged.
 */
package com.zenvivo.b2c.android.drawline.util

import com.sankuai.waimai.router.service.ServiceLoader
import com.zenvivo.b2c.android.common_storage_android.StorageHelper
import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.api_impl.DrawLineSpImpl
import com.zenvivo.b2c.android.drawline.constant.DrawLineConstant
import com.zenvivo.b2c.android.drawline.export.api.ISPApi
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.SegmentLine
import com.zenvivo.b2c.android.drawline.data.setting.LineStyleType
import com.zenvivo.b2c.android.drawline.data.setting.LineWidthType
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineBasicProxy
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseLineUtilTest {

    @Before
    fun setUp() {
        StorageHelper.init(RuntimeEnvironment.getApplication(), false)
        // what the generated router registration does at start
        ServiceLoader.put(ISPApi::class.java, DrawLineConstant.SP_KEY, DrawLineSpImpl::class.java, true)
        DrawLineProxyManager.initProxies(RuntimeEnvironment.getApplication(), object : DrawLineBasicProxy {})
    }

    @Test
    fun aLineSurvivesTheTripThroughItsStoredForm() {
        // Theme colors are ints here; the stored form holds a color name such as "Brush.Red6" in
        // their place.
        val red = DrawLineResUtil.getThemeColor(R.color.drawline_line_color_1)
        val green = DrawLineResUtil.getThemeColor(R.color.drawline_line_color_5)
        val line = SegmentLine().apply {
            tag = LineType.SEGMENT.type
            // The style type's name kept in note is stored as the style code "1".
            note = LineStyleType.SPARSE_DOTTED_LINE.name
            // Booleans are stored as "0" or "1" strings, so false becomes bKShow "0" and locked
            // true becomes isLocked "1".
            visible = false
            style = red
            ratio = 0.4
            locked = true
            selected = true
            // zIndex holds a color here and is stored in lineColor as the color name
            // "Brush.Green6".
            zIndex = green
            width = LineWidthType.WIDTH_3
            keyPoints = mutableListOf(
                KeyPoint(xTime = 20240102L, yData = 10.5),
                KeyPoint(xTime = 20240105L, yData = 11.25)
            )
        }

        // The assertions below pin each field of the drawn line to its stored name and text form.
        val stored = BaseLineUtil.toLocalBaseLine(line)
        assertEquals("1", stored.dWStyle)
        assertEquals("0", stored.bKShow)
        assertEquals("Brush.Red6", stored.bKColor)
        assertEquals("0.4", stored.bKOpacity)
        assertEquals("1", stored.isLocked)
        assertEquals("Brush.Green6", stored.lineColor)
        assertTrue(stored.flagged)

        // The stored line type comes back as a SegmentLine, and the name joins market, code and
        // period with underscores, giving "SH_600000_day".
        val back = BaseLineUtil.toBaseLines("SH", "600000", "day", DrawLineFileType.FenshiKLine, listOf(stored)).single()
        assertTrue(back is SegmentLine)
        assertEquals("SH_600000_day", back.name)
        assertEquals(LineStyleType.SPARSE_DOTTED_LINE.name, back.note)
        assertEquals(false, back.visible)
        // Color names turn back into the same theme color ints.
        assertEquals(red, back.style)
        // The ratio comes back exactly from the string "0.4".
        assertEquals(0.4, back.ratio, 0.0)
        assertEquals(true, back.locked)
        assertEquals(true, back.selected)
        assertEquals(green, back.zIndex)
        assertEquals(LineWidthType.WIDTH_3, back.width)
        // Only the prices of the key points are compared after the trip.
        assertEquals(listOf(10.5, 11.25), back.keyPoints.map { it.yData })
    }
}
