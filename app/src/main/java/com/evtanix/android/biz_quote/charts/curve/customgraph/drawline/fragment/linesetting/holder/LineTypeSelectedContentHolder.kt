/*
 * Binds one line type item in a list cell, choosing a greyed, non-clickable style or a normal
 * clickable style from DrawLineManager.shouldAutoHold for the stock, tab and item. In the normal
 * style the image and the selected flags of the text and the cell follow isCurrentLineType. An
 * item therefore shows as selected only when cross-period drawing is active and its index matches
 * the current line type. Otherwise it shows its theme-resolved unselected image.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.holder

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.util.LineTypeImageSelectedUtil
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean

class LineTypeSelectedContentHolder(private val viewItem: View) : RecyclerView.ViewHolder(viewItem) {
    private val lineTypeText: AppCompatTextView? = viewItem.findViewById(R.id.tvLineType)
    private val lineTypeImage: ImageView? = viewItem.findViewById(R.id.ivLineType)

    /**
     * 禁用状态样式：不可点击，置灰显示
     */
    private fun bindDisabled(data: LineTypeBean) {
        viewItem.isClickable = false
        viewItem.isFocusable = false
        // The disabled style sets a background, while bindSelected sets the image, so each style
        // clears the other's background or image and the selected flags on a recycled view.
        lineTypeImage?.setImageDrawable(null)
        lineTypeText?.isSelected = false
        viewItem.isSelected = false
        lineTypeImage?.setBackgroundResource(
            CommonThemeManager.getDrawableRes(viewItem.context, R.drawable.intelligent_support_ash)
        )
        lineTypeText?.text = data.name
        lineTypeText?.setTextColor(CommonThemeManager.getColor(viewItem.context, R.color.color_3D000000_3DFFFFFF))
    }

    private fun bindSelected(data: LineTypeBean) {
        viewItem.isClickable = true
        viewItem.isFocusable = true
        // Drops the grey background that bindDisabled may have left on this reused image view.
        lineTypeImage?.background = null
        val isLineType = data.isCurrentLineType()
        if (isLineType) {
            // The selected drawable is built by LineTypeImageSelectedUtil rather than taken from a
            // theme resource id.
            lineTypeImage?.setImageDrawable(LineTypeImageSelectedUtil.getLineTypeDrawable(data, itemView.context))
        } else {
            lineTypeImage?.setImageResource(
                CommonThemeManager.getDrawableRes(viewItem.context, data.imgResUnSelected)
            )
        }

        lineTypeText?.text = data.name
        lineTypeText?.isSelected = isLineType
        viewItem.isSelected = isLineType
    }

    /**
     * 绑定数据
     */
    fun bind(data: LineTypeBean, tabIndex: Int, stockInfo: EQBasicStockInfo?) {
        // Only a true result picks the disabled style; every other result takes the normal style.
        when (DrawLineManager.shouldAutoHold(stockInfo, tabIndex, data)) {
            true -> bindDisabled(data)//禁用样式
            else -> bindSelected(data)//正常样式
        }
    }
}
