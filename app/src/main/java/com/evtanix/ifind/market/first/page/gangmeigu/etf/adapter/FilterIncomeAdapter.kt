/*
 * Shows each DoubleModel as a single text row whose colour shows its state: red text when isCheck
 * is set and gray text otherwise, on a skin-provided background. Only the last row gets extra
 * space beneath it.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.DoubleModel

class FilterIncomeAdapter :
    BaseQuickAdapter<DoubleModel, BaseViewHolder>(R.layout.us_etf_filter_income_item_layout) {

    override fun convert(helper: BaseViewHolder, item: DoubleModel) {
        helper.setText(R.id.tv_item, item.title)
        // Background and text colour are both set on every bind, so a recycled row never keeps the
        // colours of another item.
        helper.setBackgroundColor(
            R.id.tv_item,
            SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF_191919)
        )
        helper.setTextColor(
            R.id.tv_item,
            SkinManager.getInstance()
                .getColor(if (item.isCheck) R.color.ifind_red_E93030 else R.color.ifind_gray_323232)
        )
        adjustLastItemMargin(helper)
    }

    /**
     * Only the last row gets a 130dp bottom margin, leaving room to scroll it clear of the screen
     * bottom; other rows get no bottom margin.
     */
    private fun adjustLastItemMargin(helper: BaseViewHolder) {
        val resultLayout = helper.getView<RelativeLayout>(R.id.rl_root_container)
        val layoutParams = resultLayout.layoutParams
        // 最后一项增加底部间距
        if (helper.adapterPosition == itemCount - 1) {
            if (layoutParams is RecyclerView.LayoutParams) {
                layoutParams.setMargins(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.dp_130))
                resultLayout.layoutParams = layoutParams
            }
        } else if (layoutParams is RecyclerView.LayoutParams && layoutParams.bottomMargin != 0) {
            // All four margins are reset, not only the bottom one.
            layoutParams.setMargins(0, 0, 0, 0)
            resultLayout.layoutParams = layoutParams
        }
    }
}
