/*
 * Converts draw lines between objects and XML, both for whole per-stock files and for single-line
 * strings. Writes go through writeRoot, then writeLine, which emits CustomConfig, BasePoint and
 * KeyPoint children through writeAttribute. Reads are handed to DrawLineFileRootParser or
 * DrawLineFileNodeParser. Every public load, save and convert call synchronizes on one shared
 * lock, so file reads and writes in this process never interleave. Write failures are logged
 * through the message proxy, reported as an ELK bean, and turned into false or an empty string
 * instead of being thrown.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.util

import android.util.Log
import android.util.Xml
import com.zenvivo.b2c.android.future.drawlinestorage.elk.upload
import com.zenvivo.b2c.android.future.drawlinestorage.parser.DrawLineFileNodeParser
import com.zenvivo.b2c.android.future.drawlinestorage.parser.DrawLineFileRootParser
import com.zenvivo.b2c.android.future.drawlinestorage.proxy.DrawLineStorageProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.DrawLineFileCustomConfig
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.DrawLineFileKeyPoint
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.xml.DrawLineFileRoot
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType
import org.xmlpull.v1.XmlSerializer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * 画线文件解析工具类
 *
 */
object DrawLineParserUtil {
    private const val TAG = "DrawLineParserUtil"

    /**
     * This is the single monitor for all public entry points. JVM monitors are reentrant, so
     * loadLinesByIds can call loadLines while already holding it.
     */
    private val LOCK = IntArray(0)

    /**
     * 保存画线到xml文件
     *
     * @param fileType 分时，分周期
     * @param drawLineFileRoot 画线对象
     * @return 是否成功
     */
    @JvmStatic
    fun saveToXmlFile(
        market: String,
        code: String,
        periodType: Int,
        fileType: DrawLineFileType,
        drawLineFileRoot: DrawLineFileRoot,
    ): Boolean {
        synchronized(LOCK) {
            val serializer = Xml.newSerializer()
            // The when is used as an expression, so it must cover every DrawLineFileType; a new
            // type needs a branch here. If no stream can be opened, false is returned before
            // anything is written.
            val outputStream = when (fileType) {
                DrawLineFileType.FenshiKLine -> FileUtil.openPeriodOutput(market, code, periodType)
                DrawLineFileType.CrossPeriod -> FileUtil.openCrossPeriodOutput(market, code)
            } ?: return false
            try {
                // `use` 是一个内联扩展函数，它专门用来处理那些实现了 Closeable 或 Java 中的 AutoCloseable 接口的资源
                // 这能保证 close 掉
                outputStream.use {
                    serializer.setOutput(it, "utf-8")
                    serializer.setFeature(
                        "http://xmlpull.org/v1/doc/features.html#indent-output",
                        true
                    )
                    // Steps must run in this order: the declaration, then the DrawLineData root,
                    // then endDocument. flush pushes buffered output into the stream before use
                    // closes it.
                    serializer.startDocument("utf-8", null)
                    writeRoot(serializer, drawLineFileRoot)
                    serializer.endDocument()
                    serializer.flush()
                }
                // True is returned only when every step of the write and the close completed
                // without throwing.
                return true
            } catch (e: Throwable) {
                DrawLineStorageProxyManager.messageProxy?.logInfo(TAG, "写入画线文件出错，Throwable=$e")
                // Catching Throwable means errors, not only exceptions, are reported and turned
                // into a false result.
                val bean = DrawLineSynElkBean("runtime", "writeToXml")
                bean.errorMsg = Log.getStackTraceString(e)
                bean.upload()
            }
            return false
        }
    }

    /**
     * 读取画线根节点
     *
     * @param fileType 分周期，分时
     * @return 画线根节点
     */
    fun loadRoot(
        market: String,
        code: String,
        period: Int,
        fileType: DrawLineFileType,
    ): DrawLineFileRoot = synchronized(LOCK) {
        // When the parser yields null, an empty root is returned, so callers never receive null.
        DrawLineFileRootParser().loadByCode(code, market, period, fileType) ?: DrawLineFileRoot()
    }

    /**
     * 读取画线中所有画线对象
     *
     * @param fileType 分周期，分时
     * @return 画线集合
     */
    fun loadLines(
        market: String,
        code: String,
        period: Int,
        fileType: DrawLineFileType,
    ): List<LocalBaseLine> = synchronized(LOCK) {
        // A null result from the parser becomes a new empty list, which is never shared between
        // calls.
        DrawLineFileRootParser().loadByCode(code, market, period, fileType)?.lines ?: ArrayList()
    }

