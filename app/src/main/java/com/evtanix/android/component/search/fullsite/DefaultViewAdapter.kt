/*
 * A RecyclerView adapter that keeps its own untyped item list and leaves all binding to an outside
 * ItemDataListener. Every row is inflated from the single layoutId. setDatas replaces the list's
 * contents and clearData empties it, and both then redraw the whole list.
 */
package com.evtanix.android.component.search.fullsite

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class DefaultViewAdapter(context:Context) :RecyclerView.Adapter<DefaultViewHolder>(){
    private var context:Context? = context

    /**
     * setDatas copies the given items into this list rather than keeping the caller's list, so
     * later changes to the caller's list show up only after another setDatas call.
     */
    private var dataList:ArrayList<Any>?=ArrayList()

    var itemDataListener:ItemDataListener?=null

    /**
     * This is read each time a holder is created, so changing it later affects only holders
     * created afterwards.
     */
    var layoutId:Int = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultViewHolder {
        // Without a layout id every item gets an empty placeholder view
        if(layoutId == 0){
            return DefaultViewHolder(context!!, View(context!!))
        }
        val itemView = LayoutInflater.from(context)
            .inflate(layoutId, parent, false)
        return DefaultViewHolder(context!!, itemView)
    }

    override fun onBindViewHolder(holder: DefaultViewHolder, position: Int) {
        // With no listener set, holders are still created but their views are left unbound.
        if(itemDataListener!=null){
            itemDataListener!!.onBindItem(holder,dataList?.get(position),position)
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    public fun setDatas(datas:ArrayList<Any>){
        dataList?.clear()
        dataList?.addAll(datas)
        notifyDataSetChanged()
    }

    public fun clearData(){
        dataList?.clear()
        notifyDataSetChanged()
    }

    interface ItemDataListener{
        fun onBindItem(viewHolder:DefaultViewHolder,data:Any?,position:Int)
    }
}
