/*
 * Draws chart series markers, each a shape plus a text label, and finds which marker a touch point
 * falls on. setData stores the item list; render measures each label with the shared paint, writes
 * width and height back into its SeriesMarkerText, then draws the shape and the label. Shapes
 * "circle" and "drawable" are built in, and any other shape name goes to the optional
 * customRenderer for both drawing and hit testing. Items without text are skipped in both. For
 * built-in shapes, hit tests return the reused bounds instance, so the next hit test overwrites
 * it.
 */
package com.evtanix.android.finance.chart.renders

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import com.blankj.utilcode.util.Utils
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.model.HoveredObject
import com.evtanix.android.finance.chart.model.SeriesMarkerPosition
import com.zenvivo.b2c.android.wvb_chart.R

/**
 * 系列标记（标注）渲染器
 *
 */
class SeriesMarkersRenderer: IPaneRenderer {

    /**
     * Handles shape names other than "circle" and "drawable"; it receives the shared paint, whose
     * pathEffect alone is reset before the call.
     */
    interface CustomMarkerRender{
        fun drawCustomMarker(item: SeriesMarkerRendererDataItem, markerText: SeriesMarkerText, canvas: Canvas,
                             renderContext: RenderContext, paint: Paint)
        /**
         * Returns the hit rectangle when (x, y) lies on the item, or null; hitTest wraps a
         * non-null result directly in a HoveredObject.
         */
        fun getCustomHitBounds(item: SeriesMarkerRendererDataItem, x: Float, y: Float):RectF?

    }

    /**
     * Until this is called, render and hitTest do nothing and hitTest returns null.
     */
    fun setData(data: SeriesMarkerRendererData){
        markerData = data
    }

    /**
     * Shared by measuring, shapes and labels; each step sets the color, textSize or style it needs
     * before drawing, and the 0.5dp stroke applies to leader lines and circle borders.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = SizeUtils.dpToPx(0.5f)
    }
    /**
     * Reused for every built-in hit result, so callers receive the same RectF instance each time.
     */
    private val bounds = RectF()
    private val drawableBounds = Rect()
    /**
     * Radius of the dot drawn where a leader line meets its label.
     */
    private val markerRadius = SizeUtils.dpToPx(1f)

    private val secondaryTextColor: Int =
        ChartColorUtils.getColorFromResource(R.color.wvb_curve_text_color_secondary, Utils.getApp())

    private val lineColor  = Color.rgb(0x66,0x66,0x66)

    /**
     * Null until setData runs; render and hitTest check it first.
     */
    private var markerData: SeriesMarkerRendererData? = null
    var customRenderer: CustomMarkerRender? = null
    /**
     * Measuring comes before drawing because drawCircleMarker and drawMarkerLabel read width and
     * height from the text object.
     */
    override fun render(canvas: Canvas, renderContext: RenderContext) {
        markerData?.let {
            for (item in it.items) {
                val markerText = item.text
                if(markerText != null){
                    paint.textSize = markerText.textSize
                    markerText.width = paint.measureText(markerText.content)
                    markerText.height = measureTextHeight(markerText.textSize)
                }
                drawMarker(canvas, item, renderContext)
            }
        }
    }

    /**
     * 绘制标记（marker）
     */
    private fun drawMarker(canvas: Canvas, item: SeriesMarkerRendererDataItem, renderContext: RenderContext) {
        val markerText = item.text
        if(markerText != null){
            drawMarkerShape(markerText,item,canvas,renderContext)
            drawMarkerLabel(item, markerText, canvas, renderContext)
        }
    }

    private fun drawMarkerShape(markerText: SeriesMarkerText, item: SeriesMarkerRendererDataItem, canvas: Canvas, renderContext: RenderContext) {
        paint.pathEffect = null
        val context = renderContext.context
        // A shape name that matches neither case, with no customRenderer set, draws no shape, but
        // the label is still drawn.
        when(item.shape){
            "circle" ->{
                // Passing half the width as padding makes the circle radius the larger of half
                // width and half height; e.g. width 30 and height 14 give radius 15.
                val textPadding = markerText.width / 2f
                drawCircleMarker(context, canvas, item, markerText, markerText.height / 2f,textPadding )

            }
            "drawable" ->{
                drawDrawableMarker(canvas, item)
            }
            else -> {
                customRenderer?.drawCustomMarker(item,markerText,canvas,renderContext,paint)
            }
        }
    }

