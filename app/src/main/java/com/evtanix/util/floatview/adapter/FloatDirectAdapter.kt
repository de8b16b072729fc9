/*
 * Shows one page of a paged grid of FloatDirectItemModel shortcuts, each with a name and a delete
 * icon. pageIndex says which page this adapter holds, and every callback adds pageIndex * 8 to the
 * row position so listeners get an index into the full list. In delete mode a name tap toggles the
 * item and delete icons show for every item but the home page one; outside it a tap reports a
 * click of type 0. setDeleteMode only stores the flag, so the caller must refresh the rows to show
 * or hide the icons.
 */
package com.evtanix.util.floatview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.util.R
import com.evtanix.util.floatview.FloatDirectRemoveListener
import com.evtanix.util.floatview.FloatItemClickListener
import com.evtanix.util.floatview.model.FloatDirectItemModel

import java.util.ArrayList

class FloatDirectAdapter : RecyclerView.Adapter<FloatDirectAdapter.FloatDirectViewHolder>() {

    private val items = ArrayList<FloatDirectItemModel>()
    /**
     * Read both when binding, to show delete icons, and when a name is tapped, to choose toggle or
     * click.
     */
    private var deleteMode = false
    var removeListener: FloatDirectRemoveListener? = null
    var itemClickListener: FloatItemClickListener? = null
    /**
     * Zero-based page number; row 3 on page index 2 is reported as 3 + 2 * 8 = 19.
     */
    private var pageIndex = 0

    private fun onDeleteClick(position: Int, v: View) {
        // Position across all pages, 8 items per page
        removeListener?.remove(position + pageIndex * 8)
    }

    private fun onItemClick(item: FloatDirectItemModel, position: Int, v: View) {
        if (deleteMode) {
            // In delete mode a tap on the home page item is swallowed and nothing is reported.
            if (item.isHomePage) return
            itemClickListener?.onItemToggle(position + pageIndex * 8)
            return
        } else {
            itemClickListener?.onItemClick(0, position + pageIndex * 8)
        }
    }

    private fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FloatDirectViewHolder, position: Int) {
        if (position < 0 || position >= items.size) return
        val item = items[position]
        if (item.isHomePage) {
            // The home page item never shows a delete icon, whatever the mode.
            holder.deleteView.visibility = View.GONE
        } else {
            holder.deleteView.visibility = if (deleteMode) View.VISIBLE else View.GONE
        }
        // Reads the holder's current position at click time, so rows stay correct after removeItem.
        holder.deleteView.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            onDeleteClick(pos, it)
        }
        holder.nameView.text = item.name
        holder.nameView.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            // item is the one bound here, while pos is read when the tap happens.
            onItemClick(item, pos, it)
        }
        // The rounded background, using the DP_4 dimension as its corner radius and the skin's
        // current color, is rebuilt on every bind.
        holder.nameView.background =
            HxDrawableUtil.Builder(0)
                .solidColor(SkinManager.getInstance().getColor(com.edmodo.cropper.R.color.common_table_out_data_alpha_4_color))
                .cornerRadius(HXCommonContext.getAppContext().resources.getDimensionPixelSize(R.dimen.DP_4).toFloat()).build()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloatDirectViewHolder {
        var view = LayoutInflater.from(parent.context)
            .inflate(com.evtanix.ifind.android.R.layout.item_float_direct_list_grid_item_view, null)
        // Inflated with no parent, so the layout params are set by hand.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return FloatDirectViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(data: List<FloatDirectItemModel>) {
        if (items.isNotEmpty()) {
            items.clear()
        }
        items.addAll(data)
        GlobalHandler.post {
            // The refresh is posted, so the view shows the new list on a later pass rather than at
            // once.
            notifyDataChanged()
        }
    }

    /**
     * position is a row within this page, not the cross-page index; a position at or past the end
     * is ignored, and a negative one makes removeAt throw. notifyItemRemoved shifts later rows,
     * which is why the click listeners read adapterPosition.
     */
    fun removeItem(position: Int) {
        if (items.size > position) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun setDeleteMode(state: Boolean) {
        deleteMode = state
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun setPageIndex(index: Int) {
        // Doesn't rebind anything; only positions reported by later taps change.
        pageIndex = index
    }

    class FloatDirectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once per holder and reused across binds.
         */
        val nameView: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.tv_group_name)
        val deleteView: ImageView = itemView.findViewById(com.evtanix.ifind.android.R.id.iv_delete)
    }


}
