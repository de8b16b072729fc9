/*
 * Holds a list of report Data items and binds each to a GraphicalFinancialReportViewHolder
 * inflated from the report card layout. setLists replaces the list, addLists appends a page and
 * clearLists empties it, and each then calls notifyDataSetChanged so every visible row is bound
 * again. tabKeyValue and sortKeyValue are copied into each holder at bind time, so a change to
 * them reaches only the rows bound after it.
 */
package com.evtanix.android.component.homepage.view.graphicalfinancialreport.reportlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.homepage.model.GraphicalFinancialReportResponseModel
import com.evtanix.android.component.homepage.view.graphicalfinancialreport.GraphicalFinancialReportViewHolder
import com.evtanix.android.component.newfirstpage.adapter.RefreshAdapter
import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 用于展示【财务数据】报表combo
 */
class CommonGraphicalReportRecyclerViewAdapter(mContext: Context?) : RefreshAdapter() {
    /*context*/
    private var context: Context? = mContext
    /**
     * behavior 前缀
     */
    var tabKeyValue: String? = null
    /**
     * cbasTabName
     */
    var sortKeyValue: String? = null
    /*报表数据列表*/
    val reports: MutableList<GraphicalFinancialReportResponseModel.Data>
    override fun getItemCount(): Int {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25811,
            arrayOf<Class<*>>(), Int::class.java)
        // Unless a patch supplies the count, it is the current size of reports.
        return if (patchRedirect.isSupported) patchRedirect.result as Int else reports.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 25812,
                arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // RefreshAdapter's own binding runs before the report fields are set.
        super.onBindViewHolder(holder, position)
        // A position outside 0 until size gives null and leaves the holder unbound; with 3
        // reports, position 3 is skipped.
        val report = if (position >= 0 && position < reports.size) reports[position] else null
        if (holder is GraphicalFinancialReportViewHolder && report is GraphicalFinancialReportResponseModel.Data) {
            // Both values are set before bind, so bind sees the current prefix and tab name.
            holder.behaviorPrefix = tabKeyValue
            holder.cbasTabName = sortKeyValue
            holder.bind(position, report)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 25810,
            arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), RecyclerView.ViewHolder::class.java)
        return if (patchRedirect.isSupported) patchRedirect.result as RecyclerView.ViewHolder else {
            val layoutInflater = LayoutInflater.from(context)
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val view = layoutInflater.inflate(R.layout.graphical_financial_report_item_card_view, parent, false)
            GraphicalFinancialReportViewHolder(view)
        }
    }

    /**
     * 往[reports]中添加可用数据
     * @param list 当前页添加reports，append模式
     */
    fun addLists(list: List<GraphicalFinancialReportResponseModel.Data>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(list), this, changeQuickRedirect, false, 25807,
                arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null page is ignored and nothing is notified, while an empty list still triggers a
        // full notify.
        if (list == null) return
        reports.addAll(list)
        this.notifyDataSetChanged()
    }

    /**
     * 设置可用数据源
     * @param list 首页（刷新）全部数据
     */
    fun setLists(list: List<GraphicalFinancialReportResponseModel.Data>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(list), this, changeQuickRedirect, false, 25808,
                arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null list keeps the current reports; only clearLists empties them.
        if (list == null) return
        reports.clear()
        reports.addAll(list)
        this.notifyDataSetChanged()
    }

    /**
     * 当前适配器个数置为0
     */
    fun clearLists() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25809,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        reports.clear()
        this.notifyDataSetChanged()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The reports property is declared without a value and assigned here, once, when the adapter
     * is built.
     */
    init {
        reports = arrayListOf()
    }
}