    /**
     * 读取画线中的某些画线
     *
     * @param fileType 分周期，分时
     * @return 画线集合
     */
    fun loadLinesByIds(
        lineIds: List<Long>,
        market: String,
        code: String,
        period: Int,
        fileType: DrawLineFileType,
    ): List<LocalBaseLine> = synchronized(LOCK) {
        // IDs are turned into strings because lineId is a String. Duplicates collapse, and results
        // follow file order, not the order of lineIds. For example, [7,5,5] matches the lines "5"
        // and "7" in the order they appear in the file.
        val set = lineIds.map { it.toString() }.toSet()
        loadLines(market, code, period, fileType).filter { set.contains(it.lineId) }
    }

    /**
     * 读取画线中所有画线对象
     *
     * @param shareId 股票代码
     * @return 画线
     */
    fun loadLinesByPlan(
        planId: String,
        shareId: String,
        period: Int,
    ): List<LocalBaseLine> = synchronized(LOCK) {
        // Reads by plan and share instead of market and code, through a different parser entry
        // point.
        DrawLineFileRootParser().loadFromFile(planId, shareId, period)?.lines ?: ArrayList()
    }

    /**
     * 将画线转成xml字符串，出错时返回空字符串
     *
     * @return xml字符串
     */
    fun LocalBaseLine.toXmlString(): String = synchronized(LOCK) {
        // Writes a single DrawLine element with no document declaration, in remote mode, so
        // LocalLineId is left out. An empty string signals failure, so callers must check for it.
        val serializer = Xml.newSerializer()
        val outputStream = ByteArrayOutputStream()
        try {
            serializer.setOutput(outputStream, Charsets.UTF_8.name())
            serializer.setFeature(
                "http://xmlpull.org/v1/doc/features.html#indent-output",
                true
            )
            writeLine(serializer, this, true)
            serializer.flush()
            // Decoded with the same UTF-8 charset the serializer was given, so non-ASCII names and
            // text survive.
            String(outputStream.toByteArray(), Charsets.UTF_8)
        } catch (e: Throwable) {
            DrawLineStorageProxyManager.messageProxy?.logInfo(TAG, "写入画线文件出错，Throwable=$e")
            val bean = DrawLineSynElkBean("runtime", "transferToXmlStr", other = "$this")
            bean.errorMsg = Log.getStackTraceString(e)
            bean.upload()
            ""
        }
    }

    /**
     * 将画线xml字符串转换成画线对象
     *
     * @param lineData xml字符串
     * @return 画线对象
     */
    fun parseLine(lineData: String, lineId: Long): LocalBaseLine? {
        synchronized(LOCK) {
            // The text is encoded as UTF-8 to match toXmlString.
            val inputStream = ByteArrayInputStream(lineData.toByteArray(Charsets.UTF_8))
            val fileNodeParser = DrawLineFileNodeParser()
            val line = fileNodeParser.parse(inputStream)
            // An ID already present in the XML wins. For example, a parsed line with an empty ID
            // and lineId 42 gets "42".
            if (line != null && line.lineId.isEmpty()) {
                line.lineId = lineId.toString()
            }
            return line
        }
    }

    /**
     * Takes no lock itself; saveToXmlFile calls it while holding LOCK.
     */
    fun writeRoot(xmlSerializer: XmlSerializer, drawLineFileRoot: DrawLineFileRoot) {
        xmlSerializer.startTag(null, "DrawLineData")
        drawLineFileRoot.lines.forEach { writeLine(xmlSerializer, it) }
        xmlSerializer.endTag(null, "DrawLineData")
    }

