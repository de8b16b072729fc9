/*
 * Renders a platform technical indicator onto an Android Canvas from a PlatFormTechData snapshot.
 * dispatchDraw is the only public drawing entry: it checks the value range, the x-position array
 * for the current zoom and the start/end window. It then draws each decorate model by its numeric
 * type once isDecorateValid accepts it, and finally draws each visible indicator line by its
 * lineType code. Every helper maps a data index i to the screen column axisPos[i - start] and maps
 * a value to a row. Many helpers build their shapes in one Path shared with CurveGraphLine, so
 * these draws must not run concurrently with other users of that path.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.Rect
import android.graphics.Shader
import android.text.TextUtils

import com.evtanix.android.base_common_util.constant.EQConstants
import com.evtanix.android.base_theme.theme.ThemeManager
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraphLine
import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil
import com.evtanix.android.biz_quote.charts.curve.view.PlatFromTechDrawIconHelper
import com.evtanix.android.biz_quote.core.component.tech.MyTechSetting
import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData
import com.evtanix.android.biz_quote.indicator.platformtech.model.DecorateParamEvaluator
import com.evtanix.android.biz_quote.indicator.platformtech.model.PlatformTechUtils
import com.evtanix.android.biz_quote.indicator.platformtech.model.VariableDecorateParamEvaluator
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.BaseDecorateModel
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecorateBand
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecorateFILLRGN
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecorateGBK
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecorateHorLine
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecorateIcon
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecorateKline
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecorateLine
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecorateNumber
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecorateNumberFixed
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecoratePartLine
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecoratePolyLine
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecorateStickLine
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecorateText
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecorateTextFixed
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecorateVerticalLine
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech.DecorateZigLine
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinUtils
import com.evtanix.util.Log
import com.landevex.utils.UIFrameworkConfig
import com.fennevex.R

import kotlin.math.min

/**
 * 绘制平台指标
 */
object PlatformTechDrawer {

    /**
     * Path owned by CurveGraphLine and reused here instead of allocating a new one per draw. Each
     * user below calls reset() before adding contours, because contours left from an earlier shape
     * would otherwise be painted again. The !! makes initialisation of this object throw if
     * reusablePath is still null when the object is first accessed.
     */
    private val sharedPath: Path = CurveGraphLine.reusablePath!!

    /**
     * 绘制线段
     */
    private fun drawLineSegment(
        startIndex: Int, endIndex: Int, start: Int, axisPos: FloatArray, maxValue: Double,
        minValue: Double, top: Int, bottom: Int, paint: Paint,
        canvas: Canvas, decorate: DecorateLine,
        platFormTechData: PlatFormTechData
    ) {
        // price1 is read at the segment's start index and price2 at its end index, so one segment
        // joins two different series. Both indices are absolute data indices and become screen
        // columns by subtracting start.
        val priceVal1 =
            decorate.price1.getValueAt(startIndex, platFormTechData)
        val priceVal2 =
            decorate.price2.getValueAt(endIndex, platFormTechData)
        // A NaN at either end means there is no segment. Nothing is drawn and nothing is logged.
        if (priceVal1.isNaN() || priceVal2.isNaN()) {
            return
        }
        // Both rows come from CurveGraphLine.valueToY using the visible max/min range and the
        // chart box, with larger values higher on screen.
        val startPosY = CurveGraphLine.valueToY(priceVal1, maxValue, minValue, top, bottom)
        val endPosY = CurveGraphLine.valueToY(priceVal2, maxValue, minValue, top, bottom)
        // Both ends must land inside [top, bottom] inclusive. A segment with even one end outside
        // is dropped whole rather than clipped at the edge.
        if (startPosY < top || startPosY > bottom || endPosY < top || endPosY > bottom) {
            Log.debug(
                TAG, "TYPE_DRAWLINE startPosY < top || startPosY > bottom " +
                    "|| endPosY < top || endPosY > bottom"
            )
            return
        }
        // The caller only checks that its current loop index fits in axisPos. The paired index was
        // recorded on an earlier iteration, so it is smaller and not below start, which keeps both
        // offsets inside the array.
        canvas.drawLine(
            axisPos[startIndex - start], startPosY.toFloat(),
            axisPos[endIndex - start], endPosY.toFloat(), paint
        )
    }

