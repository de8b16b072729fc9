/*
 * Builds a popup card of fixed width for one fund data point, showing a time label, a colour
 * swatch and one name and value pair. initPopView inflates the layout, caches its four child views
 * and attaches it. refreshData fills those views from a FundItemBean, and onThemeChangeListener
 * recolours the text from the current skin. The cached views are lateinit, so the other two
 * methods need initPopView to have run first, or they throw UninitializedPropertyAccessException.
 */
package com.evtanix.ifind.market.first.chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R

/**
 * 点击资金折线图popView
 */
class FundLineChartPopView : CustomLineChartPopView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int,
            defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)
    
    private lateinit var tvTime: TextView
    private lateinit var viewIcon: View
    private lateinit var tvTitleKey: TextView
    private lateinit var tvValue: TextView
    /**
     * The view this instance last added itself, kept so the next initPopView can detach it; null
     * until the first call.
     */
    private var attachedPopView: View? = null
    
    override fun initPopView() {
        
        // Inflated with a null parent, so the root's XML layout params are not applied; the params
        // are supplied at addView instead.
        val popView = LayoutInflater.from(context).inflate(R.layout.market_fund_marker_layout, null)
        tvTime = popView.findViewById(R.id.tv_time)
        viewIcon = popView.findViewById(R.id.view_color_icon)
        tvTitleKey = popView.findViewById(R.id.tv_title_key)
        tvValue = popView.findViewById(R.id.tv_value)
        // Publishes the inflated view through the inherited popView property as well as adding it
        // as a child below.
        this.popView = popView
        // Removes the previously added popView before adding the new one, so a repeat call does not
        // leave the old view attached.
        attachedPopView?.let { removeView(it) }
        attachedPopView = popView
        // Width is the DP_130 dimension truncated to whole pixels by toInt; height wraps the
        // content.
        addView(
                this.popView, FrameLayout.LayoutParams(
                context.resources.getDimension(R.dimen.DP_130).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        )
    }

    override fun onThemeChangeListener() {
        // Key and value share the main text colour, while the time gets the assist colour.
        val colorMain = SkinManager.getInstance().getColor(R.color.common_main_text_color)
        tvTitleKey.setTextColor(colorMain)
        tvValue.setTextColor(colorMain)
        tvTime.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
    }

    /**
     * Input that is not a FundItemBean is ignored, and the previous texts and swatch stay on
     * screen.
     */
    override fun refreshData(serializable: Any?) {
        if (serializable is FundItemBean) {
            tvTime.text = serializable.name
            // type is used directly as the colour int for the swatch.
            viewIcon.setBackgroundColor(serializable.type)
            // When subItem is null, the key and value keep whatever an earlier call set.
            serializable.subItem?.let {
                tvTitleKey.text = it.name
                tvValue.text = it.value
            }
        }
    }
    
}
