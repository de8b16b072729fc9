/*
 * Serves as the base RecyclerView adapter for the today head grid. It holds the
 * TodayHeadItemConfig list plus the context, the orientation flag, the click listener, the
 * selected index and the expanded flag that subclasses bind from. replaceItems refills the list in
 * place, and getItemCount reports its size. The base onCreateViewHolder wraps the parent view
 * itself in a plain holder. Every method first checks PatchProxy and returns its result when the
 * call is handled there.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.head

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.ArrayList

open class BaseTodayHeadAdapter<T : RecyclerView.ViewHolder>(context: Context, isLandSpace: Boolean) :
    RecyclerView.Adapter<T>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var context: Context = context

    var isLandScape: Boolean = isLandSpace

    /**
     * The adapter owns this list. replaceItems copies entries into it rather than keeping the
     * caller's list, so later edits to the argument list are not seen here.
     */
    var itemList: ArrayList<TodayHeadItemConfig> = ArrayList()

    var itemClickListener: TodayHeadAdapter.OnItemClickListener? = null

    var selectedPosition = 0

    /**
     * The hosting fragment writes this from the shared expand status before the list is attached,
     * and again each time it syncs that status.
     */
    var isExpanded: Boolean = true

    /**
     * 替换所有item
     */
    open fun replaceItems(itemList: ArrayList<TodayHeadItemConfig>) {
        if (PatchProxy.proxy(arrayOf(itemList), this, changeQuickRedirect, false, 108931, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) {
            return
        }
        // The list is cleared and then refilled in place, and no notify call is made. If the list
        // is already on screen, the caller must trigger a redraw. Passing this same list in would
        // leave it empty, because clear runs before addAll.
        this.itemList.clear()
        this.itemList.addAll(itemList)
    }

    inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 108933, arrayOfNulls<Class<*>>(0), Int::class.java)
        return if (patchProxyResult.isSupported) {
            (patchProxyResult.result as Int)
        } else {
            itemList.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(parent, Integer.valueOf(viewType)), this, changeQuickRedirect, false, 108932, arrayOf<Class<*>>(ViewGroup::class.java, Integer.TYPE), RecyclerView.ViewHolder::class.java)
        // The base implementation uses the parent view as the holder's itemView and casts the
        // holder to T.
        return if (patchProxyResult.isSupported) {
            (patchProxyResult.result as T)
        } else BaseViewHolder(parent) as T
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        PatchProxy.proxy(arrayOf<Any>(holder, Integer.valueOf(position)), this, changeQuickRedirect, false, 108934, arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Integer.TYPE), Void.TYPE)
    }
}
