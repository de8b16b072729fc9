/*
 * Loads a stock's locally stored draw-line records for one period, keeps only the line types the
 * chart can draw, converts them and merges them into the drawing engine under a key built from
 * stock code, market and period. initDrawLineCache2 rebuilds the supported-type table and moves
 * loading to a thread pool; cacheDrawLines reads storage there and posts the result to the main
 * thread, where applyDrawLines passes it to updateDrawLineData3. The supported-type table is
 * shared companion state filled only by initDrawLineCache2, so calling updateDrawLineData3 before
 * any init treats every line as unsupported. Records of unknown type are logged and uploaded but
 * not drawn.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.core

import com.evtanix.android.base_common_util.DigitalMarketTransform
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLinePeriodMapping
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineApi
import com.zenvivo.b2c.android.drawline.util.BaseLineUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.future.drawlinestorage_api.core.AbsDrawLineStorage
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType

/**
 *
 * 画线数据转存、画线数据转换的工具类
 */
class DrawLineDataTransform {

    companion object {

        private const val TAG = "DrawLineDataTransform"

        /**
         * Only whether a type is a key in the table matters; this value is never read.
         */
        private const val DEFAULT_VALUE = "0"

        /**
         * 支持绘制的画线类型
         */
        private val supportedLineTypes: MutableMap<String, String> = LinkedHashMap()

        /**
         * Clears first so repeated init calls rebuild the same keys rather than leaving stale
         * ones; the map is used as a set keyed by the LineType type string.
         */
        private fun initSupportedLineTypes() {
            supportedLineTypes.clear()
            supportedLineTypes[LineType.INTELLIGENT_PROPPING_LINE.type] = DEFAULT_VALUE
            supportedLineTypes[LineType.GOLDEN_SECTION.type] = DEFAULT_VALUE
            supportedLineTypes[LineType.STRAIGHT_LINE.type] = DEFAULT_VALUE
            supportedLineTypes[LineType.SEGMENT.type] = DEFAULT_VALUE
            supportedLineTypes[LineType.RAY.type] = DEFAULT_VALUE
            supportedLineTypes[LineType.RECTANGLE.type] = DEFAULT_VALUE
            supportedLineTypes[LineType.CHANNEL_LINE.type] = DEFAULT_VALUE
            supportedLineTypes[LineType.ARROW.type] = DEFAULT_VALUE
            supportedLineTypes[LineType.HORIZONTAL_LINE.type] = DEFAULT_VALUE
            supportedLineTypes[LineType.VERTICAL_LINE.type] = DEFAULT_VALUE
            supportedLineTypes[LineType.PARALLEL_LINES.type] = DEFAULT_VALUE
            supportedLineTypes[LineType.CIRCLE.type] = DEFAULT_VALUE
        }

        /**
         * Builds one line per record with id, type and name, logs it at info level and also
         * returns it for the caller's own log.
         */
        private fun buildLineLog(baseLines: MutableList<LocalBaseLine>): String {
            val buffer = StringBuffer("\n")
            for (line in baseLines) {
                buffer.append("lineId=" + line.lineId + ", lineType=" + line.lineType + ", lineName=" + line.lineName)
                buffer.append("\n")
            }
            HXLog.drawLineLogger().i(TAG, "printLocalBaseLine(): buffer = {}", buffer.toString())
            return buffer.toString()
        }

        /**
         * Collects records whose type is not a key in the supported table; when there are none,
         * nothing is logged or uploaded.
         */
        private fun uploadUnSupportLines(lines: MutableList<LocalBaseLine>) {
            val unSupportList = mutableListOf<LocalBaseLine>()
            for (line in lines) {
                if (supportedLineTypes[line.lineType] == null) {//不支持的
                    unSupportList.add(line)
                }
            }

            if (unSupportList.isNotEmpty()) {
                // Two unsupported records give "[lineId=a, ...],[lineId=b, ...]" once the trailing
                // comma is removed below.
                val result = unSupportList.map {
                    return@map "lineId=" + it.lineId + ", lineType=" + it.lineType + ", lineName=" + it.lineName
                }
                val builder = StringBuilder()
                for (str in result) {
                    builder.append("[")
                        .append(str)
                        .append("],")
                }
                // Drops the trailing comma left after the last entry.
                if (builder.isNotEmpty()) {
                    builder.delete(builder.length - 1, builder.length)
                }
                HXLog.drawLineLogger().w(TAG, "uploadUnSupportLineList():size={}, content={}", unSupportList.size, builder.toString())

                ElkLogUploadManager.uploadLog("AM_DRAW_LINE", "unSupportLineTypes:$builder")
            }
        }

        /**
         * The table is reset even when stockInfo is null, and the method returns before any lines
         * are applied because loading runs asynchronously.
         */
        fun initDrawLineCache2(drawLineStorage: AbsDrawLineStorage?, stockInfo: EQBasicStockInfo?, period: Int) {
            HXLog.drawLineLogger().i(TAG, "initDrawLineCache(): stockCode = {}, period = {}", stockInfo?.mStockCode, period)
            initSupportedLineTypes()

            stockInfo ?: return

            HexinThreadPool.execute {
                cacheDrawLines(drawLineStorage, stockInfo, period)
            }
        }

        /**
         * Runs on a pool thread; a null storage or a null load result posts nothing, so the lines
         * already in memory stay as they are, while a non-null empty list is still posted.
         */
        private fun cacheDrawLines(drawLineStorage: AbsDrawLineStorage?, stockInfo: EQBasicStockInfo?, period: Int) {
            val cacheLines = drawLineStorage?.loadLines()
            if (cacheLines != null) {
                // 回主线程应用至内存中
                GlobalHandler.postToMain {
                    applyDrawLines(drawLineStorage, stockInfo, period, cacheLines.toMutableList())
                }
            }
        }

        /**
         * Reached only from cacheDrawLines after both storage and the loaded list were checked
         * non-null, which is what the non-null assertions rely on.
         */
        private fun applyDrawLines(drawLineStorage: AbsDrawLineStorage?, stockInfo: EQBasicStockInfo?, period: Int, cacheLines: MutableList<LocalBaseLine>?) {
            updateDrawLineData3(drawLineStorage!!.fileType, stockInfo, period, cacheLines!!)
        }

        /**
         * Must run where the drawing engine expects its data; the cache path calls it on the main
         * thread. The key depends on the period name and the transformed market, so the same stock
         * in another period gets a separate key.
         */
        @JvmStatic
        fun updateDrawLineData3(drawLineFileType: DrawLineFileType, stockInfo: EQBasicStockInfo?, period: Int, baseLines: MutableList<LocalBaseLine>) {
            stockInfo ?: return

            val periodStr = DrawLinePeriodMapping.toPeriodName(period)
            val market = DigitalMarketTransform.transform(stockInfo.mMarket)
            val key = DrawLineUtils.buildPeriodKey(stockInfo.mStockCode, market, periodStr)

            HXLog.drawLineLogger().i(TAG, "updateDrawLineData():periodStr = {},  market = {}, key = {}", periodStr, market, key)

            // An empty input merges an empty list under the key and skips filtering and the
            // unsupported-type upload.
            if (baseLines.isEmpty()) {
                HXLog.drawLineLogger().i(TAG, "updateDrawLineData():line is empty")
                DrawLineApi.mergeData(key, listOf())
                return
            }

            //上报不支持的画线类型
            uploadUnSupportLines(baseLines)

            // Keeps the input order and passes only records whose type is in the table; baseLines
            // itself is left unfiltered.
            val supportList = mutableListOf<LocalBaseLine>()
            for (line in baseLines) {
                if (supportedLineTypes[line.lineType] != null) {//支持的
                    supportList.add(line)
                }
            }

            val buildLineLog = buildLineLog(supportList)
            HXLog.drawLineLogger().i(TAG, "updateDrawLineData():before filter size={}, after size={}", baseLines.size, supportList.size)
            HXLog.drawLineLogger().i(TAG, "updateDrawLineData():support draw list={}", buildLineLog)

            // Times the compatibility step and the conversion separately: if t1 is 1000, transform
            // ends at 1004 and t2 is 1010, the log shows t1=4 and t2=6.
            val t1 = System.currentTimeMillis()
            DrawLineDataCompatible.transform(period, supportList)

            val t11 = System.currentTimeMillis() - t1

            val lines: MutableList<BaseLine>? = BaseLineUtil.toBaseLines(market, stockInfo.mStockCode, periodStr, drawLineFileType, supportList)

            val t2 = System.currentTimeMillis()
            HXLog.drawLineLogger().d(TAG, "updateDrawLineData():t1=$t11, "+"t2=" + (t2-t1- t11) + ")")

            // A null conversion result still merges an empty list rather than skipping the merge.
            DrawLineApi.mergeData(key, lines.orEmpty())
        }
    }

}
