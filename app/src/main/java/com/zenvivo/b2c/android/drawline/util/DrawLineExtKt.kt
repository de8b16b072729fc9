/*
 * Extension and helper functions for the line-drawing code: they convert between chart positions,
 * bar indices and display values, and apply stored settings to lines. KeyPoint helpers turn a
 * point's time into a distance from the last bar through DrawLineCrossPeriodUtil.findIndex, and
 * updateKeyPointData runs that step before refreshing the open price. The remaining functions are
 * independent conversions for rectangles, paths, number formats, sizes, resources and minimums,
 * some of which read shared state through DrawLineSp, DrawLineProxyManager or the stock data in
 * DrawLineParam.
 */
package com.zenvivo.b2c.android.drawline.util

import android.content.res.Resources
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.DrawLineState
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean
import com.zenvivo.b2c.android.drawline.data.setting.LineWidthType
import com.zenvivo.b2c.android.drawline.data.setting.TextSettingType
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.PlanBean
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.RecommendPlanBean
import com.zenvivo.b2c.android.future.drawlinestorage.util.PeriodMappingUtil
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * 画线项目中使用的扩展函数
 *
 */
// ---------------------------- DrawLine Util ----------------------------
fun String.parseRounded(): Int = this.toDoubleOrNull()?.roundToInt() ?: 0

// ---------------------------- KeyPoint ----------------------------

fun KeyPoint.resolveOpenPrice(param: DrawLineParam): Double? {
    return null
}

/**
 * Point coordinates are truncated to Int, and every edge of the clip rectangle counts as inside.
 */
fun KeyPoint.isInClipRect(param: DrawLineParam) = param.clipRect.run {
    left <= pointX.toInt() && pointX.toInt() <= right && top <= pointY.toInt() && pointY.toInt() <= bottom
}

/**
 * 根据时间戳刷新关键点的距离
 * @param param DrawLineParam
 */
fun KeyPoint.adjustDistance(param: DrawLineParam) {

    // A zero xTime, a missing price array or an unmatched time each leave distance unchanged.
    if (xTime == 0L) {
        return
    }
    val xValue = param.prices ?: return
    // x轴对应的数据源位置
    val index = DrawLineCrossPeriodUtil.findIndex(xValue, xTime, isMinTime)
    if (index == -1) {
        return
    }
    // Distance is counted from the end: with 100 values, index 99 gives 1 and index 98 gives 0; a
    // single value at index 0 gives 0.
    distance = if (xValue.size == 1) {
        index - xValue.size + 1
    } else {
        index - xValue.size + 2
    }

}

/**
 * 填充openPrice
 * @param param 参数
 */
fun KeyPoint.fillOpenPrice(param: DrawLineParam) {
    // A null price is stored as an empty string.
    openPrice = resolveOpenPrice(param)?.toString().orEmpty()
}

/**
 * 关键点的时间改变后，刷新其距离和开盘价
 */
fun updateKeyPointData(keyPoint: KeyPoint, param: DrawLineParam) {
    keyPoint.adjustDistance(param)
    keyPoint.fillOpenPrice(param)
}


// ---------------------------- BaseLine ----------------------------


fun BaseLine?.findMinKeyPoint(): KeyPoint? {
    this ?: return null
    if (keyPoints.isEmpty()) return null
    // Ties keep the earliest key point because only a strictly smaller pointX replaces the current
    // one; a null line or an empty list gives null.
    var minKeyPoint: KeyPoint = keyPoints[0]
    keyPoints.forEach { keyPoint ->
        if (minKeyPoint.pointX > keyPoint.pointX) {
            minKeyPoint = keyPoint
        }
    }
    return minKeyPoint
}

fun BaseLine?.findMaxKeyPoint(): KeyPoint? {
    this ?: return null
    if (keyPoints.isEmpty()) return null
    // Same scan for the largest pointX, again keeping the first of equal values.
    var maxKeyPoint: KeyPoint = keyPoints[0]
    keyPoints.forEach { keyPoint ->
        if (maxKeyPoint.pointX < keyPoint.pointX) {
            maxKeyPoint = keyPoint
        }
    }
    return maxKeyPoint
}

/**
 * Copies the stored defaults onto the line: colour settings pass through
 * DrawLineColorTransform.transformColor, the opacity becomes a Double, and enabled follows the
 * stored cross-period flag.
 */
fun BaseLine.applyDefaults() {
    note = DrawLineSp.defaultLineStyle
    width = DrawLineSp.lineWidth
    style = DrawLineColorTransform.transformColor(DrawLineSp.defaultBkColor)      // 背景色
    ratio = DrawLineSp.defaultBkOpacity.toDouble()          // 不透明度
    zIndex = DrawLineColorTransform.transformColor(DrawLineSp.defaultLineColor)
    expandable = true
    enabled = DrawLineSp.isCrossPeriod
}

// ---------------------------- DrawLineParam ----------------------------



val DrawLineParam.pricePrecisionStep: Double
    get() = stock.minChange?.toDoubleOrNull()?.takeIf { !DrawLineNumberUtils.doubleEquals(it, 0.0) }
        ?: 10.0.pow(-stock.priceDigit.toDouble())

// ---------------------------- Share ----------------------------

val PlanBean.periodName: String
    get() = period.toIntOrNull()?.let { DrawLinePeriodHelper.toPeriodName(PeriodMappingUtil.mapPeriodReverse(it)) }.orEmpty()

