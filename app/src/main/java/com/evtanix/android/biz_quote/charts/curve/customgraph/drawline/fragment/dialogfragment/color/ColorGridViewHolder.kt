/*
 * Binds a ColorSettingBean to a ColorGridView cell. It picks the night or day color from the
 * current theme and passes along the selection flag that makes the cell draw its outline.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.color

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.uicomponents.theme.CommonThemeManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.b2c.android.drawline.data.setting.ColorSettingBean

/**
 * ViewHolder for a single color cell in the grid picker.
 */
class ColorGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(colorSettingBean: ColorSettingBean, isSelected: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(colorSettingBean, (if (isSelected) 1 else 0).toByte()), this, changeQuickRedirect, false, 6542, arrayOf(ColorSettingBean::class.java, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        val view = itemView
        // Item views of any other type are left untouched.
        if (view is ColorGridView) {
            var color = colorSettingBean.color
            if (CommonThemeManager.isNightTheme()) {
                // The theme is read at bind time, so a theme switch shows up only when the cells
                // are bound again.
                color = colorSettingBean.colorNight
            }
            view.mColor = color
            (itemView as ColorGridView).isSelected = isSelected
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
