/*
 * Binds the left-hand category column of the filter dialog, one text cell per entry in itemList. A
 * red corner mark shows whether that category's request data model holds anything, and the
 * selection flags decide which cell is drawn highlighted. A tapped cell's position is reported to
 * the listener, which is expected to update the flags and refresh the list.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.adapter

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.RequestDataModel

/**
 * 左侧recyclerView的适配器，主要针对的是筛选弹框左侧分门别类的信息
 */
class LeftRecyclerAdapter(
    private val itemList: List<String>,
    private val context: Context,
    private val dataModelList: List<RequestDataModel.InnerDataModel>,
    private val onLeftRecyclerItemClickListener: OnLeftRecyclerItemClickListener?,
) : RecyclerView.Adapter<LeftRecyclerAdapter.ViewHolder>() {
    /**
     * Must be assigned before the first bind, because onBindViewHolder reads it without checking.
     * Positions missing from the array count as not selected.
     */
    lateinit var mBtnSelectedFlagMap: SparseBooleanArray

    interface OnLeftRecyclerItemClickListener {
        fun onItemClick(position: Int)
    }

    inner class ViewHolder(view: View, onLeftRecyclerItemClickListener: OnLeftRecyclerItemClickListener?) :
        RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.tv_container_item)
        val redCorner: ImageView = view.findViewById(R.id.iv_red_corner)

        init {
            textView.setOnClickListener {
                dispatchItemClick(onLeftRecyclerItemClickListener, this, it)
            }
        }

        private fun dispatchItemClick(listener: OnLeftRecyclerItemClickListener?, holder: ViewHolder, view: View) {
            if (listener != null && holder.adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(holder.adapterPosition)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each holder is kept out of reuse, so a view is never handed to another position with an
        // old background still on it. The unselected branch below leaves the background untouched.
        holder.setIsRecyclable(false)
        holder.textView.text = itemList[position]
        // dataModelList is indexed with the same position as itemList, so it must have at least as
        // many entries.
        if (dataModelList[position].isEmpty()) {
            holder.redCorner.visibility = View.GONE
        } else {
            holder.redCorner.visibility = View.VISIBLE
        }

        // A selected cell gets a skin-dependent background colour and red text. An unselected cell
        // only has its text colour reset.
        if (mBtnSelectedFlagMap.get(position)) {
            holder.textView.setBackgroundColor(
                HxThemeManager.getSkinColor(
                    context,
                    R.color.ifind_white_FFFFFF_191919))
            holder.textView.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_red_E93030))
        } else {
            holder.textView.setTextColor(HxThemeManager.getSkinColor(context, R.color.common_main_text_color))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.lunzheng_filter_all_dialog_left_container_item, parent, false)
        return ViewHolder(view, onLeftRecyclerItemClickListener)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
