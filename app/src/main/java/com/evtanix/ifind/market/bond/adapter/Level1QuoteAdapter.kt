/*
 * Renders a grouped list of level-1 quotes in which title rows and institution rows together look
 * like one card. The tree adapter base picks a layout for each item: TitleItemEntity gets the
 * title layout and every other item gets the content layout. convert then fills the row by
 * checking the layoutId it receives. Each row uses its position to decide which background corners
 * to round and which dividers to hide, so only the first and last rows of the list show rounded
 * ends. Content rows give one column record to each of five GridContentComponentView cells.
 */
package com.evtanix.ifind.market.bond.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.bond.model.level1quote.ContentDataEntity
import com.evtanix.ifind.market.bond.model.level1quote.Level1QuoteHistoryResponseModel
import com.evtanix.ifind.market.bond.model.level1quote.TitleItemEntity
import com.evtanix.ifind.market.bond.page.GridContentComponentView
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.android.b2c.libandroid.base.HXBaseViewHolder
import com.zenvivo.android.b2c.libandroid.tree.HXTreeAdapter
import com.zenvivo.android.b2c.libandroid.tree.HXTreeItemEntity

/**
 * 一级行情列表adapter
 */
class Level1QuoteAdapter(context: Context?, list: List<HXTreeItemEntity>?) :
    HXTreeAdapter(context, list, { self ->
        when (self) {
            is TitleItemEntity -> R.layout.level1_title_view
            is ContentDataEntity -> R.layout.level1_content_view
            else -> R.layout.level1_content_view
        }
    }) {

    override fun convert(holder: HXBaseViewHolder?, position: Int, layoutId: Int) {
        // When PatchProxy reports the call as supported, the rest of convert is skipped and the
        // row is left as it was.
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position, layoutId), this, changeQuickRedirect, false, 70699, arrayOf<Class<*>>(HXBaseViewHolder::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return;
        }
        val data = getItem(position)
        // Corner radius in pixels, taken from the DP_4 dimension; every rounded corner below uses
        // this same value for both entries of its pair.
        val pair = context.resources.getDimension(R.dimen.DP_4)
        if (layoutId == R.layout.level1_title_view) {
            if (data is TitleItemEntity) {
                holder?.setText(R.id.title_name, data.title)

                val contentContainerView = holder?.findView<View>(R.id.content_container)
                val titleContainerView = holder?.findView<View>(R.id.title_Container)
                // Eight radii in four pairs; because they start at zero, a row in the middle of
                // the list gets square corners.
                var corners = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

                if (position == 0) {
                    holder?.hideView(R.id.top_divider)
                    // On the first row the first four entries are rounded. With a radius of 8,
                    // corners becomes [8,8,8,8,0,0,0,0].
                    corners = floatArrayOf(pair, pair, pair, pair, 0f, 0f, 0f, 0f)
                } else {
                    holder?.showView(R.id.top_divider)
                }

                // If there is only one row, it is both first and last. This branch then adds the
                // bottom corners to the array, so all four corners end up rounded.
                if (position == getDataCount() - 1) {
                    holder?.hideView(R.id.bottom_divider)
                    // The fill writes into whichever array was chosen above, so a last row that is
                    // not also first ends up with [0,0,0,0,8,8,8,8].
                    corners.fill(pair, 4, 8)
                } else {
                    holder?.showView(R.id.bottom_divider)
                }

                // Both containers use the same corner array with different skin colours, so their
                // outlines match. The colours are read from SkinManager on every bind.
                contentContainerView?.background = HxDrawableUtil.newBuilder(0).cornerRadii(corners).solidColor(SkinManager.getInstance().getColor(R.color.color_E3)).build()
                titleContainerView?.background = HxDrawableUtil.newBuilder(0).cornerRadii(corners).solidColor(SkinManager.getInstance().getColor(R.color.color_B1_fg)).build()
            }
        } else if (layoutId == R.layout.level1_content_view) {
            if (data is ContentDataEntity) {
                val dataBean = data.dataBean
                if (dataBean != null) {
                    // Visibility is set in both branches, so a reused row that was hidden for a
                    // null dataBean becomes visible again once it has data.
                    holder?.itemView?.visibility = View.VISIBLE
                    holder?.setText(R.id.title_name, dataBean.orgName)
                    val titleNameView = holder?.findView<TextView>(R.id.title_name)
                    var corners = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                    val oneMonthView = holder?.findView<GridContentComponentView>(R.id.one_month)
                    val threeMonthView = holder?.findView<GridContentComponentView>(R.id.three_month)
                    val sixMonthView = holder?.findView<GridContentComponentView>(R.id.six_month)
                    val nineMonthView = holder?.findView<GridContentComponentView>(R.id.nine_month)
                    val oneYearView = holder?.findView<GridContentComponentView>(R.id.one_year)

                    //设置数据显示
                    val orgId = dataBean.orgId
                    val orgName = dataBean.orgName
                    // A missing column is replaced by a ColumnBean built from the org id, the org
                    // name and that column's period string, so each cell that is found receives a
                    // non-null value.
                    oneMonthView?.setData(dataBean.dataList?.oneMonth ?: Level1QuoteHistoryResponseModel.ColumnBean(orgId, orgName, "1M"))
                    threeMonthView?.setData(dataBean.dataList?.threeMonth ?: Level1QuoteHistoryResponseModel.ColumnBean(orgId, orgName, "3M"))
                    sixMonthView?.setData(dataBean.dataList?.sixMonth ?: Level1QuoteHistoryResponseModel.ColumnBean(orgId, orgName, "6M"))
                    nineMonthView?.setData(dataBean.dataList?.nineMonth ?: Level1QuoteHistoryResponseModel.ColumnBean(orgId, orgName, "9M"))
                    oneYearView?.setData(dataBean.dataList?.oneYear ?: Level1QuoteHistoryResponseModel.ColumnBean(orgId, orgName, "1Y"))

                    //由于item的背景是一整个，所以需要计算哪个item才需要设置圆角
                    if (position == 0) {
                        //设置第Item的圆角，并隐藏顶部分割线
                        holder?.hideView(R.id.top_divider)
                        // Only the first pair (entries 0 and 1) is rounded here, while the title
                        // row rounds four entries; this background covers only the name cell.
                        corners = floatArrayOf(pair, pair, 0f, 0f, 0f, 0f, 0f, 0f)
                    } else {
                        holder?.showView(R.id.top_divider)
                    }

                    // position is compared with getDataCount(), so a single-row list counts as
                    // both first and last. With a radius of 8 such a row gets [8,8,0,0,0,0,8,8].
                    if (position == getDataCount() - 1) {
                        //设置第Item的圆角，并隐藏底部分割线
                        holder?.hideView(R.id.bottom_divider)
                        // The last pair is rounded. On a single-row list, this keeps the top
                        // corner set above.
                        corners.fill(pair, 6, 8)
                    } else {
                        holder?.showView(R.id.bottom_divider)
                    }

                    // The rounded shape is applied to the name TextView alone, not to the whole
                    // row.
                    titleNameView?.background = HxDrawableUtil.newBuilder(0).cornerRadii(corners).solidColor(SkinManager.getInstance().getColor(R.color.color_E3)).build()
                } else {
                    // A ContentDataEntity without a dataBean keeps its position in the list but is
                    // hidden.
                    holder?.itemView?.visibility = View.GONE
                }
            }
        }
    }

    // Static field that PatchProxy receives on every convert call; @JvmField exposes it as a plain
    // Java static field.
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
