/*
 * Binds name/value rows for a header list, in portrait or landscape layouts, and swaps an item's
 * value for a no-permission icon when that value equals LOCK_TEXT. onBindViewHolder sends each row
 * to bindItem in portrait or bindLandItem in landscape. Both read the inherited itemList and set
 * the value view, the icon and the row's click listener together. A locked row's tap shows a
 * permission message through BondValuationDialogManager; an unlocked portrait row's tap goes to
 * the inherited itemClickListener, while an unlocked landscape row has no click action. Collapsed
 * portrait mode caps the list at three rows. Each method first lets PatchProxy take the call and
 * returns early if a patch does.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.head

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

open class TodayHeadAdapter(context: Context, isLandSpace: Boolean) : BaseTodayHeadAdapter<TodayHeadAdapter.TodayHeadViewHolder>(context, isLandSpace) {
    
    /**
     * Portrait binding: both branches set the row's listener and the visibility of value and icon,
     * so a recycled holder never carries over the locked or unlocked state of an earlier item.
     */
    private fun bindItem(holder: TodayHeadViewHolder, position: Int) {
        val copyPosition = position
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 108985, arrayOf<Class<*>?>(TodayHeadViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        if (copyPosition < 0 || copyPosition >= itemList.size) return
        val config = itemList[copyPosition]
        holder.tvName.text = config.name
        holder.tvValue.text = config.value
        // Exact string match against LOCK_TEXT; the value is still written to tvValue above but
        // hidden in this branch.
        if (LOCK_TEXT == config.value) {
            holder.itemView.setOnClickListener { view ->
                if (!PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 108987, arrayOf<Class<*>?>(TodayHeadAdapter::class.java, View::class.java), Void.TYPE).isSupported) {
                    // A new BondValuationDialogManager is built on each tap of a locked row.
                    BondValuationDialogManager(context).showMessage(context.resources.getString(R.string.zz_permission_dialog_tip))
                }
            }
            holder.tvValue.visibility = View.GONE
            holder.iconNoPermission.visibility = View.VISIBLE
        } else {
            holder.itemView.setOnClickListener { view ->
                if (!PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 108988, arrayOf<Class<*>?>(TodayHeadAdapter::class.java, View::class.java), Void.TYPE).isSupported &&
                    itemClickListener != null) {
                    itemClickListener!!.onItemClick(view)
                }
            }
            holder.tvValue.visibility = View.VISIBLE
            holder.iconNoPermission.visibility = View.GONE
        }
    }

    /**
     * Landscape binding differs from bindItem in two ways: it also toggles the optional icon
     * container, and it gives unlocked rows no click action.
     */
    private fun bindLandItem(holder: TodayHeadViewHolder, position: Int) {
        val copyPosition = position
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 108986, arrayOf<Class<*>?>(TodayHeadViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Positions outside itemList are ignored, so the holder keeps whatever it showed
        // before.
        if (copyPosition < 0 || copyPosition >= itemList.size) return
        val config = itemList[copyPosition]
        holder.tvName.text = config.name
        holder.tvValue.text = config.value
        if (LOCK_TEXT == config.value) {
            holder.itemView.setOnClickListener { view ->
                if (!PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 108989, arrayOf<Class<*>?>(TodayHeadAdapter::class.java, View::class.java), Void.TYPE).isSupported) {
                    BondValuationDialogManager(context).showMessage(context.resources.getString(R.string.zz_permission_dialog_tip))
                }
            }
            holder.tvValue.visibility = View.GONE
            holder.iconNoPermission.visibility = View.VISIBLE
            holder.iconNoPermissionContainer?.visibility = View.VISIBLE
        } else {
            // Holders are recycled, so the listener must be cleared: without this, an unlocked row
            // reusing a holder from a locked row would still open the permission message.
            holder.itemView.setOnClickListener(null)
            holder.tvValue.visibility = View.VISIBLE
            holder.iconNoPermission.visibility = View.GONE
            holder.iconNoPermissionContainer?.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(holder: TodayHeadViewHolder, position: Int) {
        val copyPosition = position
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 108984, arrayOf<Class<*>?>(TodayHeadViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        if (isLandScape) {
            bindLandItem(holder, copyPosition)
        } else {
            bindItem(holder, copyPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodayHeadViewHolder {
        val copyParent = parent
        val copyViewType = viewType
        val proxy: PatchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(copyParent, copyViewType), this, changeQuickRedirect, false, 108982, arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), TodayHeadViewHolder::class.java)
        if (proxy.isSupported) {
            return proxy.result as TodayHeadViewHolder
        }
        val view: View
        return if (isLandScape) {
            view = LayoutInflater.from(context).inflate(R.layout.ifind_bond_f5_today_head_item_land_view, copyParent, false)
            TodayHeadViewHolder(view)
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.ifind_bond_f5_today_head_item_view, copyParent, false)
            TodayHeadViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 108983, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)
        if (proxy.isSupported) {
            return (proxy.result as Int).toInt()
        }

        // Example: 7 items in collapsed portrait give min(7, 3) = 3 rows, and 2 items give 2;
        // landscape and expanded modes show all 7.
        val rowCount = 3
        return if (isLandScape) {
            itemList.size
        } else if (isExpanded) {
            itemList.size
        } else {
            Math.min(itemList.size, rowCount)
        }
    }

    inner class TodayHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(com.evtanix.form.R.id.tv_name)
        val tvValue: TextView = itemView.findViewById(com.evtanix.form.R.id.tv_value)
        val iconNoPermission: ImageView = itemView.findViewById(com.evtanix.form.R.id.icon_no_permission)
        /**
         * Nullable because findViewById returns null when the inflated layout has no view with
         * this id; the ?. calls in bindLandItem then skip it.
         */
        val iconNoPermissionContainer: LinearLayout? = itemView.findViewById(R.id.icon_no_permission_container)

    }

    /**
     * Single callback that receives the tapped row view.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View)
    }

    companion object {
        /**
         * Static redirect passed to each PatchProxy call here, including those inside the click
         * lambdas.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Marker that an item's value must equal exactly for its row to show as locked.
         */
        const val LOCK_TEXT = "锁"
    }
}
