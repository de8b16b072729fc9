/*
 * Binds a list of indicator items to selectable rows and highlights the one matching the chart
 * indicator currently stored for the stock's market and indicatorType. Each click saves the
 * setting, posts a quick-setting event, reports the click and then notifies the optional listener.
 * stockInfo and indicatorType should be set before rows bind, because every bind reads them to
 * query MainIndicatorManager. The adapter calls no notify method itself, so highlights only change
 * when rows are rebound.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.base_common_utils.runtimedata.QuoteRuntimeDataManager
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent
import com.evtanix.android.biz_quote.indicator.IndicatorItem
import com.evtanix.android.biz_quote.indicator.manager.MainIndicatorManager
import com.evtanix.android.biz_quote.indicator.techframe.main.event.OnItemClickListener
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorCbasHelper
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil
import com.evtanix.busannocore.BusAnno
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.uicomponents.theme.CommonThemeManager

/**
 * 主图指标快捷选择栏
 */
class MainQuickSettingAdapter(
    val context: Context,
    val indicatorList: List<IndicatorItem>,
    val listener: OnItemClickListener? = null
) : RecyclerView.Adapter<MainQuickSettingAdapter.ViewHolder>() {

    /**
     * When null, an empty market id is passed to MainIndicatorManager.getChartIndicator.
     */
    var stockInfo: EQBasicStockInfo? = null
    /**
     * Passed unchanged to MainIndicatorManager.getChartIndicator on every bind.
     */
    var indicatorType: Int = 0

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: LinearLayout = itemView.findViewById(R.id.layout_indicator_item)
        val nameView: TextView = itemView.findViewById(R.id.tv_indicator_name)
        val chargeIcon: ImageView = itemView.findViewById(R.id.iv_charge_icon)

        /**
         * The selected state switches the charge icon, text colour and background together. The
         * charge icon's visibility is set afterwards in both cases.
         */
        fun bind(name: String?, isSelected: Boolean, isCharge: Boolean) {
            nameView.text = name
            if (isSelected) {
                chargeIcon.setImageResource(R.drawable.icon_indicator_charge_selected)
                // The selected text colour is read straight from resources, while the unselected
                // colour goes through CommonThemeManager.
                nameView.setTextColor(
                    itemView.context.resources.getColor(R.color.titlebar_bg_color)
                )
                layout.setBackgroundResource(
                    CommonThemeManager.getDrawableRes(
                        itemView.context,
                        R.drawable.main_indicator_item_select_bg
                    )
                )
            } else {
                chargeIcon.setImageResource(R.drawable.icon_indicator_charge)
                nameView.setTextColor(
                    CommonThemeManager.getColor(
                        itemView.context,
                        R.color.color_99000000_99FFFFFF
                    )
                )
                layout.setBackgroundResource(
                    CommonThemeManager.getDrawableRes(
                        itemView.context,
                        R.drawable.specific_indicator_item_unselect_bg
                    )
                )
            }

            // GONE rather than INVISIBLE, so free items take no space for the icon.
            chargeIcon.visibility = if (isCharge) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.main_indicator_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = indicatorList[position]
        // 获取该股票当前选择的主图指标
        val chartIndicator = MainIndicatorManager.getChartIndicator(
            indicatorType,
            stockInfo?.marketId ?: ""
        )

        // An item counts as selected if its key matches either the combined indicator or the
        // single indicator of the current chart setting.
        holder.bind(
            currentItem.name,
            currentItem.key == chartIndicator.combinedIndicator?.key ||
                    currentItem.key == chartIndicator.indicator?.key,
            currentItem.isFee
        )

        // The click handler captures the item bound at this moment. Its order means the listener
        // runs only after the setting is saved and the event is posted.
        holder.itemView.setOnClickListener {
            // 更新指标配置
            updateIndicatorSetting(currentItem)
            // 发出快捷选择栏发生变化的事件
            postQuickSettingEvent()
            listener?.onItemClick()
        }
    }

    /**
     * A null key skips saving, but the click is still reported below. Keys that are neither
     * available indicators nor sub-indicator keys also save nothing.
     */
    private fun updateIndicatorSetting(indicator: IndicatorItem) {
        indicator.key?.let {
            if (MainIndicatorManager.isAvailableIndicator(indicator)) {
                // Moving averages are enabled only when the chosen key is exactly "KLINE". Any
                // other available key disables them.
                QuoteRuntimeDataManager.setMovingAverageEnabled(
                    it == "KLINE"
                )
                MainIndicatorSettingUtil.saveMainIndicatorType(it)
            } else if (MainIndicatorManager.getSubIndicatorKeys().contains(it)) {
                // Sub-indicator keys missing from typeNameMap fall back to saving kline type 100.
                MainIndicatorSettingUtil.typeNameMap[it]?.run {
                    MainIndicatorSettingUtil.saveKlineType(this)
                } ?: run {
                    MainIndicatorSettingUtil.saveKlineType(100)
                }
            }
        }
        // 统计指标点击
        MainIndicatorCbasHelper.reportIndicatorClick(indicator.key)
    }

    /**
     * Posted on every click, whether or not anything was saved.
     */
    fun postQuickSettingEvent() {
        BusAnno.instance
            .createEventProxy(EventsDefineAsQuickSettingEvent::class.java)
            .klineTechSetting()
            .post(26)
    }

    override fun getItemCount(): Int {
        return indicatorList.size
    }
}
