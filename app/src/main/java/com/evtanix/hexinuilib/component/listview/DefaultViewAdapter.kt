/*
 * Feeds a RecyclerView from an internal list, inflating one layout for every row and leaving all
 * binding to an ItemDataListener. Callers set the layout id and the listener before rows are
 * created, then push items with setDatas.
 */
package com.evtanix.hexinuilib.component.listview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class DefaultViewAdapter(private val context: Context) : RecyclerView.Adapter<DefaultViewHolder>() {
    interface ItemDataListener {
        fun onBindItem(viewHolder: DefaultViewHolder, data: Any?, position: Int)
    }

    private var datas: ArrayList<Any>?
    private var layoutId = 0
    private var itemDataListener: ItemDataListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultViewHolder {
        // With no layout set, each row is a blank view, and the listener still runs on it.
        if (layoutId == 0) {
            return DefaultViewHolder(context, View(context))
        }
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return DefaultViewHolder(context, view)
    }

    override fun onBindViewHolder(holder: DefaultViewHolder, position: Int) {
        itemDataListener?.onBindItem(holder, datas?.get(position), position)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    /**
     * Copies the given items into the adapter's own list, replacing what was there, and redraws
     * every row.
     */
    fun setDatas(datas: ArrayList<Any>) {
        this.datas?.clear()
        this.datas?.addAll(datas)
        notifyDataSetChanged()
    }

    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    fun setItemDataListener(itemDataListener: ItemDataListener?) {
        this.itemDataListener = itemDataListener
    }

    fun getItemDataListener(): ItemDataListener? {
        return itemDataListener
    }

    fun getLayoutId(): Int {
        return layoutId
    }

    fun clearData() {
        datas?.clear()
        notifyDataSetChanged()
    }

    /**
     * The list is created here and never reassigned to null, so the nullable field always holds a
     * list.
     */
    init {
        datas = ArrayList()
    }
}
