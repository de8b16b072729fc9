/*
 * Lists a category's child options by childTypeName, reusing the left list's row layout; the red
 * or gray text comes from each item's isChildCheck, so callers change that flag and notify the
 * adapter to update a row.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.FilterTypeEntity

/**
 * 美股ETF
 */
class FilterRightTypeAdapter :
    BaseQuickAdapter<FilterTypeEntity.ChildFilterType, BaseViewHolder>(R.layout.us_etf_filter_left_type_item_layout) {

    override fun convert(helper: BaseViewHolder, item: FilterTypeEntity.ChildFilterType) {
        val textView = helper.getView<TextView>(R.id.tv_item)
        textView.text = item.childTypeName
        // Only the text colour depends on state; the background is never set here.
        textView.setTextColor(
            SkinManager.getInstance().getColor(
                if (item.isChildCheck) R.color.ifind_red_E93030 else R.color.ifind_gray_323232
            )
        )
    }

}
