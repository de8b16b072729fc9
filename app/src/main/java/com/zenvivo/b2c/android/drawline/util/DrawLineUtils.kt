/*
 * Collects helpers shared by line drawing: a digital typeface loaded once from assets, and
 * builders for storage keys that join market, code and period with underscores. It also has
 * lookups that turn string keys into LineType, LineTypeGroup, LineWidthType and TextSettingType
 * values. A point-count check for finished lines and date pattern constants complete it. The
 * lookups differ on unknown input: findLineType falls back to a straight line, while the other
 * finders throw IllegalArgumentException.
 */
package com.zenvivo.b2c.android.drawline.util

import android.graphics.Typeface

import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.setting.LineWidthType
import com.zenvivo.b2c.android.drawline.data.setting.TextSettingType
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.data.type.LineTypeGroup
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager

internal object DrawLineUtils {

    /**
     * Created on the first access to drawLineTypeface and reused after the first successful load.
     */
    private val drawLineTypefaceLazy = lazy {
        Typeface.createFromAsset(DrawLineProxyManager.appContext.assets, "fonts/draw_line_digital.otf")
    }

    val drawLineTypeface: Typeface
        get() = drawLineTypefaceLazy.value

    /**
     * Unlike buildPeriodKey, this key ends in a fixed suffix instead of a period, so it is the
     * same for every period of a stock. For example, market "A" and code "1" give
     * "A_1_69632_109C8".
     */
    @JvmStatic
    fun buildLineKey(
        code: String,
        market: String,
    ): String = "${market}_${code}_69632_109C8"

    @JvmStatic
    fun buildParamKey(param: DrawLineParam): String =
        buildPeriodKey(param.stock.code, param.stock.market, param.label)

    /**
     * Keys are ordered market, code, period, for example "A_1_day"; buildParamKey passes the
     * param's label as the period.
     */
    @JvmStatic
    fun buildPeriodKey(
        code: String,
        market: String,
        period: String,
    ): String = "${market}_${code}_${period}"

    /**
     * Any tag that matches no LineType.type is treated as STRAIGHT_LINE instead of failing.
     */
    @JvmStatic
    fun findLineType(type: String): LineType = LineType.values()
        .firstOrNull { it.type == type } ?: LineType.STRAIGHT_LINE

    /**
     * Compares the line's key point count with its type's standardPointSize. Polylines need more
     * points than that, free lines at least that many, and all other types exactly that many. With
     * a standard size of 2, a polyline needs 3 or more points. A tag that matches no type is
     * checked as a straight line.
     */
    @JvmStatic
    fun hasValidPointCount(line: BaseLine): Boolean {
        val size = line.keyPoints.size
        val type = findLineType(line.tag)
        val n = type.get().standardPointSize
        return when (type) {
            LineType.POLYLINE -> size > n
            LineType.FREE_LINE -> size >= n
            else -> size == n
        }
    }

    /**
     * Only the nine groups listed here are searched; any other key throws.
     */
    fun findLineTypeGroup(key: String): LineTypeGroup {
        val groups = listOf(
            LineTypeGroup.INTELLIGENCE, LineTypeGroup.TREND, LineTypeGroup.SUPPORT_PRESSURE,
            LineTypeGroup.GEOMETRY, LineTypeGroup.RECENTLY, LineTypeGroup.DIMENSION,
            LineTypeGroup.FIBONACCI_AND_GANN, LineTypeGroup.FORM, LineTypeGroup.PREDICTION_AND_MEASURE,
        )
        return groups.firstOrNull { it.key == key }
            ?: throw IllegalArgumentException("not support")
    }

    /**
     * Only the four widths listed are matched; any other key throws.
     */
    fun findLineWidthType(key: String): LineWidthType {
        val list = listOf(
            LineWidthType.WIDTH_1, LineWidthType.WIDTH_2,
            LineWidthType.WIDTH_3, LineWidthType.WIDTH_4,
        )
        return list.firstOrNull { it.key == key }
            ?: throw IllegalArgumentException("invalid key")
    }

    fun findTextSettingType(key: String): TextSettingType {
        val list = listOf(
            TextSettingType.WIDTH_1,
            TextSettingType.WIDTH_2,
            TextSettingType.WIDTH_3,
        )
        return list.firstOrNull { it.key == key }
            ?: throw IllegalArgumentException("invalid key")
    }

    /**
     * True only for the five tip, arrow and text types compared here.
     */
    fun isTextOrArrowType(lineType: String): Boolean {
        return lineType == LineType.TIPS.type ||
            lineType == LineType.FALL_ARROW.type ||
            lineType == LineType.RISE_ARROW.type ||
            lineType == LineType.TEXT.type ||
            lineType == LineType.TREND_ARROW.type
    }

    const val DATE_PATTERN = "yyyyMMdd"
    const val TIME_PATTERN = "HHmmss"
    /**
     * Joins the two patterns above into "yyyyMMddHHmmss".
     */
    const val FULL_DATE_PATTERN = DATE_PATTERN + TIME_PATTERN
    const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"
}
