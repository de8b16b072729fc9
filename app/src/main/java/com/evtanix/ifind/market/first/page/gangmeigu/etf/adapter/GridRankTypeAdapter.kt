/*
 * Generic list adapter that inflates layoutID for every row and keeps its own list of T, but never
 * reads item values itself. ListViewHolder.bind hands the row view and position to the registered
 * OnItemClickListener, which both fills the row through updateValue and handles taps on
 * list_item_text through itemClick. A listener therefore has to be registered before rows bind,
 * and it looks items up by position, for example from getData().
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.component.listview.BaseViewHolder
import com.evtanix.ifind.market.R

/**
 * Type Rank
 */
class GridRankTypeAdapter<T>(
    private val context: Context,
    @LayoutRes private val layoutID: Int,
) : RecyclerView.Adapter<GridRankTypeAdapter<T>.ListViewHolder>() {

    private val mData: MutableList<T> by lazy {
        ArrayList()
    }

    /**
     * Returns the backing list itself, typed read-only, so a later setData changes what an earlier
     * caller sees.
     */
    fun getData(): List<T> = mData

    private val mInflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    private var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val itemView = mInflater.inflate(layoutID, parent, false)
        return ListViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = mData.size

    /**
     * Replaces the whole contents with the given list and then redraws every row.
     */
    fun setData(data: List<T>) {
        if (mData.isNotEmpty()) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * 注册列表项点击事件
     *
     * @param listener
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /**
     * Sets the same field as setOnItemClickListener but accepts null to remove the listener.
     */
    fun setItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    fun getOnItemClickListener(): OnItemClickListener? = itemClickListener

    inner class ListViewHolder(mView: View) : BaseViewHolder(mView) {

        /**
         * The row layout must contain a TextView with id list_item_text; if it is missing, the
         * lookup yields null and this non-null property throws when the holder is created.
         */
        private var textView: TextView = mView.findViewById(R.id.list_item_text)

        /**
         * 滑动中复用，新负载
         */
        fun bind(position: Int) {
            // The listener is read on each bind; with none registered, the row is neither filled
            // nor given a click handler.
            getOnItemClickListener()?.let { listener ->
                textView.setOnClickListener {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    listener.itemClick(it, position)
                }
                listener.updateValue(itemView, position)
            }
        }
    }

    /**
     * 列表item点击事件
     */
    interface OnItemClickListener {
        /**
         * @param view     被点击的view
         * @param position 被点击的position
         */
        fun itemClick(view: View, position: Int)

        /**
         * Receives the whole row view rather than only the text view, so it can fill any child
         * view of the layout.
         */
        fun updateValue(view: View, position: Int)
    }
}
