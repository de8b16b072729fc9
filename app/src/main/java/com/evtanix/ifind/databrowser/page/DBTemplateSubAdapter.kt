/*
 * Shows one row per template info model, with the file name as the title and the display name as
 * the sign, and turns a row click into a page jump. updateData replaces the whole list and redraws
 * it. A click reads the clicked model and builds a goto-frame action whose param carries the
 * adapter's ctrlId, the file name and the template type as strings. AppProvider then opens that
 * page with the adapter's context. The owner should set ctrlId before rows can be clicked.
 */
package com.evtanix.ifind.databrowser.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter
import com.evtanix.ifind.databrowser.R
import com.evtanix.ifind.databrowser.model.DBTemplateInfoModel
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam

/**
 * Description: 模板子项目适配器类
 */
class DBTemplateSubAdapter(private var context: Context?) :
    AutoRefreshImpAdapter(context) {

    /**
     * Holds its own copy of the models, so later changes to a list passed to updateData only show
     * after the next updateData.
     */
    private var infoModels: MutableList<DBTemplateInfoModel> = ArrayList()
    /**
     * Goes first in the click param and stays 0 until DBTemplateSubView.setConfigModel sets it.
     */
    var ctrlId: Int = 0

    override fun getRealItemCount(): Int {
        return infoModels.size
    }

    fun updateData(infoList: List<DBTemplateInfoModel>) {
        infoModels.clear()
        infoModels.addAll(infoList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is DBTemplateSubViewHolder) {
            // Positions outside the data list leave the holder unbound instead of throwing
            // IndexOutOfBoundsException.
            if (position < 0 || position >= infoModels.size) {
                return
            }
            holder.bindData(infoModels[position].fileName, infoModels[position].displayName)
            val adapter = this
            // The listener keeps the position from bind time, and onItemClicked indexes infoModels
            // with it when the row is clicked.
            holder.itemView.setOnClickListener { view ->
                onItemClicked(adapter, position, view)
            }
        }
    }

    private fun onItemClicked(adapter: DBTemplateSubAdapter, i: Int, view: View) {
        val type = adapter.infoModels[i].templateType
        val fileName = adapter.infoModels[i].fileName
        val gotoAction: EQAction = EQGotoFrameAction(1, 2805)
        // The strings go in the order ctrl id, file name, type; ctrlId 7, file "a.xml" and type 2
        // give ["7", "a.xml", "2"].
        val strArr = arrayOf(adapter.ctrlId.toString(), fileName, type.toString())
        val param: EQParam = EQParam(42, strArr)
        gotoAction.setParam(param)
        // With a null context the click does nothing.
        adapter.context?.let {
            AppProvider.startPage(it, gotoAction)
        }
    }


    override fun onRealCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.data_layout_databrowser_listview_item,
            parent,
            false
        )
        return DBTemplateSubViewHolder(view)
    }

    inner class DBTemplateSubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.data_id_listview_item_text)
        var tvSign: TextView = itemView.findViewById(R.id.data_id_listview_item_img)

        fun bindData(title: String?, sign: String?) {
            // Null texts become empty strings, so a recycled row never keeps the text of the row
            // it showed before.
            if (title == null) tvTitle.text = "" else tvTitle.text = title
            if (sign == null) tvSign.text = "" else tvSign.text = sign
        }

    }
}
