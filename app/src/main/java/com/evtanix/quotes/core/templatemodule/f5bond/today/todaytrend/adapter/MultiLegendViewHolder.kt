/*
 * Binds one LegendData entry to a LineChartLegendView row in a RecyclerView. It styles the legend
 * shape and color, fills an optional picker, and relays selection changes to a
 * TrendLegendAdapter.LegendClickListener. selectedName and selectedValue track the current picker
 * choice: bind seeds them from the data's unit and tooltip, the picker loop can fill them from the
 * first item, and the picker callback overwrites them. Both callbacks pass that pair to the
 * listener and write the outcome back into legendData.visible, so the data object, not the view,
 * carries visibility across rebinds.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.adapter

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.chart_decoration.OnLineChartLegendSelectedListener
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.model.LegendData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class MultiLegendViewHolder(val legendView: LineChartLegendView) : RecyclerView.ViewHolder(legendView) {
    var selectedName: String? = null
    var selectedValue: String? = null

    // Colors the legend for the given line type and returns the legend shape key
    private fun applyLineStyle(lineType: String?, color: Int): String {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(lineType, color), this, changeQuickRedirect, false, 109298, arrayOf<Class<*>>(String::class.java, Int::class.java), String::class.java)
        if (patch.isSupported) {
            return patch.result as String
        }
        // Line type "0" gives a solid line, "1" a dashed line and "2" a bar. Any other value, null
        // included, only sets the solid line color, skips updateLineStatus and still returns
        // "line".
        return when (lineType) {
            "0" -> { legendView.setChartLegendLineColor(color); legendView.updateLineStatus(); "line" }
            "1" -> { legendView.setChartLegendDashedLineColor(color); legendView.updateLineStatus(); "dashedLine" }
            "2" -> { legendView.setChartLegendBarColor(color); legendView.updateLineStatus(); "bar" }
            else -> "line".apply { legendView.setChartLegendLineColor(color) }
        }
    }

    fun bind(legendData: LegendData?, listener: TrendLegendAdapter.LegendClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(legendData, listener), this, changeQuickRedirect, false, 109297, arrayOf(LegendData::class.java, TrendLegendAdapter.LegendClickListener::class.java), Void.TYPE).isSupported) return
        if (legendData == null) return
        selectedName = legendData.unit
        selectedValue = legendData.tooltip
        // A null lineColor passes 0 to SkinManager.getColor; the resolved color and the returned
        // shape key then restyle the legend line.
        legendView.refreshLegendLineView(applyLineStyle(legendData.lineType, SkinManager.getInstance().getColor(legendData.lineColor ?: 0)))
        legendView.setBarChartLegendRadius(true)
        legendView.setStatusIconVisible(true)
        legendView.setChartLegendText("")
        legendView.setOnSelectedListener(object : OnLineChartLegendSelectedListener {
            override fun onLegendSelectedChanged(selected: Boolean) {
                if (PatchProxy.proxy(arrayOf<Any>((if (selected) 1 else 0).toByte()), this, changeQuickRedirect, false, 109299, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) return
                val name = selectedName
                // A rejected click reverts the legend to its previous state
                val interceptClick = listener != null && !listener.onLegendClick(selectedValue, name, legendData.legendKey, selected)
                if (interceptClick) {
                    legendView.setSelectStatus(!selected)
                    legendData.visible = !selected
                } else {
                    legendData.visible = selected
                }
            }
        })
        // index tracks each item's position for the picker. Example: unit and tooltip are empty
        // and the items are A (value 1) and B (value 2). At index 0, selectedName becomes A and
        // selectedValue becomes "1"; A then matches, so the picker is set with index 0. If no item
        // name matches selectedName, setPickViewDate is never called.
        var index = 0
        val items = legendData.pickerItems ?: emptyList()
        items.forEach { item ->
            val name = item.name
            if (TextUtils.isEmpty(selectedName) && index == 0) selectedName = name
            if (TextUtils.isEmpty(selectedValue) && index == 0) selectedValue = item.value.toString()
            if (selectedName == name) legendView.setPickViewDate(legendData.pickerItems!!, index)
            index++
        }
        // Shows the stored visibility, so a rebind restores whether the series was shown.
        legendView.setSelectStatus(legendData.visible)
        legendView.setPickViewSelectListener(object : ExpandPopupWindowPickerView.OnResultListener {
            override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                if (PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 109300, arrayOf<Class<*>>(ExpandPopupWindowPickerView.Item::class.java), Void.TYPE).isSupported) return
                selectedName = item?.name
                selectedValue = item?.value?.toString()
                // Picking an item always asks to show the series; a null listener accepts the
                // pick. On acceptance, legendData.visible is set to shown.
                val result = listener == null || listener.onLegendClick(selectedValue, selectedName, legendData.legendKey, true)
                // A rejected pick clears both the legend selection and legendData.visible,
                // whatever they were before.
                if (result) {
                    legendView.setSelectStatus(true)
                    legendData.visible = true
                } else {
                    legendView.setSelectStatus(false)
                    legendData.visible = false
                }
            }
        })
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
