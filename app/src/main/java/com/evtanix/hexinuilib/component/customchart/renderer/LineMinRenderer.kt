/*
 * Marks the lowest point of each LineDataSet with a short horizontal leader, a small dot and a
 * rounded value label with a unit. f runs super.f, then passes each LineDataSet to drawEndLabel.
 * drawEndLabel gets the minimum from findMinPoint, turns it into pixels with the set's axis
 * transformer, and picks a side by comparing the pixel x with half of chartWidth. chartWidth,
 * unit, decimalPlaces and yMax are read on every draw, so set them before drawing; a NaN yMax
 * means no maximum position is checked.
 */
package com.evtanix.hexinuilib.component.customchart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.DimensHelper
import java.math.RoundingMode

/**
 * 在折线上标注最小值的渲染器
 */
class LineMinRenderer(
    chart: LineDataProvider,animator: ChartAnimator, viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {

    //图表宽度
    var chartWidth:Int = 0
    //单位
    var unit:String? = ""

    //小数点位数
    var decimalPlaces: Int = 2

    //最大值（当有最值线时，要做对比，因为距离差太近）
    var yMax = Float.NaN

    /**
     * 绘制最小值标签
     */
    private fun drawEndLabel(
        dataSetByIndex: LineDataSet,
        trans: Transformer,
        paint: Paint,
        c: Canvas
    ) {

        val values = dataSetByIndex.values
        if (values.isNullOrEmpty()) {
            return
        }
        // The returns inside this inline run block return from drawEndLabel itself, so nothing is
        // drawn for that set.
        children@ run {
            val minPoint = findMinPoint(values)
            // A NaN yMax never compares equal, so the label is drawn. If every point is 5f and
            // yMax is 5f, the minimum falls on yMax and this set gets no label.
            if (minPoint[1] == yMax) {
                return
            }
            // ------------------------------------设置最值线------------------------------------
            val startPoint = trans.getPixelForValues(minPoint[0], minPoint[1])
            val startX = startPoint.x.toFloat()
            val startY = startPoint.y.toFloat()

            // One paint colour is used for the leader, the dot and the text.
            paint.color = SkinManager.getInstance().getColor(R.color.color_T2)
            val lineWidth = DimensHelper.getDimension(R.dimen.DP_14)
            val cricleWidth = DimensHelper.getDimension(R.dimen.DP_1)

            // Despite its name this holds the minimum's y. It goes to the rounding helper with
            // decimalPlaces and HALF_UP, and the unit is added after it.
            val maxValue = minPoint[1].toString()
            val rountMaxValue =
                DataUnitUtils.roundStringValue(decimalPlaces, maxValue, RoundingMode.HALF_UP)

            val valueText = "$rountMaxValue$unit"

            // valueWidth right-aligns the text on the left side. rect.height() / 2 is integer
            // division and sets the baseline so the text sits about centred on the leader.
            val valueWidth = paint.measureText(valueText)
            val rect = Rect()
            paint.getTextBounds(valueText, 0, valueText.length, rect)

            // With chartWidth 1000 and startX 600, the leader goes left and the text's right edge
            // meets the dot's left edge at startX - lineWidth - 2 * cricleWidth. With chartWidth
            // left at 0, every point at a positive x takes this branch.
            if (startX >chartWidth/2) {
                // 如果点在后半段,线在左边
                c.drawLine(startX, startY, startX - lineWidth, startY, paint)
                //小圆点的绘制
                c.drawCircle(startX- lineWidth - cricleWidth, startY, cricleWidth, paint)

                when{
                    yMax.isNaN() -> {
                        c.drawText(
                            valueText,
                            startX - lineWidth - cricleWidth * 2 - valueWidth,
                            startY + rect.height() / 2,
                            paint
                        )
                    }
                    else ->{
                        // This is the pixel y of yMax at the minimum's x. Screen y grows downward,
                        // so startY - endY is how far the minimum sits below it.
                        val endPoint = trans.getPixelForValues(minPoint[0], yMax)
                        val endY = endPoint.y.toFloat()

                        // With text height 20, startY 300 and endY 295, the gap 5 is under 10, so
                        // the baseline moves to 321 and the text drops below the leader instead of
                        // crowding the maximum.
                        c.drawText(
                            valueText,
                            startX - lineWidth - cricleWidth * 2 - valueWidth,
                            if (startY - endY < rect.height() / 2) startY + rect.height() + 1 else startY + rect.height() / 2,
                            paint
                        )
                    }
                }
            } else {
                // 如果点在前半段,线在右边
                c.drawLine(startX, startY, startX + lineWidth, startY, paint)
                //小圆点的绘制
                c.drawCircle(startX + lineWidth + cricleWidth, startY, cricleWidth, paint)

                // This mirrors the left branch: the leader goes right and the text starts just
                // past the dot.
                when{
                    yMax.isNaN() -> {
                        c.drawText(
                            valueText,
                            startX + lineWidth + cricleWidth * 2,
                            startY + rect.height() / 2,
                            paint
                        )
                    }
                    else ->{
                        val endPoint = trans.getPixelForValues(minPoint[0], yMax)
                        val endY = endPoint.y.toFloat()

                        c.drawText(
                            valueText,
                            startX + lineWidth + cricleWidth * 2,
                            if (startY - endY < rect.height() / 2) startY + rect.height() + 1 else startY + rect.height() / 2,
                            paint
                        )
                    }
                }
            }
            //------------------------------------设置最值线------------------------------------

        }
    }

    /**
     * 查找最小值的点
     */
    private fun findMinPoint(lists: List<Entry>): FloatArray {
        // An empty list gives (0, 0), so callers skip empty data sets before calling this.
        val minPoint = FloatArray(2)

        var index = 0
        for (entry in lists) {
            // The first entry seeds the result. The strict > check then keeps the earliest x among
            // equal minima, so y values 4, 2, 2 give the second entry's x.
            if (index++ == 0) {
                minPoint[0] = entry.x
                minPoint[1] = entry.y
            }
            if (minPoint[1] > entry.y) {
                minPoint[0] = entry.x
                minPoint[1] = entry.y
            }
        }
        return minPoint
    }

    override fun f(c: Canvas) {
        // The labels come after super.f, so on this canvas they are painted over whatever it
        // draws.
        super.f(c)
        if (null != this.mChart && null != this.mChart.lineData) {
            val sets = mChart.lineData.dataSets
            if (sets != null) {
                for (dataSet in sets) {
                    if (dataSet is LineDataSet) {
                        val set = dataSet as LineDataSet
                        val trans = this.mChart.getTransformer(set.axisDependency)
                        // A fresh anti-aliased paint for each set keeps the colour and text size
                        // set here out of the renderer's own paints.
                        val mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
                        mLinePaint.textSize = DimensHelper.getDimension(R.dimen.DP_10)
                        drawEndLabel(set, trans, mLinePaint, c)
                    }
                }
            }
        }
    }
}