    /**
     * 绘制线段：两个条件独立
     */
    private fun drawLineSeries(
        canvas: Canvas, paint: Paint, start: Int, end: Int, top: Int,
        bottom: Int, axisPos: FloatArray, decorate: DecorateLine, maxValue: Double?,
        minValue: Double?, platFormTechData: PlatFormTechData
    ) {
        // A colour of 0 is treated as unset and replaced by the themed gray_323232 colour. The
        // same fallback recurs in most single-colour decorate drawers below.
        paint.color = if(decorate.color == 0) {
                CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232)
            }else {
                decorate.color
            }
        // These paired segments use a 1 px stroke, while most other line decorates below use 2 px.
        paint.strokeWidth = 1f
        // pathStartIndex1 holds the latest index where condition1 fired with no pending condition2
        // hit, and pathStartIndex2 holds the reverse; -1 means nothing is pending. Whichever
        // condition fires first waits for the other to complete a pair.
        var pathStartIndex1 = -1
        var pathStartIndex2 = -1
        for (i in start until end) {
            // This check stops the whole series, not just this index, once the screen column would
            // pass the end of axisPos. Every later index would be further right still.
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWLINE i - start >= axisPos.size -> " +
                        "start = $start  end = $end  axisPos.size = " +
                        "${axisPos.size}"
                )
                return
            }
            // A condition counts as true when it is neither NaN nor 0.0. Every condition test in
            // the other drawers uses this same rule.
            val condition1Val = decorate.condition1.getValueAt(i, platFormTechData)
            if (!condition1Val.isNaN() && condition1Val != 0.0) {
                // With a condition2 hit pending, the segment runs from price1 at i to price2 at
                // that earlier index, and both markers are then cleared so the next pair starts
                // fresh. Example: condition2 at 3 and condition1 at 7 draws price1[7] to
                // price2[3].
                if (pathStartIndex2 != -1) {
                    drawLineSegment(
                        i, pathStartIndex2, start, axisPos, maxValue!!, minValue!!, top, bottom,
                        paint, canvas, decorate, platFormTechData
                    )
                    pathStartIndex1 = -1
                    pathStartIndex2 = -1
                } else {
                    // Otherwise i is recorded. A later condition1 hit before any condition2 hit
                    // overwrites it, so only the most recent one pairs.
                    pathStartIndex1 = i
                }

            }
            // This is checked after condition1 on the same index. If both fire at i with nothing
            // pending, condition1 records i and condition2 pairs with it at once, giving a
            // vertical segment at one x from price1[i] to price2[i].
            val condition2Val = decorate.condition2.getValueAt(i, platFormTechData)
            if (!condition2Val.isNaN() && condition2Val != 0.0) {
                if (pathStartIndex1 != -1) {
                    // Example: condition1 at 5 and then condition2 at 9 draws from price1[5] to
                    // price2[9], and both markers return to -1.
                    drawLineSegment(
                        pathStartIndex1, i, start, axisPos, maxValue!!, minValue!!, top,
                        bottom, paint, canvas, decorate, platFormTechData
                    )
                    pathStartIndex1 = -1
                    pathStartIndex2 = -1
                } else {
                    pathStartIndex2 = i
                }
            }
        }
    }

    /**
     * 绘制数字
     */
    private fun drawNumbers(
        canvas: Canvas, paint: Paint, start: Int, end: Int, top: Int,
        bottom: Int, axisPos: FloatArray, decorate: DecorateNumber, maxValue: Double?, minValue: Double?,
        platFormTechData: PlatFormTechData
    ) {
        paint.color = if(decorate.color == 0) {
            CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232)
        }else {
            decorate.color
        }
        // The text size is the dp_10 dimension, resolved to whole pixels on each call.
        paint.textSize =
            HexinApplication.getApplication().resources.getDimensionPixelSize(
                R.dimen.dp_10
            ).toFloat()
        for (i in start until end) {
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWNUM i - start >= axisPos.size -> start = $start " +
                        " end = $end  axisPos.size = ${axisPos.size}"
                )
                return
            }
            // The condition gates the point. The price and the number must also be non-NaN,
            // otherwise that index is skipped.
            val dataXVal = decorate.condition.getValueAt(i, platFormTechData)
            if (dataXVal.isNaN()|| dataXVal == 0.0) {
                continue
            }
            val dataYVal = decorate.price.getValueAt(i, platFormTechData)
            if (dataYVal.isNaN()) {
                continue
            }
            val numberVal = decorate.number.getValueAt(i, platFormTechData)
            if(numberVal.isNaN()){
                continue
            }
            // maxValue and minValue are nullable in the signature but are non-null here, because
            // dispatchDraw returns early when either fails isInvalidValue, which treats null as
            // invalid.
            val axisY = CurveGraphLine.valueToY(dataYVal, maxValue!!, minValue!!, top, bottom)
            // Points whose row falls outside the chart box are skipped with an info log rather
            // than moved to the edge.
            if (axisY < top || axisY > bottom) {
                Log.info(TAG, "TYPE_DRAWNUM axisY= $axisY  top = $top  bottom = $bottom")
                continue
            }
            // The text uses Double.toString formatting. A value of 3 is drawn as 3.0, and very
            // large or very small values can appear in exponent form.
            val mText = numberVal.toString()
            // The row is converted to a baseline that keeps the glyphs inside top..bottom; see
            // getTextBaselineY.
            val realYValue = getTextBaselineY(paint, axisY, top.toFloat(), bottom.toFloat())
            // x is the left edge of the text, because dispatchDraw resets the paint and leaves its
            // default left alignment.
            canvas.drawText(mText, axisPos[i - start], realYValue, paint)
        }
    }

    /**
     * 按条件分段着色绘制折线
     */
    private fun drawPartLine(
        canvas: Canvas, paint: Paint, startIndex: Int, endIndex: Int, axisPos: FloatArray, maxValue: Double,
        minValue: Double, top: Int, bottom: Int, decorate: Tech.DecoratePartLine, platFormTechData:
        PlatFormTechData
    ) {
        // conditionList holds one condition per entry of colors, paired by position.
        val data = decorate.conditionList

        // An empty condition list or an empty colour list draws nothing.
        if (data.isEmpty() || decorate.colors.isEmpty()) {
            Log.debug(TAG, "TYPE_DRAWPARTLINE data.isEmpty() || colors.isEmpty()")
            return
        }
        val dataPrice = decorate.price
        // Only a VariableDecorateParamEvaluator reports a length, and for it the window must fit:
        // startIndex must be below the length and endIndex no greater than it. Example: a length
        // of 100 accepts endIndex 100 but returns for 101.
        if (dataPrice is VariableDecorateParamEvaluator) {
            val dataLengthVal = dataPrice.getLength(platFormTechData)
            if (startIndex >= dataLengthVal || endIndex > dataLengthVal) {
                Log.debug(TAG, "TYPE_DRAWPARTLINE dataX.size != colors.size")
                return
            }
        }
        // Conditions and colours pair by position, so their counts must be equal.
        if (data.size != decorate.colors.size) {
            Log.debug(TAG, "TYPE_DRAWPARTLINE dataX.size != colors.size")
            return
        }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f


        // Each step draws the segment from i - 1 to i, so the loop starts one past startIndex.
        // With startIndex 0 and endIndex 4 it draws 0-1, 1-2 and 2-3.
        for (i in startIndex + 1 until endIndex) {
            // The offset i - startIndex is the segment's right end. Once it reaches axisPos.size,
            // the rest is off screen and the method returns.
            if (i - startIndex >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWPARTLINE i - start >= axisPos.size -> " +
                        "axisPos.size = ${axisPos.size}"
                )
                return
            }

            // A NaN at either end skips just that segment and leaves a gap in the line.
            val dataY1Val = dataPrice.getValueAt(i - 1, platFormTechData)
            if (dataY1Val.isNaN()) {
                continue
            }
            val dataY2Val = dataPrice.getValueAt(i, platFormTechData)
            if (dataY2Val.isNaN()) {
                continue
            }
            // Unlike the marker drawers, these rows are not checked against top and bottom before
            // drawing.
            val startPosY =
                CurveGraphLine.valueToY(dataY1Val, maxValue, minValue, top, bottom)
            val endPosY = CurveGraphLine.valueToY(dataY2Val, maxValue, minValue, top, bottom)
            // The segment's colour is decided by its right-hand index i; see getPartLineColor.
            paint.color = getPartLineColor(decorate, i, platFormTechData)
            canvas.drawLine(
                axisPos[i - startIndex - 1], startPosY.toFloat(), axisPos[i - startIndex],
                endPosY.toFloat(), paint
            )
        }
    }

    /**
     * Exposes the shared Path so that dispatchDraw can clear it before rendering each indicator
     * line.
     */
    fun getSharedPath(): Path {
        return sharedPath
    }

    /**
     * Returns the colour paired with the first condition, in list order, that is true at index, so
     * earlier conditions win when several hold. Entries of colors are read as Number and truncated
     * to Int. Example: conditions [A, B] evaluating false and true at index 12 give colors[1]; if
     * all are false, defaultColor is returned.
     */
    private fun getPartLineColor(decorate: Tech.DecoratePartLine, index: Int, platFormTechData:
    PlatFormTechData): Int {
        decorate.conditionList.forEachIndexed { i, data ->
            val dataConditionVal = data.getValueAt(index, platFormTechData)
            if(!dataConditionVal.isNaN() && dataConditionVal!= 0.0) {
                return (decorate.colors[i] as Number).toInt()
            }
        }
        return decorate.defaultColor
    }

    /**
     * 填充颜色
     */
    private fun drawFillRegion(
        canvas: Canvas, paint: Paint, startIndex: Int, endIndex: Int, axisPos: FloatArray, maxValue: Double,
        minValue: Double, top: Int, bottom: Int, decorate: Tech.DecorateFILLRGN, platFormTechData:
        PlatFormTechData
    ) {
        // Each condition in the list owns the colour at the same position in colors. A run of
        // indices is filled with the colour of the first condition that holds along it.
        val data = decorate.conditionList

        if (data.isEmpty() || decorate.colors.isEmpty()) {
            Log.debug(TAG, "TYPE_DRAWFILLRGN data.isEmpty() || colors.isEmpty()")
            return
        }
        val dataPrice1 = decorate.price1
        // The window check uses price1 only, and only when it reports a length: startIndex must be
        // below the length and endIndex no greater than it.
        if (dataPrice1 is VariableDecorateParamEvaluator) {
            val dataLengthVal = dataPrice1.getLength(platFormTechData)
            if (startIndex >= dataLengthVal || endIndex > dataLengthVal) {
                Log.debug(TAG, "TYPE_DRAWPARTLINE dataX.size != colors.size")
                return
            }
        }
        paint.style = Paint.Style.FILL
        // pairStart..pairEnd is the current run of consecutive indices that share the same
        // first-true condition. lastConditionIndex is that condition's position, or -1 while no
        // condition holds.
        var pairStart = startIndex
        var pairEnd = startIndex
        var lastConditionIndex = -1
        // A run is flushed whenever the first-true condition changes. Worked case with startIndex
        // 0 and first-true positions [-1, 0, 0, 0, 1, -1]: index 1 opens run 1..1, indices 2 and 3
        // extend it to 1..3, index 4 fills 1..3 with colors[0] and opens 4..4, and index 5 fills
        // 4..4 with colors[1].
        for (i in startIndex until endIndex) {
            val conditionIndex = indexOfFirstValid(decorate.conditionList, i, platFormTechData)
            if (conditionIndex != lastConditionIndex) {
                // The lookup is guarded by lastConditionIndex < colors.size, because neither this
                // method nor isDecorateValid requires the two lists to have equal counts.
                if (lastConditionIndex != -1 && lastConditionIndex < decorate.colors.size) {
                    paint.color = (decorate.colors[lastConditionIndex] as Number).toInt()
                    fillRegionPath(
                        canvas, paint, axisPos, maxValue, minValue, top, bottom, pairStart,
                        pairEnd, startIndex, decorate, platFormTechData
                    )
                }
                lastConditionIndex = conditionIndex
                // When the new state is "no condition", the old bounds stay as they are but are
                // ignored, because lastConditionIndex becomes -1.
                if (conditionIndex != -1) {
                    pairStart = i
                    pairEnd = i
                }
            } else if (conditionIndex != -1) {
                pairEnd = i
            }
        }
        // The run still open at the end is filled only when it spans at least two indices. Its
        // colour is looked up again at pairEnd, which inside one run yields the same position as
        // lastConditionIndex.
        if (lastConditionIndex != -1 && pairStart < pairEnd) {
            val fillIndex = indexOfFirstValid(decorate.conditionList, pairEnd, platFormTechData)
            if (fillIndex in 0 until decorate.colors.size) {
                paint.color = (decorate.colors[fillIndex] as Number).toInt()
                fillRegionPath(
                    canvas, paint, axisPos, maxValue, minValue, top, bottom, pairStart,
                    pairEnd, startIndex, decorate, platFormTechData
                )
            }
        }
    }

    /**
     * Returns the position in data of the first evaluator that is true (non-NaN and non-zero) at
     * index, or -1 when none is. List order decides between several true evaluators.
     */
    private fun indexOfFirstValid(
        data: List<DecorateParamEvaluator>,
        index: Int,
        platFormTechData: PlatFormTechData
    ): Int {
        data.forEachIndexed { i, condition ->
            val dataVal = condition.getValueAt(index, platFormTechData)
            if (!dataVal.isNaN() && dataVal != 0.0) {
                return i
            }
        }
        return -1
    }

    /**
     * 填充 price1 与 price2 之间的区域
     */
    private fun fillRegionPath(
        canvas: Canvas, paint: Paint, axisPos: FloatArray, maxValue: Double,
        minValue: Double, top: Int, bottom: Int, fillStartIndex: Int, fillEndIndex: Int,
        startIndex: Int, decorate: Tech.DecorateFILLRGN, platFormTechData: PlatFormTechData
    ) {
        // Resets the shared path, then builds one outline: price1 from fillStartIndex forward,
        // then price2 from fillEndIndex back, so the fill covers the band between the two series.
        val fillPath =
            sharedPath
        fillPath.reset()
        val fillStart3 = fillStartIndex
        val fillEnd3 = fillEndIndex
        // Indices whose column offset is negative are skipped. The first index at or past the end
        // of axisPos stops this pass.
        for (pairIndex in fillStart3..fillEnd3) {
            val pos0Val = decorate.price1.getValueAt(pairIndex, platFormTechData)
            val pos0Y = CurveGraphLine.valueToY(pos0Val, maxValue, minValue, top, bottom)
            val x1Pos = pairIndex - startIndex
            if (x1Pos >= 0) {
                if (x1Pos < axisPos.size) {
                    if (pairIndex == fillStart3) {
                        fillPath.moveTo(axisPos[x1Pos], pos0Y.toFloat())
                    } else {
                        fillPath.lineTo(axisPos[x1Pos], pos0Y.toFloat())
                    }
                } else {
                    break
                }
            }
        }
        // The return pass appends price2 points in reverse, joining the last price1 point to the
        // last price2 point. Drawing with FILL style closes the shape back to the first price1
        // point implicitly.
        for (pairIndex in fillEnd3 downTo fillStart3) {
            val pos1Val = decorate.price2.getValueAt(pairIndex, platFormTechData)
            val pos1Y = CurveGraphLine.valueToY(pos1Val, maxValue, minValue, top, bottom)
            val x1Pos = pairIndex - startIndex
            if (x1Pos >= 0) {
                if (x1Pos < axisPos.size) {
                    fillPath.lineTo(axisPos[x1Pos], pos1Y.toFloat())
                } else {
                    break
                }
            }
        }
        canvas.drawPath(fillPath, paint)
    }

    /**
     * 绘制icons
     */
    private fun drawIcons(
        canvas: Canvas, paint: Paint, start: Int, end: Int, top: Int, bottom: Int,
        axisPos: FloatArray, decorate: Tech.DecorateIcon, maxValue: Double?, minValue: Double?,
        platFormTechData: PlatFormTechData
    ) {
        for (i in start until end) {
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWICON i - start >= axisPos.size -> start = $start " +
                        " end = $end  axisPos.size = ${axisPos.size}"
                )
                return
            }
            val dataXVal = decorate.condition.getValueAt(i, platFormTechData)
            if (dataXVal.isNaN()||dataXVal==0.0) {
                continue
            }
            val dataYVal = decorate.price.getValueAt(i, platFormTechData)
            if (dataYVal.isNaN()) {
                continue
            }
            val centerY = CurveGraphLine.valueToY(dataYVal, maxValue!!, minValue!!, top, bottom)
            if (centerY < top || centerY > bottom) {
                Log.info(TAG, "TYPE_DRAWICON axisY= $centerY  top = $top  bottom = $bottom")
                continue
            }
            // The icon id value is truncated to Int and looked up through
            // PlatFromTechDrawIconHelper. A null or recycled bitmap skips the point.
            val iconIdVal = decorate.iconId.getValueAt(i, platFormTechData)
            val icon = PlatFromTechDrawIconHelper.getInstance().getIcon(iconIdVal.toInt())
            if(icon != null && !icon.isRecycled){
                // The bitmap is drawn at its own pixel size with its top-left corner on the data
                // point, so it extends right of and below the point.
                canvas.drawBitmap(
                    icon, Rect(0, 0, icon.width, icon.height),
                    Rect(
                        axisPos[i - start].toInt(), centerY,
                        axisPos[i - start].toInt() + icon.width, centerY + icon.height
                    ), paint
                )
            }
        }
    }

    private fun loadSignBitmap(type: Int): Bitmap? {
        val application: Application = HexinApplication.getApplication()
        val resources: Resources = application.resources
        val iconId = resources.getIdentifier(
            "sign_+ $type", "drawable",
            application.packageName
        )
        if (iconId != 0) {
            return BitmapFactory.decodeResource(resources, iconId)
        }
        return null
    }

    /**
     * 根据线型生成虚线效果
     */
    private fun createDashEffect(lineType: Int): PathEffect {
        // One dash unit is twice the value UIFrameworkConfig.getDensity returns for the current
        // activity. With a value of 3 the unit is 6 px, giving [6, 6] for StyleDashed, [18, 6, 6,
        // 6] for StyleDotted, [18, 6, 6, 6, 6, 6] for StyleDouble, and [18, 18] for any other
        // non-solid type.
        val dashUnit = UIFrameworkConfig.getDensity(MiddlewareProxy.getCurrentActivity()) * 2
        return when (lineType) {
            Tech.DecorateVerticalLine.StyleDashed -> DashPathEffect(floatArrayOf(dashUnit, dashUnit), 0f)
            Tech.DecorateVerticalLine.StyleDotted -> DashPathEffect(
                floatArrayOf(3 * dashUnit, dashUnit, dashUnit, dashUnit), 0f
            )
            Tech.DecorateVerticalLine.StyleDouble -> DashPathEffect(
                floatArrayOf(3 * dashUnit, dashUnit, dashUnit, dashUnit, dashUnit, dashUnit), 0f
            )
            else -> DashPathEffect(floatArrayOf(3 * dashUnit, 3 * dashUnit), 0f)
        }
    }

    /**
     * 绘制竖线
     */
    private fun drawVerticalLine(
        canvas: Canvas, paint: Paint, start: Int, end: Int, top:
        Int, bottom: Int, axisPos: FloatArray, decorate: Tech.DecorateVerticalLine, platFormTechData:
        PlatFormTechData
    ) {
        paint.color = if(decorate.color == 0) {
            CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232)
        }else {
            decorate.color
        }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        for (i in start until end) {
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWVERTICALLINE i - start >= axisPos.size -> " +
                        "start = $start  end = $end  axisPos.size = " +
                        "${axisPos.size}"
                )
                return
            }
            val dataXVal = decorate.condition.getValueAt(i, platFormTechData)
            if (dataXVal.isNaN()||dataXVal==0.0) {
                continue
            }
            // The line type is read for each index, so every vertical line can carry its own
            // style.
            val dataYVal = decorate.lineType.getValueAt(i, platFormTechData)//类型
            if(dataYVal.isNaN()){
                continue
            }
            val lineType = dataYVal.toInt()
            // A non-solid type sets a dash effect, and a solid type clears it.
            if (lineType != Tech.DecorateVerticalLine.StyleSolid) {
                // A new DashPathEffect is built for every non-solid line. The solid branch must
                // clear the effect, because the paint is shared across iterations and a dash from
                // the previous line would otherwise stick.
                paint.pathEffect = createDashEffect(lineType)
            } else {
                paint.pathEffect = null
            }
            // Each line runs the full height from top to bottom at the data point's x; no price is
            // involved.
            val startPosX = i - start//Canvas 左上角是（0，0）
            val startPosY = top
            val veticalPath: Path = sharedPath
            veticalPath.reset()
            veticalPath.moveTo(axisPos[startPosX], startPosY.toFloat())
            veticalPath.lineTo(axisPos[startPosX], bottom.toFloat())
            canvas.drawPath(veticalPath, paint)
        }
    }

    /**
     * Turns a desired row into a text baseline that keeps the glyphs inside [top, bottom]. The
     * text is first placed so its ascent starts at displayPosY; the bottom limit is tested before
     * the top one. Example with ascent -10, top metric -12, bottom metric 3, top 0 and bottom 200:
     * row 50 gives 60; row 195 gives 205, lowered to 197; row 5 gives 15, replaced by 12 because
     * 12 > 5.
     */
    private fun getTextBaselineY(
        paint: Paint,
        displayPosY: Int,
        top: Float,
        bottom: Float
    ): Float {
        val fontMetrics = paint.fontMetrics
        var startY = displayPosY - fontMetrics.ascent
        // 超过底部时，采用向上偏移
        if (bottom - fontMetrics.bottom < startY) {
            startY = bottom - fontMetrics.bottom
        } else if (top - fontMetrics.top > displayPosY) { // 小于顶部时采用向下
            startY = top - fontMetrics.top
        }
        return startY
    }

    /**
     * 绘制水平线
     */
    private fun drawHorizontalLine(
        canvas: Canvas, paint: Paint, start: Int, end: Int, top:
        Int, bottom: Int, axisPos: FloatArray, decorate: Tech.DecorateHorLine, maxValue: Double,
        minValue: Double, platFormTechData: PlatFormTechData
    ) {
        // The drawing follows the same rules as vertical lines, but the position comes from a
        // price instead of a column.
        paint.color = if(decorate.color == 0) {
            CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232)
        }else {
            decorate.color
        }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        for (i in start until end) {
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWHorLINE i - start >= axisPos.size -> start " +
                        "= $start  end = $end  axisPos.size = ${axisPos.size}"
                )
                return
            }
            val dataXVal = decorate.condition.getValueAt(i, platFormTechData)
            if (dataXVal.isNaN()||dataXVal==0.0) {
                continue
            }
            // Both price and lineType are required; a NaN in either skips the index.
            val dataPriceVal =
                decorate.price.getValueAt(i, platFormTechData)
            val dataLineTypeVal =
                decorate.lineType.getValueAt(i, platFormTechData)
            if (dataPriceVal.isNaN()|| dataLineTypeVal.isNaN()) {
                continue
            }
            val lineType = dataLineTypeVal.toInt()
            if (lineType != Tech.DecorateVerticalLine.StyleSolid) {
                paint.pathEffect = createDashEffect(lineType)
            } else {
                paint.pathEffect = null
            }
            // This row is not checked against top and bottom, so a price outside the range is
            // still drawn.
            val axisY = CurveGraphLine.valueToY(dataPriceVal, maxValue, minValue, top, bottom)
            val veticalPath: Path = sharedPath
            veticalPath.reset()
            // Each line spans from the first to the last x in axisPos, which is the whole visible
            // width, no matter which index produced it. Every index where the condition is true
            // adds another full-width line.
            veticalPath.moveTo(axisPos[0], axisY.toFloat())
            veticalPath.lineTo(axisPos[axisPos.size - 1], axisY.toFloat())
            canvas.drawPath(veticalPath, paint)
        }
    }


    /**
     * 绘制折线：
     */
    private fun drawPolyLine(
        canvas: Canvas, paint: Paint, start: Int, end: Int, top:
        Int, bottom: Int, axisPos: FloatArray, decorate: Tech.DecoratePolyLine, maxValue:
        Double?, minValue: Double?, platFormTechData: PlatFormTechData
    ) {
        paint.color = if(decorate.color == 0) {
            CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232)
        }else {
            decorate.color
        }

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        // All qualifying points go into one path that is drawn once at the end. Points where the
        // condition is false or the price is NaN are left out and their neighbours are joined
        // directly, so the line bridges those gaps.
        val polyLinePath = sharedPath
        polyLinePath.reset()
        var hasDraw = false
        for (i in start until end) {
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWPOLYLINE i - start >= axisPos.size -> " +
                        "start = $start  end = $end  axisPos.size = ${axisPos.size}"
                )
                // break rather than return, so that the path built so far is still drawn below.
                break
            }
            val dataXVal = decorate.condition.getValueAt(i, platFormTechData)
            if (dataXVal.isNaN()||dataXVal==0.0) {
                continue
            }

            val dataPriceVal =
                decorate.price.getValueAt(i, platFormTechData)
            if (dataPriceVal.isNaN()) {
                continue
            }
            val axisY = CurveGraphLine.valueToY(dataPriceVal, maxValue!!, minValue!!, top, bottom)
            if (!hasDraw) {
                polyLinePath.moveTo(axisPos[i - start], axisY.toFloat())
                hasDraw = true
            } else {
                polyLinePath.lineTo(axisPos[i - start], axisY.toFloat())
            }
        }
        // When no point qualified, the path is empty and nothing visible is drawn.
        canvas.drawPath(polyLinePath, paint)
    }

    /**
     * 绘制阶梯折线：价格变化时先画竖线再连到新位置
     */
    private fun drawZigZagLine(
        canvas: Canvas, paint: Paint, start: Int, end: Int, top:
        Int, bottom: Int, axisPos: FloatArray, decorate: Tech.DecorateZigLine, maxValue: Double,
        minValue: Double, platFormTechData: PlatFormTechData
    ) {
        paint.color = if(decorate.color == 0) {
            CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232)
        }else {
            decorate.color
        }
        paint.strokeWidth = 2f
        paint.style = Paint.Style.STROKE
        val zigPath = sharedPath
        zigPath.reset()
        // lastY holds the row of the previous point added to the path, and isFirst marks that no
        // moveTo has been issued yet.
        var lastY = -1f
        var isFirst = true
        for (i in start until end) {
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWZIGLINE i - start >= axisPos.size -> " +
                        "start = $start  end = $end  axisPos.size = ${axisPos.size}"
                )
                // break rather than return, so that the steps collected so far are still drawn.
                break
            }
            val dataXVal = decorate.condition.getValueAt(i, platFormTechData)
            val dataPriceVal = decorate.price.getValueAt(i, platFormTechData)
            if (dataXVal.isNaN() || dataXVal == 0.0 || dataPriceVal.isNaN()) {
                continue
            }
            val axisY = CurveGraphLine.valueToY(dataPriceVal, maxValue, minValue, top, bottom)
            if (isFirst) {
                zigPath.moveTo(axisPos[i - start], axisY.toFloat())
                isFirst = false
            } else if (dataPriceVal != decorate.price.getValueAt(i - 1, platFormTechData)) {
                zigPath.lineTo(axisPos[i - start], lastY)
                zigPath.lineTo(axisPos[i - start], axisY.toFloat())
            } else {
                // When the price at i - 1 is equal, a single lineTo goes straight to the new
                // point.
                zigPath.lineTo(axisPos[i - start], axisY.toFloat())
            }
            lastY = axisY.toFloat()
        }
        canvas.drawPath(zigPath, paint)
    }

    /**
     * 绘制文字
     */
    private fun drawTexts(
        canvas: Canvas, paint: Paint, start: Int, end: Int, top:
        Int, bottom: Int, axisPos: FloatArray, decorate: Tech.DecorateText, maxValue: Double?, minValue:
        Double?, platFormTechData: PlatFormTechData
    ) {
        paint.color = if(decorate.color == 0) {
            CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232)
        }else {
            decorate.color
        }
        paint.textSize =
            HexinApplication.getApplication().resources.getDimensionPixelSize(
                R.dimen.dp_10
            ).toFloat()
        for (i in start until end) {
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWTEXT i - start >= axisPos.size -> " +
                        "start = $start  end = $end  axisPos.size = ${axisPos.size}"
                )
                return
            }
            val dataXVal = decorate.condition.getValueAt(i, platFormTechData)
            if (dataXVal.isNaN()||dataXVal==0.0) {
                continue
            }
            val dataYVal = decorate.price.getValueAt(i, platFormTechData)
            if (dataYVal.isNaN()) {
                continue
            }
            val axisY = CurveGraphLine.valueToY(dataYVal, maxValue!!, minValue!!, top, bottom)
            if (axisY < top || axisY > bottom) {
                Log.info(TAG, "TYPE_DRAWTEXT axisY= $axisY  top = $top  bottom = $bottom")
                continue
            }
            val realYValue = getTextBaselineY(paint, axisY, top.toFloat(), bottom.toFloat())
            // decorate.text is drawn unchanged at every qualifying index, with its baseline kept
            // inside the box.
            canvas.drawText(decorate.text, axisPos[i - start], realYValue, paint)
        }
    }


    /**
     * 绘制三角标记，十字光标所在位置同时绘制文字
     */
    private fun drawCursorText(
        canvas: Canvas, paint: Paint, start: Int, end: Int, top:
        Int, bottom: Int, axisPos: FloatArray, decorate: Tech.DecorateText, maxValue: Double?, minValue:
        Double?, isCursorVisible:
        Boolean, curPosition:
        Int, platFormTechData: PlatFormTechData
    ) {
        paint.color = if(decorate.color == 0) {
            CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232)
        }else {
            decorate.color
        }
        // STROKE style makes the triangle an outline, and it also applies to the cursor text drawn
        // with this paint.
        paint.style = Paint.Style.STROKE
        paint.textSize =
            HexinApplication.getApplication().resources.getDimensionPixelSize(
                R.dimen.dp_10
            ).toFloat()
        //三角标记的高度和半宽
        val yOffset = HexinApplication.getApplication().resources.getDimensionPixelSize(
            R.dimen.dp_6
        )
        val yOffset1 = HexinApplication.getApplication().resources.getDimensionPixelSize(
            R.dimen.dp_3
        )
        for (i in start until end) {
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWTEXT i - start >= axisPos.size -> " +
                        "start = $start  end = $end  axisPos.size = ${axisPos.size}"
                )
                return
            }
            val dataXVal = decorate.condition.getValueAt(i, platFormTechData)
            if (dataXVal.isNaN()||dataXVal==0.0) {
                continue
            }
            val dataYVal = decorate.price.getValueAt(i, platFormTechData)
            if (dataYVal.isNaN()) {
                continue
            }
            val axisY = CurveGraphLine.valueToY(dataYVal, maxValue!!, minValue!!, top, bottom)
            if (axisY < top || axisY > bottom) {
                Log.info(TAG, "TYPE_DRAWTEXT axisY= $axisY  top = $top  bottom = $bottom")
                continue
            }
            // Triangle with its apex on the data point and its base yOffset pixels above it,
            // yOffset1 pixels to each side. The final lineTo back to the apex closes the outline.
            val signPath = sharedPath
            signPath.reset()
            signPath.moveTo(axisPos[i - start], axisY.toFloat())
            signPath.lineTo(axisPos[i - start] + yOffset1, axisY.toFloat() - yOffset)
            signPath.lineTo(axisPos[i - start] - yOffset1, axisY.toFloat() - yOffset)
            signPath.lineTo(axisPos[i - start], axisY.toFloat())
            canvas.drawPath(signPath, paint)
            // curPosition is compared with the screen offset i - start, so it is a column on
            // screen, not a data index. The text is drawn only at that column and only while the
            // cursor is visible.
            if (isCursorVisible && i - start == curPosition) {//如果十字光标可见
                val mText = decorate.text
                val realYValue = getTextBaselineY(paint, axisY, top.toFloat(), bottom.toFloat())
                canvas.drawText(mText, axisPos[i - start], realYValue, paint)
            }
        }
    }


    /**
     * 绘制文字：
     */
    private fun drawFixedTexts(
        canvas: Canvas, paint: Paint, start: Int, end: Int, top:
        Int, bottom: Int, axisPos: FloatArray, decorate: Tech.DecorateTextFixed, platFormTechData:
        PlatFormTechData
    ) {
        paint.color = if(decorate.color == 0) {
            CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232)
        }else {
            decorate.color
        }
        paint.textSize =
            HexinApplication.getApplication().resources.getDimensionPixelSize(
                R.dimen.dp_10
            ).toFloat()



        for (i in start until end) {
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWTEXT_FIX i - start >= axisPos.size -> " +
                        "start = $start  end = $end  axisPos.size = ${axisPos.size}"
                )
                return
            }
            val dataXVal = decorate.condition.getValueAt(i, platFormTechData)
            if (dataXVal.isNaN() || dataXVal == 0.0) {
                continue
            }
            // yScale and xScale are fractions of the chart box, not prices, so maxValue and
            // minValue play no part in where the text goes.
            val yScaleVal: Double = decorate.yScale.getValueAt(i, platFormTechData)
            val xScaleVal = decorate.xScale.getValueAt(i, platFormTechData)
            if (yScaleVal.isNaN() || xScaleVal.isNaN()) {
                continue
            }


            val yScaleValue = top + yScaleVal * (bottom - top) //按照比例进行转换
            // Example: top 100, bottom 300 and yScale 0.25 give row 150. xScale 0.5 with 60
            // columns picks axisPos[30]; xScale 1.0 would give 60, which min caps at axisPos[59].
            var xScaleValue =
                axisPos[min((axisPos.size * xScaleVal).toInt(), axisPos.size - 1)]

            // A yScale outside 0..1 puts the row outside the box, and that index is skipped.
            if (yScaleValue < top || yScaleValue > bottom) {
                Log.info(
                    TAG, "TYPE_DRAWTEXT_FIX axisY= $yScaleValue  top = " +
                        "$top  bottom = $bottom"
                )
                continue
            }
            // The computed y is used as the baseline directly; unlike drawTexts, no
            // getTextBaselineY adjustment is made.
            canvas.drawText(decorate.text, xScaleValue, yScaleValue.toFloat(), paint)

        }
    }


    /**
     * 绘制数字：
     */
    private fun drawFixedNumbers(
        canvas: Canvas, paint: Paint, start: Int, end: Int, top:
        Int, bottom: Int, axisPos: FloatArray, decorate: Tech.DecorateNumberFixed, platFormTechData:
        PlatFormTechData
    ) {
        paint.color = if(decorate.color == 0) {
            CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232)
        }else {
            decorate.color
        }
        paint.textSize =
            HexinApplication.getApplication().resources.getDimensionPixelSize(
                R.dimen.dp_10
            ).toFloat()

        for (i in start until end) {
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWNUMBER_FIX i - start >= axisPos.size -> " +
                        "start = $start  end = $end  axisPos.size = ${axisPos.size}"
                )
                return
            }
            val dataXVal = decorate.condition.getValueAt(i, platFormTechData)
            if (dataXVal.isNaN()||dataXVal==0.0) {
                continue
            }
            val numberVal = decorate.number.getValueAt(i, platFormTechData)
            if (numberVal.isNaN()) {
                continue
            }
            // The text uses Double.toString formatting, so 12 is drawn as 12.0.
            val mText = numberVal.toString()

            val yScaleVal: Double = decorate.yScale.getValueAt(i, platFormTechData)
            val xScaleVal = decorate.xScale.getValueAt(i, platFormTechData)
            if (xScaleVal.isNaN() || yScaleVal.isNaN()) {
                continue
            }
            //按照比例进行转换
            val yScaleValue = top + yScaleVal * (bottom - top)
            // Placement matches drawFixedTexts. Example: top 0, bottom 200 and yScale 0.9 give
            // baseline 180; xScale 0.2 with 40 columns picks axisPos[8].
            var xScaleValue =
                axisPos[min((axisPos.size * xScaleVal).toInt(), axisPos.size - 1)]

            if (yScaleValue < top || yScaleValue > bottom) {
                Log.info(
                    TAG, "TYPE_DRAWNUMBER_FIX axisY= $yScaleValue  top = " +
                        "$top  bottom = $bottom"
                )
                continue
            }
            // The number is drawn with its left edge at the chosen column and its baseline at the
            // scaled row.
            canvas.drawText(mText, xScaleValue, yScaleValue.toFloat(), paint)
        }
    }


    /**
     * 绘制柱状线
     */
    private fun drawStickLines(
        canvas: Canvas,
        paint: Paint,
        start: Int,
        end: Int,
        top: Int,
        bottom: Int,
        axisPos: FloatArray,
        decorate: Tech.DecorateStickLine,
        maxValue: Double?,
        minValue: Double?,
        zoomIndex: Int,
        curveBgColor: Int,
        platFormTechData: PlatFormTechData
    ) {
        // ratio shrinks or grows stick widths with the zoom level; see getWidthRatio.
        val ratio = getWidthRatio(zoomIndex)
        // The density factor is applied both to the per-index width value and to the hollow border
        // width.
        val density = HexinUtils.getScreenDensity()
        for (i in start until end) {
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWSTICKLINE i - start >= axisPos.size -> " +
                        "i = $i  start = $start  end = $end  axisPos.size = ${axisPos.size}"
                )
                return
            }
            val dataXVal = decorate.condition.getValueAt(i, platFormTechData)
            if (dataXVal.isNaN()||dataXVal==0.0) {
                continue
            }
            val widthVal = decorate.width.getValueAt(i, platFormTechData)
            val y1Val = decorate.price1.getValueAt(i, platFormTechData)
            val y2Val = decorate.price2.getValueAt(i, platFormTechData)
            if(y1Val.isNaN() || y2Val.isNaN() || widthVal.isNaN()){
                continue
            }
            val x = axisPos[i - start]
            // The width is the per-index width value in density units, scaled by the zoom ratio.
            // Example: ratio 0.5, width 4 and density 3 give 6 px.
            var width = (ratio * (widthVal * density)).toFloat()

            val y1 = CurveGraphLine.valueToY(y1Val, maxValue!!, minValue!!, top, bottom)
            var y2 = CurveGraphLine.valueToY(y2Val, maxValue, minValue, top, bottom)
            if (y1 == y2) {
                y2 -= 2//最少维持2个像素高度
            }
            // The width is clamped to at least 1 px and at most the candle width at this zoom. A
            // computed 0.3 becomes 1, and a computed 12 at a zoom width of 8 becomes 8.
            if (width < 1) {
                width = 1f
            }
            if (width > KlineWidthUtil.getZoomWidth(zoomIndex)) {
                width = KlineWidthUtil.getZoomWidth(zoomIndex)
            }
            if (width <= 2) {//窄柱直接画线
                // Setting the stroke width to the bar width makes the line itself the bar, centred
                // on x.
                paint.strokeWidth = width
                paint.color = decorate.color
                canvas.drawLine(x, y1.toFloat(), x, y2.toFloat(), paint)
            } else {
                // isEmpty decides solid versus hollow: exactly 0.0 draws a solid bar, and any
                // other value, NaN included, draws a hollow one.
                val isEmptyValue = decorate.isEmpty.getValueAt(i, platFormTechData)
                if (isEmptyValue == 0.0) {//不空心
                    paint.strokeWidth = width//设置宽度
                    paint.color = decorate.color
                    canvas.drawLine(x, y1.toFloat(), x, y2.toFloat(), paint)
                } else {//空心
                    // For a hollow bar, the rectangle is first painted in the chart background
                    // colour to cover whatever lies beneath. It is then outlined in the decorate
                    // colour with a border one density unit wide.
                    val halfWidth = width / 2
                    paint.style = Paint.Style.FILL
                    paint.color = curveBgColor //实心填充区域，颜色为背景色
                    canvas.drawRect(x - halfWidth, y1.toFloat(), x + halfWidth, y2.toFloat(), paint)
                    paint.style = Paint.Style.STROKE //空心边框线的画笔样式
                    paint.strokeWidth = 1 * density //边框线宽度
                    paint.color = decorate.color //边框线颜色
                    canvas.drawRect(x - halfWidth, y1.toFloat(), x + halfWidth, y2.toFloat(), paint)
                }
            }
        }
    }

    /**
     * Ratio of the candle width at zoomIndex to the candle width at the index
     * KlineWidthUtil.computeMaxZoomIndex returns. Example: 10 px against 20 px gives 0.5.
     */
    private fun getWidthRatio(zoomIndex: Int): Float {
        val defaultWidth =
            KlineWidthUtil.getZoomWidth(KlineWidthUtil.computeMaxZoomIndex())
        val currentWidth =
            KlineWidthUtil.getZoomWidth(zoomIndex)
        return currentWidth / defaultWidth
    }

    /**
     * 绘制K线
     */
    private fun drawKlines(
        canvas: Canvas, paint: Paint, start: Int, end: Int, top: Int,
        bottom: Int, axisPos: FloatArray, zoomIndex: Int, maxValue: Double?, minValue: Double?,
        decorate: Tech.DecorateKline, platFormTechData: PlatFormTechData
    ) {
        val rise = ThemeManager.getCurveColor2("red") //阳线颜色，红色，
        val down = ThemeManager.getCurveColor2("green") //阴线颜色，绿色
        val stickWidth =
            KlineWidthUtil.getZoomWidth(zoomIndex)
        // The candle setting from MyTechSetting is passed through unchanged as the solid flag of
        // CurveGraphLine.drawCandle.
        val setting =
            MyTechSetting.getKlineCandleSetting(null)
        for (i in start until end) {
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWKLINE i - start >= axisPos.size -> " +
                        "start = $start  end = $end  axisPos.size = ${axisPos.size}"
                )
                return
            }
            val dataOpenVal = decorate.open.getValueAt(i, platFormTechData)
            val dataHighVal = decorate.high.getValueAt(i, platFormTechData)
            val dataLowVal = decorate.low.getValueAt(i, platFormTechData)
            val dataCloseVal = decorate.close.getValueAt(i, platFormTechData)
            if (dataOpenVal.isNaN() || dataHighVal.isNaN() ||
                dataLowVal.isNaN() || dataCloseVal.isNaN()
            ) {
                continue
            }
            // stickDrawRect is true from KlineWidthUtil.defaultZoomIndex upward and is handed to
            // the CurveGraphLine candle routines unchanged.
            val stickDrawRect = zoomIndex >= KlineWidthUtil.defaultZoomIndex


            //要绘制的图线的位置：（说明：左上角是（0，0））
            val openYPos = CurveGraphLine.valueToY(dataOpenVal, maxValue!!, minValue!!, top, bottom)
            val highYPos = CurveGraphLine.valueToY(dataHighVal, maxValue, minValue, top, bottom)
            val lowYPos = CurveGraphLine.valueToY(dataLowVal, maxValue, minValue, top, bottom)
            val closeYPos = CurveGraphLine.valueToY(dataCloseVal, maxValue, minValue, top, bottom)

            // The fixed 2f is the candle line width. The candle is centred on the column, and
            // stickWidth is its full step width.
            drawKlineCandle(
                canvas, paint, stickDrawRect, openYPos, closeYPos, highYPos, lowYPos,
                axisPos[i - start], 2f, stickWidth, i, rise, down, setting, decorate,
                platFormTechData
            )
        }
    }

    /**
     * 绘制单根K线，对应 type = 6
     */
    private fun drawKlineCandle(
        canvas: Canvas, paint: Paint, stickDrawRect: Boolean, openPos: Int, closePos: Int,
        highPos: Int, lowPos: Int, middleX: Float,
        lineWidth: Float, stepWidth: Float, index: Int, rise: Int, down: Int,
        solid: Boolean,
        decorate: Tech.DecorateKline, platFormTechData: PlatFormTechData
    ) {
        //左边点的x坐标
        val leftPos = middleX - stepWidth / 2
        // Open and close are read again by index to decide the candle's direction; the pixel
        // positions are not used for that.
        val dataOpenVal = decorate.open.getValueAt(index, platFormTechData)
        val dataCloseVal = decorate.close.getValueAt(index, platFormTechData)

        // A candle is rising when close is above open, or when they are equal and close is at
        // least the previous index's close. Example: open 10 and close 10 with a previous close of
        // 9.5 is rising; a previous close of 10.5 sends it to the falling branch. The index > 0
        // test guards the read at index - 1.
        if (dataOpenVal < dataCloseVal || index > 0 && dataOpenVal == dataCloseVal && dataCloseVal >=
            decorate.close.getValueAt(index - 1, platFormTechData)
        ) { //阳线
            // Rising candles get a stroke 0.5 px thicker than falling ones, 2.5 px against 2 px
            // with the width passed in by drawKlines.
            paint.strokeWidth = 0.5f + lineWidth
            paint.color = rise
            CurveGraphLine.drawCandle(
                canvas, paint, stickDrawRect, openPos, closePos, highPos, lowPos,
                middleX, leftPos, lineWidth, stepWidth, solid
            )
        } else { //阴线
            if (index == 0 && dataOpenVal == dataCloseVal) { //第一根K线开收盘相等时沿用当前画笔颜色
                // index is the absolute data index, so this branch concerns only data index 0, not
                // the leftmost visible candle. The colour stays whatever the paint already holds.
                paint.strokeWidth = lineWidth
                CurveGraphLine.drawHollowCandle(
                    canvas, paint, stickDrawRect, openPos, closePos,
                    highPos, lowPos, middleX, leftPos, lineWidth, stepWidth
                )
            } else {
                paint.strokeWidth = lineWidth
                paint.color = down
                CurveGraphLine.drawHollowCandle(
                    canvas, paint, stickDrawRect, openPos, closePos,
                    highPos, lowPos, middleX, leftPos, lineWidth, stepWidth
                )
            }
        }
    }

    /**
     * Builds an optional gradient for background blocks; when both strip colours are 0 it returns
     * null and callers fall back to a plain colour. Orientation "1" runs from the start colour to
     * the end colour top to bottom, and "2" reverses it. "3" runs from start to end left to right
     * across the whole canvas width, and "4" reverses it. Any other value behaves like "3", and
     * CLAMP holds the end colours beyond the span.
     */
    private fun createGbkShader(
        canvas: Canvas, decorate: Tech.DecorateGBK, top: Int,
        bottom: Int
    ): Shader? {
        if (decorate.stripColorStart == 0 && decorate.stripColorEnd == 0) {
            return null
        }
        return if (TextUtils.equals(decorate.stripOrientation, "1")) {
            LinearGradient(0f, top.toFloat(), 0f, bottom.toFloat(), decorate.stripColorStart, decorate.stripColorEnd, Shader.TileMode.CLAMP)
        } else if (TextUtils.equals(decorate.stripOrientation, "2")) {
            LinearGradient(0f, top.toFloat(), 0f, bottom.toFloat(), decorate.stripColorEnd, decorate.stripColorStart, Shader.TileMode.CLAMP)
        } else if (TextUtils.equals(decorate.stripOrientation, "3")) {
            LinearGradient(0f, 0f, canvas.width.toFloat(), 0f, decorate.stripColorStart, decorate.stripColorEnd, Shader.TileMode.CLAMP)
        } else if (TextUtils.equals(decorate.stripOrientation, "4")) {
            LinearGradient(0f, 0f, canvas.width.toFloat(), 0f, decorate.stripColorEnd, decorate.stripColorStart, Shader.TileMode.CLAMP)
        } else {
            LinearGradient(0f, 0f, canvas.width.toFloat(), 0f, decorate.stripColorStart, decorate.stripColorEnd, Shader.TileMode.CLAMP)
        }
    }

    /**
     * 绘制gbk
     */
    private fun drawGbk(
        canvas: Canvas, paint: Paint, start: Int, end: Int, top: Int,
        bottom: Int,
        decorate: Tech.DecorateGBK, axisPos: FloatArray, zoomIndex: Int, platFormTechData:
        PlatFormTechData
    ) {
        // With a shader present, only the shader is set; the plain colour, including the gray
        // fallback for 0, is applied only when there is no gradient.
        val shader = createGbkShader(canvas, decorate, top, bottom)
        if (shader != null) {
            paint.shader = shader
        } else {
            paint.color = if(decorate.color == 0) {
                CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232)
            }else {
                decorate.color
            }
        }
        paint.style = Paint.Style.FILL_AND_STROKE
        // Each block reaches half a candle width past its outer columns, so adjacent candles are
        // fully covered.
        val barWidth =
            KlineWidthUtil.getZoomWidth(zoomIndex)
        val dataCondition = decorate.condition
        // drawStart and isDrawing track the open run of consecutive indices where the condition
        // holds.
        var drawStart = -1
        var isDrawing = false
        val drawPath =
            sharedPath
        drawPath.reset()
        for (i in start until end) {
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWGBK i - start >= axisPos.size -> " +
                        "start = $start  end = $end  axisPos.size = ${axisPos.size}"
                )
                return//越界容错
            }
            val condition = dataCondition.getValueAt(i, platFormTechData)
            if (!condition.isNaN() && condition != 0.0) {
                if (i == end - 1) {//结束位置位于屏幕内
                    if (isDrawing) {//绘制
                        drawGbkColumn(drawStart, i, start, axisPos, barWidth, top, bottom, drawPath, paint, canvas)
                    }
                    // Reaching the last index ends the method. The open run is drawn through end -
                    // 1 only if one was already open.
                    return
                } else if (!isDrawing) {
                    drawStart = i
                    isDrawing = true
                }
            } else if (isDrawing) {
                // A false or NaN condition closes the run at the previous index. Example: true at
                // 20..24 and false at 25 draws indices 20 through 24 as one block.
                if (drawStart != -1) {
                    drawGbkColumn(drawStart, i - 1, start, axisPos, barWidth, top, bottom, drawPath, paint, canvas)
                    drawStart = -1
                }
                isDrawing = false
            }
        }
    }

    /**
     * Adds a rectangle spanning from top to bottom, between the two columns plus half a step on
     * each side, to path and draws it. Example: x values 10 and 50 with a step of 8 span 6 to 54.
     * The path is not reset here, so contours added by earlier calls with the same path are part
     * of this draw.
     */
    private fun drawGbkColumn(gbkStartIndex: Int, gbkEndIndex: Int, start: Int, axisPos: FloatArray, stepWidth: Float, top: Int, bottom: Int, path: Path, paint: Paint, canvas: Canvas) {
        val xStart = axisPos[gbkStartIndex - start] - stepWidth / 2
        val xEnd = axisPos[gbkEndIndex - start] + stepWidth / 2
        path.moveTo(xStart, top.toFloat())
        path.lineTo(xEnd, top.toFloat())
        path.lineTo(xEnd, bottom.toFloat())
        path.lineTo(xStart, bottom.toFloat())
        canvas.drawPath(path, paint)
    }

    /**
     * Fills the whole canvas width between top and bottom when the condition holds at the last
     * index of the window, end - 1. All other indices are ignored.
     */
    private fun drawGbkBackground(
        canvas: Canvas, paint: Paint, end: Int, top: Int,
        bottom: Int, decorate: Tech.DecorateGBK, platFormTechData: PlatFormTechData
    ) {
        val shader = createGbkShader(canvas, decorate, top, bottom)
        if (shader != null) {
            paint.shader = shader
        } else {
            paint.color = if(decorate.color == 0) {
                CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.gray_323232)
            }else {
                decorate.color
            }
        }
        paint.style = Paint.Style.FILL_AND_STROKE

        val drawPath =
            sharedPath
        drawPath.reset()
        // With the exclusive end used elsewhere, end - 1 is the last data index in view.
        val condition = decorate.condition.getValueAt(end - 1, platFormTechData)
        if (!condition.isNaN() && condition != 0.0) {
            drawPath.moveTo(0f, top.toFloat())
            drawPath.lineTo(canvas.width.toFloat(), top.toFloat())
            drawPath.lineTo(canvas.width.toFloat(), bottom.toFloat())
            drawPath.lineTo(0f, bottom.toFloat())
            canvas.drawPath(drawPath, paint)
        }
    }


    /**
     * 绘制带背景颜色和条件的band ：
     */
    private fun drawBand(
        canvas: Canvas,
        paint: Paint,
        start: Int,
        end: Int,
        top: Int,
        bottom: Int,
        axisPos: FloatArray,
        decorate: DecorateBand,
        maxValue: Double?,
        minValue: Double?,
        platFormTechData: PlatFormTechData
    ) {
        paint.style = Paint.Style.FILL //风格为实心
        // trend is 1 while open > close, -1 while open < close, and 0 at the beginning or after an
        // equal pair. bandStart is the index where the current trend began.
        var bandStart = -1
        var trend = 0
        for (i in start until end) {
            if (i - start >= axisPos.size) {
                Log.debug(
                    TAG, "TYPE_DRAWBAND i - start >= axisPos.size -> start = $start " +
                        " end = $end  axisPos.size = ${axisPos.size}"
                )
                break//越界容错
            }
            val open = decorate.open.getValueAt(i, platFormTechData)
            val close = decorate.close.getValueAt(i, platFormTechData)
            // NaN rows are skipped without touching trend, so a run continues across them.
            if (open.isNaN() || close.isNaN()) {
                continue
            }
            when {
                open > close -> {
                    // Entering the open > close state from the opposite one closes the previous
                    // run at i - 1 and fills it with color2, the colour of open < close runs.
                    if (trend != 1) {
                        if (trend != 0 && bandStart != -1) {
                            drawBandSegment(
                                bandStart, i - 1, decorate, platFormTechData, axisPos, start,
                                maxValue!!, minValue!!, top, bottom, decorate.color2, paint, canvas
                            )
                        }
                        trend = 1
                        bandStart = i
                    }
                }
                open < close -> {
                    // Entering the open < close state from the opposite one closes the previous
                    // run at i - 1 and fills it with color1, the colour of open > close runs.
                    if (trend != -1) {
                        if (trend != 0 && bandStart != -1) {
                            drawBandSegment(
                                bandStart, i - 1, decorate, platFormTechData, axisPos, start,
                                maxValue!!, minValue!!, top, bottom, decorate.color1, paint, canvas
                            )
                        }
                        trend = -1
                        bandStart = i
                    }

                }
                // Equal open and close discards the current run without drawing it.
                open == close -> {
                    trend = 0
                    bandStart = -1
                }

            }

        }
        // The run still open is drawn through the last index that has a screen column, min(end,
        // start + axisPos.size) - 1; start 100, end 160 and 50 columns end it at 149. Worked case:
        // open > close at 10..12 and open < close at 13..15 with end 16 fills 10..12 in color1
        // inside the loop and then 13..15 in color2 here.
        if (trend != 0 && bandStart != -1) {
            drawBandSegment(
                bandStart, min(end, start + axisPos.size) - 1, decorate, platFormTechData, axisPos, start,
                maxValue!!, minValue!!, top, bottom, if (trend == 1) decorate.color1 else decorate.color2, paint, canvas
            )
        }
    }

    /**
     * 绘制带主体色和条件的一段band
     */
    private fun drawBandSegment(
        posStart: Int, posEnd: Int, decorate: DecorateBand,
        platFormTechData: PlatFormTechData,
        axisPos: FloatArray, start: Int, maxValue: Double,
        minValue: Double, top: Int, bottom: Int, curColor: Int, paint: Paint,
        canvas: Canvas
    ) {
        // A run of a single index encloses no area and is skipped.
        if (posEnd == posStart) {
            return
        }
        paint.color = curColor
        sharedPath.reset()
        var startPos = posStart //逐点绘制
        // Open values trace forward from posStart to posEnd, then close values trace back to
        // posStart.
        if (startPos <= posEnd) {
            for (pos in startPos..posEnd) {
                val bandPathOpen = decorate.open.getValueAt(pos, platFormTechData)
                if (bandPathOpen.isNaN()) {
                    continue
                }
                val bandPathOpenY =
                    CurveGraphLine.valueToY(bandPathOpen, maxValue, minValue, top, bottom).toFloat()

                // An open row outside the box is pulled to top or bottom for the opening point of
                // the outline.
                val bandPathOpenYAdjust = when {
                    bandPathOpenY < top -> {
                        top.toFloat()
                    }
                    bandPathOpenY > bottom -> {
                        bottom.toFloat()
                    }
                    else -> {
                        bandPathOpenY
                    }
                }
                if (pos == startPos) {
                    sharedPath.moveTo(axisPos[pos - start], bandPathOpenYAdjust)
                }
                sharedPath.lineTo(
                    axisPos[pos - start],
                    CurveGraphLine.valueToY(bandPathOpen, maxValue, minValue, top, bottom).toFloat()
                )

            }
        }
        var endPos = posEnd
        if (endPos >= posStart) {
            for (pos in endPos downTo posStart) {
                val bandPathClose = decorate.close.getValueAt(pos, platFormTechData)
                if (bandPathClose.isNaN()) {
                    continue
                }
                val bandPathCloseY =
                    CurveGraphLine.valueToY(bandPathClose, maxValue, minValue, top, bottom)
                        .toFloat()
                // Close rows are clamped to [top, bottom] before they are added to the return
                // edge.
                val bandPathCloseYAdjust = when {
                    bandPathCloseY < top -> {
                        top.toFloat()
                    }
                    bandPathCloseY > bottom -> {
                        bottom.toFloat()
                    }
                    else -> {
                        bandPathCloseY
                    }
                }
                sharedPath.lineTo(axisPos[pos - start], bandPathCloseYAdjust)
            }
        }
        // The FILL style set by drawBand closes the outline implicitly when it is drawn.
        canvas.drawPath(sharedPath, paint)
    }

    /**
     * 逐点绘制实心圆、空心圆
     */
    private fun drawDots(
        canvas: Canvas, paint: Paint, axisPos: FloatArray, data: DoubleArray, colors: IntArray,
        maxValue: Double, minValue: Double, referValue: Double, start: Int, end: Int,
        left: Int, right: Int, top: Int, bottom: Int, strokeWidth: Float
    ) {
        // i walks screen columns from left to right inclusive; the matching data index is start +
        // i.
        var i = left
        while (i <= right) {
            val value = data[start + i]
            if (!value.isNaN()) {
                val curveObject = colors[start + i]
                // Invalid values and invalid colours are skipped; the colour int is tested through
                // isInvalidValue as a Double.
                if (!isInvalidValue(value) && !isInvalidValue(curveObject.toDouble())) {
                    // The row is computed inside a box shrunk by the radius at both ends, so a dot
                    // at the max or min stays fully within top..bottom. Example: radius 3 with top
                    // 0 and bottom 100 maps into 3..97.
                    val radius = strokeWidth / 2
                    paint.color = curveObject
                    val axisY =
                        CurveGraphLine.valueToY(
                            value, maxValue, minValue, (top + radius).toInt(), (bottom
                                - radius).toInt()
                        )
                    canvas.drawCircle(axisPos[i], axisY.toFloat(), radius, paint)
                }
            }
            i++
        }
    }


    /**
     * 逐点绘制空心点。
     */
    private fun drawHollowDots(
        canvas: Canvas, paint: Paint, axisPos: FloatArray, data: DoubleArray, colors: IntArray,
        maxValue: Double, minValue: Double, referValue: Double, start: Int, end: Int,
        left: Int, right: Int, top: Int, bottom: Int, strokeWidth: Float
    ) {
        // STROKE is set before delegating, so each circle is an outline drawn with the stroke
        // width the paint already has.
        paint.style = Paint.Style.STROKE
        drawDots(
            canvas, paint, axisPos, data, colors, maxValue, minValue, referValue, start, end,
            left, right, top, bottom, strokeWidth
        )
    }


    /**
     * 逐点绘制实心点。
     */
    private fun drawFilledDots(
        canvas: Canvas, paint: Paint, axisPos: FloatArray, data: DoubleArray, colors: IntArray,
        maxValue: Double, minValue: Double, referValue: Double, start: Int, end: Int,
        left: Int, right: Int, top: Int, bottom: Int, strokeWidth: Float
    ) {
        // FILL is set before delegating, so each circle is a solid disc whose diameter is the
        // strokeWidth argument.
        paint.style = Paint.Style.FILL
        drawDots(
            canvas, paint, axisPos, data, colors, maxValue, minValue, referValue, start, end,
            left, right, top, bottom, strokeWidth
        )
    }


    /**
     * 虚线
     */
    private fun drawDashedLines(
        canvas: Canvas,
        paint: Paint,
        axisPos: FloatArray,
        data: DoubleArray,
        colors: IntArray,
        maxValue: Double,
        minValue: Double,
        start: Int,
        end: Int,
        left: Int,
        right: Int,
        top: Int,
        bottom: Int,
        stepWidth: Float
    ) {
        paint.style = Paint.Style.STROKE
        // The caller's path effect is saved here and restored at the end, so the dash pattern does
        // not leak into later drawing with this paint.
        val oldEffect = paint.pathEffect //原画笔路径
        // A dash of half a step followed by a gap of a quarter step; with stepWidth 8 that is 4 px
        // on and 2 px off.
        paint.pathEffect =
            DashPathEffect(floatArrayOf(stepWidth / 2f, stepWidth / 4f), 0f)
        var i = left
        // Pairs columns i and i + 1 for i from left up to right - 1.
        while (i < right) {
            //i和i+1是一组两个点坐标
            val value0 = data[start + i]
            val value1 = data[start + i + 1]
            val curveObject = colors[start + i]
            // An invalid value at either end, or an invalid colour, skips the segment. The colour
            // comes from the segment's left point.
            if (!isInvalidValue(value0) && !isInvalidValue(value1)
                && !isInvalidValue(curveObject.toDouble())
            ) {
                if (value0.isNaN() || value1.isNaN()) {
                    Log.debug(
                        TAG, "drawDashedLine() -> data[" + (start + i)
                            + "] = " + data[start + i] + "  data[" + (start + i + 1)
                            + "] = " + data[start + i + 1]
                    )
                    i++
                    continue
                }
                val i0 = CurveGraphLine.valueToY(value0, maxValue, minValue, top, bottom)
                val i1 = CurveGraphLine.valueToY(value1, maxValue, minValue, top, bottom)
                paint.color = curveObject
                // Each segment is drawn as a separate path, so its dash pattern starts afresh at
                // the left point.
                val linePath: Path =
                    sharedPath
                linePath.reset()
                linePath.moveTo(axisPos[i], i0.toFloat())
                linePath.lineTo(axisPos[i + 1], i1.toFloat())
                canvas.drawPath(linePath, paint)
            }
            i++
        }
        paint.pathEffect = oldEffect
    }

    /**
     * 有色折线
     */
    private fun drawColoredLines(
        canvas: Canvas, paint: Paint, axisPos: FloatArray, data: DoubleArray, colors: IntArray,
        maxValue: Double, minValue: Double, start: Int, end: Int,
        left: Int, right: Int, top: Int, bottom: Int, stepWidth: Float
    ) {
        // At least two columns are needed to form a segment.
        if (left >= right) {
            return
        }
        //画线，每次两个点为一组
        for (i in left until right) {
            //i和i+1是一组两个点坐标
            val data1 = data[start + i]
            // Columns i and i + 1 form one segment, read from data at start + i and start + i + 1.
            val data2 = data[start + i + 1]
            if (data1.isNaN() || data2.isNaN()) {
                continue
            }
            // The segment's colour comes from its left point.
            val mColor = colors[start + i]

            if (isInvalidValue(data1) || isInvalidValue(data2)
                || isInvalidValue(mColor.toDouble())
            ) {
                continue  //无效值和颜色不画
            }
            paint.color = mColor
            val i0 = CurveGraphLine.valueToY(data1, maxValue, minValue, top, bottom)
            val i1 = CurveGraphLine.valueToY(data2, maxValue, minValue, top, bottom)
            canvas.drawLine(
                axisPos[i], i0
                    .toFloat(), axisPos[i + 1], i1.toFloat(), paint
            )
        }
    }

    /**
     * 有色柱状图
     *
     * @param canvas         画布
     * @param paint          画笔
     * @param data           数据数组
     * @param colors         颜色数组
     * @param axisPos        坐标数组
     * @param maxValue       屏幕上的最大值
     * @param minValue       屏幕上的最小值
     * @param referValue     参考值
     * @param left           本组要画的数的第一个坐标
     * @param right          本组要画的数的最后一个坐标
     * @param start          组指针位置
     * @param top            坐上顶的坐标
     * @param bottom         底部坐标
     * @param stepWidth      宽度
     */
    private fun drawBars(
        canvas: Canvas, paint: Paint, data: DoubleArray, colors: IntArray,
        axisPos: FloatArray, maxValue: Double, minValue: Double, referValue: Double?, left: Int,
        right: Int, start: Int, top: Int, bottom: Int, stepWidth: Float
    ) {
        // The base line is referValue, unless it is null, invalid or 0.0, in which case bars grow
        // from 0.0.
        val basePoint: Double = if (isInvalidValue(referValue) || referValue!! == 0.0) 0.0 else referValue
        // The range left..right is inclusive, so right must be a valid column.
        for (j in left..right) {
            val data = data[start + j]
            if (data.isNaN()) continue
            val mColor = colors[start + j]

            if (isInvalidValue(data) || isInvalidValue(mColor.toDouble())) {
                continue  //无效值和颜色不画
            }
            // Each bar is centred on its column with a total width of stepWidth.
            val left1 = axisPos[j] - stepWidth / 2
            val right1 = left1 + stepWidth

            // toScreenY clamps into the box, so bars never leave it. With max 10, min 0, top 0 and
            // bottom 100, value 7.5 maps to row 25 and base 0 to row 100, giving a rect from 25 to
            // 100.
            val baseY = toScreenY(basePoint, maxValue, minValue, top, bottom)
            val posY = toScreenY(data, maxValue, minValue, top, bottom)
            paint.color = mColor
            // A value above the base draws the rect from the value down to the base, and a value
            // below it from the base down to the value. A value equal to the base draws nothing.
            if (data > basePoint) {
                canvas.drawRect(left1, posY.toFloat(), right1, baseY.toFloat(), paint)
            } else if (data < basePoint) {
                canvas.drawRect(left1, baseY.toFloat(), right1, posY.toFloat(), paint)
            }
        }
    }

    /**
     * Maps value linearly into [screenTop, screenBottom], with larger values higher, and clamps
     * results outside to the nearer edge. A zero range puts every value on the middle row: top 0
     * and bottom 100 give 50. The result is truncated toward zero by toInt.
     */
    private fun toScreenY(value: Double, maxValue: Double, minValue: Double, screenTop: Int, screenBottom: Int): Int {
        if (maxValue == minValue) {
            return screenTop + (screenBottom - screenTop) / 2
        }
        var posY = (screenBottom - (screenBottom - screenTop) * ((value - minValue) / (maxValue - minValue))).toInt()
        if (posY < screenTop) {
            posY = screenTop
        } else if (posY > screenBottom) {
            posY = screenBottom
        }
        return posY
    }

    /**
     * 空心柱状图，宽度为 stepWidth
     */
    private fun drawHollowBars(
        canvas: Canvas, paint: Paint, axisPos: FloatArray, data: DoubleArray, colors: IntArray,
        maxValue: Double, minValue: Double, referValue: Double?, start: Int, end: Int,
        left: Int, right: Int, top: Int, bottom: Int, stepWidth: Float
    ) {
        // STROKE style makes each rectangle an outline.
        paint.style = Paint.Style.STROKE
        drawBars(
            canvas, paint, data, colors, axisPos, maxValue, minValue, referValue, left, right,
            start, top, bottom, stepWidth
        )
    }

    /**
     * 实心柱状图，宽度为 stepWidth
     */
    private fun drawFilledBars(
        canvas: Canvas, paint: Paint, axisPos: FloatArray, data: DoubleArray, colors: IntArray,
        maxValue: Double, minValue: Double, referValue: Double?, start: Int, end: Int,
        left: Int, right: Int, top: Int, bottom: Int, stepWidth: Float
    ) {
        // FILL style makes each rectangle solid.
        paint.style = Paint.Style.FILL
        drawBars(
            canvas, paint, data, colors, axisPos, maxValue, minValue, referValue, left, right,
            start, top, bottom, stepWidth
        )
    }


    /**
     * 带宽度的柱状图，宽度由paint的宽度决定，其它数值与drawBars()相同
     */
    private fun drawBarsWithWidth(
        canvas: Canvas, paint: Paint, axisPos: FloatArray, data: DoubleArray, colors: IntArray,
        maxValue: Double, minValue: Double, referValue: Double?, start: Int, end: Int,
        left: Int, right: Int, top: Int, bottom: Int, stepWidth: Float
    ) {
        // Bar width comes from paint.strokeWidth, which dispatchDraw sets to the line width,
        // rather than from stepWidth.
        paint.style = Paint.Style.FILL
        drawBars(
            canvas, paint, data, colors, axisPos, maxValue, minValue, referValue, left, right,
            start, top, bottom, paint.strokeWidth
        )
    }


    /**
     * 绘制十字交叉线：
     */
    private fun drawCrosses(
        canvas: Canvas, paint: Paint, axisPos: FloatArray, data: DoubleArray, colors: IntArray,
        maxValue: Double, minValue: Double, referValue: Double, start: Int, end: Int,
        left: Int, right: Int, top: Int, bottom: Int, stepWidth: Float
    ) {
        paint.style = Paint.Style.STROKE
        // Halves the current stroke width, so a 2 px line width draws crosses with 1 px strokes.
        // dispatchDraw resets the paint before the next line.
        paint.strokeWidth = paint.strokeWidth / 2
        val crossPath =
            sharedPath
        crossPath.reset()
        for (j in left..right) {
            val value = data[start + j]
            if (value.isNaN()) continue
            val curveColor = colors[start + j]
            if (isInvalidValue(value) || isInvalidValue(curveColor.toDouble())) continue
            paint.color = curveColor
            val axisY = CurveGraphLine.valueToY(value, maxValue, minValue, top, bottom)
            crossPath.reset()
            // Each diagonal reaches a quarter step from the centre in x and in y; with stepWidth 8
            // the cross fills a 4 x 4 px square.
            val postfix = stepWidth / 4
            crossPath.moveTo(axisPos[j] - postfix, (axisY - postfix).toFloat())
            crossPath.lineTo(axisPos[j] + postfix, (axisY + postfix).toFloat())
            canvas.drawPath(crossPath, paint)
            // The second diagonal is added to the same path without a reset, so this draw also
            // repaints the first diagonal.
            crossPath.moveTo(axisPos[j] - postfix, (axisY + postfix).toFloat())
            crossPath.lineTo(axisPos[j] + postfix, (axisY - postfix).toFloat())
            canvas.drawPath(crossPath, paint)
        }
    }

    /**
     * Checks that a decorate is the model class its type code expects and that its evaluators pass
     * the PlatformTechUtils consistency check. Most types also require
     * platFormTechData.getTagMaxMin() to be non-null. Any type code not listed returns false.
     */
    private fun isDecorateValid(decorate: BaseDecorateModel, platFormTechData: PlatFormTechData): Boolean {
        when(decorate.type) {
            0, 11 -> { // TYPE_DRAWTEXT / TYPE_DRAWUPTEXT
                if (decorate !is DecorateText) {
                    return false
                }
                // Empty text is rejected, since there would be nothing to draw.
                if (decorate.text.isEmpty()) {
                    Log.debug(
                        TAG,
                        "TYPE_DRAWTEXT decorate.text.isEmpty() type = ${decorate.type}"
                    )
                    return false
                }

                // Text decorates need condition and price to pass the consistency check together.
                if (!PlatformTechUtils.hasConsistentLengthArray(platFormTechData, decorate.condition, decorate.price)) {
                    Log.debug(
                            TAG, "TYPE_DRAWTEXT dataX == null || dataY == null || " +
                            "dataX.size != dataY.size type = ${decorate.type}"
                    )
                    return false
                }
                if (platFormTechData.getTagMaxMin() == null) {
                    Log.debug(TAG, "TYPE_DRAWTEXT platFormTechData.getTagMaxMin() == null type = ${decorate.type}")
                    return false
                }
                return true
            }
            1 -> { // TYPE_DRAWNUM
                if(decorate !is DecorateNumber){
                    return false
                }
                if (!PlatformTechUtils.hasConsistentLengthArray(platFormTechData,
                        decorate.condition, decorate.number, decorate.price
                )) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWNUM dataX == null || dataY == null || dataX.size != dataY.size"
                    )
                    return false
                }
                if (platFormTechData.getTagMaxMin() == null) {
                    Log.debug(TAG, "TYPE_DRAWNUM platFormTechData.getTagMaxMin() == null")
                    return false
                }
                return true
            }
            2 -> { // TYPE_DRAWICON
                if(decorate !is DecorateIcon){
                    return false
                }
                if (decorate.type < 1 || decorate.type > 27) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWICON decorate.dataNames.size != 2 || decorate.type out of 1 -27 "
                    )
                    return false
                }
                if (!PlatformTechUtils.hasConsistentLengthArray(platFormTechData,
                        decorate.condition , decorate.price, decorate.iconId
                )) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWICON dataX == null || dataY == null || dataX.size != dataY.size"
                    )
                    return false
                }
                if (platFormTechData.getTagMaxMin() == null) {
                    Log.debug(TAG, "TYPE_DRAWICON platFormTechData.getTagMaxMin() == null")
                    return false
                }
                return true
            }
            3 -> { // TYPE_DRAWLINE
                if (decorate !is DecorateLine){
                    return false
                }
                if (!PlatformTechUtils.hasConsistentLengthArray(platFormTechData, decorate.condition1
                        , decorate.condition2, decorate.expandType
                        , decorate.price1, decorate.price2)) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWLINE data is null or dataSize not equal "
                    )
                    return false
                }
                if (platFormTechData.getTagMaxMin() == null) {
                    Log.debug(TAG, "TYPE_DRAWLINE platFormTechData.getTagMaxMin() == null")
                    return false
                }
                return true
            }
            4 -> { // TYPE_DRAWBAND
                if (decorate !is DecorateBand){
                    return false
                }
                // Both band colours must be non-zero; unlike single-colour decorates, no themed
                // fallback is applied to them.
                if (decorate.color1 == 0 || decorate.color2 == 0) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWBAND decorate.dataNames.size != 2 ||| " +
                            "decorate.color1 == 0 ||  decorate.color2 == 0"
                    )
                    return false
                }
                if (!PlatformTechUtils.hasConsistentLengthArray(platFormTechData,
                        decorate.open, decorate.close
                )) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWBAND data1 == null || data2 == null || data1.size != data2.size"
                    )
                    return false
                }
                if (platFormTechData.getTagMaxMin() == null) {
                    Log.debug(TAG, "TYPE_DRAWBAND platFormTechData.getTagMaxMin() == null")
                    return false
                }
                return true
            }
            5 -> { // TYPE_DRAWSTICKLINE
                if (decorate !is DecorateStickLine){
                    return false
                }
                if (!PlatformTechUtils.hasConsistentLengthArray(platFormTechData,
                        decorate.condition, decorate.width, decorate.price1, decorate.price2
                                , decorate.isEmpty
                )) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWSTICKLINE dataX == null || dataY1 == null || " +
                            "dataY2 == null || dataX.size != dataY1.size || dataX.size != dataY2.size"
                    )
                    return false
                }
                if (platFormTechData.getTagMaxMin() == null) {
                    Log.debug(TAG, "TYPE_DRAWSTICKLINE platFormTechData.getTagMaxMin() == null")
                    return false
                }
                return true
            }
            6 -> { // TYPE_DRAWKLINE
                if (decorate !is DecorateKline){
                    return false
                }
                if (!PlatformTechUtils.hasConsistentLengthArray(platFormTechData, decorate.open
                        , decorate.close, decorate.high, decorate.low)) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWKLINE open == null || high == null || " +
                            "low == null || close == null || " +
                            "open.size != high.size || " +
                            "open.size != low.size || open.size != close.size"
                    )
                    return false
                }
                if (platFormTechData.getTagMaxMin() == null) {
                    Log.debug(TAG, "TYPE_DRAWKLINE platFormTechData.getTagMaxMin() == null")
                    return false
                }
                return true
            }
            7 -> { // TYPE_DRAWPOLYLINE
                if (decorate !is DecoratePolyLine){
                    return false
                }
                if (!PlatformTechUtils.hasConsistentLengthArray(platFormTechData,
                        decorate.condition , decorate.price
                )) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWPOLYLINE dataX == null || dataY == null || " +
                            "dataX.size != dataY.size"
                    )
                    return false
                }
                if (platFormTechData.getTagMaxMin() == null) {
                    Log.debug(TAG, "TYPE_DRAWPOLYLINE platFormTechData.getTagMaxMin() == null")
                    return false
                }
                return true
            }
            8 -> { // TYPE_DRAWVERTICALLINE
                if (decorate !is DecorateVerticalLine){
                    return false
                }
                if (!PlatformTechUtils.hasConsistentLengthArray(platFormTechData,
                        decorate.condition, decorate.lineType
                )) {
                    Log.debug(TAG, "TYPE_DRAWVERTICALLINE dataX == null")
                    return false
                }
                if (platFormTechData.getTagMaxMin() == null) {
                    Log.debug(TAG, "TYPE_DRAWVERTICALLINE platFormTechData.getTagMaxMin() == null")
                    return false
                }
                return true
            }
            9 -> { // TYPE_DRAWPARTLINE
                if (decorate !is DecoratePartLine){
                    return false
                }
                // Part lines gather every condition plus the price into one list for
                // hasConsistentLengthList. There is no getTagMaxMin check in this branch, but
                // dispatchDraw has already returned when the range is invalid.
                val tempList = mutableListOf<DecorateParamEvaluator>()
                tempList.addAll(decorate.conditionList)
                tempList.add(decorate.price)
                if (!PlatformTechUtils.hasConsistentLengthList(platFormTechData,
                    tempList)) {
                    return false
                }
                return true
            }
            10 -> { // TYPE_DRAWFILLRGN
                if (decorate !is DecorateFILLRGN){
                    return false
                }
                // Fill regions gather every condition plus both prices into one list for the same
                // consistency check.
                val tempList = mutableListOf<DecorateParamEvaluator>()
                tempList.addAll(decorate.conditionList)
                tempList.add(decorate.price1)
                tempList.add(decorate.price2)
                if (!PlatformTechUtils.hasConsistentLengthList(platFormTechData,
                    tempList)) {
                    return false
                }
                return true
            }
            12 -> { // TYPE_DRAWHORLINE
                if (decorate !is DecorateHorLine){
                    return false
                }
                if (!PlatformTechUtils.hasConsistentLengthArray(platFormTechData, decorate.condition , decorate.price
                        , decorate.lineType
                )) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWHORLINE dataX == null || dataY == null || dataX.size != dataY.size"
                    )
                    return false
                }
                if (platFormTechData.getTagMaxMin() == null) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWHORLINE platFormTechData.getTagMaxMin() == null"
                    )
                    return false
                }
                return true
            }
            13 -> { // TYPE_DRAWZIGLINE
                if (decorate !is DecorateZigLine){
                    return false
                }
                if (!PlatformTechUtils.hasConsistentLengthArray(platFormTechData, decorate.condition , decorate.price
                )) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWZIGLINE dataX == null || dataY == null " +
                            "|| dataX.size != dataY.size"
                    )
                    return false
                }
                if (platFormTechData.getTagMaxMin() == null) {
                    Log.debug(TAG, "TYPE_DRAWZIGLINE platFormTechData.getTagMaxMin() == null")
                    return false
                }
                return true
            }
            14 -> { // TYPE_DRAWTEXT_FIX
                if (decorate !is DecorateTextFixed){
                    return false
                }
                // Fixed text needs non-empty text for the same reason as the plain text types.
                if (decorate.text.isEmpty()) {
                    Log.debug(
                        TAG,
                        "TYPE_DRAWTEXT_FIX decorate.dataNames.isEmpty() || decorate.text.isEmpty()"
                    )
                    return false
                }
                // The condition, alignType and both scale evaluators are checked together.
                if (!PlatformTechUtils.hasConsistentLengthArray(platFormTechData, decorate.condition,
                        decorate.alignType,decorate.xScale,decorate.yScale
                )) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWTEXT_FIX dataX == null"
                    )
                    return false
                }
                if (platFormTechData.getTagMaxMin() == null) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWTEXT_FIX platFormTechData.getTagMaxMin() == null"
                    )
                    return false
                }
                return true
            }
            15 -> { // TYPE_DRAWNUMBER_FIX
                if (decorate !is DecorateNumberFixed){
                    return false
                }
                if (!PlatformTechUtils.hasConsistentLengthArray(platFormTechData, decorate.condition , decorate.number
                        ,decorate.xScale,decorate.yScale
                )) {
                    Log.debug(
                            TAG,
                            "TYPE_DRAWNUMBER_FIX dataX == null || dataY == null || dataX.size != dataY.size"
                    )
                    return false
                }
                if (platFormTechData.getTagMaxMin() == null) {
                    Log.debug(TAG, "TYPE_DRAWNUMBER_FIX platFormTechData.getTagMaxMin() == null")
                    return false
                }
                return true
            }
            16, 17 -> { // 背景色块
                if(decorate !is DecorateGBK){
                    return false
                }
                val condition = decorate.condition
                // Background blocks only need a condition. A VariableDecorateParamEvaluator must
                // report a length above zero; any other evaluator passes.
                if(condition is VariableDecorateParamEvaluator) {
                    return condition.getLength(platFormTechData) > 0
                }
                return true
            }
        }
        // Type codes without a branch above are rejected.
        return false
    }

    /**
     * Exposes the list of double arrays passed to the constructor as items.
     */
    class DataItems(data: List<DoubleArray>) {
        val items: List<DoubleArray> = data
    }

    /**
     * Log tag shared by every debug and info message in this object.
     */
    const val TAG = "PlatformTechDrawer"
    const val DEFAULT_COUNT = 5
    private const val ZERO = 0.0

    /**
     * 无效值判定,返回true时，画图跳过该点
     *
     * @param value 输入值
     * @return 非法值返回true, 合法值返回false
     */
    private fun isInvalidValue(value: Double?): Boolean {
        // True for null, NaN, the two fixed magnitudes written here, and anything
        // CurveObj.isInvalidValue2 reports. Drawers skip such points. Colour ints are passed in as
        // Doubles too, so a colour matching one of these values is also rejected.
        return if (value == null || value.isNaN() || value == -2.147483647E9
            || value == 2.147483647E9 || CurveObj.isInvalidValue2(value)
        ) {
            true
        } else false
    }

    /**
     * 绘制平台指标的所有装饰与指标线
     */
    fun dispatchDraw(
        canvas: Canvas, paint: Paint, platFormTechData: PlatFormTechData, axisPosList: List<FloatArray>,
        zoomIndex: Int, top: Int, bottom: Int, curveBgColor: Int, isCursorVisible: Boolean, curPosition: Int) {
        // lineCount only feeds the log below; an empty line list does not stop decorates from
        // drawing.
        val lineCount = platFormTechData.getTech()?.platformTech?.lineList?.size?:0

        if (lineCount <= 0) {
            Log.debug(TAG, "_dispatchDraw() error lineCount= $lineCount " +
                "platFormTechData.tech = ${platFormTechData.getTech()}  " +
                "platFormTechData.tech.platformTech = ${platFormTechData.getTech()?.platformTech} " +
                "platFormTechData.tech.platformTech.lineList = " +
                "${platFormTechData.getTech()?.platformTech?.lineList}")
        }
        // Both ends of the value range must be valid. This early return is what lets the helpers
        // use maxValue!! and minValue!! later on.
        val maxMin = platFormTechData.getTagMaxMin()
        val maxValue = maxMin?.maxValue
        val minValue = maxMin?.minValue
        val referValue = platFormTechData.getReferValue()
        if (isInvalidValue(maxValue) || isInvalidValue(minValue)) {
            Log.debug(TAG, "_dispatchDraw() maxValue = $maxValue, minValue = $minValue")
            return
        }
        // Candle width at the current zoom, used as stepWidth for bars, dots, dashes and crosses.
        val stepWidth = KlineWidthUtil.getZoomWidth(zoomIndex)
        //取得当前缩放维度下位置数组
        if (zoomIndex < 0 || zoomIndex >= axisPosList.size) {
            Log.debug(TAG, "_dispatchDraw() axisPosList size is error, zoomIndex = $zoomIndex"
                + ", axisListSize = ${axisPosList.size}")
            return
        }
        // axisPos holds the x of each visible column at this zoom; its index 0 corresponds to data
        // index start.
        val axisPos = axisPosList[zoomIndex]
        if (axisPos.isEmpty()) {
            Log.debug(TAG, "_dispatchDraw() axisPos isEmpty")
            return
        }
        // start is inclusive and end exclusive throughout, so an empty or inverted window draws
        // nothing.
        val start = platFormTechData.getStartIndex()
        var end = platFormTechData.getEndIndex()
        if (start >= end) {
            Log.debug(TAG, "_dispatchDraw() start >= end start = $start  end = $end")
            return
        }

        // Decorates are drawn first, in list order, so the indicator lines drawn afterwards paint
        // over them. Each one gets a freshly reset, anti-aliased paint, so colour, style, shader
        // and path effect cannot carry over from the previous decorate; return@forEach skips only
        // that decorate.
        platFormTechData.getTech()?.platformTech?.decorates?.forEach { decorate ->

            paint.reset()
            paint.isAntiAlias = true//抗锯齿
            when (decorate.type) {
                1 -> { // TYPE_DRAWNUM
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    decorate as DecorateNumber
                    // Because start >= end has already returned above, only a negative start can
                    // fail here. The same guard is repeated in most branches below.
                    if (start < 0 || start >= end) {
                        Log.debug(
                            TAG,
                            "TYPE_DRAWNUM start >= dataX.size start = $start  end = $end"
                        )
                        return@forEach
                    }
                    drawNumbers(
                        canvas, paint, start, end, top, bottom, axisPos, decorate, maxValue,
                        minValue, platFormTechData
                    )
                }
                5 -> { // TYPE_DRAWSTICKLINE
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    decorate as DecorateStickLine
                    if (start < 0 || start >= end) {
                        Log.debug(
                            TAG,
                            "TYPE_DRAWSTICKLINE start >= dataX.size start = $start  end = $end"
                        )
                        return@forEach
                    }
                    drawStickLines(
                        canvas,
                        paint,
                        start,
                        end,
                        top,
                        bottom,
                        axisPos,
                        decorate,
                        maxValue,
                        minValue,
                        zoomIndex,
                        curveBgColor,
                        platFormTechData
                    )
                }
                0, 11 -> { // TYPE_DRAWTEXT / TYPE_DRAWUPTEXT
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    decorate as DecorateText
                    if (start < 0 || start >= end) {
                        Log.debug(
                            TAG,
                            "TYPE_DRAWTEXT start >= dataX.size start = $start  end = $end"
                        )
                        return@forEach
                    }
                    // Type 0 writes the text at every qualifying point. Type 11 draws a triangle
                    // marker at each qualifying point and writes the text only at the cursor
                    // column.
                    if (decorate.type == 0) {
                        drawTexts(
                            canvas, paint, start, end, top, bottom, axisPos, decorate, maxValue, minValue,
                            platFormTechData
                        )
                    } else {
                        drawCursorText(
                            canvas, paint, start, end, top, bottom, axisPos, decorate,
                            maxValue, minValue,
                            isCursorVisible, curPosition, platFormTechData
                        )
                    }
                }
                // The position comes from xScale and yScale fractions of the box rather than from
                // a price, so maxValue and minValue are not passed.
                14 -> { // TYPE_DRAWTEXT_FIX
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    decorate as DecorateTextFixed
                    drawFixedTexts(
                        canvas,
                        paint,
                        start,
                        end,
                        top,
                        bottom,
                        axisPos,
                        decorate,
                        platFormTechData
                    )
                }
                15 -> { // TYPE_DRAWNUMBER_FIX
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    decorate as DecorateNumberFixed
                    drawFixedNumbers(
                        canvas,
                        paint,
                        start,
                        end,
                        top,
                        bottom,
                        axisPos,
                        decorate,
                        platFormTechData
                    )
                }
                7 -> { // TYPE_DRAWPOLYLINE
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    decorate as DecoratePolyLine
                    if (start < 0 || start >= end) {
                        Log.debug(
                            TAG,
                            "TYPE_DRAWPOLYLINE start >= dataX.size start = $start  end = $end"
                        )
                        return@forEach
                    }
                    drawPolyLine(
                        canvas,
                        paint,
                        start,
                        end,
                        top,
                        bottom,
                        axisPos,
                        decorate,
                        maxValue,
                        minValue,
                        platFormTechData
                    )
                }
                8 -> { // TYPE_DRAWVERTICALLINE
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    decorate as DecorateVerticalLine
                    if (start < 0 || start >= end) {
                        Log.debug(
                            TAG,
                            "TYPE_DRAWVERTICALLINE start >= dataX.size start = $start  end = $end"
                        )
                        return@forEach
                    }
                    drawVerticalLine(
                        canvas,
                        paint,
                        start,
                        end,
                        top,
                        bottom,
                        axisPos,
                        decorate,
                        platFormTechData
                    )
                }
                3 -> { // TYPE_DRAWLINE
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    decorate as DecorateLine
                    if (start < 0 || start >= end) {
                        Log.debug(
                            TAG,
                            "TYPE_DRAWLINE start >= dataX.size start = $start  end = $end"
                        )
                        return@forEach
                    }
                    drawLineSeries(
                        canvas,
                        paint,
                        start,
                        end,
                        top,
                        bottom,
                        axisPos,
                        decorate,
                        maxValue,
                        minValue,
                        platFormTechData
                    )
                }
                12 -> { // TYPE_DRAWHORLINE
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    decorate as DecorateHorLine
                    if (start < 0 || start >= end) {
                        Log.debug(
                            TAG,
                            "TYPE_DRAWVERTICALLINE start >= dataX.size start = $start  end = $end"
                        )
                        return@forEach
                    }
                    // This drawer takes non-null bounds directly, so they are unwrapped at the
                    // call site.
                    drawHorizontalLine(
                        canvas,
                        paint,
                        start,
                        end,
                        top,
                        bottom,
                        axisPos,
                        decorate,
                        maxValue!!,
                        minValue!!,
                        platFormTechData
                    )
                }
                13 -> { // TYPE_DRAWZIGLINE
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    decorate as DecorateZigLine
                    if (start < 0 || start >= end) {
                        Log.debug(
                            TAG,
                            "TYPE_DRAWVZIGLINE start >= dataX.size start = $start  end = $end"
                        )
                        return@forEach
                    }
                    drawZigZagLine(
                        canvas,
                        paint,
                        start,
                        end,
                        top,
                        bottom,
                        axisPos,
                        decorate,
                        maxValue!!,
                        minValue!!,
                        platFormTechData
                    )
                }
                2 -> { // TYPE_DRAWICON
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    decorate as DecorateIcon
                    if (start < 0 || start >= end) {
                        Log.debug(
                            TAG,
                            "TYPE_DRAWICON start >= dataX.size start = $start  end = $end"
                        )
                        return@forEach
                    }
                    drawIcons(
                        canvas,
                        paint,
                        start,
                        end,
                        top,
                        bottom,
                        axisPos,
                        decorate,
                        maxValue,
                        minValue,
                        platFormTechData
                    )
                }
                4 -> { // TYPE_DRAWBAND
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    decorate as DecorateBand
                    if (start < 0 || start >= end) {
                        Log.debug(
                            TAG,
                            "TYPE_DRAWBAND start >= dataX.size start = $start  end = $end"
                        )
                        return@forEach
                    }
                    drawBand(
                        canvas,
                        paint,
                        start,
                        end,
                        top,
                        bottom,
                        axisPos,
                        decorate,
                        maxValue,
                        minValue,
                        platFormTechData
                    )
                }
                10 -> { // TYPE_DRAWFILLRGN
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    // Fill region and part line pass start and end straight through as startIndex
                    // and endIndex and rely on their own length checks.
                    drawFillRegion(
                        canvas, paint, start, end, axisPos, maxValue!!, minValue!!, top, bottom,
                        decorate as Tech.DecorateFILLRGN, platFormTechData
                    )
                }
                9 -> { // TYPE_DRAWPARTLINE
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    drawPartLine(
                        canvas, paint, start, end, axisPos, maxValue!!, minValue!!,
                        top, bottom, decorate as Tech.DecoratePartLine, platFormTechData
                    )
                }
                6 -> { // TYPE_DRAWKLINE
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    decorate as DecorateKline
                    if (start < 0 || start >= end) {
                        Log.debug(
                            TAG,
                            "TYPE_DRAWKLINE start >= dataX.size start = $start  end = $end"
                        )
                        return@forEach
                    }
                    drawKlines(
                        canvas, paint, start, end, top, bottom, axisPos, zoomIndex,
                        maxValue, minValue, decorate, platFormTechData
                    )
                }
                16, 17 -> { // 背景色块
                    if (!isDecorateValid(decorate, platFormTechData)) {
                        return@forEach
                    }
                    decorate as DecorateGBK
                    // Type 16 fills column blocks wherever the condition holds across the window.
                    // Type 17 fills the whole box based only on the last index.
                    if (decorate.type == 16) {
                        drawGbk(canvas, paint, start, end, top, bottom, decorate, axisPos, zoomIndex, platFormTechData)
                    } else {
                        drawGbkBackground(canvas, paint, end, top, bottom, decorate, platFormTechData)
                    }
                }
                else -> {
                }
            }
        }
        // Indicator lines are drawn after all decorates, in list order, and lines whose needShow
        // is false are skipped.
        platFormTechData.getTech()?.platformTech?.lineList?.forEach { lineDescription ->
            if(!lineDescription.needShow){
                return@forEach
            }

            paint.reset()
            paint.isAntiAlias = true//抗锯齿
            // A non-positive width falls back to 1 px, and on tablets the width is multiplied by
            // EQConstants.TABLET_LINE_WIDTH_SCALE.
            var lineWidth = if (lineDescription.lineWidth <= 0) 1f else lineDescription.lineWidth
            if (UIFrameworkConfig.isPadType(HexinApplication.getApplication())) {
                lineWidth *= EQConstants.TABLET_LINE_WIDTH_SCALE
            }
            paint.strokeWidth = lineWidth
            //判断 zoomIndex 不越界
            if (zoomIndex >= axisPosList.size) {
                Log.debug(
                    TAG, "_dispatchDraw() zoomIndex >= axis zoomIndex = " +
                        "$zoomIndex axisPosList.size = ${axisPosList.size}"
                )
                // This return ends dispatchDraw entirely, not just the current line.
                return
            }
            val techLineName = lineDescription.lineName
            // Values and per-point colours are looked up by the line's name and must have the same
            // length; colors[k] colours data[k].
            val data = platFormTechData.getLineDataByName(techLineName)
            if (data == null || data.isEmpty()) {
                Log.debug(
                    TAG,
                    "_dispatchDraw() data isEmpty data = $data " +
                        "techLineName = $techLineName"
                )
                return@forEach
            }
            val colors = platFormTechData.getColorsByName(techLineName)
            if (colors == null || colors.size != data.size) {
                Log.debug(
                    TAG,
                    "_dispatchDraw() color isEmpty or size error colors = " +
                        "$colors size = ${colors?.size} techLineName = $techLineName"
                )
                return@forEach
            }
            // A start past the line's own data skips only that line.
            if (start in 0..end) {
                if (start >= data.size) {
                    Log.debug(
                        TAG, "_dispatchDraw() start >= size start = $start " +
                            "size = ${data.size} techLineName = $techLineName"
                    )
                    return@forEach
                }
                var lineEnd = end
                if (lineEnd >= data.size) {
                    // The clamp applies to this line only.
                    lineEnd = data.size - 1 //越界保护
                }
                // mLength is the last screen column to draw, capped by both the data and the
                // axisPos array. Example: start 100, end 160, 150 values and 60 columns give
                // lineEnd 149 and mLength 49, so data is read up to index 149. With 200 values,
                // lineEnd stays 160 and mLength becomes 59.
                val mLength = if (lineEnd - start >= axisPos.size) axisPos.size - 1 else lineEnd - start //越界保护
                // The shared path is cleared before each line's renderer runs.
                getSharedPath().reset()
                // Each lineType code selects one renderer. An unlisted code falls back to coloured
                // line segments, the same as code 32.
                when (lineDescription.lineType) {
                    32 -> {
                        drawColoredLines(
                            canvas,
                            paint,
                            axisPos,
                            data,
                            colors,
                            maxValue!!,
                            minValue!!,
                            start,
                            end,
                            0,
                            mLength,
                            top,
                            bottom,
                            stepWidth
                        )
                    }
                    4128 -> {
                        drawDashedLines(
                            canvas,
                            paint,
                            axisPos,
                            data,
                            colors,
                            maxValue!!,
                            minValue!!,
                            start,
                            end,
                            0,
                            mLength,
                            top,
                            bottom,
                            stepWidth
                        )
                    }
                    8208 -> {
                        drawHollowDots(
                            canvas,
                            paint,
                            axisPos,
                            data,
                            colors,
                            maxValue!!,
                            minValue!!,
                            referValue,
                            start,
                            end,
                            0,
                            mLength,
                            top,
                            bottom,
                            stepWidth
                        )
                    }
                    8240 -> {
                        drawHollowBars(
                            canvas,
                            paint,
                            axisPos,
                            data,
                            colors,
                            maxValue!!,
                            minValue!!,
                            referValue,
                            start,
                            end,
                            0,
                            mLength,
                            top,
                            bottom,
                            stepWidth
                        )
                    }
                    8320 -> {
                        drawCrosses(
                            canvas,
                            paint,
                            axisPos,
                            data,
                            colors,
                            maxValue!!,
                            minValue!!,
                            referValue,
                            start,
                            end,
                            0,
                            mLength,
                            top,
                            bottom,
                            stepWidth
                        )
                    }
                    16400 -> {
                        // 点的直径为线宽两倍，但不超过单根K线宽度
                        val doubleWidth = lineWidth * 2
                        // Example: a line width of 3 with a step of 8 gives a 6 px dot, while a
                        // line width of 5 gives 10, which is capped to 8.
                        val dotWidth = if (doubleWidth > stepWidth) stepWidth else doubleWidth
                        drawFilledDots(
                            canvas,
                            paint,
                            axisPos,
                            data,
                            colors,
                            maxValue!!,
                            minValue!!,
                            referValue,
                            start,
                            end,
                            0,
                            mLength,
                            top,
                            bottom,
                            dotWidth
                        )
                    }
                    16432 -> {
                        // Bars here take their width from the paint's stroke width, which is the
                        // line width set above.
                        drawBarsWithWidth(
                            canvas,
                            paint,
                            axisPos,
                            data,
                            colors,
                            maxValue!!,
                            minValue!!,
                            referValue,
                            start,
                            end,
                            0,
                            mLength,
                            top,
                            bottom,
                            stepWidth
                        )
                    }
                    24592 -> {
                        // Filled dots here use the full step width as their diameter.
                        drawFilledDots(
                            canvas,
                            paint,
                            axisPos,
                            data,
                            colors,
                            maxValue!!,
                            minValue!!,
                            referValue,
                            start,
                            end,
                            0,
                            mLength,
                            top,
                            bottom,
                            stepWidth
                        )
                    }
                    24624 -> {
                        drawFilledBars(
                            canvas,
                            paint,
                            axisPos,
                            data,
                            colors,
                            maxValue!!,
                            minValue!!,
                            referValue,
                            start,
                            end,
                            0,
                            mLength,
                            top,
                            bottom,
                            stepWidth
                        )
                    }
                    else -> {
                        drawColoredLines(
                            canvas,
                            paint,
                            axisPos,
                            data,
                            colors,
                            maxValue!!,
                            minValue!!,
                            start,
                            end,
                            0,
                            mLength,
                            top,
                            bottom,
                            stepWidth
                        )
                    }
                }
            } else {
                // Reached when start is negative or greater than end.
                Log.debug(
                    TAG, "_dispatchDraw() start > end = $start end = $end " +
                        "techLineName = $techLineName"
                )
                return@forEach
            }
        }
    }

}
