/*
 * Draws the left category column of the ETF filter panel. It highlights the row at checkedPosition
 * and shows a red corner badge on any category with a counted child. A child is counted when its
 * childId is in ids and its buttonType is not 1001. Under the filter_more key, a checked publisher
 * option titled with the "more" string is counted as well. updateCheckedPosition moves the
 * highlight and redraws, while setCheckedPosition only stores the position.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.DoubleModel

class FilterAllLeftAdapter(
        private val ids: List<Int>,
        private val filterKey: String
) :
        BaseQuickAdapter<DoubleModel, BaseViewHolder>(
                R.layout.us_etf_filter_left_type_item_layout,
                null
        ) {
    /**
     * Starting at 0 highlights the first row until a position is set.
     */
    private var checkedPosition = 0
    override fun convert(helper: BaseViewHolder, item: DoubleModel) {
        helper.setText(R.id.tv_item, item.title)
        // checkedPosition is compared with the holder's adapter position.
        if (getCheckedPosition() == helper.adapterPosition) {
            helper.setBackgroundColor(
                    R.id.tv_item,
                    SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF_191919)
            )
            helper.setTextColor(
                    R.id.tv_item,
                    SkinManager.getInstance().getColor(R.color.ifind_red_E93030)
            )
        } else {
            helper.setBackgroundColor(
                    R.id.tv_item,
                    ContextCompat.getColor(context, R.color.transparent)
            )
            helper.setTextColor(
                    R.id.tv_item,
                    SkinManager.getInstance().getColor(R.color.ifind_gray_323232)
            )
        }

        helper.setVisible(R.id.iv_red_corner, hasRedCorner(item.childList))
    }

    // 分类下存在已选中的子项时显示红角标
    private fun hasRedCorner(childList: List<DoubleModel.Child>?): Boolean {
        // A null or empty childList never shows the badge.
        return childList?.filter { isChildVisible(it) }?.isNotEmpty() == true
    }

    // 按钮类型 1001 的子项不计入
    private fun isChildVisible(value: DoubleModel.Child): Boolean {
        // For example, with ids [5], a child with id 5 and buttonType 1001 is not counted unless
        // it also passes the "more" check.
        return (ids.contains(value.childId) && value.buttonType != 1001) || isMoreItem(
                value
        )
    }

    private fun isMoreItem(value: DoubleModel.Child): Boolean {
        // For any other filter key, the "more" option is never counted.
        return if (filterKey == "filter_more") {
            (value.typeBelong == "left_publisher" && value.isChildChecked && value.childTitle == context.resources.getString(
                    R.string.more
            ))
        } else {
            false
        }
    }

    fun getCheckedPosition(): Int {
        return checkedPosition
    }

    fun updateCheckedPosition(checkedPosition: Int) {
        // With null or empty data, the call returns early and the stored position stays as it was.
        if (data.isNullOrEmpty()) {
            return
        }
        setCheckedPosition(checkedPosition)
        notifyDataSetChanged()
    }

    /**
     * Only the field is updated; the list is not redrawn.
     */
    fun setCheckedPosition(checkedPosition: Int) {
        this.checkedPosition = checkedPosition
    }
}
