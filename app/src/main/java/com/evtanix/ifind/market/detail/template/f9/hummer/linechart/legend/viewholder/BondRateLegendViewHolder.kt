/*
 * Fills one legend entry of a bond rate line chart shown in a RecyclerView: a colored line swatch,
 * a selection circle, a title picked from the legend's filter list, and code, type, income and BP
 * texts read from the legend's rate data. bind lays out the item, sets the circle's starting state
 * to the opposite of BondBaseRateDataManager's visibility for the position, and installs a click
 * handler that toggles the circle and reports the new state to selectListener. Colors come from
 * SkinManager, with income and BP colored by the sign of bp.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.viewholder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.chart_decoration.LegendSelectCircleView
import com.evtanix.hexinuilib.component.round.RoundView
import com.evtanix.hexinuilib.component.switchbutton.ColorUtils
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.bond.manager.BondBaseRateDataManager
import com.evtanix.ifind.market.bond.model.baserate.BaseRateHistoryResponseModel
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.evtanix.ifind.tool.util.HexinUtils

class BondRateLegendViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set by the owner; while null, a click only toggles the circle.
     */
    var selectListener: LegendViewHolder.LegendSelectListener? = null
    var selectCircleView:LegendSelectCircleView= itemView.findViewById(R.id.view_legend_select_circle)
    var  legendLine:RoundView =itemView.findViewById(R.id.view_chart_legend_line)
        set(value) {
            field = value
        }
    var titleView:TextView =itemView.findViewById(R.id.tv_chart_legend_title)
        set(value) {
            field = value
        }

    var thsCodeView:TextView = itemView.findViewById(R.id.thscode_tv)
        set(value) {
            field = value
        }
    var typeView:TextView = itemView.findViewById(R.id.type_tv)
        set(value) {
            field = value
        }
    var incomeView:TextView = itemView.findViewById(R.id.income_tv)
        set(value) {
            field = value
        }
    var bpView:TextView = itemView.findViewById(R.id.bp_tv)
        set(value) {
            field = value
        }
    /**
     * Shown for any empty or missing value.
     */
    val placeholder = "--"

    /**
     * Joins value and suffix only when value is non-empty, with a null suffix treated as empty:
     * ("12.5", "BP") gives "12.5BP", while null or "" gives "--" whatever the suffix.
     */
    private fun formatValue(value: String?, appendStr: String?): String {
        return if (!TextUtils.isEmpty(value)) "$value${appendStr ?: ""}" else placeholder
    }

    /** 正数：color_hangqing_green
     * 负数：color_hangqing_red
     * 其他：color_T1 **/
    private fun resolveColor(bp: String?): Int {
        // A value like "-3.5" parses to -3.5 and takes the negative branch; zero and anything
        // isNumeric rejects, such as "--", end up with color_T1.
        if (HexinUtils.isNumeric(bp)) {
            val bpValue = bp!!.toFloat()
            return when {
                bpValue > 0 -> SkinManager.getInstance().getColor(R.color.color_hangqing_green)
                bpValue < 0 -> SkinManager.getInstance().getColor(R.color.color_hangqing_red)
                else -> SkinManager.getInstance().getColor(R.color.color_T1)
            }
        }
        return SkinManager.getInstance().getColor(R.color.color_T1)
    }
    /**
     * Read once per holder in pixels and applied to the swatch on every bind.
     */
    private var radius:Float=0f
    init {
        radius = itemView.resources.getDimension(R.dimen.DP_1)
    }
    fun bind(legendBean: LineBarCombinedChartModel.LineBarCombinedChartStyle. LineBarCombinedChartLegend,
             position:Int,isLast:Boolean){
        val lp = itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Only entries that are not last get the DP_30 gap, so no trailing space follows the final
        // one. The cast throws if the parent supplies layout params that are not
        // MarginLayoutParams.
        lp.rightMargin = if (isLast) 0 else itemView.resources.getDimensionPixelOffset(R.dimen.DP_30)
        if (lp is FlexboxLayoutManager.LayoutParams) {
            // Keeps the entry at full width instead of letting a full flexbox line squeeze it.
            lp.flexShrink = 0f
        }
        itemView.layoutParams = lp
        // Falls back to a fixed blue when the legend has no color.
        val color =ColorUtils.parseColor( legendBean.color?:"#FF3366FF")
        legendLine.setBackgroundColor(color)
        legendLine.setRadius(radius)
        selectCircleView.setColor(color)
        // Drops any listener left on the circle from an earlier bind of this reused holder.
        selectCircleView.setOnClickListener(null)
        selectCircleView.setSelectedState(!BondBaseRateDataManager.getInstance().isLegendVisible(position))
        // A missing or non-numeric selectIndex falls back to 0. An index beyond the filter list
        // or below zero shows the placeholder instead of throwing.
        val selectIndex = (legendBean.selectIndex?:"0").toIntOrNull()?:0
        val filter = legendBean.filter
        titleView.text = if (filter != null && selectIndex >= 0 && selectIndex < filter.size) {
            filter[selectIndex].title?: placeholder
        }else placeholder
        titleView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))

        (legendBean.legendData as? BaseRateHistoryResponseModel.RateData)?.run {
            thsCodeView.text = formatValue(thscode, "");thsCodeView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
            typeView.text = formatValue(type, (""));typeView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
            incomeView.text = formatValue(income, "");
            bpView.text = formatValue(bp, "BP")
            resolveColor(bp).let { color->  incomeView.setTextColor(color);bpView.setTextColor(color) }
        } ?: run {
            thsCodeView.text = placeholder;typeView.text = placeholder
            incomeView.text = placeholder;bpView.text = placeholder
            // The placeholder is not numeric, so this always resolves to color_T1.
            resolveColor(placeholder).let { color-> incomeView.setTextColor(color);bpView.setTextColor(color) }
        }
        // Repeated after both branches because the fallback branch sets no color for these two
        // views.
        thsCodeView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        typeView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        // Toggles first and then reports the toggled state, together with the position captured at
        // bind time.
        itemView.setOnClickListener {
            selectCircleView.setSelectedState(!selectCircleView.getSelectState())
            selectListener?.onLegendSelect(
                legendBean.type, legendBean.key, selectCircleView.getSelectState(),position)
        }
    }


}