    /**
     * 绘制标注文本
     */
    private fun drawMarkerLabel(item: SeriesMarkerRendererDataItem, markerText: SeriesMarkerText, canvas: Canvas, renderContext: RenderContext) {
        // Font metrics depend on textSize, so it is set before they are read.
        paint.textSize = markerText.textSize
        val fontMetrics = paint.fontMetrics
        var y = markerText.y
        // drawText takes a baseline: subtracting the negative ascent puts the text top at
        // markerText.y, subtracting descent puts its bottom there, and the else case centres it;
        // e.g. ascent -10, descent 4, height 14 give a baseline 3 below y.
        val baseLine = when (item.position) {
            SeriesMarkerPosition.BELOW_BAR -> fontMetrics.ascent
            SeriesMarkerPosition.ABOVE_BAR -> fontMetrics.descent
            else -> markerText.height / 2 + fontMetrics.ascent
        }
        //Y位置计算和调整
        y -= baseLine

        var x = item.xCoordinate
        // A positive item.xOffset pushes labels of points in the left half to the right and labels
        // in the right half to the left, keeping them inside the chart; null or zero centres the
        // label.
        val xOffset = if(x < renderContext.width/2){
            -(item.xOffset ?: 0f)
        }
        else{
            item.xOffset ?: 0f
        }

        if(xOffset < 0){//往左偏转
            // Subtracting a negative offset moves x right; e.g. item.xCoordinate 40 and xOffset -20 give x
            // 60, where the text starts.
            x -= xOffset//调整X
            //绘制横线
            paint.color = lineColor
            canvas.drawLine(item.xCoordinate,markerText.y,x,markerText.y,paint)
            //画竖点
            paint.color = secondaryTextColor
            // The dot sits one radius left of where the text starts, at the end of the leader
            // line.
            canvas.drawCircle(x - markerRadius, markerText.y, markerRadius, paint)
            // Labels placed beside a leader line ignore item.position and are centred vertically
            // on markerText.y.
            y = markerText.y - (markerText.height / 2 + fontMetrics.ascent)
        }
        else if(xOffset > 0){//往右偏转
            // The text ends xOffset to the left of the point; e.g. item.xCoordinate 300, width 50, xOffset
            // 20 give x 230, so the text ends at 280.
            x -= markerText.width + xOffset//调整X
            //绘制横线
            paint.color = lineColor
            canvas.drawLine(item.xCoordinate, markerText.y, x + markerText.width,markerText.y,paint)
            //画竖点
            paint.color = secondaryTextColor
            // Here the dot sits one radius right of where the text ends.
            canvas.drawCircle(x + markerText.width + markerRadius, markerText.y, markerRadius, paint)
            //Y位置计算和调整
            y = markerText.y - (markerText.height / 2 + fontMetrics.ascent)
        }
        else{//零偏移
            // With zero offset the text is centred horizontally on item.xCoordinate.
            x -= markerText.width/2f//调整X
        }

        //绘制文本
        val content = markerText.content
        // The label takes the item's named color, resolved with the data's upAndDownColor setting.
        paint.color = ChartColorUtils.getColorByName(item.color,renderContext.context,markerData?.upAndDownColor)
        canvas.drawText(content, x, y, paint)
    }

    /**
     * 绘制文本标注点（圆圈）
     */
    private fun drawCircleMarker(context: Context, canvas: Canvas, item: SeriesMarkerRendererDataItem, markerText: SeriesMarkerText, halfTextHeight: Float, halfTextWidth: Float) {
        // Style is restored afterwards because the paint is shared; the color is not restored, and
        // drawMarkerLabel sets its own.
        val originalStyle = paint.style

        // 绘制背景圆形
        paint.color = ChartColorUtils.getColorFromResource(R.color.wvb_chart_card_back,context)
        paint.style = Paint.Style.FILL
        // The card-background fill hides whatever is under the label before the border and text
        // are drawn.
        canvas.drawCircle(item.xCoordinate, markerText.y, halfTextHeight.coerceAtLeast(halfTextWidth), paint)

        // 绘制圆形边框
        paint.color =ChartColorUtils.getColorByName(item.color,context,markerData?.upAndDownColor)
        paint.style = Paint.Style.STROKE
        canvas.drawCircle(item.xCoordinate, markerText.y, halfTextHeight.coerceAtLeast(halfTextWidth), paint)

        // 恢复原始绘制样式
        paint.style = originalStyle
    }

