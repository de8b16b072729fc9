/*
 * Builds a popup card for a chart point that lists a time and up to four rows, each with a colour
 * swatch, a name and a value. initPopView inflates the layout and caches every row container and
 * child view. It then sets the inherited background colour and width, and passes the view to
 * addPopView. refreshData takes a MarkerItemBean and goes row by row: it shows and fills a row
 * whose entry is present and sets it GONE when the entry is null. So the card holds only the rows
 * that have data. initPopView must run before refreshData because every view is lateinit.
 */
package com.evtanix.ifind.market.first.chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.hexinuilib.component.customchart.view.CustomChartPopView
import com.evtanix.ifind.market.R

/**
 * 点击资金折线图popView
 */
class SouthNorthChartPopView : CustomChartPopView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int,
            defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)
    
    /**
     * Each row is a container, a swatch, a name and a value; only the container's visibility is
     * toggled.
     */
    private lateinit var tvTime: TextView
    private lateinit var rlNorthSouth: RelativeLayout
    private lateinit var rlHgt: RelativeLayout
    private lateinit var rlSgt: RelativeLayout
    private lateinit var rlAddIndex: RelativeLayout
    private lateinit var iconNorthSouth: View
    private lateinit var iconHgt: View
    private lateinit var iconSgt: View
    private lateinit var iconAddIndex: View
    private lateinit var tvNameNorthSouth: TextView
    private lateinit var tvNameHgt: TextView
    private lateinit var tvNameSgt: TextView
    private lateinit var tvNameAddIndex: TextView
    private lateinit var tvValueNorthSouth: TextView
    private lateinit var tvValueHgt: TextView
    private lateinit var tvValueSgt: TextView
    private lateinit var tvValueAddIndex: TextView

    override fun initPopView() {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        val popView = LayoutInflater.from(context).inflate(R.layout.market_south_north_marker_layout, null) as LinearLayout
        tvTime = popView.findViewById(R.id.tv_time)
        rlNorthSouth = popView.findViewById(R.id.rl_north_south_data)
        rlHgt = popView.findViewById(R.id.rl_hgt_data)
        rlSgt = popView.findViewById(R.id.rl_sgt_data)
        rlAddIndex = popView.findViewById(R.id.rl_add_index_data)
        iconNorthSouth = popView.findViewById(R.id.view_color_icon_north_south)
        iconHgt = popView.findViewById(R.id.view_color_icon_hgt)
        iconSgt = popView.findViewById(R.id.view_color_icon_sgt)
        iconAddIndex = popView.findViewById(R.id.view_color_icon_add_index)
        tvNameNorthSouth = popView.findViewById(R.id.tv_name_north_south)
        tvNameHgt = popView.findViewById(R.id.tv_name_hgt)
        tvNameSgt = popView.findViewById(R.id.tv_name_sgt)
        tvNameAddIndex = popView.findViewById(R.id.tv_name_add_index)
        tvValueNorthSouth = popView.findViewById(R.id.tv_value_north_south)
        tvValueHgt = popView.findViewById(R.id.tv_value_hgt)
        tvValueSgt = popView.findViewById(R.id.tv_value_sgt)
        tvValueAddIndex = popView.findViewById(R.id.tv_value_add_index)
        backGroundColor = context.resources.getColor(R.color.color_E5)
        // getDimensionPixelSize yields whole pixels for the width.
        popViewWidth = context.resources.getDimensionPixelSize(R.dimen.DP_150)
        addPopView(popView)
    }

    /**
     * Input that is not a MarkerItemBean is ignored, so all rows and the time keep their previous
     * state.
     */
    override fun refreshData(serializable: Any?) {
        if (serializable is MarkerItemBean) {
            tvTime.text = serializable.time
            // All four blocks follow one pattern. GONE rather than INVISIBLE frees the row's
            // space, so a bean with only hgt and sgt set gives a card with the time and two rows.
            if (serializable.northSouth != null) {
                rlNorthSouth.visibility = View.VISIBLE
                // color is a non-null Int, so once the entry is non-null the let always runs and
                // overwrites any earlier swatch colour.
                serializable.northSouth?.color?.let { iconNorthSouth.setBackgroundColor(it) }
                // The entry is a mutable var and cannot be smart-cast, so it is re-read with ?.;
                // the empty-string fallback only applies if it turns null after the check.
                tvNameNorthSouth.text = serializable.northSouth?.name ?: ""
                tvValueNorthSouth.text = serializable.northSouth?.value ?: ""
            } else {
                rlNorthSouth.visibility = View.GONE
            }

            if (serializable.hgt != null) {
                rlHgt.visibility = View.VISIBLE
                serializable.hgt?.color?.let { iconHgt.setBackgroundColor(it) }
                tvNameHgt.text = serializable.hgt?.name ?: ""
                tvValueHgt.text = serializable.hgt?.value ?: ""
            } else {
                rlHgt.visibility = View.GONE
            }

            if (serializable.sgt != null) {
                rlSgt.visibility = View.VISIBLE
                serializable.sgt?.color?.let { iconSgt.setBackgroundColor(it) }
                tvNameSgt.text = serializable.sgt?.name ?: ""
                tvValueSgt.text = serializable.sgt?.value ?: ""
            } else {
                rlSgt.visibility = View.GONE
            }

            // The addIndex row is handled the same way as the three rows above.
            if (serializable.addIndex != null) {
                rlAddIndex.visibility = View.VISIBLE
                serializable.addIndex?.color?.let { iconAddIndex.setBackgroundColor(it) }
                tvNameAddIndex.text = serializable.addIndex?.name ?: ""
                tvValueAddIndex.text = serializable.addIndex?.value ?: ""
            } else {
                rlAddIndex.visibility = View.GONE
            }
        }
    }

}
