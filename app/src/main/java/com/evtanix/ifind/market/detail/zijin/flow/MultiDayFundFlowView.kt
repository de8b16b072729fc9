/*
 * A view that draws the frame of the multi-day fund flow chart: a left axis, top and right
 * borders, a bottom baseline and a middle line. A strip one font height plus axisOffset tall is
 * left free at the bottom. initView, run from onFinishInflate, creates the Paint and text size and
 * an empty MultiDayFundFlowData. The view therefore expects to be inflated from XML before it
 * draws or measures text. setFlowData swaps the data and requests a redraw.
 */
package com.evtanix.ifind.market.detail.zijin.flow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.FontManager

class MultiDayFundFlowView : View {

    private var textSize = 0f
    private var margin = 0
    private var paint: Paint? = null
    private val axisOffset = 10f
    private var flowData: MultiDayFundFlowData? = null
    private var gridColor = 0

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun measureTextWidth(text: String?): Float {
        return if (text != null) paint!!.measureText(text) else 0f
    }

    /**
     * The text size is read before initPaint because initPaint copies it into the new Paint.
     */
    private fun initView() {
        textSize = resources.getDimensionPixelSize(R.dimen.DP_12).toFloat()
        initPaint()
        margin = resources.getDimensionPixelSize(R.dimen.DP_12)
        flowData = MultiDayFundFlowData()
        isFocusable = true
    }

    private fun initPaint() {
        paint = Paint()
        paint?.textSize = textSize
        paint?.isAntiAlias = true
    }

    /**
     * The height of one text line from ascent to descent, used to reserve the bottom strip below
     * the plot area.
     */
    private val fontHeight: Float
        get() {
            return paint!!.descent() - paint!!.ascent()
        }
    private val typeFace: Typeface
        get() = FontManager.getInstance().getMoneyTypeface()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (flowData == null) {
            return
        }
        val viewWidth = width
        val viewHeight = height
        // The plot area ends at height minus fontHeight minus axisOffset. With height 300 and
        // fontHeight 40, the baseline is at 250 and the middle line at 125.
        val fontHeight = fontHeight

        // The grid color is read from SkinManager on every draw, so the next redraw picks up the
        // color the skin currently gives.
        gridColor = SkinManager.getInstance().getColor(R.color.ifind_lgt_list_divider)
        paint!!.color = gridColor
        paint!!.strokeWidth = 2f

        // Y轴
        canvas?.drawLine(0f, 0f, 0f, viewHeight - fontHeight - axisOffset, paint!!)

        // 顶部水平线
        canvas?.drawLine(0f, 0f, viewWidth.toFloat(), 0f, paint!!)

        // 最右侧垂线
        canvas?.drawLine(viewWidth.toFloat(), 0f, viewWidth.toFloat(), viewHeight - fontHeight - axisOffset, paint!!)

        // 底部水平刻度线
        canvas?.drawLine(0f, viewHeight - fontHeight - axisOffset,
            viewWidth.toFloat(), viewHeight - fontHeight - axisOffset, paint!!)

        // 中间水平刻度线
        canvas?.drawLine(0f, (viewHeight - fontHeight - axisOffset) / 2, viewWidth.toFloat(),
            (viewHeight - fontHeight - axisOffset) / 2, paint!!)

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Replaces the data and calls invalidate so that onDraw runs again with it.
     */
    fun setFlowData(flowData: MultiDayFundFlowData) {
        this.flowData = flowData
        invalidate()
    }

}
