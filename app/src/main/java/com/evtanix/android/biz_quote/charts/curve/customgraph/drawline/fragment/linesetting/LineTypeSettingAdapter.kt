/*
 * Shows each line-type group of a LineTypeSelectModel as two rows, a title row and then a list
 * row, so group g sits at positions 2g and 2g+1. setSelectModel supplies the model and redraws
 * everything. onCreateViewHolder picks a holder by view type, and onBindViewHolder looks up the
 * group's beans in the model's dataMap and hands them to the list holder with the selected index
 * and stock info. insertTypeAtFirst edits the first group's list in place and stores it through
 * DrawLineConfigManager. Methods that begin with PatchProxy.proxy let a Robust patch take the call
 * and then skip their own body.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.data.LineTypeSelectModel
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.holder.LineTypeSettingListHolder
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.holder.LineTypeSettingTitleHolder
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.resources
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.zenvivo.b2c.android.drawline.DrawLineConfigManager
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean

/**
 * The vertical flag sizes list rows: in vertical mode they fill the parent's height, otherwise
 * they wrap their height and take a fixed width.
 */
class LineTypeSettingAdapter(mContext: Context, private val vertical: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var selectModel: LineTypeSelectModel? = null
    private var clickInterface : LineTypeClickInterface? = null
    private var stockInfo: EQBasicStockInfo? = null
    /**
     * Starts at -1 and is passed to every list holder on bind; setting it does not notify, so it
     * only shows after the next bind.
     */
    private var selectedIndex :Int = -1

    private val context: Context = mContext
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)

    fun getMContext(): Context {
        return context
    }

    fun getSelectModel(): LineTypeSelectModel? {
        return selectModel
    }

    fun getClickInterface(): LineTypeClickInterface? {
        return clickInterface
    }

    fun getStockInfo(): EQBasicStockInfo? {
        return stockInfo
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectModel(data: LineTypeSelectModel) {
        // When a patch supports this call, the model is neither stored nor redrawn.
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 6599, arrayOf<Class<*>>(LineTypeSelectModel::class.java), Void.TYPE).isSupported) return
        selectModel = data
        // A full redraw is needed because the number of groups, and so the row count, may change
        // with the model.
        notifyDataSetChanged()
    }

    fun setClickInterface(clickInterface : LineTypeClickInterface?) {
        this.clickInterface = clickInterface
    }

    fun setStockInfo(stockInfo: EQBasicStockInfo?) {
        this.stockInfo = stockInfo
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    override fun getItemCount(): Int {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6600, arrayOf<Class<*>>(), Int::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        val typeGroupSize = selectModel?.typeGroups?.size ?: 0
        // Each group takes two rows, so 3 groups give 6 rows; a null model or null group list
        // gives 0.
        return typeGroupSize * 2
    }

    override fun getItemViewType(position: Int): Int {
        // Even positions are titles and odd ones are lists, so position 0 is group 0's title and
        // position 5 is group 2's list.
        return if (position % 2 == 0) TYPE_TITLE else TYPE_LIST
    }

    fun updateFirstGroupTitle(showTitle : Boolean, needNotify: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (showTitle) 1 else 0).toByte(), (if (needNotify) 1 else 0).toByte()), this, changeQuickRedirect, false, 6603, arrayOf<Class<*>>(java.lang.Boolean.TYPE, java.lang.Boolean.TYPE), Void.TYPE).isSupported) return
        // Only the first group is touched; if its flag already equals showTitle, nothing changes
        // and nothing is notified. Position 0 is that group's title row.
        selectModel?.typeGroups?.firstOrNull()?.let {
           if(it.isShowTitle != showTitle) {
               it.isShowTitle = showTitle
               if (needNotify)
                   notifyItemChanged(0)
           }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, 6602, arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Int::class.java), Void.TYPE).isSupported) return
        selectModel?.also { model ->
            val groupIndex = position / 2
            // Skips positions past the last group, for example when the model now has fewer groups
            // than the rows on screen.
            if (groupIndex > model.typeGroups.size - 1) {
                return@also
            }
            val itemViewType = getItemViewType(position)
            val bean = model.typeGroups[groupIndex]
            // If dataMap has no list for the group, neither its title nor its list row is bound,
            // and the holder keeps its earlier content.
            model.dataMap[bean.lineTypeGroup]?.also { list ->
                if (itemViewType == 0) {
                    (holder as LineTypeSettingTitleHolder).bind(bean, vertical)
                } else {
                    (holder as LineTypeSettingListHolder).bind(list, getSelectedIndex(), getStockInfo())
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 6601, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), RecyclerView.ViewHolder::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as RecyclerView.ViewHolder
        }
        return if (viewType == TYPE_TITLE) {
            val inflate = inflater.inflate(R.layout.item_line_type_title, parent, false)
            LineTypeSettingTitleHolder(inflate)
        } else {
            val inflate = inflater.inflate(R.layout.item_line_type_list, parent, false)
            // Sizing is set on the inflated view's layout params before the holder is created, so
            // it holds for every reuse of that holder.
            if (vertical) {
                inflate.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                inflate.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // When these resources are null, the width stays as the layout file defines it.
                val resources3 = resources
                if (resources3 != null) {
                    inflate.layoutParams.width = resources3.getDimensionPixelOffset(com.fennevex.R.dimen.dp_332)
                }
            }
            // The click interface is passed in at creation, so a later setClickInterface does not
            // reach holders that already exist.
            LineTypeSettingListHolder(inflate, vertical, clickInterface)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun insertTypeAtFirst(type:LineTypeBean, moveToFirst : Boolean, showTitle : Boolean, needNotify: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(type, (if (moveToFirst) 1 else 0).toByte(), (if (showTitle) 1 else 0).toByte(), (if (needNotify) 1 else 0).toByte()), this, changeQuickRedirect, false, 6604, arrayOf<Class<*>>(LineTypeBean::class.java, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE), Void.TYPE).isSupported) return
        // Returns with no change when there is no model, no group, or no list in dataMap for the
        // first group.
        val firstGroupBean = selectModel?.typeGroups?.firstOrNull() ?: return
        val origin = selectModel!!.dataMap[firstGroupBean.lineTypeGroup] as? MutableList<LineTypeBean> ?: return
        // Items are matched by their index field, not by object identity.
        val origItem = origin.find{it.index == type.index}
        // With list [A,B,C]: a present C with moveToFirst gives [C,A,B]; an absent D gives
        // [D,A,B]; a present C without moveToFirst leaves the order as is. On an empty list,
        // removeLastOrNull does nothing, so an absent type makes the list one longer.
        if (origItem != null && moveToFirst) {
            origin.remove(origItem)
            origin.add(0, origItem)
        } else if (origItem == null) {
            //列表中没有该类型：移除最后一项，并将其插入首位
            origin.removeLastOrNull()
            origin.add(0, type)
        }
        // The title flag is set even when the list itself did not change.
        firstGroupBean.isShowTitle = showTitle
        // The first group's list is saved in every case that gets this far, including when its
        // order did not change.
        DrawLineConfigManager.setLineTypeConfig(origin)
        // With needNotify false, the rows stay stale until the caller notifies.
        if (needNotify) notifyDataSetChanged()
    }

    companion object {
        /**
         * These are the values getItemViewType returns and onCreateViewHolder checks.
         */
        const val TYPE_TITLE = 0
        const val TYPE_LIST = 1

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
