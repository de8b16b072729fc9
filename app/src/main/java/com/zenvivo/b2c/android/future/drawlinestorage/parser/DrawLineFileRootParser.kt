/*
 * Parses a drawing-line XML file into a DrawLineFileRoot using an Android pull parser. The two
 * public loaders find an input stream and a storage path, and parseStream walks the parser events.
 * A start tag creates a line, custom config or key point in one of the fields and fills it from
 * the tag's attributes; the matching end tag attaches it to its parent and clears the field. The
 * fields carry state between events and across calls, and errors are logged and uploaded rather
 * than thrown.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.parser

import android.util.Log
import android.util.Xml
import com.zenvivo.b2c.android.future.drawlinestorage.elk.upload
import com.zenvivo.b2c.android.future.drawlinestorage.proxy.DrawLineStorageProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage.util.FileUtil
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.DrawLineFileCustomConfig
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.DrawLineFileKeyPoint
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.xml.DrawLineFileRoot
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType
import org.xmlpull.v1.XmlPullParser
import java.io.FileInputStream
import java.io.InputStream

class DrawLineFileRootParser {
    
    /**
     * Result for the current document; replaced only when a document starts, and returned even
     * when parsing stops partway.
     */
    private var root: DrawLineFileRoot? = null
    /**
     * The DrawLine currently open; while it is null, a finished CustomConfig, KeyPoint or
     * BasePoint has no parent and is dropped at its end tag.
     */
    private var baseLine: LocalBaseLine? = null
    private var customConfig: DrawLineFileCustomConfig? = null
    /**
     * Shared by KeyPoint and BasePoint elements, since both carry the same attributes.
     */
    private var keyPoint: DrawLineFileKeyPoint? = null
    
    /**
     * Copies each attribute onto the open key point by exact, case-sensitive name, keeping values
     * as raw strings; names not listed are kept in unknownAttributes.
     */
    private fun parseKeyPointAttributes(pullParser: XmlPullParser) {
        val length = pullParser.attributeCount
        // attributeCount is zero for a bare tag, so there is nothing to copy.
        if(length <= 0) return
        for (index in 0 until length) {
            val key = pullParser.getAttributeName(index)
            val value = pullParser.getAttributeValue(index)

            when(key) {
                "YData" -> keyPoint?.yData = value
                "Distance" -> keyPoint?.distance = value
                "XTime" -> keyPoint?.xTime = value
                "OpenPrice" -> keyPoint?.openPrice = value
                "YDataType" -> keyPoint?.yDataType = value
                "FuQuan" -> keyPoint?.fuQuan = value
                else -> {
                    keyPoint?.unknownAttributes?.set(key, value)
                }
            }
        }
    }
    
    /**
     * Same scheme as the key point parser, applied to the open custom config.
     */
    private fun parseCustomConfigAttributes(pullParser: XmlPullParser) {
        val length = pullParser.attributeCount
        if(length <= 0) return
        for (index in 0 until length) {
            val key = pullParser.getAttributeName(index)
            val value = pullParser.getAttributeValue(index)
            when(key) {
                "IsChecked" -> customConfig?.isChecked = value
                "Scale" -> customConfig?.scale = value
                "BKOpacity" -> customConfig?.bKOpacity = value
                "BKColor" -> customConfig?.bKColor = value
                "Index" -> customConfig?.index = value
                else -> customConfig?.unknownAttributes?.set(key, value)
            }
        }
    }
    
    /**
     * Fills the open line; note that "ID" goes to lineId while "LocalLineId" is a separate field.
     */
    private fun parseBaseLineAttributes(pullParser: XmlPullParser) {
        val length = pullParser.attributeCount
        if(length <= 0) return
        for (index in 0 until length) {
            val key = pullParser.getAttributeName(index)
            val value = pullParser.getAttributeValue(index)
            when(key) {
                "LocalLineId" -> baseLine?.localLineId = value
                "LineType" -> baseLine?.lineType = value
                "LineName" -> baseLine?.lineName = value
                "LineColor" -> baseLine?.lineColor = value
                "WordClr" -> baseLine?.wordClr = value
                "Color" -> baseLine?.color = value
                "Show" -> baseLine?.show = value
                "Width" -> baseLine?.width = value
                "LineOpacity" -> baseLine?.lineOpacity = value
                "IsLocked" -> baseLine?.isLocked = value
                "IsUnderline" -> baseLine?.isUnderline = value
                "IsBold" -> baseLine?.isBold = value
                "IsCrossPeriod" -> baseLine?.isCrossPeriod = value
                "TextMaxLength" -> baseLine?.textMaxLength = value
                "TextContent" -> baseLine?.textContent = value
                "ID" -> baseLine?.lineId = value
                "DWStyle" -> baseLine?.dWStyle = value
                "BKOpacity" -> baseLine?.bKOpacity = value
                "BorderShow" -> baseLine?.borderShow = value
                "MarkShow" -> baseLine?.markShow = value
                "ExtLine" -> baseLine?.extLine = value
                "BKShow" -> baseLine?.bKShow = value
                "WordSize" -> baseLine?.wordSize = value
                "BKColor" -> baseLine?.bKColor = value
                "WordName" -> baseLine?.wordName = value
                "ArrowType" -> baseLine?.arrowType = value
                else -> {
                    baseLine?.unknownAttributes?.set(key, value)
                }
            }
        }
    }
    
    /**
     * Closes the element named by the end tag. Example:
     * <DrawLine><KeyPoint/><BasePoint/></DrawLine> gives one line in root.lines with one entry in
     * keyPoints and its keyPoint set.
     */
    private fun onEndElement(pullParser: XmlPullParser) {
        val name = pullParser.name
        when(name) {
            "DrawLine" -> {
                baseLine?.let {
                    root?.lines?.add(it)
                }
                // Cleared even when root is null, so the next DrawLine starts from a fresh object.
                baseLine = null
            }
            
            "CustomConfig" -> {
                customConfig?.let {
                    baseLine?.customConfigs?.add(it)
                }
                customConfig = null
            }
            
            "KeyPoint" -> {
                keyPoint?.let {
                    baseLine?.keyPoints?.add(it)
                }
                keyPoint = null
            }
            
            "BasePoint" -> {
                // A BasePoint replaces the line's single keyPoint instead of being appended to the
                // list.
                keyPoint?.let {
                    baseLine?.keyPoint = it
                }
                keyPoint = null
            }
        }
    }
    
    /**
     * Element names not listed are ignored, but tags nested inside them are still handled.
     */
    private fun onStartElement(pullParser: XmlPullParser) {
        when(pullParser.name) {
            "DrawLine" -> {
                baseLine = LocalBaseLine()
                parseBaseLineAttributes(pullParser)
            }
            "CustomConfig" -> {
                customConfig = DrawLineFileCustomConfig()
                parseCustomConfigAttributes(pullParser)
            }
            "KeyPoint", "BasePoint" -> {
                keyPoint = DrawLineFileKeyPoint()
                parseKeyPointAttributes(pullParser)
            }
        }
    }

    /**
     * A null stream returns null without touching root. Any exception ends the loop; it is logged
     * and uploaded with its stack trace, and root is returned with whatever was parsed before the
     * error.
     */
    private fun parseStream(inputStream: InputStream?, storePath: String): DrawLineFileRoot? {
        inputStream ?: return null
        kotlin.runCatching {
            // use closes the stream whether parsing succeeds or throws.
            inputStream.use {
                val pullParser = Xml.newPullParser()
                pullParser.setInput(it, "utf-8")
                // The first event is START_DOCUMENT, so root exists before any tag is handled.
                var type: Int = pullParser.eventType
                while (type != XmlPullParser.END_DOCUMENT) {
                    when(type) {
                        XmlPullParser.START_DOCUMENT -> {
                            root = DrawLineFileRoot(storePath)
                        }
                        XmlPullParser.START_TAG -> {
                            onStartElement(pullParser)
                        }
                        XmlPullParser.END_TAG -> {
                            onEndElement(pullParser)
                        }
                    }
                    // next() moves to the following event; the loop ends at END_DOCUMENT.
                    type = pullParser.next()
                }
            }
        }.onFailure {
            DrawLineStorageProxyManager.messageProxy?.logInfo(TAG, "解析画线文件出错，Throwable=$it")
            val bean = DrawLineSynElkBean(
                "runtime",
                "parserXml"
            )
            bean.errorMsg = Log.getStackTraceString(it)
            bean.upload()
        }
        return root
    }
    
    fun loadFromFile(planId: String, shareId: String, period: Int): DrawLineFileRoot? {
        // Returns null when no matching share file exists; the file's absolute path becomes the
        // root's storage path.
        val file = FileUtil.getExistingShareFile(period, planId, shareId) ?: return null
        // Closed by parseStream once reading finishes.
        val stream = FileInputStream(file)
        return parseStream(stream, file.absolutePath)
    }
    
    fun loadByCode(
        code: String,
        market: String,
        periodType: Int,
        fileType: DrawLineFileType
    ): DrawLineFileRoot? {
        // The stream source depends on the file type; a cross-period file is opened without
        // periodType, but periodType is still passed when building its path.
        val stream = when (fileType) {
            DrawLineFileType.FenshiKLine -> FileUtil.openPeriodInput(market, code, periodType)
            DrawLineFileType.CrossPeriod -> FileUtil.openCrossPeriodInput(market, code)
        }
        return parseStream(stream, FileUtil.buildFilePath(market, code, periodType, fileType))
    }

    companion object {
        /**
         * Log tag passed to the message proxy when parsing fails.
         */
        private const val TAG = "DrawLineFileRootParser"
    }
}
