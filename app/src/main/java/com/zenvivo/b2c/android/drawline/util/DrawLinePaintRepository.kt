/*
 * Every getter reconfigures and returns the same shared Paint, so a paint taken for one line
 * changes when its getter is called again for another line; use it before the next call.
 */
package com.zenvivo.b2c.android.drawline.util

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.TextPaint
import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.setting.LineStyleType

/**
 * 画线使用的画笔，每种画笔一个实例，取用时按画线的样式重新设置
 *
 * 线条色为 zIndex，线条不透明度为 fillOpacity，线型为 note，背景色为 style，背景不透明度为 ratio
 */
class DrawLinePaintRepository {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /** 线条：线条色、线宽与线型 */
    fun getStrokePaint(line: BaseLine): Paint = strokePaint.apply {
        style = Paint.Style.STROKE
        color = line.zIndex
        // Alpha is set after color because setting the color also replaces the alpha; an
        // unparsable fillOpacity counts as 1.0, fully opaque.
        alpha = toAlpha(line.fillOpacity.toDoubleOrNull() ?: 1.0)
        strokeWidth = line.width.getRealSize()
        // Solid lines reset this to null; otherwise the reused paint would keep the previous
        // line's dash effect.
        pathEffect = when (line.note) {
            LineStyleType.SPARSE_DOTTED_LINE.name -> DashPathEffect(floatArrayOf(20f, 12f), 0f)
            LineStyleType.DENSE_DOTTED_LINES.name -> DashPathEffect(floatArrayOf(8f, 6f), 0f)
            else -> null
        }
    }

    /** 选中画线的边框：线条色半透明，比线条宽 */
    fun getBorderPaint(line: BaseLine): Paint = borderPaint.apply {
        style = Paint.Style.STROKE
        color = line.zIndex
        // 76 of 255, fixed regardless of the line's opacity.
        alpha = 0x4c
        // Wider than the line by BaseLineUtil.dp4Size, so it extends beyond the stroke on both
        // sides.
        strokeWidth = line.width.getRealSize() + BaseLineUtil.dp4Size
    }

    /** 实心图形（如箭头）：线条色 */
    fun getFillPaint(line: BaseLine): Paint = fillPaint.apply {
        style = Paint.Style.FILL
        color = line.zIndex
    }

    /** 区域与文字框的底色：背景色与背景不透明度 */
    fun getLabelPaint(line: BaseLine): Paint = labelPaint.apply {
        style = Paint.Style.FILL
        color = line.style
        alpha = toAlpha(line.ratio)
    }

    /** 辅助线：线条色的细线 */
    fun getHighlightPaint(line: BaseLine): Paint = highlightPaint.apply {
        style = Paint.Style.STROKE
        color = line.zIndex
        strokeWidth = BaseLineUtil.dp1Size
    }

    /** 刻度与数值文字 */
    fun getTextPaint(): TextPaint = textPaint.apply {
        color = DrawLineResUtil.getThemeColor(R.color.drawline_line_color_7)
        textSize = BaseLineUtil.dp12Size
    }

    /**
     * Clamps before scaling and truncates the result: 0.5 gives 127, 1.5 gives 255 and -1 gives 0.
     */
    private fun toAlpha(opacity: Double): Int = (opacity.coerceIn(0.0, 1.0) * 0xFF).toInt()
}
