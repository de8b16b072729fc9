/*
 * Parses one DrawLine XML element with DrawLineFileNodeParser and checks the resulting bean. Known
 * attributes land in string fields, the unknown Foo goes to unknownAttributes, and the KeyPoint
 * and CustomConfig children become the line's point and config lists in document order.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.parser

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class DrawLineFileNodeParserTest {

    @Test
    fun drawLineNodeBecomesALineWithItsPointsAndConfigs() {
        // trimIndent strips the common indentation so the text starts at the DrawLine tag.
        val xml = """
            <DrawLine ID="42" LineType="Segment" DWStyle="2" BKShow="0" BKColor="#FF0000" BKOpacity="0.5" Foo="bar">
                <KeyPoint XTime="202406101530" YData="10.5" />
                <KeyPoint XTime="202406111530" YData="11.0" />
                <CustomConfig Index="1" BKColor="#00FF00" BKOpacity="0.3" />
            </DrawLine>
        """.trimIndent()
        // parse returns a nullable result, so !! fails the test at once if nothing was read.
        val line = DrawLineFileNodeParser().parse(ByteArrayInputStream(xml.toByteArray()))!!

        assertEquals("42", line.lineId)
        assertEquals("2", line.dWStyle)
        assertEquals("0", line.bKShow)
        assertEquals("#FF0000", line.bKColor)
        assertEquals("0.5", line.bKOpacity)
        assertEquals("bar", line.unknownAttributes["Foo"])
        // yData stays a string, kept exactly as written, including "11.0".
        assertEquals(listOf("10.5", "11.0"), line.keyPoints.map { it.yData })
        // Child config attributes are read into their own beans, separate from the line's BKColor.
        assertEquals("#00FF00", line.customConfigs.single().bKColor)
    }
}
