/*
 * Shows a list of menu items in a RecyclerView, inflating one item layout per row and forwarding
 * taps to a listener. Each bind sets the row's title, icon and click handler again, and the whole
 * row view acts as the click target.
 */
package com.zenvivo.android.b2c.falcon.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvivo.android.b2c.falcon.core.R
import com.zenvivo.android.b2c.falcon.util.ImageUtil

class ItemAdapter(
    var context: Context,
    var menuItems: ArrayList<out MenuItem>,
    var clickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return menuItems.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Only ItemViewHolder instances are bound, and every holder this adapter creates is one.
        if (viewHolder is ItemViewHolder) {
            viewHolder.bindData(menuItems.get(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.falcon_dialog_menu_item, parent, false)
        return ItemViewHolder(view)
    }

    interface ItemClickListener {
        fun onItemClick(menuItem: MenuItem)
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var view: View = view

        fun bindData(data: MenuItem) {
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            tvTitle.setText(data.title)
            val imgView = view.findViewById<ImageView>(R.id.iv_icon)
            // A non-empty iconUrl takes priority and is loaded through ImageUtil; otherwise the
            // icon resource id is set, and any exception from an invalid id is swallowed by
            // runCatching.
            if (data.iconUrl?.isNotEmpty() == true) {
                ImageUtil.loadImageView(imgView, data.iconUrl)
            } else {
                runCatching {
                    imgView.setImageResource(data.iconRes)
                }
            }
            // The listener is replaced on every bind, so a recycled row reports the item it
            // currently shows.
            view.setOnClickListener(View.OnClickListener {
                clickListener.onItemClick(data)
            })
        }

    }
}
