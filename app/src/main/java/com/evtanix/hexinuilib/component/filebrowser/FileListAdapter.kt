/*
 * Binds FileModel entries to rows inflated from item_file_browser, showing the mimeType text, the
 * displayName text and a folder or file icon. It binds the list object passed in, not a copy, so
 * replaceModels changes the caller's list in place as well. Taps and long presses go to
 * onItemClickListener with the row's position.
 */
package com.evtanix.hexinuilib.component.filebrowser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.R
import java.util.ArrayList

internal class FileListAdapter(
    private val mContext: Context,
    private var modelList: ArrayList<FileModel>
) : RecyclerView.Adapter<FileListAdapter.FileViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null


    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int): Boolean
    }
    /**
     * The row position is captured when the row is bound, and notifyDataSetChanged in
     * replaceModels makes rows rebind, so the captured positions track the refilled list. Rows
     * beyond the list size are left unbound.
     */
    override fun onBindViewHolder(holder: FileViewHolder, row: Int) {
        if (modelList.size > row) {
            holder.itemView.setOnClickListener { v ->
                if (onItemClickListener != null) {
                    onItemClickListener!!.onItemClick(v, row)
                }
            }
            // With no listener the long press returns false, so it is reported as not handled.
            holder.itemView.setOnLongClickListener { v ->
                if (onItemClickListener != null) {
                    return@setOnLongClickListener onItemClickListener!!.onItemLongClick(v, row)
                }
                false
            }
            val model = modelList[row]
            holder.nameView!!.text = model.mimeType
            holder.dateView!!.text = model.displayName
            if (model.isDirectory) {
                holder.iconView!!.setBackgroundResource(R.drawable.ifind_drawable_folder_icon)
            }else{
                holder.iconView!!.setBackgroundResource(R.drawable.ifind_drawable_file_icon)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_file_browser, parent, false)
        return FileViewHolder(view)
    }

    fun replaceModels(datas:ArrayList<FileModel>){
        // Copies datas first, so passing modelList itself keeps its entries.
        val newModels = ArrayList(datas)
        modelList.clear()
        modelList.addAll(newModels)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Ids equal positions, so an id does not stay with an entry when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Looks up the three child views once per inflated row, so binding needs no view lookups.
     */
    inner class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView? = null
        var dateView: TextView? = null
        var iconView: ImageView? = null

        init {
            nameView = itemView.findViewById(R.id.id_file_name)
            dateView = itemView.findViewById(R.id.id_file_date)
            iconView = itemView.findViewById(R.id.id_img_icon)
        }
    }
}
