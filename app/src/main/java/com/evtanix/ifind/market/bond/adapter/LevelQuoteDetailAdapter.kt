/*
 * Feeds a RecyclerView with one row per ColumnBean. Each row inflates the detail dialog content
 * layout, and the element at that position is passed to ContentViewHolder.bind. The list is
 * supplied through setDataList, which replaces the stored reference and redraws every row. Until a
 * list is set, the adapter reports zero items.
 */
package com.evtanix.ifind.market.bond.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.bond.model.level1quote.Level1QuoteHistoryResponseModel
import com.evtanix.ifind.market.bond.viewholder.ContentViewHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class LevelQuoteDetailAdapter constructor(context: Context) : RecyclerView.Adapter<ContentViewHolder>() {
    var context: Context = context
        set(value) {
            // Each method first asks PatchProxy. A supported result skips the normal body, and in
            // onCreateViewHolder and getItemCount that result's value is returned instead.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 70700, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
                return;
            }
            field = value
        }
    /**
     * Holds the list exactly as passed to setDataList; null means no rows.
     */
    private var dataList: ArrayList<Level1QuoteHistoryResponseModel.ColumnBean>? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 70701, arrayOf<Class<*>>(ViewGroup::class.java, Integer.TYPE), ContentViewHolder::class.java)
        if (result.isSupported) {
           return result.result as ContentViewHolder
        }
        // attachToRoot is false so that the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.level1_quotaiton_detail_dialog_content_view, parent, false)
        return ContentViewHolder(view)
    }

    fun setDataList(dataList: ArrayList<Level1QuoteHistoryResponseModel.ColumnBean>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(dataList), this, changeQuickRedirect, false, 70704, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) {
            return;
        }
        this.dataList = dataList
        // All rows are redrawn, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 70702, arrayOf<Class<*>>(), Integer.TYPE)
        if (result.isSupported) {
           return result.result as Int
        }
        // Returns zero when no list has been set.
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 70703, arrayOf<Class<*>>(ContentViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return;
        }
        // The range check means get is only called for a position within the current count.
        if (position in 0 until itemCount) {
            holder.bind(dataList?.get(position))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
