/*
 * Filters a list of organisations for a search dialog and shows the result in a RecyclerView, with
 * an extra "all" row placed first in the source list. setSourceItems and setSearchText each rerun
 * filterItems, which rebuilds displayItems from sourceItems and reports the result count through
 * onFilterResult. Both then redraw the whole list. The selected id moves its row toward the top
 * and decides which row shows the check icon. setSelectedId only stores the id, so it takes effect
 * at the next setSourceItems or setSearchText call.
 */
package com.evtanix.android.riskmonitor.component

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.riskmonitor.model.RiskMonitorSelectChangeComponentModel
import com.evtanix.android.riskmonitor.viewmodel.RiskMonitorDialogViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.util.StringUtils

class ComponentSearchAdapter(private val mContext: Context) :
    RecyclerView.Adapter<ComponentSearchAdapter.ItemViewHolder>() {
    /**
     * Rows currently shown. Every filterItems call rebuilds this list from scratch, and
     * getItemCount and onBindViewHolder read it.
     */
    private var displayItems: ArrayList<RiskMonitorSelectChangeComponentModel.Data> = arrayListOf()
    private var searchText: String = DEFAULT_TEXT
    private var sourceItems: ArrayList<RiskMonitorSelectChangeComponentModel.Data> = arrayListOf()
    private var filteredItems: ArrayList<RiskMonitorSelectChangeComponentModel.Data> = arrayListOf()
    /**
     * Its orgId is empty, so while selectedId keeps its default empty value this row is the
     * checked one. setSourceItems puts it at index 0 whenever data is non-null.
     */
    private val allData = RiskMonitorSelectChangeComponentModel.Data().apply {
        orgName = mContext.getString(R.string.ifind_string_all)
        orgId = ""
    }
    private var selectedId: String? = ""
    private var onItemClickListener: OnItemClickListener? = null
    var viewModel: RiskMonitorDialogViewModel? = null

    private fun filterItems() {
        // 清空之前的数据
        displayItems.clear()

        // 当计算后的搜索内容非空时，根据内容对数据进行过滤
        if (!TextUtils.isEmpty(searchText)) {
            filteredItems.clear()
            for (sourceDatum in sourceItems) {
                // A row matches when orgName contains the query, ignoring case. It also matches
                // when both abbreviation and thsCode are set and the tip text contains the query.
                // For example, "ABC" and "600000" give "ABC（600000）", which the query "abc"
                // matches.
                val textMatch = sourceDatum?.orgName?.contains(searchText, ignoreCase = true) ?: false
                // 对简拼 && 代码进行判空，为空时都不能参与检索
                val enCodeMatch = !TextUtils.isEmpty(sourceDatum?.thsCode)
                        && !TextUtils.isEmpty(sourceDatum?.abbreviation)
                        && "${sourceDatum?.abbreviation}（${sourceDatum?.thsCode}）".contains(searchText, ignoreCase = true)
                if (textMatch || enCodeMatch) {
                    filteredItems.add(sourceDatum)
                }
            }
            // The all row is never a search result, even when its label matches the query.
            filteredItems.remove(allData)
            for (filteredItem in filteredItems) {
                // The first match whose orgId equals selectedId is moved to the front of the
                // results. Because allData was removed above, the insert index works out to 0.
                // With an empty selectedId the order is kept as found.
                if (filteredItem?.orgId == selectedId) {
                    displayItems.addAll(filteredItems)
                    if (selectedId != "") {
                        displayItems.remove(filteredItem)
                        displayItems.add(if (displayItems.contains(allData)) 1 else 0, filteredItem)
                    }
                    // Returns before the onFilterResult call at the end, so the listener is
                    // notified here for this branch.
                    onItemClickListener?.onFilterResult(
                        !TextUtils.isEmpty(searchText),
                        displayItems.size
                    )
                    return
                }
            }
            displayItems.addAll(filteredItems)

        } else {
            // With no query the whole source is shown, and a selected row goes to index 1, just
            // after the all row. Index 1 is in range because the all row stays in the list.
            if (!TextUtils.isEmpty(selectedId) && selectedId != "") {
                for (sourceItem in sourceItems) {
                    if (sourceItem?.orgId == selectedId) {
                        displayItems.addAll(sourceItems)
                        displayItems.remove(sourceItem)
                        displayItems.add(1, sourceItem)
                        onItemClickListener?.onFilterResult(
                            !TextUtils.isEmpty(searchText),
                            displayItems.size
                        )
                        return
                    }
                }
            }
            displayItems.addAll(sourceItems)
        }

        // isSearch is true only for a non-empty query. The count includes the all row when it is
        // shown.
        onItemClickListener?.onFilterResult(
            !TextUtils.isEmpty(searchText),
            displayItems.size
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // getOrNull gives a null item for an out-of-range position, and bind then shows an empty
        // title and no tip.
        val item = displayItems.getOrNull(position)
        // 点击当前项变更内容
        holder.itemView.setOnClickListener { onItemClickListener?.onItemSelected(item) }
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.item_risk_monitor_component_serach_dialog,
                parent,
                false
            )
        )
    }

    fun setSearchText(value: String) {
        searchText = value
        filterItems()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Neither refilters nor redraws.
     */
    fun setSelectedId(selectId: String?) {
        selectedId = selectId
    }

    /**
     * Null data leaves the source empty, with no all row, so nothing is shown. Non-null data, even
     * an empty list, gets the all row at index 0.
     */
    fun setSourceItems(data: List<RiskMonitorSelectChangeComponentModel.Data>?) {
        sourceItems.clear()
        if (data != null) {
            sourceItems.addAll(data)
            sourceItems.add(0, allData)
        }
        filterItems()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return displayItems.size
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.id_tv_title)
        val tvTip: TextView = itemView.findViewById(R.id.id_tv_tip)
        val checkedIcon: ImageView = itemView.findViewById(R.id.id_template_checked)
        fun bind(item: RiskMonitorSelectChangeComponentModel.Data?) {
            tvTitle.text = StringUtils.highlightText(
                item?.orgName ?: "",
                searchText,
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9)
            )
            // Same condition as the code match in filterItems.
            if (!TextUtils.isEmpty(item?.thsCode) && !TextUtils.isEmpty(item?.abbreviation)) {
                tvTip.text = StringUtils.highlightText(
                    "${item?.abbreviation}（${item?.thsCode}）",
                    searchText,
                    SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9)
                )
                tvTip.visibility = View.VISIBLE
            } else {
                tvTip.visibility = View.GONE
            }
            // Because the all row has an empty orgId, it is the checked row while selectedId is
            // still the default empty string.
            checkedIcon.visibility = if (item?.orgId == selectedId) View.VISIBLE else View.GONE
        }
    }

    interface OnItemClickListener {
        fun onItemSelected(data: RiskMonitorSelectChangeComponentModel.Data?)
        fun onCancel()
        fun onFilterResult(isSearch: Boolean, count: Int) {}
    }

    companion object {
        const val DEFAULT_TEXT = ""
    }
}
