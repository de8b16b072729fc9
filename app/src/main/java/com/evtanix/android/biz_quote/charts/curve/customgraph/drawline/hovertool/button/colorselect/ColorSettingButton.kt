/*
 * Draws a filled circle with a themed outline, centered in the padded area and sized to its
 * shorter side. The fill color is read from the shared editing-line cache at draw time. The button
 * whose id is ivBackgroundColor uses the line's style, and the others use its zIndex. The
 * DrawLineSp defaults apply when no line is being edited. The view stores no color of its own, so
 * invalidating it is enough to show a new one.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.button.colorselect

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.export.DrawLineSp

/**
 * 画线工具栏的颜色按钮：以色块显示正在编辑的线的颜色。
 * id 为 ivBackgroundColor 的按钮显示背景色(style)，其余显示线条颜色(zIndex)；没有正在编辑的线时显示默认颜色。
 */
class ColorSettingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val borderPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }

    private fun isBackgroundButton(): Boolean = id == R.id.ivBackgroundColor

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        // 每次绘制都重新读取正在编辑的线，postInvalidate 即可刷新颜色
        val editingLine = DrawLineCache.mEditingLine.value
        fillPaint.color = if (isBackgroundButton()) {
            editingLine?.style ?: DrawLineSp.defaultBkColor
        } else {
            editingLine?.zIndex ?: DrawLineSp.defaultLineColor
        }
        borderPaint.color = CommonThemeManager.getColor(context, R.color.color_444444_bbbbbb)
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
        if (size <= 0) {
            return
        }
        // The stroke is centered on the radius, so subtracting the full stroke width keeps the
        // outline inside the view. A 40 px content area gives a radius of 18, and the stroke
        // reaches out to 19.
        val radius = size / 2f - borderPaint.strokeWidth
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        canvas.drawCircle(cx, cy, radius, fillPaint)
        canvas.drawCircle(cx, cy, radius, borderPaint)
    }
}
