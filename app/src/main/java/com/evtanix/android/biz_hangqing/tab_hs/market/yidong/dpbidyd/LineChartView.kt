/*
 * Draws one or two groups of line series on a shared grid, each group with its own value axis: the
 * left group is labelled at the left edge and the right group at the right edge. addLeftLines and
 * addRightLines pass through setModels, which picks the bottom value and the per-gridline step for
 * that side. calculateXYPoint then places labels and gridlines inside mDrawArea, and
 * calculateScale turns the step into pixels per unit. onMeasure repeats this layout once the
 * padded size is known, and onDraw paints gridlines, series, x labels and y labels in that order
 * from the cached values. The paints are created in onFinishInflate, which must run before any
 * series is added or drawn, because layout reads mPaint.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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

import com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.HistogramViewHelper
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.log.Log
import com.landevex.utils.StringUtils
import kotlin.math.abs
import kotlin.math.max

open class LineChartView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private val leftModels = ArrayList<LineModel>()

    private val rightModels = ArrayList<LineModel>()

    lateinit var mPaint: Paint

    private lateinit var mLinePaint: Paint

    /**
     * X positions of the axis labels, which also place the vertical gridlines; filled by
     * calculateXYPoint.
     */
    lateinit var mXTextPoint: Array<Float>

    /**
     * Y positions of the horizontal gridlines, from index 0 at the bottom up to horLineCount at
     * the top.
     */
    lateinit var mYPoint: Array<Float>

    /**
     * Value shown on the bottom gridline for the left axis.
     */
    private var leftMinY = 0F

    /**
     * Value step between neighbouring gridlines for the left axis; 0 means the left axis has no
     * labels and no scale.
     */
    private var leftCoe = 0F

    private var rightMinY = 0F

    private var rightCoe = 0F

    /**
     * Pixels per value unit on the left axis, derived from leftCoe by calculateScale.
     */
    private var leftYScale = 0F

    private var rightYScale = 0F

    /**
     * Horizontal pixel distance between neighbouring data points.
     */
    private var xStep = 0F

    private var waterMarkBitmap: Bitmap? = null

    /**
     * An empty list clears that side. Any other list replaces the side only if its range is valid;
     * an early return leaves the previous models and scale in place and skips the recalculation at
     * the end.
     */
    private fun setModels(isLeft: Boolean, models: List<LineModel>) {
        val minValue: Float
        val maxValue: Float
        if (models.isEmpty()) {
            if (isLeft) {
                leftMinY = 0F
                leftCoe = 0F
                leftModels.clear()
            } else {
                rightMinY = 0F
                rightCoe = 0F
                rightModels.clear()
            }
        } else {
            val tempList: MutableList<Float> = ArrayList()
            for (lineModel in models) {
                // Each line's extremes are stored on its model and pooled, so the overall minValue
                // and maxValue below cover every line; a line with no values adds -1, which makes
                // minValue negative and aborts the update.
                lineModel.minValue = lineModel.values.maxOrNull() ?: -1f
                lineModel.maxValue = lineModel.values.minOrNull() ?: -1f
                tempList.add(lineModel.minValue)
                tempList.add(lineModel.maxValue)
            }
            minValue = tempList.minOrNull() ?: -1f
            maxValue = tempList.maxOrNull() ?: -1f

            if (minValue < 0 || maxValue < minValue) return
            val minY: Float
            val coe: Float
            // Axis style 1 centres the scale on the first value of the first line, so that value
            // sits on the middle gridline and the scale reaches as far above it as below.
            if (mConfig.showAxis && mConfig.lineStyle == 1) {
                try {
                    val basePrice = models[0].values[0]
                    val diff = Math.max(abs(basePrice - minValue), abs(basePrice - maxValue))//高低平
                    if (models.size == 1 && models[0].highlighted) {
                        // For a single highlighted line the axis shows percent change from the
                        // base value. Example: diff 2, base 10, horLineCount 4 gives 2*100/2/10 =
                        // 10, so labels run from -20 to 20 in steps of 10.
                        val yAxisMax = (if (mConfig.horLineCount <= 1) {
                            diff * 100
                        } else {
                            diff * 100 / (mConfig.horLineCount / 2)
                        }) / basePrice

                        val yAxisMin = -StringUtils.roundToTwoDecimals(yAxisMax.toString()).toFloat()
                        // With horLineCount 1 the whole diff is one step, so minY equals yAxisMin
                        // and the only two labels are -step and 0.
                        minY = yAxisMin * max(mConfig.horLineCount / 2, 1)
                        coe = -yAxisMin
                    } else {
                        // Price mode with base 10, diff 2 and horLineCount 2 gives labels 8, 10
                        // and 12; the bottom is clamped at 0 so the axis never goes negative.
                        var min = max(basePrice - diff, 0F)
                        minY = StringUtils.formatFloatTwoDecimals(min).run {
                            if (StringUtils.isNumeric(this)) {
                                toFloat()
                            } else {
                                0F
                            }
                        }//最小值，且取整到小数点后两位
                        coe = StringUtils.formatFloatTwoDecimals(diff).run {//间距值，且取整到小数点后两位
                            if (StringUtils.isNumeric(this)) {
                                toFloat()
                            } else {
                                0F
                            }
                        }
                    }
                } catch (e: NumberFormatException) {
                    Log.printStackTrace(e)
                    return
                }
            } else {
                // Plain mode floors the bottom to a multiple of 10 and adds 1 to the step so the
                // top label lies above the maximum. Example: min 37, max 85, horLineCount 4 gives
                // minY 30, coe 1 + 55/4 = 14.75, top label 30 + 59 = 89.
                minY = if (minValue <= 10) {
                    0F
                } else {
                    (minValue.toInt() / 10 * 10).toFloat()
                }
                coe = 1f + (maxValue - minY) / mConfig.horLineCount
            }
            if (isLeft) {
                leftMinY = minY
                leftCoe = coe
                leftModels.clear()
                leftModels.addAll(models)
            } else {
                rightMinY = minY
                rightCoe = coe
                rightModels.clear()
                rightModels.addAll(models)
            }
        }
        // The recalculation runs for the cleared case as well, so both the gridline layout and the
        // scale stay in step with the current models.
        calculateXYPoint()
        calculateScale()
    }

    /*
     * 计算坐标比例
     */
    private fun calculateScale() {
        // Gridline span divided by the value span it stands for. Example: gridlines from y 300 up
        // to 100 with coe 10 and 4 lines give 200 / 40 = 5 px per unit.
        leftYScale = if (leftCoe == 0f) {
            0f
        } else {
            (mYPoint[0] - mYPoint[mConfig.horLineCount]) / (leftCoe * mConfig.horLineCount)
        }
        rightYScale = if (rightCoe == 0f) {
            0f
        } else {
            (mYPoint[0] - mYPoint[mConfig.horLineCount]) / (rightCoe * mConfig.horLineCount)
        }
        // tickCount is kept free at each side of the width, so the first point sits at left +
        // tickCount and the last at right - tickCount.
        xStep = if (mConfig.valueCount - 1 == 0) {
            0f
        } else {
            (mDrawArea.right - mDrawArea.left - mConfig.tickCount * 2) / (mConfig.valueCount - 1)
        }
    }


    /**
     * Each value maps to mYPoint[0] - (value - minY) * coe, so minY lands on the bottom gridline;
     * here coe is the pixel scale passed by onDraw, not the value step.
     */
    private fun drawLines(canvas: Canvas?, coe: Float, minY: Float, list: List<LineModel>?) {
        list ?: return

        val path = Path()
        val startX = mDrawArea.left + mConfig.tickCount

        // temValue is set again for each line, so each line is cut only to its own length.
        var temValue = mConfig.valueCount
        for (lineModel in list) {
            if (lineModel.values.isEmpty() || !lineModel.drawLine) {
                continue
            }
            mLinePaint.strokeWidth = lineModel.lineWidth.toFloat()
            mLinePaint.style = Paint.Style.STROKE
            // With axis mode on and values hidden, a line whose last value is at least its first
            // takes pointColor and any other takes textColor, the same colours drawYText uses
            // above and below the middle label.
            mLinePaint.color = if (mConfig.showAxis && !mConfig.showValues) {
                if (lineModel.values[0] <= lineModel.values[lineModel.values.size - 1]) {
                    mConfig.pointColor
                } else {
                    mConfig.textColor
                }
            } else {
                lineModel.lineColor
            }
            path.reset()
            path.moveTo(startX, mYPoint[0] - (lineModel.values[0] - minY) * coe)
            temValue = Math.min(lineModel.values.size, mConfig.valueCount)

            for (index in 1 until temValue) {
                path.lineTo(startX + index * xStep, mYPoint[0] - (lineModel.values[index] - minY) * coe)
            }

            canvas?.drawPath(path, mLinePaint)

            // The fill area follows the stroke path, drops to the bottom gridline under the last
            // drawn point and returns to the start. minIndex and maxIndex are passed as the
            // gradient's top and bottom colours.
            if (lineModel.hasShadow) {
                val areaPath = Path()
                areaPath.addPath(path)
                areaPath.lineTo(startX + (temValue - 1) * xStep, mYPoint[0])
                areaPath.lineTo(startX, mYPoint[0])
                areaPath.close()
                val areaShader: Shader = LinearGradient(0f, 0f, 0f, height.toFloat(),
                    lineModel.minIndex, lineModel.maxIndex, Shader.TileMode.CLAMP)
                mLinePaint.style = Paint.Style.FILL
                mLinePaint.shader = areaShader
                canvas?.drawPath(areaPath, mLinePaint)
                // The shader is cleared so the next line's stroke is not painted with this
                // gradient.
                mLinePaint.shader = null
            }
        }
    }

    /**
     * Content rectangle inside the padding, set in onMeasure; all layout is relative to it.
     */
    val mDrawArea = RectF(0f, 0f, 0f, 0f)


    var mConfig = LineChartAxisConfig(2, 1, 1)

    /**
     * Only replaces the config; gridline positions and scale are rebuilt at the next setModels or
     * onMeasure, and the watermark is loaded only in onFinishInflate.
     */
    fun configAxis(config: LineChartAxisConfig) {
        mConfig = config
    }


    /**
     * A null list is ignored, while an empty list clears the left side.
     */
    fun addLeftLines(models: List<LineModel>?) {
        if (models != null) {
            setModels(true, models)
        }
    }

    fun addRightLines(models: List<LineModel>?) {
        if (models != null) {
            setModels(false, models)
        }
    }


    /**
     * Labels read minY + step * index. Index horLineCount is the top gridline, so its text hangs
     * below the line. The middle index is centred on its line, and all others sit above their line
     * by descent plus labelPadding. When horLineCount is 1, the top branch wins over the middle
     * one.
     */
    private fun drawYText(canvas: Canvas?, isLeft: Boolean, percentScale: Boolean) {
        var minY: Float
        var minCoe: Float
        val colorIndex = (mConfig.horLineCount + 1) / 2
        for (index in 0..mConfig.horLineCount) {
            val baseLine = when (index) {
                mConfig.horLineCount -> {
                    mYPoint[index] - mPaint.fontMetrics.ascent
                }
                colorIndex -> {
                    mYPoint[index] - mPaint.fontMetrics.ascent - HistogramViewHelper.getTextHeight(mPaint) / 2f
                }
                else -> {
                    mYPoint[index] - mPaint.fontMetrics.descent - mConfig.labelPadding
                }
            }
            minY = if (isLeft) {
                leftMinY
            } else {
                rightMinY
            }
            minCoe = if (isLeft) {
                leftCoe
            } else {
                rightCoe
            }
            var textValue = StringUtils.roundToTwoDecimals((minY + minCoe * index).toString())
            if (percentScale) {
                textValue += "%"
            }
            // In axis mode the middle label takes fillColor, labels below it take textColor and
            // labels above it take pointColor.
            if (mConfig.showAxis) {
                mPaint.color = when {
                    index == colorIndex -> mConfig.fillColor
                    index < colorIndex -> mConfig.textColor
                    else -> mConfig.pointColor
                }
            }
            canvas?.drawText(textValue, if (isLeft) mDrawArea.left + mConfig.labelMargin else mDrawArea.right - mConfig.labelMargin, baseLine, mPaint)
        }
    }

    private fun drawYTexts(canvas: Canvas?) {
        mPaint.color = mConfig.fillColor
        mPaint.textSize = mConfig.labelTextSize

        // A side is labelled only when its step is positive, and it gets a percent suffix when any
        // of its models is highlighted.
        if (leftCoe > 0f) {
            mPaint.textAlign = Paint.Align.LEFT
            val highlightModelList = ArrayList<LineModel>()
            for (lineModel in leftModels) {
                if (lineModel.highlighted) {
                    highlightModelList.add(lineModel)
                }
            }
            drawYText(canvas, true, highlightModelList.isNotEmpty())
        }

        if (rightCoe > 0f) {
            mPaint.textAlign = Paint.Align.RIGHT
            val highlightModelList = ArrayList<LineModel>()
            for (lineModel in rightModels) {
                if (lineModel.highlighted) {
                    highlightModelList.add(lineModel)
                }
            }
            drawYText(canvas, false, highlightModelList.isNotEmpty())
        }
    }

    /**
     * Returns the tallest x label height, at least axisTextSize, plus the configured line width;
     * calculateXYPoint reserves this band under the bottom gridline.
     */
    private fun getMaxTextHeight(): Float {
        var result = mConfig.axisTextSize
        mPaint.textSize = mConfig.axisTextSize
        val bounds = Rect()
        for (value in mConfig.labels ?: ArrayList()) {
            mPaint.getTextBounds(value, 0, value.length, bounds)
            val temp = bounds.height().toFloat()
            if (temp > result) {
                result = temp
            }
        }
        return result + mConfig.lineWidth
    }

    /**
     * 计算X轴 Y轴的坐标
     */
    open fun calculateXYPoint() {
        val labelSize = mConfig.labels?.size ?: 0
        if (labelSize > 0) {
            // Labels are spread evenly from the left edge to the right edge; with a single label
            // the right-edge write replaces the left one, so it sits at the right.
            mXTextPoint = Array(labelSize) { 0f }
            mXTextPoint[0] = mDrawArea.left
            mXTextPoint[labelSize - 1] = mDrawArea.right
            val step = (mDrawArea.right - mDrawArea.left) / (labelSize - 1)
            for (index in 1..labelSize - 2) {
                mXTextPoint[index] = mDrawArea.left + index * step
            }
        } else {
            mXTextPoint = emptyArray()
        }

        mYPoint = Array(mConfig.horLineCount + 1) { 0f }

        // Every line except the bottom one is shifted down 1 px. Example: pointY 300, top 100,
        // horLineCount 4 gives step 50 and lines at 300, 251, 201, 151, 101.
        val pointY = mDrawArea.bottom - getMaxTextHeight() - X_TEXT_SPACE
        val step = (pointY - mDrawArea.top) / mConfig.horLineCount
        mYPoint[0] = pointY
        for (index in 1..mConfig.horLineCount) {
            mYPoint[index] = pointY - index * step + 1
        }

    }

    open fun drawDividLine(canvas: Canvas?) {

        mPaint.strokeWidth = mConfig.scale
        mLinePaint.color = mConfig.labelGravity
        val horizontalLines = Math.max(mConfig.horLineCount, 0)
        mLinePaint.color = mConfig.highlightIndex
        val dashedPathEffect = DashPathEffect(floatArrayOf(8f, 8f), 2f)
        mLinePaint.style = Paint.Style.STROKE
        val tempPath = Path()
        var index = 0
        // The bottom and top lines are solid and the lines between them are dashed; the bottom
        // line is nudged down 1 px. Indexes beyond mYPoint are skipped.
        while (index <= horizontalLines) {
            tempPath.reset()
            if (mYPoint.size <= index) {
                index++
                continue
            }
            var pointY = mYPoint[index]
            when (index) {
                0 -> {
                    pointY += 1
                    mLinePaint.pathEffect = null
                }
                horizontalLines -> {
                    mLinePaint.pathEffect = null
                }
                else -> {
                    mLinePaint.pathEffect = dashedPathEffect
                }
            }
            tempPath.moveTo(mDrawArea.left, pointY)
            tempPath.lineTo(mDrawArea.right, pointY)
            canvas?.drawPath(tempPath, mLinePaint)
            index++
        }
        mLinePaint.pathEffect = null

        val verticalLines = Math.max(mConfig.verLineCount, 0)
        // Vertical lines run from the top of the area to the bottom gridline at label positions,
        // limited to verLineCount + 1 and to the number of labels.
        for (i in 0..verticalLines) {
            if (mXTextPoint.size <= i) {
                continue
            }
            canvas?.drawLine(mXTextPoint[i], mDrawArea.top, mXTextPoint[i], mYPoint[0], mLinePaint)
        }
        if (mConfig.showGrid) {
            val bitmap = waterMarkBitmap
            // The watermark sits in the top-right corner, 8 px in from both edges.
            if (bitmap != null) {
                canvas?.drawBitmap(bitmap, mDrawArea.right - bitmap.width.toFloat() - 8f, mDrawArea.top + 8f, null)
            }
        }
    }


    /**
     * Returns null when there are no labels and Unit after drawing them.
     */
    open fun drawXText(canvas: Canvas?): Unit? {
        val temLabels: List<String> = mConfig.labels ?: return null

        mPaint.color = mConfig.markerSize
        mPaint.textSize = mConfig.axisTextSize

        val fontMetrics = mPaint.fontMetrics

        val temSize = mXTextPoint.size

        for (i in 0 until temSize) {
            // The outer labels are aligned inward so their text stays inside the draw area.
            mPaint.textAlign = when {
                i == 0 -> Paint.Align.LEFT
                i == mXTextPoint.size - 1 -> Paint.Align.RIGHT
                else -> Paint.Align.CENTER
            }

            canvas?.drawText(temLabels[i], mXTextPoint[i], mYPoint[0] - fontMetrics.ascent + X_TEXT_SPACE, mPaint)
        }
        return Unit
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn until onMeasure has produced a non-empty area.
        if (mDrawArea.right - mDrawArea.left <= 0 || mDrawArea.bottom - mDrawArea.top <= 0) {
            return
        }
        drawDividLine(canvas)

        // Both sides are painted with their pixel scale, not their value step, so each group maps
        // to its own axis.
        drawLines(canvas, leftYScale, leftMinY, leftModels)
        drawLines(canvas, rightYScale, rightMinY, rightModels)

        drawXText(canvas)
        drawYTexts(canvas)
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // Android 4.3 上改用软件层绘制
        if (Build.VERSION_CODES.JELLY_BEAN_MR2 == Build.VERSION.SDK_INT) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL

        mLinePaint = Paint()
        mLinePaint.isAntiAlias = true
        // The watermark is decoded only here, so showGrid must already be set at inflation for it
        // to appear.
        if (mConfig.showGrid) {
            waterMarkBitmap = BitmapFactory.decodeResource(resources, R.drawable.dp_bid_waterflag)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Padding is removed from the measured size before the layout is recalculated.
        mDrawArea.set(paddingLeft.toFloat(), paddingTop.toFloat(), (measuredWidth - paddingRight).toFloat(),
                (measuredHeight - paddingBottom).toFloat())
        calculateXYPoint()
        calculateScale()
    }


    fun updateView() {
        // postInvalidate queues a redraw and can be called from threads other than the UI thread.
        postInvalidate()
    }

    companion object {
        const val TAG = "LineChartView"

        const val MIN_LIMIT_Y = 10

        /**
         * Pixel gap between the bottom gridline and the x labels, also subtracted when placing the
         * bottom gridline.
         */
        const val X_TEXT_SPACE = 16

        const val Y_TEXT_SPACE = 8
    }

}
