/*
 * Binds a section title row in the selection list, showing the model's name and giving the first
 * row a smaller top gap than later rows.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel

/**
 * @Description 标题
 */
class TitleItemViewHolder(var context: Context, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val nameView: TextView = itemView.findViewById<TextView>(R.id.id_selection_name)

    fun bind(model: FilterSelectionItemModel?, position: Int) {
        // A null model shows "--" instead of an empty label.
        nameView.text = model?.name ?: "--"
        // Both branches set all four paddings because a recycled holder must not keep old values:
        // row 0 gets DP_6 above, every other row gets DP_20, and both get DP_8 below.
        if (position == 0) {
            nameView.setPadding(
                0,
                context.resources.getDimensionPixelOffset(R.dimen.DP_6),
                0,
                context.resources.getDimensionPixelOffset(R.dimen.DP_8)
            )
        } else {
            nameView.setPadding(
                0,
                context.resources.getDimensionPixelOffset(R.dimen.DP_20),
                0,
                context.resources.getDimensionPixelOffset(R.dimen.DP_8)
            )
        }
    }
}