    /**
     * 测量文字高度（行高）
     */
    fun measureTextHeight(textSize: Float?): Float {
        // A null size measures with whatever textSize the paint already holds.
        if (textSize != null) {
            paint.textSize = textSize
        }
        val fm = paint.fontMetrics
        // Line height from font metrics; e.g. ascent -10 and descent 4 give 14.
        return (fm.descent - fm.ascent)
    }

    /**
     * 绘制自定义图片（drawable）
     */
    private fun drawDrawableMarker(canvas: Canvas, item: SeriesMarkerRendererDataItem) {
        // No drawable means nothing is drawn; the drawable is centred on item.y, not on
        // markerText.y.
        item.drawable?.let {
            val drawable = it
            val halfWidth = drawable.intrinsicWidth / 2
            val halfHeight = drawable.intrinsicHeight / 2
            // Bounds are centred on (item.xCoordinate, item.y) and cut to whole pixels; odd sizes lose one
            // pixel because of integer halving.
            drawableBounds.set(
                (item.xCoordinate - halfWidth.toFloat()).toInt(),
                (item.y - halfHeight.toFloat()).toInt(),
                (item.xCoordinate + halfWidth.toFloat()).toInt(),
                (item.y + halfHeight.toFloat()).toInt()
            )
            drawable.bounds = drawableBounds
            drawable.draw(canvas)
        }
    }

    /**
     * Items are tested in list order and the first hit is returned, so earlier items win where
     * markers overlap.
     */
    override fun hitTest(x: Float, y: Float): HoveredObject? {
        markerData?.let {
            for (item in it.items) {
                val markerRect = getMarkerHitBounds(item, x, y)
                if (markerRect != null) {
                    return HoveredObject(
                        externalId = item.externalId,
                        itemDrawRect = markerRect,
                        extraIdentity = item.extraIdentity
                    )
                }
            }
        }
        return null
    }

    private fun getMarkerHitBounds(item: SeriesMarkerRendererDataItem, x: Float, y: Float): RectF? {
        // Items without text can never be hit, including drawable markers.
        val markerText = item.text ?: return null
        return when (item.shape) {
            "circle" -> getCircleHitBounds(item, markerText, x, y)
            "drawable" -> getDrawableHitBounds(item, x, y)
            else -> customRenderer?.getCustomHitBounds(item, x, y)
        }
    }

    private fun getCircleHitBounds(item: SeriesMarkerRendererDataItem, markerText: SeriesMarkerText, x: Float, y: Float): RectF? {
        // The circle hit area is a fixed 16dp square on the marker point, independent of the drawn
        // circle's size.
        val rect = SizeUtils.getDimension2(R.dimen.dp_16)/2
        val rectWidth = rect*2
        if (isPointInBox(
                item.xCoordinate,
                markerText.y,
                rectWidth,
                rectWidth,
                x,
                y
            )){
            bounds.set(item.xCoordinate - rect, markerText.y - rect, item.xCoordinate + rect, markerText.y + rect)
            return bounds
        }
        return null
    }

    private fun getDrawableHitBounds(item: SeriesMarkerRendererDataItem, x: Float, y: Float): RectF? {
        val drawable = item.drawable ?: return null
        // Padding widens the hit box on both sides; e.g. a 24px drawable with padding 4 gives a
        // 32px box.
        val rectWidth = drawable.intrinsicWidth + 2 * item.padding
        val rectHeight = drawable.intrinsicHeight + 2 * item.padding
        return if (isPointInBox(
                item.xCoordinate,
                item.y,
                rectWidth,
                rectHeight,
                x,
                y
            )){
            bounds.set(item.xCoordinate - rectWidth / 2f, item.y - rectHeight / 2f, item.xCoordinate + rectWidth / 2f, item.y + rectHeight / 2f)
            bounds
        } else null
    }

    /**
     * Treats the given point as the centre of a box of the given size; edges count as inside.
     */
    private fun isPointInBox(
        textX: Float,
        textY: Float,
        itemWidth: Float,
        itemHeight: Float,
        x: Float,
        y: Float
    ): Boolean {
        val rectLeft = textX - itemWidth / 2f
        val rectTop = textY - itemHeight / 2f
        val rectRight = textX + itemWidth / 2f
        val rectBottom = textY + itemHeight / 2f
        return x >= rectLeft && x <= rectRight && y >= rectTop && y <= rectBottom
    }

}
