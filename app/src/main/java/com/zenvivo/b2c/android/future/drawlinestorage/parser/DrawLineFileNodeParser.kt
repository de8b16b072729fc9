/*
 * Turns a draw-line XML document into one LocalBaseLine using Android's pull parser. parse walks
 * the parser events: start tags create a fresh base line, key point or custom config and copy its
 * attributes as raw strings, and end tags attach the finished child to the current base line and
 * clear it. The three nullable fields are shared state between these handlers, so a child is only
 * kept if a DrawLine element started before it. Parse errors are caught, logged and reported, and
 * whatever was built so far is still returned.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.parser

import android.util.Log
import android.util.Xml
import com.zenvivo.b2c.android.future.drawlinestorage.elk.upload
import com.zenvivo.b2c.android.future.drawlinestorage.proxy.DrawLineStorageProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.DrawLineFileCustomConfig
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.DrawLineFileKeyPoint
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean
import java.io.ByteArrayInputStream
import org.xmlpull.v1.XmlPullParser

class DrawLineFileNodeParser {

    /**
     * Replaced by a new object on every DrawLine start tag, so if a file holds several DrawLine
     * elements only the last one is returned.
     */
    private var baseLine: LocalBaseLine? = null

    /**
     * Holds the point being built between a BasePoint or KeyPoint start tag and its end tag, and
     * is null outside such an element.
     */
    private var keyPoint: DrawLineFileKeyPoint? = null

    /**
     * Holds the config being built between a CustomConfig start tag and its end tag, and is null
     * otherwise.
     */
    private var customConfig: DrawLineFileCustomConfig? = null

    /**
     * Matching is case-sensitive. Any attribute not listed, for example "Foo", is stored in
     * unknownAttributes instead of being dropped.
     */
    private fun parseKeyPointAttributes(pullParser: XmlPullParser) {
        for (i in 0 until pullParser.attributeCount) {
            val name = pullParser.getAttributeName(i)
            val value = pullParser.getAttributeValue(i)
            when (name) {
                "XTime" -> keyPoint?.xTime = value
                "YData" -> keyPoint?.yData = value
                "YDataType" -> keyPoint?.yDataType = value
                "OpenPrice" -> keyPoint?.openPrice = value
                "Distance" -> keyPoint?.distance = value
                "FuQuan" -> keyPoint?.fuQuan = value
                else -> {
                    keyPoint?.unknownAttributes?.put(name, value)
                }
            }
        }
    }

    /**
     * BKColor and BKOpacity also occur on DrawLine. The element being handled decides which object
     * receives them.
     */
    private fun parseCustomConfigAttributes(pullParser: XmlPullParser) {
        for (i in 0 until pullParser.attributeCount) {
            val name = pullParser.getAttributeName(i)
            val value = pullParser.getAttributeValue(i)
            when (name) {
                "Index" -> customConfig?.index = value
                "IsChecked" -> customConfig?.isChecked = value
                "BKColor" -> customConfig?.bKColor = value
                "BKOpacity" -> customConfig?.bKOpacity = value
                "Scale" -> customConfig?.scale = value
                else -> {
                    customConfig?.unknownAttributes?.put(name, value)
                }
            }
        }
    }

    /**
     * The "ID" attribute is stored as lineId. Every other listed name maps to the property of the
     * same spelling, and unlisted names go to unknownAttributes.
     */
    private fun parseBaseLineAttributes(pullParser: XmlPullParser) {
        for (i in 0 until pullParser.attributeCount) {
            val name = pullParser.getAttributeName(i)
            val value = pullParser.getAttributeValue(i)
            when (name) {
                "LineName" -> baseLine?.lineName = value
                "LineType" -> baseLine?.lineType = value
                "IsCrossPeriod" -> baseLine?.isCrossPeriod = value
                "Color" -> baseLine?.color = value
                "Width" -> baseLine?.width = value
                "Show" -> baseLine?.show = value
                "MarkShow" -> baseLine?.markShow = value
                "IsBold" -> baseLine?.isBold = value
                "IsUnderline" -> baseLine?.isUnderline = value
                "DWStyle" -> baseLine?.dWStyle = value
                "WordClr" -> baseLine?.wordClr = value
                "WordName" -> baseLine?.wordName = value
                "WordSize" -> baseLine?.wordSize = value
                "TextContent" -> baseLine?.textContent = value
                "BorderShow" -> baseLine?.borderShow = value
                "LineColor" -> baseLine?.lineColor = value
                "BKShow" -> baseLine?.bKShow = value
                "BKColor" -> baseLine?.bKColor = value
                "BKOpacity" -> baseLine?.bKOpacity = value
                "LineOpacity" -> baseLine?.lineOpacity = value
                "ArrowType" -> baseLine?.arrowType = value
                "ID" -> baseLine?.lineId = value
                "IsLocked" -> baseLine?.isLocked = value
                "TextMaxLength" -> baseLine?.textMaxLength = value
                "ExtLine" -> baseLine?.extLine = value
                else -> {
                    baseLine?.unknownAttributes?.put(name, value)
                }
            }
        }
    }

    /**
     * A closed BasePoint becomes the single keyPoint and overwrites any earlier one. Closed
     * KeyPoint and CustomConfig elements are appended in document order. If no base line exists,
     * the child is discarded.
     */
    private fun handleEndTag(pullParser: XmlPullParser) {
        when (pullParser.name) {
            "BasePoint" -> {
                keyPoint?.let { baseLine?.keyPoint = it }
                keyPoint = null
            }
            "KeyPoint" -> {
                keyPoint?.let { baseLine?.keyPoints?.add(it) }
                keyPoint = null
            }
            "CustomConfig" -> {
                customConfig?.let { baseLine?.customConfigs?.add(it) }
                customConfig = null
            }
            else -> {
                // 空实现
            }
        }
    }

    /**
     * Each start tag replaces the matching field with a new object before filling it. An unclosed
     * earlier child of the same kind is therefore lost.
     */
    private fun handleStartTag(pullParser: XmlPullParser) {
        when (pullParser.name) {
            "DrawLine" -> {
                baseLine = LocalBaseLine()
                parseBaseLineAttributes(pullParser)
            }
            "BasePoint", "KeyPoint" -> {
                keyPoint = DrawLineFileKeyPoint()
                parseKeyPointAttributes(pullParser)
            }
            "CustomConfig" -> {
                customConfig = DrawLineFileCustomConfig()
                parseCustomConfigAttributes(pullParser)
            }
            else -> {
                // 空实现
            }
        }
    }

    /**
     * The stream is closed by use whether parsing succeeds or fails. Any exception, including
     * malformed XML, is captured rather than thrown to the caller.
     */
    fun parse(inputStream: ByteArrayInputStream): LocalBaseLine? {
        val t = runCatching {
            inputStream.use {
                val pullParser = Xml.newPullParser()
                // The input is always decoded as UTF-8, whatever the XML declaration says.
                pullParser.setInput(it, Charsets.UTF_8.name())
                var eventType = pullParser.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_TAG -> handleStartTag(pullParser)
                        XmlPullParser.END_TAG -> handleEndTag(pullParser)
                        else -> {
                            // 空实现
                        }
                    }
                    // next() throws on malformed input. That ends the loop early, with the fields
                    // left as they were at that point.
                    eventType = pullParser.next()
                }
            }
        }.exceptionOrNull()
        if (t != null) {
            DrawLineStorageProxyManager.messageProxy?.logInfo(
                TAG, "解析画线文件出错，Throwable=$t"
            )
            // Sends an error record whose message is the full stack trace of the failure.
            DrawLineSynElkBean("runtime", "parserBaseLineXml").apply {
                errorMsg = Log.getStackTraceString(t)
            }.upload()
        }
        // This is null when no DrawLine start tag was seen. After an error it may be a partly
        // filled object.
        return baseLine
    }

    companion object {
        private const val TAG = "DrawLineFileNodeParser"
    }

}
