/*
 * Draws a two-axis funds-flow line chart: left-axis series are labelled as percentages of
 * leftBaseValue and right-axis series in 亿, over a shared grid with x labels and an optional tip
 * line. Series enter through addLeftLines or addRightLines into updateLines, which derives a y
 * range symmetric about zero; computePoints then lays out pixel positions from chartRect, and
 * calculateScales turns value units into pixels. onMeasure sets chartRect and repeats both layout
 * steps, and onDraw paints labels, grid, both series and y labels from that shared state. paint is
 * created in onFinishInflate, and getMaxTextHeight uses it during layout, so inflation must come
 * before measuring or adding lines.
 */
package com.evtanix.ifind.market.first.item.fundsline

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import kotlin.math.abs
import kotlin.math.max

class FundsLineChartView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val leftLines: ArrayList<LineModel> = ArrayList()
    private val rightLines: ArrayList<LineModel> = ArrayList()

    /**
     * Left labels show (leftMinValue + step * i) / leftBaseValue * 100, so this value sets what
     * counts as 100%.
     */
    var leftBaseValue = 1f //左轴基准值(指数净流入，指数净流出)

    private var leftMinValue = 0f
    private var leftValueStep = 0f
    private var rightMinValue = 0f
    private var rightValueStep = 0f
    /**
     * Pixels per value unit for the right series; it stays 0 while no right series is set.
     */
    private var rightScale = 0f
    private val chartRect = RectF(0f, 0f, 0f, 0f)
    private lateinit var paint: Paint
    private lateinit var linePaint: Paint

    private var axisConfig = LineChartAxisConfig(2, 1, 1)
    private lateinit var xPoints: Array<Float>
    private lateinit var xTextPoints: Array<Float>
    private lateinit var yPoints: Array<Float>
    private var xStep = 0f
    private var leftScale = 0f

    /**
     * onMeasure lowers chartRect.top by this amount, so the triangle apex drawn this far above the
     * top grid line still lands inside the view.
     */
    private val topOffset = resources.getDimensionPixelSize(R.dimen.DP_6) //顶部余量

    /**
     * Dashes of 8 px drawn and 8 px gap, starting with a phase of 2.
     */
    private val dashEffect = DashPathEffect(floatArrayOf(8f, 8f), 2f)

    var fundsTips :String? = null

    var fundsType :FundsInflowContainer.FundsType? = FundsInflowContainer.FundsType.HS

    companion object {
        const val MIN_LIMIT_Y = 0.5f
        const val TEXT_LEFT_FORMAT = "%.2f%%"
        const val TEXT_RIGHT_FORMAT = "%.2f亿"
        const val Y_TEXT_SPACE = 8 //y轴文字预留的空白
        const val TAG = "LineChartView"
    }

    /**
     * Only swaps the config; positions and scales follow it from the next updateLines or onMeasure
     * call.
     */
    fun configAxis(config: LineChartAxisConfig) {
        axisConfig = config;
    }

    private fun updateLines(isLeft: Boolean, models: List<LineModel>) {
        if (models.isEmpty()) {
            if (isLeft) {
                leftMinValue = 0f
                leftValueStep = 0f
                leftLines.clear()
            } else {
                rightMinValue = 0f
                rightValueStep = 0f
                rightLines.clear()
            }

        } else {
            // Collects the max and min of every series, so one bound covers all series on this
            // side.
            var maxList: MutableList<Float> = mutableListOf()
            for (i in models.indices) {
                // A model with an empty values list is skipped and takes no part in the bounds.
                val maxValue = models[i].values.maxOrNull() ?: continue
                val minValue = models[i].values.minOrNull() ?: continue
                // The series max is stored in highlightX, and drawLines uses it as the top of the
                // shadow gradient; the caller's models are changed here.
                models[i].highlightX = maxValue
                models[i].highlightY = minValue
                maxList.add(models[i].highlightX)
                maxList.add(models[i].highlightY)
            }
            val maxValue: Float = maxList.maxOrNull() ?: return
            val minValue: Float = maxList.minOrNull() ?: return
            if (maxValue < minValue) {
                return
            }
            //y轴最小值：按MIN_LIMIT_Y取整后再多留一格
            val defaultYMax: Float = (-max(abs(maxValue), abs(minValue)) / MIN_LIMIT_Y).toInt() * MIN_LIMIT_Y - MIN_LIMIT_Y

            // The span runs from defaultYMax up to -defaultYMax, so the axis is symmetric about
            // zero. Example: values 1.3 and -0.8 give -2.6 truncated to -2, then -1.0 - 0.5 =
            // -1.5; with horLineCount 4 the step is 3 / 4 = 0.75. All-zero data still gives -0.5,
            // so the step is never 0 here.
            val valueStep = (-2 * defaultYMax) / axisConfig.horLineCount
            if (isLeft) {
                leftMinValue = defaultYMax
                leftValueStep = valueStep
                leftLines.clear()
                leftLines.addAll(models)
            } else {
                rightMinValue = defaultYMax
                rightValueStep = valueStep
                rightLines.clear()
                rightLines.addAll(models)
            }
        }
        // Layout runs before scaling because calculateScales reads yPoints; neither call redraws
        // the view, so callers use updateView for that.
        computePoints()
        calculateScales()
    }

    /**
     * 缩放比例，先求得yAxis的Max值与min值之差，差值/屏幕高度得到percision
     * 根据percision，当前线的值-min值/percision得到当前点值
     */
    private fun calculateScales() {
        leftScale = if (leftValueStep == 0f) {
            0f
        } else {
            ((yPoints[0] - yPoints[axisConfig.horLineCount]) - axisConfig.zoomScale * 2) / (leftValueStep * axisConfig.horLineCount)
        }
        rightScale = if (rightValueStep == 0f) {
            0f
        } else {
            ((yPoints[0] - yPoints[axisConfig.horLineCount]) - axisConfig.zoomScale * 2) / (rightValueStep * axisConfig.horLineCount)
        }
        // Spacing between data points, inset by tickCount on each side; it falls back to 0 when
        // valueCount is 1, so every point sits at startX.
        xStep = if (axisConfig.valueCount - 1 == 0) {
            0f
        } else {
            (chartRect.right - chartRect.left - axisConfig.tickCount * 2) / (axisConfig.valueCount - 1)
        }
    }

    private fun computePoints() {
        //x轴文字的坐标计算
        val xLabelSize = axisConfig.labels?.size ?: 0
        if (xLabelSize > 0) {
            // xTextPoints is rebuilt only while labels exist, so drawXLabels and the labels list
            // share one length.
            xTextPoints = Array(xLabelSize) { 0f }
            val xTextSpace = (chartRect.right - chartRect.left - axisConfig.yOffset * 2) / (xLabelSize - 1)
            for (i in 0 until xLabelSize) {
                xTextPoints[i] = chartRect.left + i * xTextSpace + axisConfig.yOffset
            }
        }
        //x轴竖线的坐标计算
        if (axisConfig.verLineCount > 0) {
            xPoints = Array(axisConfig.verLineCount) { 0f }
            // Vertical lines split the full chart width evenly, with the first on chartRect.left
            // and the last on chartRect.right.
            val xSpace = (chartRect.right - chartRect.left) / (axisConfig.verLineCount - 1)
            for (i in 0 until axisConfig.verLineCount) {
                xPoints[i] = chartRect.left + i * xSpace
            }
        }
        //y轴横线的坐标计算
        yPoints = Array(axisConfig.horLineCount + 1) { 0f }
        // Room below the plot is left for the tallest x label plus lineSpacing. Example: bottom
        // 400, text height 30 and spacing 10 give a baseline of 360; with top 20 and horLineCount
        // 4, yPoints are 360, 275, 190, 105 and 20, with index 0 at the bottom.
        val yStartY = chartRect.bottom - getMaxTextHeight() - axisConfig.lineSpacing//曲线绘制区域
        val ySpace = (yStartY - chartRect.top) / axisConfig.horLineCount
        yPoints[0] = yStartY
        for (i in 1..axisConfig.horLineCount) {
            yPoints[i] = yStartY - i * ySpace
        }
    }

    fun addLeftLines(models: List<LineModel>?) {
        if (models != null) {
            updateLines(true, models)
        }
    }

    fun addRightLines(models: List<LineModel>?) {
        if (models != null) {
            updateLines(false, models)
        }
    }

    public fun updateView(){
        // postInvalidate only queues a redraw and may be called off the UI thread.
        this.postInvalidate()
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // An empty chart area, such as before the first onMeasure, skips all drawing.
        if (chartRect.right - chartRect.left <= 0 || chartRect.bottom - chartRect.top <= 0) {
            return
        }

        drawXLabels(canvas)
        drawGrid(canvas)
        drawLines(canvas, leftScale, leftMinValue, leftLines)
        drawLines(canvas, rightScale, rightMinValue, rightLines)
        drawYLabels(canvas)
    }

    /**
     * 绘制x轴坐标
     */
    private fun drawXLabels(canvas: Canvas?) {
        val labels = axisConfig.labels
        if (labels != null) {
            paint.color = axisConfig.labelColor
            paint.textSize = axisConfig.axisTextSize
            val fontMetrics = paint.fontMetrics
            val xLen = xTextPoints.size
            if (xLen > 0) {
                for (i in 0 until xLen) {
                    var align: Paint.Align = Paint.Align.CENTER
                    // The end labels are aligned inward so their text stays within the chart
                    // width, while the inner labels are centred on their points.
                    if (i == 0) {
                        align = Paint.Align.LEFT
                    } else if (i == xTextPoints.size - 1) {
                        align = Paint.Align.RIGHT
                    }
                    paint.textAlign = align
                    canvas?.drawText(
                        labels[i], xTextPoints[i], yPoints[0]
                                - fontMetrics.ascent + axisConfig.lineSpacing, paint
                    )
                }
            }
        }
    }

    /**
     * 首先需要横向虚线和x轴坐标文字对齐
     * 然后是竖线的间距
     */
    private fun drawGrid(canvas: Canvas?) {
        // The grid colour and stroke width come from axisConfig.startIndex and zoomScale.
        paint.color = axisConfig.startIndex
        paint.strokeWidth = axisConfig.zoomScale.toFloat()
        paint.style = Paint.Style.STROKE
        val path = Path()

        // The triangle marker on the top line sits at a quarter of the width for HS and three
        // quarters for every other type, including a null fundsType. This position is measured
        // from chartRect.left.
        val triangleWidth = chartRect.left + (chartRect.right - chartRect.left)/4 * if(fundsType== FundsInflowContainer.FundsType.HS) 1 else 3
        for (i in 0 until yPoints.size) {
            path.reset()
            var offset = 0
            // The bottom and top lines are solid and the inner ones dashed; the top line's ends
            // are moved 1 px down, but the triangle vertices use the line's own y.
            if(i == 0 || i == yPoints.size - 1){
                paint.pathEffect = null
                if(i == yPoints.size - 1){
                    offset = 1
                }
            }else{
                paint.pathEffect = dashEffect
            }

            path.moveTo(chartRect.left, yPoints[i] + offset)

            //绘制表尾三角(x轴顶部)
            if(i == yPoints.size - 1){//最后一个点
                // The triangle is 2 * topOffset wide at its base and rises topOffset, which
                // reaches exactly paddingTop.
                path.lineTo(triangleWidth - topOffset,yPoints[i])
                path.lineTo(triangleWidth,yPoints[i] - topOffset)
                path.lineTo(triangleWidth + topOffset,yPoints[i])
            }

            path.lineTo(chartRect.right, yPoints[i] + offset)
            canvas?.drawPath(path, paint)
        }
        for (i in xPoints.indices) {
            path.reset()
            var offset = 0
            // The outer vertical lines are solid and moved 1 px inward, the left one to the right
            // and the right one to the left.
            if(i == 0 || i == axisConfig.verLineCount - 1){
                offset = if(i == 0) 1 else -1
                paint.pathEffect = null
            }else{
                paint.pathEffect = dashEffect
            }
            path.moveTo(xPoints[i]+offset, chartRect.top)
            path.lineTo(xPoints[i]+offset, yPoints[0])
            canvas?.drawPath(path, paint)
        }
        // The shared paint goes back to no dash and FILL because drawXLabels and the y labels
        // reuse it for text.
        paint.pathEffect = null
        paint.style = Paint.Style.FILL
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // A software layer is forced only on API 18.
        if (Build.VERSION_CODES.JELLY_BEAN_MR2 == Build.VERSION.SDK_INT) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
        // Both paints are lateinit and are created only here.
        paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        linePaint = Paint()
        linePaint.isAntiAlias = true
    }

    private fun drawLines(canvas: Canvas?, coe: Float, minY: Float, list: List<LineModel>?) {
        if (list == null) {
            return
        }

        val path = Path()
        val startX = chartRect.left + axisConfig.zoomScale
        var valueSize = axisConfig.valueCount
        for (line in list) {
            if (line.values.isEmpty()) {
                continue
            }
            linePaint.strokeWidth = line.lineWidth.toFloat()
            linePaint.style = Paint.Style.STROKE
            linePaint.color = line.lineColor
            path.reset()
            path.moveTo(
                startX, yPoints[0] - (line.values[0] - minY) * coe - axisConfig.zoomScale
            )
            // valueSize is taken afresh for each series, so a short series truncates only
            // itself.
            valueSize = Math.min(line.values.size, axisConfig.valueCount)
            for (i in 1 until valueSize) {
                path.lineTo(
                    startX + i * xStep, yPoints[0] - (line.values[i] - minY) * coe
                            - axisConfig.zoomScale
                )
            }

            //虚线效果
            if(!line.visible){
                // A series with visible false is still drawn, but dashed; the reset below keeps
                // the dash from passing to the next series.
                linePaint.pathEffect = dashEffect
            }
            canvas?.drawPath(path, linePaint)
            linePaint.pathEffect = null

            // 是否需要填充阴影
            if (line.hasShadow) {
                val shadowPath = Path()

                shadowPath.addPath(path)
                // The shadow closes from the last drawn point down to the baseline and back to
                // startX, so it fills the area under the curve.
                shadowPath.lineTo(startX + (valueSize - 1) * xStep, yPoints[0])
                shadowPath.lineTo(startX, yPoints[0])
                shadowPath.close()

                // The gradient runs from the series maximum (highlightX) down to the baseline,
                // with colours from highlightIndex to selectedIndex; CLAMP keeps the end colours
                // beyond that band.
                val linearGradient = LinearGradient(
                        0f, yPoints[0] - (line.highlightX - minY) * coe,
                        0f, yPoints[0], line.highlightIndex, line.selectedIndex,
                        Shader.TileMode.CLAMP)
                linePaint.style = Paint.Style.FILL
                linePaint.shader = linearGradient
                canvas?.drawPath(shadowPath, linePaint)
                linePaint.shader = null
            }
        }
    }

    private fun drawYLabels(canvas: Canvas?) {
        paint.textSize = axisConfig.titleTextSize
        // A side with step 0, which is empty or not yet set, gets no y labels.
        if (leftValueStep > 0) {
            paint.textAlign = Paint.Align.LEFT
            drawSideLabels(canvas, true)
        }
        if (rightValueStep > 0) {
            paint.textAlign = Paint.Align.RIGHT
            drawSideLabels(canvas, false)
        }
        fundsTips?.let {
            //底部文字
            paint.color = SkinManager.getInstance().getColor(R.color.ifind_gray_999999)
            paint.textAlign = Paint.Align.CENTER
            if (canvas != null) {
                // This centre is measured from chartRect.left, like the triangle marker.
                val xCenter = chartRect.left + (chartRect.right - chartRect.left)/2
                // The tip text sits just above the bottom line, with the same 8 px gap as the
                // bottom y label.
                val yBottom = yPoints[0] - paint.fontMetrics.descent - Y_TEXT_SPACE
                canvas.drawText(it,xCenter,yBottom,paint)
            }
        }

    }

    private fun getMaxTextHeight(): Float {
        // Starts from the text size itself, so the result is never below axisTextSize, and then
        // adds lineStrokeWidth.
        var maxHeight = axisConfig.axisTextSize
        val rectLeft = Rect()
        // This sets paint.textSize, so it needs paint from onFinishInflate.
        paint.textSize = axisConfig.axisTextSize
        for (text in (axisConfig.labels ?: arrayListOf())) {
            paint.getTextBounds(text, 0, text.length, rectLeft)
            maxHeight =
                if (rectLeft.height() > maxHeight) rectLeft.height().toFloat() else maxHeight
        }
        return maxHeight + axisConfig.lineStrokeWidth
    }

    /**
     * 每一个的间距都等于增长率/基准数
     */
    private fun drawSideLabels(canvas: Canvas?, isLeft: Boolean) {
        val semiPadding = 8
        val x = if (isLeft) chartRect.left + semiPadding else chartRect.right - semiPadding
        val format = if (isLeft) TEXT_LEFT_FORMAT else TEXT_RIGHT_FORMAT
        for (i in 0..axisConfig.horLineCount) {
            // The bottom label sits above its line and every other label sits below its own line,
            // so the top label stays inside the chart.
            val y = if (i == 0) yPoints[i] - paint.fontMetrics.descent - Y_TEXT_SPACE else yPoints[i] - paint.fontMetrics.ascent + Y_TEXT_SPACE
            val value : Float = if(isLeft) {
                (leftMinValue  + leftValueStep * i )/leftBaseValue  * 100
            }
            else{
                rightMinValue + rightValueStep * i
            }
            var textStr = String.format(format, value)
            val textColor:Int
            // Values above 0.01 get a plus sign and red, values below -0.01 green, and values in
            // between the neutral colour.
            if(value > 0.01f){
                textStr = "+$textStr"
                textColor = SkinManager.getInstance().getColor(R.color.color_hangqing_red)
            }else if(value < -0.01f){
                textColor = SkinManager.getInstance().getColor(R.color.color_hangqing_green)
            }else{
                textColor = SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333)
            }
            paint.color = textColor
            canvas?.drawText(textStr, x, y, paint)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The chart area is the view minus padding, and the top is lowered by topOffset for the
        // triangle marker.
        chartRect.set(
                paddingLeft.toFloat(),
                paddingTop.toFloat() + topOffset,
                (measuredWidth - paddingRight).toFloat(),
                (measuredHeight - paddingBottom).toFloat()
        )
        // Positions depend on the view size, so layout and scales are rebuilt at each measure.
        computePoints()
        calculateScales()
    }
}
