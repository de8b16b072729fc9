/*
 * Keeps law and regulation DataBean rows in its own list and serves them to a RecyclerView on top
 * of AutoRefreshImpAdapter, reporting their count through getRealItemCount and creating
 * LawRegViewHolder rows. LawRegListLogic fills it with setLists for a first page and addLists for
 * later ones.
 */
package com.evtanix.android.component.lawsregulations.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.lawsregulations.model.LawRegListResponseModel
import com.evtanix.android.component.lawsregulations.model.LawRegListResponseModel.DataBean
import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter

class LawRegRecyclerViewAdapter(context: Context?) : AutoRefreshImpAdapter(context) {
    private var context: Context? = null
    /**
     * Handed to each holder at bind time, so a new value reaches only rows bound afterwards.
     */
    private var listItem: IListItem? = null
    private val dataList = mutableListOf<DataBean>()

    init {
        this.context = context
    }

    // 列表项接口的存取
    fun getListItem(): IListItem? {
        return listItem
    }

    fun setListItem(listItem: IListItem?) {
        this.listItem = listItem
    }

    // 追加数据
    fun addLists(lists: List<DataBean>?) {
        // A null list leaves the current rows unchanged.
        if (lists != null) {
            dataList.addAll(lists)
            notifyDataSetChanged()
        }
    }

    // 清空数据
    fun clearLists() {
        dataList.clear()
        notifyDataSetChanged()
    }

    // 获取真实的数据项数量
    override fun getRealItemCount(): Int {
        return dataList.size
    }

    // 创建ViewHolder
    override fun onRealCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return LawRegViewHolder.create(
            parent.context,
            parent,
            false
        )
    }

    // 绑定数据
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position outside dataList yields null, and nothing is bound.
        val data = if (position >= 0 && position < dataList.size) dataList[position] else null
        if (holder is LawRegViewHolder && data != null) {
            holder.listItem = listItem
            holder.bind(data, position)
        }
    }

    // 设置新的数据列表
    fun setLists(lists: List<DataBean>?) {
        // null leaves the rows as they are, while an empty list clears them.
        if (lists != null) {
            dataList.clear()
            dataList.addAll(lists)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so its contents follow later setLists, addLists
     * or clearLists calls.
     */
    fun getDataList(): List<DataBean> {
        return dataList
    }
}
