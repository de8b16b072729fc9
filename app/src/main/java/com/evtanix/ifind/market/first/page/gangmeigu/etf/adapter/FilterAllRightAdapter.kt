/*
 * Shows each filter group (DoubleModel) as a row holding its own three-column grid of child
 * options, and passes taps on those children to a ChildItemClickListener set by the host. Each
 * bind builds a fresh ChildAdapter over the group's childList and routes its clicks through
 * onChildItemClick, which looks up the tapped Child and forwards it together with its group. As a
 * GroupStickHeadHandler, a row starts a sticky header when its unit-adjusted title differs from
 * the previous row's, and that adjusted title is the header text.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.didi.hummer.component.list.decoration.GridSpacingItemDecoration
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.GroupStickHeadHandler
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.DoubleModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.widget.UsEtfFilterGridLayoutManager
import com.evtanix.ifind.tool.util.ScreenUtils

class FilterAllRightAdapter(private val filterKey: String) :
    BaseQuickAdapter<DoubleModel, BaseViewHolder>(R.layout.us_etf_filter_all_right_container_item), GroupStickHeadHandler {

    /**
     * Set through setChildItemClickListener; while it is null, child taps are dropped.
     */
    private var childItemClickListener: ChildItemClickListener? = null

    override fun convert(helper: BaseViewHolder, item: DoubleModel) {
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_button_container)
        recyclerView.let {
            // A new three-column layout manager replaces any earlier one on each bind; its span
            // count of 3 must match the decoration's span count below.
            it.layoutManager = UsEtfFilterGridLayoutManager(it.context, 3)
            // The item animator and spacing decoration are set only on the first bind of a view
            // holder, so the decoration is never added twice; the child adapter and click hook
            // are set on every bind so a recycled row shows its current item.
            if (it.adapter == null) {
                // A zero change duration makes item-change updates redraw at once instead of
                // cross-fading.
                it.itemAnimator.let { itemAnimator ->
                    itemAnimator?.changeDuration = 0
                }
                it.addItemDecoration(
                    GridSpacingItemDecoration(
                        3,
                        it.context.resources.getDimensionPixelSize(R.dimen.DP_8), true
                    )
                )
            }
            // A new child adapter per bind lets the click lambda below capture this bind's item,
            // so a recycled row reports its current group.
            val childAdapter = ChildAdapter(it.context, item.childList)
            childAdapter.setOnItemClickListener { adapter, view, position ->
                onChildItemClick(childAdapter, item, adapter, view, position)
            }
            it.adapter = childAdapter
        }

        adjustLastItemMargin(helper)
    }

    private fun onChildItemClick(
        childAdapter: ChildAdapter,
        item: DoubleModel,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // The adapter passed back is the child adapter, so the item at that position is cast to
        // DoubleModel.Child.
        val childItem: DoubleModel.Child = adapter.getItem(position) as DoubleModel.Child
        childItemClickListener?.onChildClick(childAdapter, view, item, childItem)
    }

    fun setChildItemClickListener(childItemClickListener: ChildItemClickListener) {
        this.childItemClickListener = childItemClickListener
    }

    /**
     * Position 0 always starts a group; any later row starts one only when its adjusted title
     * differs from the row above. For example, two consecutive rows both titled with the cost text
     * map to the same "...(%)" string, so the second returns false and shares the first row's
     * header.
     */
    override fun isStickHead(position: Int): Boolean {
        // 组头部　
        var isStick = true
        if (position != 0) {
            // Reads data[position - 1], so position must be between 1 and the last index here.
            isStick = appendUnitToTitle(data[position - 1].title) != appendUnitToTitle(data[position].title)
        }
        return isStick
    }

    override fun getStickHeadText(position: Int): String {
        return appendUnitToTitle(data[position].title)
    }

    /**
     * Only three resource titles change: the cost and bonus titles gain "(%)" and the duokong
     * title gains "情况"; any other title is returned unchanged.
     */
    private fun appendUnitToTitle(title: String): String {
        var result = title
        if (title == context.resources.getString(R.string.hq_us_etf_filter_cost_text)
            || title == context.resources.getString(R.string.hq_us_etf_filter_bonus_text)
        ) {
            result = "$title(%)"
        } else if (title == context.resources.getString(R.string.hq_us_etf_filter_duokong_text)) {
            result = "${title}情况"
        }

        return result
    }

    /**
     * Only the last row gets a bottom margin, so the final group can still scroll up under the
     * sticky header; other rows have their bottom margin reset to zero.
     */
    private fun adjustLastItemMargin(helper: BaseViewHolder) {
        val resultLayout = helper.getView<RelativeLayout>(R.id.rl_root_container)
        val layoutParams = resultLayout.layoutParams
        // 最后一项增加底部间距
        if (helper.adapterPosition == itemCount - 1) {
            if (layoutParams is RecyclerView.LayoutParams) {
                // For "filter_lever" the margin is a fixed dp_180; otherwise it is 65% of the real
                // screen height minus dp_130. For example, a 2000px screen with dp_130 at 390px
                // gives 1300 - 390 = 910px.
                val screenHeight = ScreenUtils.getRealScreenHeight(context)
                layoutParams.setMargins(
                    0, 0, 0, if (filterKey == "filter_lever")
                        context.resources.getDimensionPixelSize(R.dimen.dp_180)
                    else (screenHeight * 0.65).toInt() -
                            context.resources.getDimensionPixelSize(R.dimen.dp_130)
                )
                resultLayout.layoutParams = layoutParams
            }
        } else if (layoutParams is RecyclerView.LayoutParams && layoutParams.bottomMargin != 0) {
            layoutParams.bottomMargin = 0
            resultLayout.layoutParams = layoutParams
        }
    }

    /**
     * The handler receives the child adapter, the tapped view, the group and the tapped child.
     */
    interface ChildItemClickListener {

        fun onChildClick(
            childAdapter: ChildAdapter,
            view: View,
            item: DoubleModel,
            child: DoubleModel.Child
        )
    }
}
