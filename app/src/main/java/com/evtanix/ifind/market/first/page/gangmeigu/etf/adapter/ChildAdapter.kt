/*
 * Shows filter options as text buttons, drawn red when isChildChecked is set and gray when it is
 * not, with colors and backgrounds taken from the skin manager.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.util.UIFrameworkConfig
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextViewWithDefaultSize
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.DoubleModel

class ChildAdapter(mContext: Context, mList: List<DoubleModel.Child>?) :
    BaseQuickAdapter<DoubleModel.Child, BaseViewHolder>(
        R.layout.button_list_item_layout, mList?.toMutableList()
    ) {
    private var itemWidth: Int

    /**
     * The screen width loses dp_104 and two DP_8 margins for each of three buttons, then the rest
     * is split three ways. For example, 1080 px screen, dp_104 at 312 px and DP_8 at 24 px give
     * (1080 - 312 - 144) / 3 = 208 px.
     */
    init {
        // 一行三个按钮时每个按钮的宽度
        itemWidth = (UIFrameworkConfig.getScreenWidth(mContext) -
                mContext.resources.getDimensionPixelSize(R.dimen.dp_104) -
                mContext.resources.getDimensionPixelSize(R.dimen.DP_8) * 2 * 3) / 3
    }

    override fun convert(helper: BaseViewHolder, item: DoubleModel.Child) {
        val autoAdaptContentTextViewWithDefaultSize =
            helper.getView<AutoAdaptContentTextViewWithDefaultSize>(R.id.list_item_text)
        // Both the text color and the background depend on isChildChecked, so the item must be
        // bound again for a toggled flag to show.
        autoAdaptContentTextViewWithDefaultSize.text = item.childTitle
        autoAdaptContentTextViewWithDefaultSize.setTextColor(
            SkinManager.getInstance().getColor(
                if (item.isChildChecked) R.color.ifind_red_E93030 else R.color.gray_666666
            )
        )
        autoAdaptContentTextViewWithDefaultSize.background = SkinManager.getInstance().getDrawable(
            if (item.isChildChecked) R.drawable.btn_bg_corner_4dp_solid_1ae93030 else R.drawable.btn_bg_corner_4dp_solid_f6f6f6
        )
        autoAdaptContentTextViewWithDefaultSize.setSysDefaultFont()
    }
}
