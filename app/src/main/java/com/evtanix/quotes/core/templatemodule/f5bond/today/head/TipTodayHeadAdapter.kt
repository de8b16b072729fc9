/*
 * Binds rows of name/value pairs for a header list, in a portrait or landscape row layout, and
 * adds a tip icon whose tap puts that item's tipValue into one shared NewTipDialog. Data goes from
 * the inherited itemList through onBindViewHolder into bindTipItem, which fills the holder's views
 * and wires both click handlers. Row taps go to the inherited itemClickListener when one is set.
 * Every method first asks PatchProxy whether a patch takes the call and, if so, returns at once or
 * returns the patch's result.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.head

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.hexinuilib.widget.dialog.NewTipDialog
import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class TipTodayHeadAdapter(context: Context, isLandSpace: Boolean) : BaseTodayHeadAdapter<TipTodayHeadAdapter.TipTodayHeadViewHolder>(context, isLandSpace) {
    private var tipDialog: NewTipDialog? = null

    /**
     * Runs once per adapter, so every tip tap in this list reuses the same dialog instance instead
     * of building a new one.
     */
    init {
        if (tipDialog == null) {
            tipDialog = NewTipDialog(context)
        }
    }

    private fun bindTipItem(holder: TipTodayHeadViewHolder, position: Int) {
        val copyPosition = position
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 108977, arrayOf<Class<*>?>(TipTodayHeadViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Positions outside itemList are ignored, so the holder keeps whatever it showed
        // before.
        if (copyPosition < 0 || copyPosition >= itemList.size) return
        val config = itemList[copyPosition]
        holder.tvName.text = config.name
        holder.tvValue.text = config.value
        // The tip icon gets a click handler only for items with a non-empty tipValue; otherwise it
        // is GONE and takes no space in the row.
        if (!TextUtils.isEmpty(config.tipValue)) {
            holder.iconTip.setOnClickListener { view ->
                if (!PatchProxy.proxy(arrayOf<Any?>(this, config, view), null, changeQuickRedirect, true, 108980, arrayOf<Class<*>?>(TipTodayHeadAdapter::class.java, TodayHeadItemConfig::class.java, View::class.java), Void.TYPE).isSupported) {
                    // The handler reads tipValue from the captured config at tap time; the
                    // non-empty check at bind time is what the !! leans on.
                    showTipDialog(config.tipValue!!)
                }
            }
            holder.iconTip.visibility = View.VISIBLE
        } else {
            holder.iconTip.visibility = View.GONE
        }
        // Set on every bind, replacing the listener a recycled holder had for its earlier item;
        // with no itemClickListener the tap does nothing.
        holder.itemView.setOnClickListener { view ->
            if (!PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 108981, arrayOf<Class<*>?>(TipTodayHeadAdapter::class.java, View::class.java), Void.TYPE).isSupported &&
                itemClickListener != null) {
                itemClickListener!!.onItemClick(view)
            }
        }
    }

    private fun showTipDialog(tip: String) {
        val copyTip = tip
        if (PatchProxy.proxy(arrayOf<Any?>(copyTip), this, changeQuickRedirect, false, 108978, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A tap while the dialog is already showing is dropped, so its current message is not
        // replaced while on screen.
        if (tipDialog?.isShowing() == true) return
        tipDialog?.message = copyTip
        tipDialog?.confirmText = context.resources.getString(R.string.ifind_str_i_know)
        tipDialog?.initView()
        tipDialog?.updateContent()
    }

    override fun onBindViewHolder(holder: TipTodayHeadViewHolder, position: Int) {
        val copyPosition = position
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 108976, arrayOf<Class<*>?>(TipTodayHeadViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        bindTipItem(holder, copyPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipTodayHeadViewHolder {
        val copyParent = parent
        val copyViewType = viewType
        val proxy: PatchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(copyParent, copyViewType), this, changeQuickRedirect, false, 108975, arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), TipTodayHeadViewHolder::class.java)
        if (proxy.isSupported) {
            return proxy.result as TipTodayHeadViewHolder
        }
        val view: View
        // The layout follows isLandScape; attachToRoot is false because RecyclerView attaches the
        // row view itself.
        return if (isLandScape) {
            view = LayoutInflater.from(context).inflate(R.layout.ifind_tip_bond_f5_today_head_item_land_view, copyParent, false)
            TipTodayHeadViewHolder(view)
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.ifind_tip_bond_f5_today_head_item_view, copyParent, false)
            TipTodayHeadViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 108979, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)
        if (proxy.isSupported) {
            return (proxy.result as Int).toInt()
        }

        // Landscape and expanded modes show every item; collapsed portrait shows at most
        // selectedPosition rows, e.g. 8 items with selectedPosition 3 give 3 rows, while 2 items
        // give 2.
        return if (isLandScape) {
            itemList.size
        } else if (isExpanded) {
            itemList.size
        } else {
            Math.min(itemList.size, selectedPosition)
        }
    }

    /**
     * Caches the row's name, value and tip icon views, looked up once when the row is inflated, so
     * each bind only sets text, visibility and listeners.
     */
    inner class TipTodayHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(com.evtanix.form.R.id.tv_name)
        val iconTip: ImageView = itemView.findViewById(R.id.icon_tip)
        val tvValue: TextView = itemView.findViewById(com.evtanix.form.R.id.tv_value)

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
