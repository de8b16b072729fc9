/*
 * Shows a list of FirstpageItemParam entries as FirstpageModuleMenuItem rows in a RecyclerView and
 * opens the matching tool when one is tapped. setData replaces the list at once but posts the
 * refresh to GlobalHandler, so the view catches up on a later pass. A tap first asks
 * itemClickListener to dismiss the menu, then sends a tracking event with the item's name. It then
 * resolves a tool model, preferring SpecialToolConfigManager's match by that name and falling back
 * to one converted from the item itself, and hands it to FirstpageAppClickProxy.
 */
package com.evtanix.util.floatview.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.component.firstpage.FirstpageItemParam
import com.evtanix.android.component.firstpage.FirstpageModuleMenuItem
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager
import com.evtanix.android.component.moretools.FirstpageAppClickProxy
import com.evtanix.android.component.moretools.SpecialToolConfigManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.util.floatview.FloatItemClickListener

import java.util.ArrayList

class FloatCommonUseAdapter : RecyclerView.Adapter<FloatCommonUseAdapter.FloatCommonUseViewHolder>() {

    var itemClickListener: FloatItemClickListener? = null
    private val items = ArrayList<FirstpageItemParam>()

    private fun onMenuItemClick(v: View) {
        // Dismissal comes before the name check, so an item with a null or empty name still closes
        // the menu but opens nothing.
        if (v !is FirstpageModuleMenuItem) return
        itemClickListener?.onMenuDismiss()
        if (v.data == null || TextUtils.isEmpty(v.data.getName())) {
            return
        }
        NewCBASBuilder().addParam("itemName", v.data.getName())
            .send("cebianLan_commonFunctions_funcSwitch")

        val model = SpecialToolConfigManager.getInstance().getAppModelByName(v.data.getName())
        val toolModel = model ?: FirstpageFeedNodeManager.getInstance().toSPappModelFromParam(v.data)
        FirstpageAppClickProxy.getInstance()
            .onClick(HXCommonContext.getAppContext(), toolModel, 5)
    }


    private fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FloatCommonUseViewHolder, position: Int) {
        // Between setData changing the list and the posted refresh running, a bind can ask for a
        // position the new list lacks; such a row keeps its old content.
        if (position < 0 || position >= items.size) return
        // The cast holds because createViewHolder only builds holders around a
        // FirstpageModuleMenuItem.
        val view = holder.itemView as FirstpageModuleMenuItem
        view.data = items[position]
        // The listener is set again on each bind so a recycled row acts on its current data, which
        // onMenuItemClick reads from the view at tap time.
        view.setOnClickListener {
            onMenuItemClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloatCommonUseViewHolder {
        return FloatCommonUseViewHolder.createViewHolder(parent.context)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class FloatCommonUseViewHolder(itemView: FirstpageModuleMenuItem) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun createViewHolder(context: Context): FloatCommonUseViewHolder {
                // Inflated with no parent, so the layout params are set by hand to full width and
                // wrapped height; the cast throws ClassCastException if the layout's root is
                // another view type.
                var view = LayoutInflater.from(context).inflate(R.layout.float_common_use_new_menu_item, null)
                (view as FirstpageModuleMenuItem).layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                return FloatCommonUseViewHolder(view)
            }
        }
    }

    fun setData(data: List<FirstpageItemParam>) {
        if (items.isNotEmpty()) {
            items.clear()
        }
        // The caller's list is copied into items, so later changes to it don't show here.
        items.addAll(data)
        GlobalHandler.post {
            notifyDataChanged()
        }
    }


}
