/*
 * Binds a list of FileModel items to item_file_browser rows in a RecyclerView, each showing a
 * title, a content type and an icon. The adapter keeps the list passed to its constructor as
 * modelList rather than a copy. replaceItems, appendItems and clearItems change that same list and
 * then call notifyDataSetChanged. Row clicks go to the optional OnItemClickListener along with the
 * bound position.
 */
package com.evtanix.ifind.hxrecord.page.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.hxrecord.R
import com.evtanix.ifind.hxrecord.bean.FileModel

class FileListAdapter(private val mContext: Context, modelList: ArrayList<FileModel>) : RecyclerView.Adapter<FileListAdapter.FileViewHolder>() {
    private var itemClickListener: OnItemClickListener? = null
    var modelList: ArrayList<FileModel> = modelList
        private set

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun getItemClickListener(): OnItemClickListener? {
        return itemClickListener
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        // Skips a position past the end of modelList, so that row keeps whatever it showed before.
        if (modelList.size > position) {
            // The lambda captures the position at bind time, so the listener gets the index the
            // row had when it was last bound.
            holder.itemView.setOnClickListener { view: View ->
                itemClickListener?.onItemClick(view, position)
            }

            //将view和数据绑定
            val fileInfo = modelList[position]
            holder.fileNameView!!.text = fileInfo.title
            holder.fileDateView!!.text = fileInfo.contentType
            // The selected flag picks the folder drawable; otherwise the file drawable is used.
            var resId: Int = R.drawable.hxrecord_drawable_file_icon
            if (fileInfo.selected) {
                resId = R.drawable.hxrecord_drawable_folder_icon
            }
            holder.iconView!!.setBackgroundResource(resId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        //创建布局文件
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_file_browser, parent, false)
        return FileViewHolder(view)
    }

    override fun getItemCount(): Int {
        //返回数据大小
        return modelList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class FileViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconView: ImageView? = itemView.findViewById(R.id.id_img_icon)
        var fileNameView: TextView? = itemView.findViewById(R.id.id_file_name)
        var fileDateView: TextView? = itemView.findViewById(R.id.id_file_date)
    }
    /**
     * Clears and refills the list in place, so any other holder of this list object sees the new
     * contents too.
     */
    fun replaceItems(datas: ArrayList<FileModel>) {
        modelList.clear()
        modelList.addAll(datas)
        notifyDataSetChanged()
    }

    fun appendItems(datas: ArrayList<FileModel>, sortType: Int) {
        modelList.addAll(datas)
        notifyDataSetChanged()
    }

    fun clearItems() {
        modelList.clear()
        notifyDataSetChanged()
    }
}
