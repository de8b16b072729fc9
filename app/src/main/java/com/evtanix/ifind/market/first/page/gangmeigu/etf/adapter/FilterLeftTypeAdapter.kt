/*
 * Lists filter categories by typeName and highlights only the row at selectedPosition, with a
 * skin-provided background and red text. Every other row gets a transparent background and gray
 * text. The selection is held by the adapter rather than by the entities, and setSelectedPosition
 * changes it and rebinds every row.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.FilterTypeEntity

/**
 * 美股ETF
 */
class FilterLeftTypeAdapter :
    BaseQuickAdapter<FilterTypeEntity, BaseViewHolder>(R.layout.us_etf_filter_left_type_item_layout) {

    /**
     * Starts at 0, so the first row is highlighted before any selection call; it is not
     * range-checked, so a value outside the data highlights no row.
     */
    private var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: FilterTypeEntity) {
        val textView = helper.getView<TextView>(R.id.tv_item)
        textView.text = item.typeName
        helper.let {
            if (it.adapterPosition == selectedPosition) {
                textView.setBackgroundColor(
                    SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF_191919)
                )
                textView.setTextColor(
                    SkinManager.getInstance().getColor(R.color.ifind_red_E93030)
                )
            } else {
                textView.setBackgroundColor(
                    ContextCompat.getColor(textView.context, R.color.transparent)
                )
                textView.setTextColor(
                    SkinManager.getInstance().getColor(R.color.ifind_gray_323232)
                )
            }
        }
    }

    fun setSelectedPosition(position: Int) {
        // With null or empty data the call is ignored and the old selection stays.
        if (data.isNullOrEmpty()) return
        this@FilterLeftTypeAdapter.selectedPosition = position
        // A full refresh rebinds both the previously selected row and the new one.
        notifyDataSetChanged()
    }
}
