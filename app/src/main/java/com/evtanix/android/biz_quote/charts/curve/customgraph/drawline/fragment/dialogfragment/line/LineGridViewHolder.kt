/*
 * Draws one cell of a line-setting grid from an ImageSettingBean. An empty value hides the cell
 * but keeps its space. Background and icon depend on itemView.isSelected, so the caller must set
 * that flag before calling bindSetting.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.line

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.util.LineTypeImageSelectedUtil
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.b2c.android.drawline.data.setting.ImageSettingBean

internal class LineGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindSetting(settingBean: ImageSettingBean) {
        // INVISIBLE rather than GONE keeps the grid slot occupied, so beans with an empty value
        // act as blank placeholders.
        if (settingBean.value.isEmpty()) {
            itemView.visibility = View.INVISIBLE
        } else {
            itemView.visibility = View.VISIBLE
        }
        if (itemView.isSelected) {
            itemView.setBackgroundResource(
                CommonThemeManager.getDrawableRes(
                    itemView.context,
                    R.drawable.shape_draw_line_setting_btn_background_selected
                )
            )
            // Selected cells take a drawable from LineTypeImageSelectedUtil. The ImageView lookup
            // is null-safe, so a layout without R.id.iv just skips the icon.
            itemView.findViewById<ImageView>(R.id.iv)
                ?.setImageDrawable(LineTypeImageSelectedUtil.getSettingDrawable(settingBean, itemView.context))
        } else {
            itemView.setBackgroundResource(
                CommonThemeManager.getDrawableRes(
                    itemView.context,
                    R.drawable.shape_draw_line_setting_btn_background
                )
            )
            val imageId = LineTypeImageSelectedUtil.getSettingIconRes(settingBean, itemView.context)
            // A null icon id leaves whatever image the recycled view already showed.
            imageId?.toInt()?.let {
                itemView.findViewById<ImageView>(R.id.iv)
                    ?.setImageResource(it)
            }
        }
    }
}
