/*
 * Backs a grid of ImageSettingBean cells where one cell is selected at a time. setData replaces
 * the list and the selected index. onBindViewHolder marks the selected cell before
 * LineGridViewHolder binds it. A click moves the selection, reports the bean through listener and
 * redraws every cell.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.line

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.interfaces.ImageAdapterInterface
import com.evtanix.ifind.android.R
import com.zenvivo.b2c.android.drawline.data.setting.ImageSettingBean

internal class LineSettingAdapter(val mInflater: LayoutInflater) :
    RecyclerView.Adapter<LineGridViewHolder>() {

    private val settingList = mutableListOf<ImageSettingBean>()

    /**
     * Index into settingList, with no range check, so an index past the end of the list leaves no
     * cell selected.
     */
    private var selectedPosition: Int = 0

    var listener: ImageAdapterInterface? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: LineGridViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The listener captures the position at bind time, and clicks on empty-value placeholders
        // change nothing.
        holder.itemView.setOnClickListener {
            val imageBean = settingList[position]
            if (imageBean.value.isEmpty()) {return@setOnClickListener}
            selectedPosition = position
            listener?.onImageSelected(imageBean)
            // A full refresh rebinds both the old and the new selected cells.
            notifyDataSetChanged()
        }
        // Must come before bindSetting, which reads isSelected to pick the background and icon.
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.findViewById<View>(R.id.iv)?.isSelected = (position == selectedPosition)
        holder.bindSetting(settingList[position])
    }

    override fun onCreateViewHolder(root: ViewGroup, viewType: Int): LineGridViewHolder {
        return LineGridViewHolder(mInflater.inflate(R.layout.item_draw_line_image_grid, root, false))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<ImageSettingBean>, selectedPos: Int) {
        selectedPosition = selectedPos
        settingList.clear()
        settingList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return settingList.size
    }
}
