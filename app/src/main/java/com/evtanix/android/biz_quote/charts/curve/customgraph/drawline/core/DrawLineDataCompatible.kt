/*
 * Rebuilds stored self-drawn lines for a target chart period, turning each line's raw key points
 * into a new base point plus the extra points its line type needs. transform is the only public
 * entry: it finds the base point, has stuffBaseKeyPoint2 build the new base into line.keyPoint,
 * then has pickAllKeyPoints2 gather the rest through stuffKeyPoint2 and formatTime. It also maps
 * the stored color to a brush name. The LocalBaseLine objects are changed in place: keyPoint,
 * keyPoints, lineColor, and for some types lineType and customConfigs.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.core

import android.text.TextUtils
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLineColorMapping
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil
import com.evtanix.android.component.base.ElkLogUploadManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.DrawLineFileCustomConfig
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.DrawLineFileKeyPoint
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine

class DrawLineDataCompatible {
    companion object {
        private const val TAG = "DrawLineDataCompatible"

        /**
         * Key into each key point's unknownAttributes; its value picks the base point, gives the
         * base point's xTime and gives every other point's distance.
         */
        private const val X_DATA_KEY = "XData"

        private const val OPTION_KEY = "Option"

        /**
         * Serves both as the "no time" marker that formatTime returns unchanged and as the
         * fallback when XData is absent.
         */
        private const val ZERO_TIME = "0"
        private const val ZERO_PADDING = "000000"
        /**
         * An xTime of exactly this many characters gets ZERO_PADDING appended in in-range periods,
         * so 8 characters become 14.
         */
        private const val TIME_LENGTH = 8

        /**
         * Only the first five ratios are used, as defaults for golden-section lines with no custom
         * configs.
         */
        private val FIB_RATIOS: Array<String> =
            arrayOf("0.191", "0.382", "0.500", "0.618", "1.000", "1.191", "1.382", "1.500", "1.618", "2.618")

        /**
         * 适配线的起始和结束点
         *
         * @param period 周期
         * @param baseLines 自画线数据
         */
        @JvmStatic
        fun transform(period: Int, baseLines: List<LocalBaseLine>) {
            // Only lines whose keyPoint is still null are converted; a line already holding a
            // keyPoint is only logged, so calling transform again leaves it as it is.
            baseLines.forEach { line ->
                if (line.keyPoint == null) {
                    // 查找基准关键点：XData与xTime相同且不为0，或XData不为0而xTime为0
                    val baseKeyPoint = line.keyPoints.find {
                        // With XData missing, null differs from "0", so any point whose xTime is
                        // "0" matches the second condition.
                        val xData = it.unknownAttributes[X_DATA_KEY]
                        (xData == it.xTime && it.xTime != ZERO_TIME) || (xData != ZERO_TIME && it.xTime == ZERO_TIME)
                    }

                    HXLog.drawLineLogger().i(
                        TAG,
                        "transformLocalBaseLine():period={}, lineName={}, origin data of base KeyPoint={}",
                        period,
                        line.lineName,
                        baseKeyPoint?.formatKeyPoint()
                    )
                    // keyPoint stays null for this line, so a later transform call tries it again.
                    if (baseKeyPoint == null) {
                        HXLog.drawLineLogger().e(TAG, "transformLocalBaseLine():not found the base point")
                        ElkLogUploadManager.uploadLog(
                            "AM_DRAW_LINE",
                            "failed to find base key point, id=${line.lineId}, lineType=${line.lineType}"
                        )
                        return@forEach
                    }
                    // Must come before pickAllKeyPoints2, which reads line.keyPoint with !! and
                    // puts a copy of it first in the result.
                    line.keyPoint = baseKeyPoint.stuffBaseKeyPoint2(period)

                    // 复制关键点
                    val keyPoints = baseKeyPoint.pickAllKeyPoints2(line, period)
                    keyPoints.forEach {
                        HXLog.drawLineLogger().i(TAG, "transformLocalBaseLine():period={}, keyPoint={}", period, it.formatKeyPoint())
                    }
                    // The new list is built from the old keyPoints before they are cleared;
                    // clearing first would leave the picker nothing to read.
                    line.keyPoints.apply {
                        clear()
                        addAll(keyPoints)
                    }

                    // 处理颜色
                    val intColor = line.color?.takeIf { it.isNotBlank() }?.let {
                        // 判断line.color的值是否全部是数字
                        if (TextUtils.isDigitsOnly(it)) {
                            // A digit string beyond Int range, such as "99999999999", gives null
                            // and so falls back to 0.
                            it.toIntOrNull()
                        } else {
                            null
                        }
                    } ?: 0
                    // Blank, non-numeric or overflowing colors all reach the mapping as 0.
                    line.lineColor = DrawLineColorMapping.toBrushName(intColor)
                } else {
                    HXLog.drawLineLogger().i(
                        TAG,
                        "transformLocalBaseLine(): line baseKeyPoint  {} is not null",
                        line.keyPoint
                    )
                }
            }
        }

        private fun DrawLineFileKeyPoint.formatKeyPoint(): String {
            return "{xTime=$xTime, distance=$distance, xData=${unknownAttributes?.get(X_DATA_KEY)}, yData=$yData}"
        }

        /**
         * 找出基于当前关键点所有关键点的基础属性
         *
         * @param line          线实体
         * @param period        需要转换的周期
         * @return 当前周期所有关键点
         */
        @JvmStatic
        private fun DrawLineFileKeyPoint.pickAllKeyPoints2(line: LocalBaseLine, period: Int): List<DrawLineFileKeyPoint> {
            HXLog.drawLineLogger().i(TAG, "pickAllKeyPoints(): period = {}", period)
            val keyPointList = mutableListOf<DrawLineFileKeyPoint>()
            // This is the rebuilt base set by transform; the receiver is the original point still
            // in line.keyPoints.
            val baseKeyPoint = line.keyPoint!!
            keyPointList.add(baseKeyPoint.copy())
            val lineType = line.lineType
            if (lineType == LineType.GOLDEN_SECTION.type) {
                addGoldenSectionKeyPoints(line, keyPointList, period)
            } else if (lineType == LineType.STRAIGHT_LINE.type) {
                // Takes the first point that is not the original base, so a straight line keeps at
                // most one extra point.
                line.keyPoints.find { it != this@pickAllKeyPoints2 }?.let {
                    keyPointList.add(it.stuffKeyPoint2(period))
                }
                // Runs after the points are picked, so they follow the straight-line rule even if
                // lineType changes here.
                convertStraightLineToRayOrSegment(line) // 直线转为射线或线段
            } else if (lineType == LineType.RECTANGLE.type ||
                lineType == LineType.SEGMENT.type ||
                lineType == LineType.RAY.type ||
                lineType == LineType.INTELLIGENT_PROPPING_LINE.type
            ) {
                line.keyPoints.find { it != this@pickAllKeyPoints2 }?.let {
                    keyPointList.add(it.stuffKeyPoint2(period))
                }
            } else if (lineType == LineType.CHANNEL_LINE.type) {
                // Channel lines keep every non-base point, in their stored order.
                line.keyPoints.forEach {
                    if (it != this@pickAllKeyPoints2) {
                        keyPointList.add(it.stuffKeyPoint2(period))
                    }
                }
            }

            // Line types not matched above end with only the base point.
            HXLog.drawLineLogger().i(TAG, "pickAllKeyPoints(): keyPointList = {}", keyPointList)
            return keyPointList
        }

        /**
         * 根据Option属性将直线转为射线或线段
         *
         * @param line 线实体
         */
        private fun convertStraightLineToRayOrSegment(line: LocalBaseLine) {
            HXLog.drawLineLogger().i(TAG, "straightLineToRayOrSegment()")
            val option = line.unknownAttributes[OPTION_KEY].takeIf { !it.isNullOrEmpty() }
            // Only the first character counts, so an Option of "12" acts like "1"; a missing,
            // empty or non-digit value leaves lineType unchanged.
            if (option.isNullOrEmpty() || !option[0].isDigit()) return

            // Digits 1 and 2 set lineType to "48", 4 sets it to "16", and any other digit changes
            // nothing.
            when (option[0].toString().toInt()) {
                1, 2 -> {
                    line.lineType = "48"
                }
                4 -> {
                    line.lineType = "16"
                }
                else -> {}
            }
        }

        /**
         * 根据<b>目标</b>周期，为数据组装新的基准关键点
         *
         * @param period        需要转换的周期
         * @return 当前周期的基准点
         */
        @JvmStatic
        private fun DrawLineFileKeyPoint.stuffBaseKeyPoint2(period: Int): DrawLineFileKeyPoint {
            HXLog.drawLineLogger().i(TAG, "stuffBaseKeyPoint(): period = {}", period)
            val baseKeyPoint = DrawLineFileKeyPoint()
            this.copyKeyPointFields(baseKeyPoint)
            // The base point's new xTime comes from its XData attribute rather than its own xTime.
            val xData = unknownAttributes[X_DATA_KEY] ?: ZERO_TIME
            baseKeyPoint.xTime = formatTime(period, xData)
            // The base point carries no distance; only non-base points get one from XData.
            baseKeyPoint.distance = ""
            return baseKeyPoint
        }

        private fun DrawLineFileKeyPoint.copyKeyPointFields(target: DrawLineFileKeyPoint) {
            // 复制通用属性
            target.yData = yData
            target.yDataType = yDataType
            target.openPrice = openPrice
            // putAll merges into the target's existing map, so keys already in the target that are
            // absent here are kept.
            target.unknownAttributes.putAll(unknownAttributes)
            target.fuQuan = ""
        }

        /**
         * 根据<b>目标</b>周期，为数据组装新的关键点
         *
         * @param period        需要转换的周期
         * @receiver 源关键点，基准关键点，当前关键点等
         * @return 当前周期的关键点
         */
        @JvmStatic
        private fun DrawLineFileKeyPoint.stuffKeyPoint2(period: Int): DrawLineFileKeyPoint {
            HXLog.drawLineLogger().i(TAG, "stuffKeyPoint(): period = {}", period)
            val newKeyPoint = DrawLineFileKeyPoint()
            this.copyKeyPointFields(newKeyPoint)
            newKeyPoint.xTime = formatTime(period, xTime)
            // The point's XData becomes its distance, or "0" when absent.
            newKeyPoint.distance = unknownAttributes[X_DATA_KEY] ?: ZERO_TIME
            return newKeyPoint
        }

        private fun formatTime(toPeriod: Int, time: String): String {
            // "0" passes through unchanged for every period.
            if (time == ZERO_TIME) {
                return time
            }
            return if (CurveUtil.isPeriodInRange(toPeriod)) {
                // In-range periods only pad 8-character times, e.g. "12345678" becomes
                // "12345678000000"; any other length is returned as given.
                if (time.length == TIME_LENGTH) "$time$ZERO_PADDING" else time
            } else {
                if (time.isNotEmpty() && TextUtils.isDigitsOnly(time)) {
                    val parsedTime = time.toLong()
                    // Keeps bits 29 and 30; of its four possible values only 0x60000000
                    // (1610612736) exceeds 1400000000, so clip is true only when both bits are
                    // set.
                    val clipInt = (parsedTime and 0x60000000L)
                    // 根据掩码位判断时间是否需要解包
                    val clip = (clipInt != 0L) && (clipInt > 1400000000L)
                    // When clip is true the number is used as-is; otherwise
                    // CurveDataBase.unpackTime decodes it.
                    var origTime = if (clip) parsedTime.toDouble() else CurveDataBase.unpackTime(parsedTime)
                    // Values above POWERS_OF_TEN[8] get POWERS_OF_TEN[8] * 1990 added before
                    // scaling.
                    origTime = if (origTime > CurveDataBase.POWERS_OF_TEN[8]) origTime + CurveDataBase.POWERS_OF_TEN[8] * 1990L else origTime
                    (origTime * 100).toBigDecimal().toPlainString()
                } else {
                    // An empty or non-numeric time becomes "0".
                    ZERO_TIME
                }
            }
        }

        /**
         * 黄金分割线：补全默认比例配置，并追加基准点之后的最后一个关键点
         *
         * @param line          线实体
         * @param keyPointList  关键点列表
         * @param period        需要转换的周期
         */
        private fun addGoldenSectionKeyPoints(line: LocalBaseLine, keyPointList: MutableList<DrawLineFileKeyPoint>, period: Int) {
            // takeIf returns the line's own list, so the defaults below are added straight into
            // line.customConfigs; a non-empty list is left untouched.
            val emptyFibConfigs = line.customConfigs.takeIf { it.isEmpty() }
            emptyFibConfigs?.let {
                // Adds five configs with indexes 0 to 4, all checked, scaled 0.191, 0.382, 0.500,
                // 0.618 and 1.000.
                for (index in 0 until 5) {
                    emptyFibConfigs.add(
                        DrawLineFileCustomConfig().apply {
                            this.index = index.toString()
                            this.isChecked = "1"
                            this.scale = FIB_RATIOS[index]
                        }
                    )
                }
            }

            // line.keyPoint is a new object built by stuffBaseKeyPoint2, so the original base point
            // is looked up in keyPoints the same way transform finds it, and the last key point
            // other than it is picked.
            val originalBaseKeyPoint = findOriginalBaseKeyPoint(line.keyPoints)
            // If every point equals the base, or the list is empty, no second point is added.
            line.keyPoints.lastOrNull { it != originalBaseKeyPoint }?.let {
                keyPointList.add(it.stuffKeyPoint2(period))
            }
        }

        private fun findOriginalBaseKeyPoint(keyPoints: List<DrawLineFileKeyPoint>): DrawLineFileKeyPoint? {
            // Uses the same match as transform, so both agree on which stored point is the base.
            return keyPoints.find {
                val xData = it.unknownAttributes[X_DATA_KEY]
                (xData == it.xTime && it.xTime != ZERO_TIME) || (xData != ZERO_TIME && it.xTime == ZERO_TIME)
            }
        }
    }
}
