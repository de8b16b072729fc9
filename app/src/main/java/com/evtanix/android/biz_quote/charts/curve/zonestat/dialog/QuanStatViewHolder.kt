/*
 * Holds the title, subtitle and selection icon views of one adjustment row, looked up once from
 * the item layout when the holder is created.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.android.R

/**
 * 复权item对应的viewHolder
 */
class QuanStatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var titleTv: TextView = itemView.findViewById(R.id.id_main_tv)

    /**
     * The setters get explicit JVM names for Java callers.
     */
    @JvmName("setTitleTv")
    set

    var subTitleTv: TextView = itemView.findViewById(R.id.id_sub_tv)

    @JvmName("setSubTitleTv")
    set

    var selectedIcon: ImageView = itemView.findViewById(R.id.id_selected_icon)

    @JvmName("setSelectedIcon")
    set
}