    /**
     * @param isRemoteMode 是否远程模式，远程模式下不写入 LocalLineId
     */
    private fun writeLine(xmlSerializer: XmlSerializer, fileLine: LocalBaseLine, isRemoteMode: Boolean = false) {
        // XmlPull requires every attribute right after startTag, before any child element. So all
        // attributes, including the unknown ones, are written before the CustomConfig and point
        // children.
        xmlSerializer.startTag(null, "DrawLine")
        writeAttribute(xmlSerializer, "ID", fileLine.lineId)
        // saveToXmlFile reaches here with the default false, so files keep LocalLineId;
        // toXmlString passes true.
        if (!isRemoteMode) {
            writeAttribute(xmlSerializer, "LocalLineId", fileLine.localLineId)
        }
        writeAttribute(xmlSerializer, "LineType", fileLine.lineType)
        writeAttribute(xmlSerializer, "LineName", fileLine.lineName)
        writeAttribute(xmlSerializer, "IsCrossPeriod", fileLine.isCrossPeriod)
        writeAttribute(xmlSerializer, "Width", fileLine.width)
        writeAttribute(xmlSerializer, "IsLocked", fileLine.isLocked)
        writeAttribute(xmlSerializer, "LineColor", fileLine.lineColor)
        writeAttribute(xmlSerializer, "LineOpacity", fileLine.lineOpacity)
        writeAttribute(xmlSerializer, "DWStyle", fileLine.dWStyle)
        writeAttribute(xmlSerializer, "BKShow", fileLine.bKShow)
        writeAttribute(xmlSerializer, "BKColor", fileLine.bKColor)
        writeAttribute(xmlSerializer, "BKOpacity", fileLine.bKOpacity)
        writeAttribute(xmlSerializer, "Show", fileLine.show)
        writeAttribute(xmlSerializer, "Color", fileLine.color)
        writeAttribute(xmlSerializer, "MarkShow", fileLine.markShow)
        writeAttribute(xmlSerializer, "ExtLine", fileLine.extLine)
        writeAttribute(xmlSerializer, "ArrowType", fileLine.arrowType)
        writeAttribute(xmlSerializer, "WordName", fileLine.wordName)
        writeAttribute(xmlSerializer, "WordClr", fileLine.wordClr)
        writeAttribute(xmlSerializer, "TextContent", fileLine.textContent)
        writeAttribute(xmlSerializer, "IsBold", fileLine.isBold)
        writeAttribute(xmlSerializer, "IsUnderline", fileLine.isUnderline)
        writeAttribute(xmlSerializer, "WordSize", fileLine.wordSize)
        writeAttribute(xmlSerializer, "BorderShow", fileLine.borderShow)
        writeAttribute(xmlSerializer, "TextMaxLength", fileLine.textMaxLength)

        // Extra attributes held on the line are written back under their own keys, after the known
        // ones.
        fileLine.unknownAttributes.forEach {
            writeAttribute(xmlSerializer, it.key, it.value)
        }

        fileLine.customConfigs.forEach { customConfig ->
            writeCustomConfig(xmlSerializer, customConfig)
        }

        // The optional single keyPoint is written as a BasePoint element, ahead of the ordinary
        // KeyPoint list.
        fileLine.keyPoint?.let {
            writeKeyPoint(xmlSerializer, it, true)
        }

        fileLine.keyPoints.forEach {
            writeKeyPoint(xmlSerializer, it, false)
        }

        xmlSerializer.endTag(null, "DrawLine")
    }

    private fun writeKeyPoint(
        xmlSerializer: XmlSerializer,
        keyPoint: DrawLineFileKeyPoint,
        isBaseKeyPoint: Boolean,
    ) {
        // The same computed name is used to close the tag, so start and end always match.
        val name = if (isBaseKeyPoint) "BasePoint" else "KeyPoint"
        xmlSerializer.startTag(null, name)
        writeAttribute(xmlSerializer, "XTime", keyPoint.xTime)
        writeAttribute(xmlSerializer, "YDataType", keyPoint.yDataType)
        writeAttribute(xmlSerializer, "Distance", keyPoint.distance)
        writeAttribute(xmlSerializer, "YData", keyPoint.yData)
        writeAttribute(xmlSerializer, "OpenPrice", keyPoint.openPrice)
        writeAttribute(xmlSerializer, "FuQuan", keyPoint.fuQuan)

        // Extra point attributes still precede endTag, which keeps them inside this element.
        keyPoint.unknownAttributes.forEach {
            writeAttribute(xmlSerializer, it.key, it.value)
        }

        xmlSerializer.endTag(null, name)
    }

    private fun writeCustomConfig(
        xmlSerializer: XmlSerializer,
        customConfig: DrawLineFileCustomConfig,
    ) {
        xmlSerializer.startTag(null, "CustomConfig")
        writeAttribute(xmlSerializer, "Index", customConfig.index)
        writeAttribute(xmlSerializer, "IsChecked", customConfig.isChecked)
        writeAttribute(xmlSerializer, "Scale", customConfig.scale)
        writeAttribute(xmlSerializer, "BKColor", customConfig.bKColor)
        writeAttribute(xmlSerializer, "BKOpacity", customConfig.bKOpacity)

        // As for lines and points, extra config attributes are emitted after the known ones, under
        // their original keys.
        customConfig.unknownAttributes.forEach {
            writeAttribute(xmlSerializer, it.key, it.value)
        }

        xmlSerializer.endTag(null, "CustomConfig")
    }

    /**
     * Every value passes through here as a String with no namespace, so model fields such as
     * IsLocked or Width are written exactly as stored.
     */
    private fun writeAttribute(xmlSerializer: XmlSerializer, key: String, value: String) {
        xmlSerializer.attribute(null, key, value)
    }
}