/**
 * A period that does not parse as an integer gives an empty name, as in the PlanBean version
 * above.
 */
val RecommendPlanBean.periodName: String
    get() = shareInfo.period.toIntOrNull()?.let { DrawLinePeriodHelper.toPeriodName(PeriodMappingUtil.mapPeriodReverse(it)) }.orEmpty()


// ---------------------------- RectF/Rect 扩展函数 ----------------------------

fun RectF.toRect() = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())

fun Rect.toRectF() = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())

/**
 * 标准化 RectF, 确保 left <= right 且 top <= bottom
 *
 * @return 标准化的 RectF 对象
 */
fun RectF.normalized() = RectF(min(left, right), min(top, bottom), max(left, right), max(top, bottom))

/**
 * tips：当前扩展函数，会改变自身的值
 * 扩展矩形边界，根据给定的padding向内收缩或向外扩展。
 *
 * @param padding 收缩或扩展的距离
 * @return 扩展后的 RectF 对象
 */
fun RectF.inflate(padding: Float) = apply {
    // Mutates this rectangle and returns it: a positive padding grows each side outward and a
    // negative one shrinks it, e.g. padding 2 turns (10,10,20,20) into (8,8,22,22).
    left -= padding
    right += padding
    top -= padding
    bottom += padding
}


// ---------------------------- Kit ----------------------------

// 获取资源
fun getResource(): Resources = DrawLineProxyManager.appContext.resources

// 获取颜色
fun colorOf(rId: Int): Int = getResource().getColor(rId)

// 获取尺寸
fun dimenOf(rId: Int): Int = getResource().getDimensionPixelSize(rId)

// 获取字符串
fun stringOf(rId: Int): String = getResource().getString(rId)

/** 判断数组是否为空 */
fun DoubleArray?.isNullOrEmptyDoubles(): Boolean = this?.isEmpty() ?: true

/** 判断是是不是越界了 */
fun DoubleArray?.isIndexOutOfRange(index: Int): Boolean {
    // A null array gives the empty range 0..-1, so every index counts as out of range; otherwise
    // valid indices run from 0 to size - 1.
    return !(index in 0..(this?.size?.dec() ?: -1))
}


/** 判断点在可见区域内 */
fun Pair<KeyPoint, KeyPoint>.isPairVisible(param: DrawLineParam) = param.let {
    // True only if both points pass DrawLineCalculateUtil.isPointVisible.
    DrawLineCalculateUtil.isPointVisible(it, first) && DrawLineCalculateUtil.isPointVisible(
        it, second
    )
}

fun List<KeyPoint>.toPath() = Path().apply {
    // The first point starts the path and each later one adds a straight segment; close() then
    // joins the last point back to the first, so the result is a closed polygon.
    forEachIndexed { index, point ->
        if (index == 0) moveTo(point.pointX, point.pointY) else lineTo(point.pointX, point.pointY)
    }
    close()
}


fun DecimalFormat.applyParam(param: DrawLineParam) = this.apply {
    // Setting both limits to priceDigit fixes the decimal count, e.g. priceDigit 2 formats 1.5 as
    // 1.50.
    maximumFractionDigits = param.stock.priceDigit     // 最大小数
    minimumFractionDigits = param.stock.priceDigit     // 最小小数
}


fun LineWidthType.getRealSize() = let {
    // This when has no else branch, so it must list every LineWidthType constant; a new constant
    // needs a branch here.
    when (it) {
        LineWidthType.WIDTH_1 -> BaseLineUtil.dp1Size
        LineWidthType.WIDTH_2 -> BaseLineUtil.dp2Size
        LineWidthType.WIDTH_3 -> BaseLineUtil.dp3Size
        LineWidthType.WIDTH_4 -> BaseLineUtil.dp4Size
    }
}
fun TextSettingType.textSize() = let {
    // Like getRealSize, this when has no else branch, so each TextSettingType constant must be
    // listed.
    when (it) {
        TextSettingType.WIDTH_1 -> BaseLineUtil.dp12Size
        TextSettingType.WIDTH_2 -> BaseLineUtil.dp14Size
        TextSettingType.WIDTH_3 -> BaseLineUtil.dp16Size
    }
}

/**
 * True only when this bean's index equals the current line type's index and cross-period mode is
 * active.
 */
fun LineTypeBean.isSameIndexBean() =
    (this.index == DrawLineBasicManager.currentLineType?.get()?.index && DrawLineState.isCrossPeriodActive())

/**
 * Each Double is converted exactly to BigDecimal, summed without rounding and rounded once when
 * converted back.
 */
fun Double.addExact(num: Double): Double = BigDecimal(this).add(BigDecimal(num)).toDouble()

/** 两个关键点之间的距离 */
fun KeyPoint.distanceTo(keyPoint: KeyPoint) = ((pointX - keyPoint.pointX).let { it * it } + (pointY - keyPoint.pointY).let { it * it }).let { sqrt(it) }

/**
 * Folds min over all values; kotlin.math.min returns NaN if either argument is NaN, so a single
 * NaN makes the result NaN.
 */
fun minAll(base: Double, vararg other: Double): Double {
    var result = base
    other.forEach {
        result = min(result, it)
    }
    return result
}

/**
 * Float counterpart of minAll, with the same NaN behaviour.
 */
fun minAllFloat(base: Float, vararg other: Float): Float {
    var result = base
    other.forEach {
        result = min(result, it)
    }
    return result
}
