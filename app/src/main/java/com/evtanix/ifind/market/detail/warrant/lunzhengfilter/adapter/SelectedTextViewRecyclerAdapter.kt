/*
 * Shows one text for each tvList entry, and hides it with GONE, so it takes no space, unless the
 * flag at the same index in mBtnSelectedFlagMap is true. The item count stays tvList.size either
 * way.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.adapter

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.ifind.market.R

class SelectedTextViewRecyclerAdapter(private var tvList: List<String>) : RecyclerView.Adapter<SelectedTextViewRecyclerAdapter.ViewHolder>() {

    /**
     * Must be assigned before the first bind, or reading it throws. Keys missing from it read as
     * false and hide their text.
     */
    lateinit var mBtnSelectedFlagMap: SparseBooleanArray

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.tv_selected_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lunzheng_filter_dialog_selected_textview_container_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: SelectedTextViewRecyclerAdapter.ViewHolder, position: Int) {
        bindText(holder, position)
    }

    private fun bindText(holder: ViewHolder, position: Int) {
        if (mBtnSelectedFlagMap.get(position)) {
            holder.textView.text = tvList[position]
            holder.textView.visibility = View.VISIBLE
        } else {
            holder.textView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return tvList.size
    }


}
