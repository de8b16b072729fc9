/*
 * Shows a flat list of LineTypeBean rows, each in a LineTypeSelectedContentHolder, and reports a
 * tap on a row to the LineTypeClickInterface with that row's bean. setData replaces the adapter's
 * own data list and redraws. The tab index and stock info fixed at construction go to each holder
 * on bind, and the vertical flag picks the row layout. Methods that begin with PatchProxy.proxy
 * let a Robust patch take the call and then skip their own body.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.LineTypeClickInterface
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.holder.LineTypeSelectedContentHolder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean

/**
 * @Desp 划线选择Adapter
 */
class LineTypeNodeSelectedAdapter(mContext: Context, tabIndex: Int, isVertical : Boolean, stockInfo : EQBasicStockInfo?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * It is read through getClickInterface when a tap happens, so setting it later still reaches
     * rows already on screen.
     */
    private var clickInterface: LineTypeClickInterface? = null
    private val context: Context = mContext
    /**
     * The default of 1 is always replaced by the constructor value in init.
     */
    private var tabIndex : Int = 1
    private val vertical : Boolean
    private val stockInfo : EQBasicStockInfo?

    init {
        this.tabIndex = tabIndex
        this.vertical = isVertical
        this.stockInfo = stockInfo
    }

    /**
     * The adapter owns this list; setData copies elements into it, so later changes to the
     * caller's list do not show here. It is public, so direct edits need a notify from the caller.
     */
    val data: MutableList<LineTypeBean> = mutableListOf()
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)

    fun getMContext(): Context {
        return context
    }

    fun getStockInfo(): EQBasicStockInfo? {
        return stockInfo
    }

    fun getVertical(): Boolean {
        return vertical
    }

    fun setClickInterface(clickInterface: LineTypeClickInterface?) {
        this.clickInterface = clickInterface
    }

    fun getClickInterface(): LineTypeClickInterface? {
        return clickInterface
    }

    override fun getItemCount(): Int {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6608, arrayOf<Class<*>>(), Int::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, 6607, arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Int::class.java), Void.TYPE).isSupported) return
        // The position must be below data.size, which holds while data changes are followed by a
        // notify.
        val bean = data[position]
        // The listener is set again on every bind and replaces the previous one on the reused
        // view.
        bindItemClick(holder as LineTypeSelectedContentHolder, position)
        holder.bind(bean, tabIndex, stockInfo)
    }

    private fun bindItemClick( holder: LineTypeSelectedContentHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, 6609, arrayOf<Class<*>>(LineTypeSelectedContentHolder::class.java, Int::class.java), Void.TYPE).isSupported) return
        holder.itemView.setOnClickListener {
            // The bean is looked up when the tap happens, using the position from the most recent
            // bind.
            val bean = data[position]
            getClickInterface()?.onLineTypeClick(bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 6606, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), RecyclerView.ViewHolder::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as RecyclerView.ViewHolder
        }
        // Only one view type exists, so viewType is ignored and the layout depends only on
        // vertical.
        val inflate = if (vertical) {inflater.inflate(R.layout.item_line_type_content_ver, parent, false)} else {
            inflater.inflate(R.layout.item_line_type_content, parent, false)}
        return LineTypeSelectedContentHolder(inflate)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: MutableList<LineTypeBean>) {
        if (PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 6605, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE).isSupported) return
        // Clearing before adding means that passing this adapter's own data list would leave it
        // empty.
        data.clear()
        data.addAll(list)
        // A full redraw, because the new list may differ in size and content.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Static and shared by every instance, passed to each PatchProxy call; it starts null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
