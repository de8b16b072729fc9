/*
 * Binds one legend entry of a combined line and bar chart to the CombinedChartLegendView held by
 * this RecyclerView row. bindLegend builds the label from the chosen filter title, the axis unit
 * and a side suffix, then picks a color and swatch style from the legend type. It can also wire a
 * selection circle and a filter picker. Circle toggles go to selectListener and picker results go
 * to the LegendDataManager's resultListener, so both must be set before the user interacts. Each
 * method first offers the call to Robust's PatchProxy and returns early when a patch reports it as
 * supported.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.component.chart_decoration.CombinedChartLegendView
import com.evtanix.hexinuilib.component.chart_decoration.LegendSelectCircleView
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.switchbutton.ColorUtils
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager.LegendDataManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LegendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
    //region View引用
    var legendView: CombinedChartLegendView =
        itemView.findViewById(R.id.chart_legend)
        set(value) {
            // If a Robust patch handles the assignment, the field is left unchanged.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 77657, arrayOf<Class<*>>(CombinedChartLegendView::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    //endregion

    //region 数据管理器
    var dataManager: LegendDataManager? = null
    //endregion

    //region 事件监听器
    var selectListener: LegendSelectListener? = null
    //endregion

    /**
     * 绑定图例数据
     */
    fun bindLegend(legendBean: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend, bindIndex: Int, actualLegendIndex: Int, dataManager: LegendDataManager) {
        if (PatchProxy.proxy(arrayOf<Any?>(legendBean, Integer.valueOf(bindIndex), Integer.valueOf(actualLegendIndex), dataManager), this, changeQuickRedirect, false, 77658, arrayOf<Class<*>>(LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend::class.java, Integer.TYPE, Integer.TYPE, LegendDataManager::class.java), Void.TYPE).isSupported) {
            return
        }
        // 保存数据管理器
        this.dataManager = dataManager

        // 设置默认选中项
        val selectIndex = legendBean.selectIndex?.toIntOrNull() ?: 0
        // A missing or non-numeric selectIndex falls back to 0. filter must be non-null and
        // contain that index, and a null title is shown as "--".
        var defaultText = legendBean.filter!![selectIndex].title ?: "--"

        val colorType = legendBean.type
        val isNeedIndicator = legendBean.key
        val showAndHide = legendBean.showAndHide
        val yDependency = legendBean.yDependency
        val showShadow = legendBean.showShadow
        // Only the exact string "1" counts; a null showShadow becomes "" and fails the test.
        val showShadowSupport = ("1") == (showShadow ?: "")

        // This default is kept when the type matches no branch below, or when a bubble has fewer
        // than two colors. The select circle then uses it too.
        var color: String? = "#FF3366FF"
        var legendUnit: String? = ""
        // When yDependency is neither "left" nor "right", the unit stays "" and the suffix stays
        // 左.
        var sideLabel = "左"
        if (yDependency == "left") {
            legendUnit = dataManager.leftUnit
            sideLabel = "左"
        } else if (yDependency == "right") {
            legendUnit = dataManager.rightUnit
            sideLabel = "右"
        }
        // The unit is appended only when it is neither empty nor "%". For example, "营收" with unit
        // "亿元" becomes "营收(亿元)".
        if (legendUnit != "" && legendUnit != "%") {
            defaultText = defaultText+"($legendUnit)"
        }

        // 添加后缀
        if (dataManager.value == "0") {
            defaultText = "${defaultText}-${sideLabel}"
        }

        legendView.setChartLegendText(defaultText)

        // The legend type decides which swatch the view draws: a bar, a line, a bubble or a dashed
        // line.
        when (colorType) {
            "bar", "region" -> {
                color = legendBean.color
                legendView.setChartLegendBarColor(ColorUtils.parseColor(color))
            }

            "line" -> {
                // A line series with a shadow gets a bar-style swatch instead of a line.
                if (showShadowSupport) {
                    color = legendBean.color
                    legendView.setChartLegendBarColor(ColorUtils.parseColor(color))
                } else {
                    color = legendBean.color
                    legendView.setChartLegendLineColor(ColorUtils.parseColor(color))
                }
            }

            "bubble" -> {
                // The color string is split on commas. For example, "#FF0000,#00FF00" gives a
                // bubble with two separate colors. A single color or null uses the default color
                // for both parts.
                val colorTemp = legendBean.color?.split(",")?.toMutableList() ?: mutableListOf()
                if (colorTemp.size > 1) {
                    legendView.setChartLegendBubbleColor(ColorUtils.parseColor(colorTemp[0]), ColorUtils.parseColor(colorTemp[1]))
                    color = colorTemp[0]
                } else {
                    legendView.setChartLegendBubbleColor(ColorUtils.parseColor(color), ColorUtils.parseColor(color))
                }
            }

            "dashedLine" -> {
                color = legendBean.color
                legendView.setChartLegendDashedLineColor(ColorUtils.parseColor(color))
            }
        }

        // The circle uses whatever color the type branch above left in color, and key is passed
        // along as the indicator identifier.
        if ((showAndHide) == "1") {
            bindSelectCircle(legendView, ColorUtils.parseColor(color), colorType, isNeedIndicator)
        }


        // The picker only appears when there are at least two filters; with one filter it is
        // hidden.
        if (legendBean.filter!!.size > 1) {
            bindPicker(legendBean, legendUnit, sideLabel, actualLegendIndex, legendView, selectIndex)
        } else {
            hidePicker()
        }

        // This runs last in every bind, after the text, colors, circle and picker have been
        // applied.
        legendView.notifyThemeChanged()

    }


    private fun bindSelectCircle(legendView: CombinedChartLegendView, color: Int, legendType: String?, legendIndex: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(legendView, Integer.valueOf(color), legendType, legendIndex), this, changeQuickRedirect, false, 77659, arrayOf<Class<*>>(CombinedChartLegendView::class.java, Integer.TYPE, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The view is recycled across rows, so the circle state is cleared before the new color
        // and listener are attached.
        legendView.resetSelectCircleStates()
        legendView.setSelectCircleColor(color)
        legendView.setSelectCircleListener(object : LegendSelectCircleView.SelectStateChangeListener {
            private var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

            public override fun onStateChanged(isSelected: Boolean) {
                if (PatchProxy.proxy(arrayOf<Any?>(java.lang.Byte.valueOf((if (isSelected) 1 else 0).toByte())), this, changeQuickRedirect, false, 77663, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Passes the legend type and key along; actualLegendIndex is not given, so the
                // listener receives its default of -1.
                selectListener?.onLegendSelect(legendType, legendIndex, isSelected)
            }
        })
    }


    private fun bindPicker(legendBean: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend, unit: String?, sideLabel: String, actualLegendIndex: Int, legendView: CombinedChartLegendView, selectIndex: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(legendBean, unit, sideLabel, Integer.valueOf(actualLegendIndex), legendView, Integer.valueOf(selectIndex)), this, changeQuickRedirect, false, 77660, arrayOf<Class<*>>(LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend::class.java, String::class.java, String::class.java, Integer.TYPE, CombinedChartLegendView::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Each filter becomes a picker item. Its title follows the same unit rule as the label,
        // and its payload holds requestParameter, the row's actualLegendIndex as "position", and
        // the filter's own index as "selectIndex".
        val filterItems = legendBean.filter!!.mapIndexed { index, filter ->
            var title = filter.title ?: ""

            if (unit != "" && unit != "%") {
                title = title+"($unit)"
            }

            ExpandPopupWindowPickerView.Item(
                title,
                mapOf(
                    "requestParameter" to filter.requestParameter,
                    "position" to actualLegendIndex.toString(),
                    "selectIndex" to index.toString()
                )
            )
        }.apply {
            legendView.setPickerViewData(this.toMutableList(), selectIndex)
            // The expanded text copies the label's side suffix, but only when selectIndex falls
            // inside the item list.
            if (dataManager?.value == "0" && selectIndex < this.size) {
                val content = "${this[selectIndex].name}-${sideLabel}"
                legendView.setPickerExpandContent(content)
            }
        }

        legendView.setPickerViewOnResultListener(object : ExpandPopupWindowPickerView.OnResultListener{
            private var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

            public override fun onResult(result: ExpandPopupWindowPickerView.Item?) {
                if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 77662, arrayOf<Class<*>>(ExpandPopupWindowPickerView.Item::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The chosen item goes to the manager's resultListener first. In mode "0", the
                // expanded text is then rebuilt from the item's name.
                dataManager?.resultListener?.onResult(result)
                if (dataManager?.value == "0") {
                    val content = "${result?.name}-${sideLabel}"
                    legendView.setPickerExpandContent(content)
                }
            }
        })

    }

    private fun hidePicker() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77661, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // This clears any picker left from an earlier bind of this recycled row.
        legendView.hidePickViewData()
    }

    //region 接口定义
    /**
     * 图例选择监听
     */
    interface LegendSelectListener {
        /**
         * The default of -1 lets callers leave out actualLegendIndex, which bindSelectCircle does.
         */
        fun onLegendSelect(
            indicatorType: String?,
            indicatorIndex: String?,
            isSelected: Boolean,
            actualLegendIndex: Int = -1
        )
    }
    //endregion

}
