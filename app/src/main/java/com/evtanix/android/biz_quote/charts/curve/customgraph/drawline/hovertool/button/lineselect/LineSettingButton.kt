/*
 * Draws a preview of the line style currently being edited, reading the line from DrawLineCache on
 * every draw. When the editing line's tag matches the golden-section type, a single centred stroke
 * is drawn. Otherwise two horizontal strokes are drawn: the lower one solid at the line's width,
 * and the upper one 3px wide with a dash pattern taken from the line's note. Both paints are
 * rebuilt on each access, so they always follow the line held in mLine at that moment.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.button.lineselect

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.line.LineSettingType
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.setting.LineWidthType
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.util.getRealSize

class LineSettingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private fun createStrokePaint(width: Float):Paint{
       return Paint().apply {
           isAntiAlias = true
           style = Paint.Style.STROKE
           strokeWidth = width
           color = CommonThemeManager.getColor(context, R.color.color_444444_bbbbbb)
       }
    }

    /**
     * Built fresh on each access. The note is parsed as a LineSettingType name. A null note
     * returns null, and an unknown name throws inside runCatching, so both cases give no path
     * effect and the stroke stays solid. Dense is 5 on and 5 off; sparse is 10 on and 5 off.
     */
    private val dashPathPaint: Paint
        get() = createStrokePaint(3f).apply {
            pathEffect = runCatching {
                //根据缓存编辑的note 线的虚实样式类型
                when (LineSettingType.valueOf(mLine?.note ?: return@runCatching null)) {
                    LineSettingType.DENSE_DOTTED_LINES -> DashPathEffect(
                        floatArrayOf(5f, 5f),
                        1f
                    )
                    LineSettingType.SPARSE_DOTTED_LINE -> DashPathEffect(
                        floatArrayOf(10f, 5f),
                        1f
                    )
                    LineSettingType.SOLID_LINE -> null
                }
            }.getOrNull()
        }

    private val strokePaint: Paint
        get() {
            // Falls back to WIDTH_1 when no line is set, and getRealSize turns the width setting
            // into the pixel stroke width.
            val s = (mLine?.width ?: LineWidthType.WIDTH_1).getRealSize()
            return createStrokePaint(s)
        }


    /**
     * Snapshot of the view's padding taken in onFinishInflate, which runs only for XML inflation;
     * otherwise these stay 0.
     */
    private var paddingLeft = 0
    private var paddingRight = 0
    private var paddingTop = 0
    private var paddingBottom = 0

    var mLine: BaseLine? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        paddingLeft = super.getPaddingLeft()
        paddingRight = super.getPaddingRight()
        paddingTop = super.getPaddingTop()
        paddingBottom = super.getPaddingBottom()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        // Replaces any externally assigned mLine with the cache's current editing line before
        // drawing.
        mLine = DrawLineCache.mEditingLine.value
        drawLineByType(canvas)
    }

    private fun drawLineByType(canvas: Canvas) {
        val tag = mLine?.tag
        if (tag == LineType.GOLDEN_SECTION.get().index) {
            drawCenterLine(canvas)
        } else {
            drawDoubleLine(canvas)
        }
    }

    private fun drawCenterLine(canvas: Canvas) {
        val height = measuredHeight
        val width = measuredWidth
        val centerPath = Path().apply {
            moveTo(paddingLeft.toFloat(), (height / 2).toFloat())
            lineTo(width - paddingRight.toFloat(), (height / 2).toFloat())
        }
        canvas.drawPath(centerPath, strokePaint)
    }

    private fun drawDoubleLine(canvas: Canvas) {
        val height = measuredHeight
        val width = measuredWidth
        val stripPath = Path().apply {
            // Uses integer division: with height 90 and paddingTop 6 the upper stroke sits at y =
            // 36, and with paddingBottom 6 the lower one sits at y = 54.
            moveTo(paddingLeft.toFloat(), (height / 3).toFloat() + paddingTop)
            lineTo(width - paddingRight.toFloat(), (height / 3).toFloat() + paddingTop)
        }
        val stripPath2 = Path().apply {
            moveTo(paddingLeft.toFloat(), (height * 2 / 3).toFloat() - paddingBottom)
            lineTo(width - paddingRight.toFloat(), (height * 2 / 3).toFloat() - paddingBottom)
        }
        canvas.drawPath(stripPath2, strokePaint)
        canvas.drawPath(stripPath, dashPathPaint)
    }
}
