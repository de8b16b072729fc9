/*
 * RecyclerView adapter in which each row is the content view of one column bean's module. Because
 * the view type equals the position, every row gets its own holder built from that bean's module.
 * Binding only asks the module to refresh. setContentData replaces the whole list and redraws
 * every row.
 */
package com.evtanix.android.component.economiccalendar.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.component.economiccalendar.model.EconomicCalendarColumnBean

class EconomicCalendarColumnAdapter() : RecyclerView.Adapter<EconomicCalendarColumnAdapter.BaseViewHolder>() {

    /**
     * The no-argument constructor leaves context and data unassigned, and using either one before
     * it is set throws.
     */
    lateinit var context: Context
    lateinit var data: MutableList<EconomicCalendarColumnBean>

    constructor(context: Context) : this() {
        this.context = context
        data = ArrayList()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setContentData(datas: List<EconomicCalendarColumnBean>) {
        data.clear()
        data.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // An out-of-range position or a bean without a module is logged instead of bound.
        if (data.size > position && data[position].module != null) {
            data[position].module?.refreshView()
        } else {
            Log.w(TAG, "position:" + position + " have no ctrl")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType is the position, so it indexes data directly; for example, row 2 gets type 2
        // and data[2].module's content view.
        if (data.size > viewType && data[viewType].module != null) {
            return BaseViewHolder(data[viewType].module!!.getContentView())
        }
        Log.w(TAG, "Ctrl create failed")
        // An empty placeholder view still hands RecyclerView a holder when no module exists.
        return BaseViewHolder(View(context))
    }

    class BaseViewHolder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView) {}
    }

    /**
     * With one type per position, a holder is never reused for another row, so each module's view
     * stays with its own row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    companion object {
        const val TAG = "EconomicCalendarCA"
    }
}
