/*
 * Displays FloatDirectItemModel names as RecyclerView rows, each with a close icon. setData
 * replaces the backing list and then requests a full refresh through GlobalHandler.runOnMain.
 * onBindViewHolder fills each row's title and passes the row position to itemClickListener on a
 * row tap and to removeListener on a close tap. Both listeners are nullable, so a tap does nothing
 * while its listener is unset.
 */
package com.evtanix.util.floatview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.util.floatview.FloatDirectRemoveListener
import com.evtanix.util.floatview.FloatItemClickListener
import com.evtanix.util.floatview.model.FloatDirectItemModel

class FloatNewsAdapter() : RecyclerView.Adapter<FloatNewsAdapter.FloatNewsViewHolder>() {
    var itemClickListener: FloatItemClickListener? = null
    var removeListener: FloatDirectRemoveListener? = null
    private val items: ArrayList<FloatDirectItemModel> = ArrayList()
    override fun onBindViewHolder(holder: FloatNewsViewHolder, position: Int) {
        // Ignores a position outside the backing list, so the row keeps whatever it showed before.
        if (position < 0 || position >= items.size) {
            return
        }
        val item = items[position]
        holder.tvNewsTitle.text = item.name
        holder.itemView.setOnClickListener {
            // The first argument is always 1 here, and the position is the one captured when this
            // row was last bound.
            itemClickListener?.onItemClick(1, position)
        }
        holder.closeButton.setOnClickListener {
            removeListener?.remove(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloatNewsViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.float_news_adapter_item_layout, null) as RelativeLayout
        // The row is inflated without a parent, so its size is set here: it fills the parent's
        // width and takes its height from the DP_60 dimension.
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.context.resources.getDimensionPixelSize(com.evtanix.util.R.dimen.DP_60))
        inflate.layoutParams = lp
        return FloatNewsViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(data: List<FloatDirectItemModel>) {
        if (!items.isNullOrEmpty()) {
            items.clear()
        }
        items.addAll(data)
        // The list is changed on the calling thread, but notifyDataSetChanged is handed to
        // GlobalHandler.runOnMain.
        GlobalHandler.runOnMain { notifyDataSetChanged() }
    }

    class FloatNewsViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var tvNewsTitle: TextView = item.findViewById(R.id.tv_float_page_title)
        var closeButton: ImageView = item.findViewById(R.id.iv_float_page_close)
    }
}
