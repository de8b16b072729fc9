/*
 * Holds announcement items in a mutable list and binds them into CommonAnnouncementViewHolder rows
 * inflated from item_common_announcement. Callers replace, append or clear the list through the
 * list methods, and each of them triggers a full notifyDataSetChanged refresh. At bind time the
 * adapter passes its listItem callback and itemClickOutSide flag to each holder, so a change to
 * either takes effect only on the next bind.
 */
package com.evtanix.ifind.announcement.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter
import com.evtanix.ifind.announcement.R
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel.DataBean

class CommonAnnouncementRecyclerViewAdapter(mContext: Context?) :
    AutoRefreshImpAdapter(mContext) {
    val dataList = mutableListOf<DataBean>()
    private var ctx: Context? = mContext
    var listItem: IListItem? = null
    /**
     * When true, a tapped row only forwards the tap to listItem and skips the holder's own click
     * handling.
     */
    var itemClickOutSide = false

    /**一键切换*/
    fun updateAllShowChineseTitle(show: Boolean) {
        for (data in dataList) {
            data.showChineseTitle = show
        }
        notifyDataSetChanged()
    }

    /**
     * A null list leaves the current items untouched; otherwise the items are replaced as a whole.
     */
    fun setLists(list: List<DataBean>?) {
        if (list != null) {
            dataList.clear()
            dataList.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun addLists(list: List<DataBean>?) {
        if (list != null) {
            dataList.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun clearLists() {
        dataList.clear()
        notifyDataSetChanged()
    }

    override fun getRealItemCount(): Int {
        return dataList.size
    }

    /**
     * A position outside dataList, or a holder of another type, is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var curItem: DataBean? = null
        if (position >= 0 && position < dataList.size) {
            curItem = dataList[position]
        }
        if (holder is CommonAnnouncementViewHolder && curItem is DataBean) {
            holder.listItem = listItem
            holder.bindData(curItem, position, itemClickOutSide)
        }
    }

    override fun onRealCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(ctx).inflate(R.layout.item_common_announcement, parent, false)
        return CommonAnnouncementViewHolder(view)
    }
}
