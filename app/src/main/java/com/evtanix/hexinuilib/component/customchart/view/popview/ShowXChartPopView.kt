/*
 * Extends the chart data pop view with a small rounded text tip that shows an x-axis value and
 * follows the cursor. initPopView builds the tip from the size and colour fields, and refreshData
 * fills in its text. onThemeChangeListener reapplies the skin colours, and drawPop positions the
 * tip centred on the cursor and clamped inside the view. The tip is null until initPopView runs,
 * so the other methods do nothing before then.
 */
package com.evtanix.hexinuilib.component.customchart.view.popview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.customchart.view.NormalChartDataPopView
import com.evtanix.hexinuilib.widget.textview.DigitalTextView
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * 有些样式的View，顶部需要展示一条对应的x轴的数据，顶部展示的view的属性可以在此类定义
 */
class ShowXChartPopView : NormalChartDataPopView {
    /**
     * These values are read once, when the view is constructed; onThemeChangeListener reads the
     * skin directly instead of using these fields.
     */
    private var textSize = resources.getDimension(R.dimen.DP_10)
    private var textColor = SkinManager.getInstance().getColor(R.color.color_T5)
    private var backgroundColor = SkinManager.getInstance().getColor(R.color.color_P6)
    private var tipView: DigitalTextView? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * 初始化popview
     */
    override fun initPopView() {
        // Removes any tip added by an earlier call, so repeated initialisation leaves a single
        // tip.
        removeView(tipView)
        tipView = DigitalTextView(context)
        // getDimension already returns pixels, so the PX unit stops the size from being scaled a
        // second time.
        tipView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        tipView?.setTextColor(textColor)
        tipView?.setBackground(
            HxDrawableUtil.Builder(0)
                .solidColor(backgroundColor)
                .cornerRadius(context.resources.getDimension(R.dimen.DP_2)).build()
        )
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.topMargin = resources.getDimensionPixelOffset(R.dimen.DP_3)
        tipView?.setPadding(
            context.resources.getDimensionPixelOffset(R.dimen.DP_1),
            context.resources.getDimensionPixelOffset(R.dimen.DP_1),
            context.resources.getDimensionPixelOffset(R.dimen.DP_1),
            context.resources.getDimensionPixelOffset(R.dimen.DP_1)
        )
        tipView?.layoutParams = lp
        addView(tipView)
    }

    /**
     * 同步刷新popview数据
     */
    override fun refreshData(bean: Any?) {
        // 刷新PopView上将要展示的数据
        if (bean is String) {
            tipView?.text = bean
        }
    }

    override fun onThemeChangeListener() {
        tipView?.setTextColor(SkinManager.getInstance().getColor(R.color.color_T5))
        tipView?.setBackground(
            HxDrawableUtil.Builder(0)
                .solidColor(SkinManager.getInstance().getColor(R.color.color_P6))
                .cornerRadius(context.resources.getDimension(R.dimen.DP_2)).build()
        )
    }

    /**
     * 拖动时，PopView跟随Cursor移动
     */
    override fun drawPop(top: Int) {
        val tipViewWidth = tipView?.measuredWidth ?: 0
        val tipViewHeight = tipView?.measuredHeight ?: 0
        val viewWidth = measuredWidth
        // Centres the tip on the cursor and then clamps it to the view. With a tip 40 wide at
        // cursorX 10, leftX is -10 and becomes 0. In a view 300 wide with cursorX 290, rightX is
        // 310, so leftX becomes 260.
        var leftX = cursorX - tipViewWidth / 2f
        val rightX = cursorX + tipViewWidth / 2f
        if (leftX < 0) {
            leftX = 0f
        } else if (rightX > viewWidth) {
            leftX = (viewWidth - tipViewWidth).toFloat()
        }
        tipView?.x = leftX
        // Subtracting the tip height puts the tip's bottom edge on cursorY. The measured sizes are
        // 0 until the tip has been measured.
        tipView?.y = cursorY - tipViewHeight
    }

}
