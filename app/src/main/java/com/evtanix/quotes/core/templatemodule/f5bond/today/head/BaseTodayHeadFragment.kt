/*
 * Hosts the today head grid of the bond F5 page. It lays the items out in a GridLayoutManager with
 * spanCount columns and lets a subclass supply the adapter. It keeps one expand/fold flag
 * consistent across the adapter, the expand icon and click analytics. The flag is stored in
 * BondF5TabManager under expandStatus, with 0 or a missing key meaning expanded, so every screen
 * that reads that key sees the same state. A tap on the root view flips the flag, reports the
 * click, then pushes the new state into the adapter and icon, and onResume repeats that push.
 * syncExpandState reads the lateinit adapter and expandIcon, so initViews has to run before it.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.head

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_quote.core.StockViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5TabManager
import com.evtanix.quotes.core.templatemodule.f5bond.IF5BondContent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.event_capture_api.event.Action
import java.util.ArrayList

open class BaseTodayHeadFragment<T : RecyclerView.ViewHolder> : Fragment(R.layout.ifind_bond_f5_today_head_fragment_view), IF5BondContent, TodayHeadAdapter.OnItemClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The order matters here. The flag is flipped before the report, so the reported type text
         * reflects the new state, and the views are synced last.
         */
        private fun handleExpandClick(fragment: BaseTodayHeadFragment<*>, view: View) {
            if (PatchProxy.proxy(arrayOf(fragment, view), null, changeQuickRedirect, true, 108953, arrayOf(BaseTodayHeadFragment::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            fragment.toggleExpandStatus()
            fragment.reportExpandClick()
            fragment.syncExpandState()
        }
    }

    /**
     * initRecyclerView copies these items into the adapter. Later changes here are not shown until
     * replaceItems is called again.
     */
    var itemList: ArrayList<TodayHeadItemConfig> = ArrayList()

    /**
     * This is the column count for GridLayoutManager. It is read only in initRecyclerView, so
     * changing it afterwards does not affect a layout that already exists.
     */
    var spanCount: Int = 3

    var displayMode: Int = 1

    lateinit var recyclerView: RecyclerView

    lateinit var adapter: BaseTodayHeadAdapter<T>

    /**
     * The result is sent as the type parameter of the click report. When called from
     * handleExpandClick, it describes the state after the toggle.
     */
    private fun getExpandText(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 108946, arrayOfNulls<Class<*>>(0), String::class.java)
        return if (patchProxyResult.isSupported) {
            (patchProxyResult.result as String)
        } else {
            if (isExpanded()) {
                resources.getString(com.evtanix.form.R.string.expand)
            } else {
                resources.getString(com.evtanix.form.R.string.fold)
            }
        }
    }

    private fun getStockInfoFromArguments(): EQBasicStockInfo? {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 108949, arrayOfNulls<Class<*>>(0), EQBasicStockInfo::class.java)
        return if (patchProxyResult.isSupported) {
            (patchProxyResult.result as EQBasicStockInfo?)
        } else {
            // Returns null when the fragment has no arguments or when extra:stockInfo is missing,
            // which lets getStockInfo fall back to the view model.
            arguments ?: return null

            arguments!!.getSerializable("extra:stockInfo") as EQBasicStockInfo?
        }
    }

    private fun reportExpandClick() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 108945, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val stockInfo = this.getStockInfo()
        if (stockInfo != null) {
            NewCBASBuilder()
                .addParam("itemName", stockInfo.mStockName)
                .addParam("secCode", stockInfo.mHexinCode)
                .addParam("stock", stockInfo.mStockCode)
                .addParam("marketId", stockInfo.getmMarket())
                .addParam("type", getExpandText())
                .send("fenShiJinRi_coreDataArea_viewDetail", Action.CLICK, false)
        }
    }

    /**
     * A tap on a grid item only sends the click report. Unlike a tap on the root view, it does not
     * flip the flag or sync the views.
     */
    override fun onItemClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 108951, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        reportExpandClick()
    }

    fun toggleExpandStatus() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 108944, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // expandStatus is read with 0 as the default. A missing key therefore counts as expanded,
        // and the first toggle stores 1 (folded), while a stored 1 turns back into 0. Any stored
        // value other than 0 is treated as folded and becomes 0.
        BondF5TabManager.instance.putIndexByKeys(if (BondF5TabManager.instance.getIndexByKeys(0, "expandStatus") == 0) 1 else 0, "expandStatus")
    }

    lateinit var expandIcon: ImageView

    fun initViews(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 108942, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The whole root view acts as the expand/fold toggle.
        view.setOnClickListener { view2 -> handleExpandClick(this, view2) }
        // The icon is assigned here, before updateExpandIcon runs at the end of this method.
        expandIcon = view.findViewById(R.id.expand_icon)
        initRecyclerView(view)
        updateExpandIcon()
    }

    fun initRecyclerView(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 108948, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        recyclerView = view.findViewById(com.fennevex.R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        // onSetupAdapter has to assign the lateinit adapter, because the next lines read it.
        // Without an override that sets it, they throw UninitializedPropertyAccessException.
        onSetupAdapter()
        adapter.itemClickListener = this
        adapter.replaceItems(itemList)
        // The adapter receives the stored flag before it is attached, so its first layout already
        // reflects it.
        adapter.isExpanded = isExpanded()
        recyclerView.adapter = adapter
        recyclerView.isClickable = false
    }

    /**
     * Subclasses assign [adapter] here.
     */
    open fun onSetupAdapter() {
    }

    /**
     * This is the same key and default as toggleExpandStatus: 0 or a missing key means expanded,
     * and any other value means folded.
     */
    fun isExpanded(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 108943, arrayOfNulls<Class<*>>(0), Boolean::class.java)
        return if (patchProxyResult.isSupported) {
            (patchProxyResult.result as Boolean)
        } else BondF5TabManager.instance.getIndexByKeys(0, "expandStatus") == 0
    }

    fun updateExpandIcon() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 108947, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (isExpanded()) {
            expandIcon.background = SkinManager.getInstance().getDrawable(R.drawable.expanded)
        } else {
            expandIcon.background = SkinManager.getInstance().getDrawable(R.drawable.unexpanded)
        }
    }

    /**
     * Copies the stored expand state into the adapter, redraws the list and refreshes the icon.
     */
    protected fun syncExpandState() {
        adapter.isExpanded = isExpanded()
        // Every item is rebound, because the flag covers the whole list rather than a single
        // position.
        adapter.notifyDataSetChanged()
        updateExpandIcon()
    }

    override fun getStockInfo(): EQBasicStockInfo {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 108950, arrayOfNulls<Class<*>>(0), EQBasicStockInfo::class.java)
            return if (patchProxyResult.isSupported) {
                (patchProxyResult.result as EQBasicStockInfo)
            } else {
                // Stock info passed in the arguments takes priority. StockViewModel is consulted
                // only when none was passed.
                getStockInfoFromArguments() ?: StockViewModel.obtain(this).stockInfo
            }
        }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 108952, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // Re-reads the shared state on resume, since another screen may have toggled it in the
        // meantime. The icon is refreshed as well.
        syncExpandState()
    }
}
