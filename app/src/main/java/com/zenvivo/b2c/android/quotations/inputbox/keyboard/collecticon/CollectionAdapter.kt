/*
 * RecyclerView adapter that shows one tile, an icon and a title, for each FuncConfig in dataList.
 * A tap on a tile goes to clickListener together with the adapter's current type. dataList is a
 * public var that the owner swaps. The owner must then call notifyDataSetChanged, because nothing
 * here does it.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.collecticon

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.config.FuncConfig
import com.zenvivo.b2c.android.quotations.inputbox.utils.Utils

class CollectionAdapter(var dataList: List<FuncConfig>, private var context: Context?) :
    RecyclerView.Adapter<CollectionAdapter.ItemViewHolder>() {
    var clickListener: CollectionClickListener? = null
    var type: Int? = null

    companion object {
        const val defaultViewType = 1
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // RecyclerView binds only positions below getItemCount, so the else branch only runs if
        // dataList shrinks without a notify.
        if (position < itemCount) {
            val data = dataList[position]
            holder.itemView.visibility = View.VISIBLE
            holder.bind(context, data)
            // clickListener and type are read when the tap happens, not at bind time, so setting
            // them later still reaches rows already bound.
            holder.container.setOnClickListener {
                clickListener?.onCollectionFuncClick(holder, data, type)
            }
        } else {
            holder.itemView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_item_func_collection,
            parent, false
        )
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView = itemView.findViewById<ImageView>(R.id.iv_func_collection_icon)
        private val titleView = itemView.findViewById<TextView>(R.id.tv_func_collection_title)
        var container: View

        init {
            container = itemView.findViewById(R.id.ll_func_collection_container)
        }

        fun bind(context: Context?, funcConfig: FuncConfig) {
            // Passes the collection default drawable as the icon to use when the config gives none
            // or it fails to load.
            Utils.setIconImage(context, iconView, funcConfig, R.drawable.ic_icon_collection_default)
            titleView.text = funcConfig.title
        }
    }
}
