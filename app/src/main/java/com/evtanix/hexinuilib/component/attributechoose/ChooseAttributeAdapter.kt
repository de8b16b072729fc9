/*
 * Shows a list of strings as grid cells, one TextView each, drawing the cell equal to selectedItem
 * with main-color text and border and every other cell with plain text on a borderless rounded
 * background. The adapter keeps the caller's list reference, so an owner that changes that list
 * and then calls notifyDataSetChanged changes what is shown. Clicks only report the cell's string
 * to listener; selectedItem is never changed here, so the owner must set it and request a rebind
 * for the highlight to move.
 */
package com.evtanix.hexinuilib.component.attributechoose

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class ChooseAttributeAdapter(ctx: Context, list: MutableList<String>) : RecyclerView.Adapter<ChooseAttributeAdapter.ChooseAttributeViewHolder>() {
    /**
     * Same instance as the constructor argument, not a copy; ChooseAttributePage fills it through
     * its own dataList reference.
     */
    private var dataList: MutableList<String> = list
    /**
     * Compared with each cell's string by equality; when null no cell is highlighted, and equal
     * duplicate strings would all be highlighted.
     */
    var selectedItem: String? = null
    private var context: Context? = ctx
    var listener: OnChooseAttributeSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseAttributeViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_choose_attribute, parent, false)
        return ChooseAttributeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChooseAttributeViewHolder, position: Int) {
        holder.bind(dataList.get(position))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ChooseAttributeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTextView: TextView? = itemView.findViewById(R.id.tv_name)

        fun bind(node: String?) {
            val backColor = SkinManager.getInstance().getColor(R.color.common_label_bg_color)
            val radius = HXCommonContext.getAppContext().resources.getDimensionPixelSize(R.dimen.DP_4)
            // Read once per bind, so a selection change only shows after the holder is bound
            // again.
            val currentSelected = selectedItem
            //The selected option gets a main-color border and text, the others no border
            if (currentSelected != null && currentSelected == node) {
                val mainColor = SkinManager.getInstance().getColor(R.color.common_main)
                val drawable = HxDrawableUtil.createShapeDrawable(backColor, radius, mainColor, 1)
                titleTextView?.setTextColor(mainColor)
                titleTextView?.background = drawable
            } else {
                val textColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)
                val drawable = HxDrawableUtil.createShapeDrawable(backColor, radius, 0, 0)
                titleTextView?.setTextColor(textColor)
                titleTextView?.background = drawable
            }
            titleTextView?.text = node
            // Reads listener at click time, so a listener set after binding still receives the
            // click; with none set the click is ignored.
            itemView.setOnClickListener {
                val listener = this@ChooseAttributeAdapter.listener
                listener?.onAttributeSelected(node)
            }
        }
    }
}
