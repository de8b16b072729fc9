/*
 * Hosts the bond history chart screen, inflating its fixed layout through the base fragment and
 * driving it from the fragment lifecycle. onCreate caches the stock info from the fragment's
 * StockViewModel, and onCreateView registers the components of the new view. onViewCreated then
 * hands the fragment tag to the chart view as its business type and applies the cached stock info
 * as a runtime parameter. Resume, pause and destroy are forwarded to the base class's notify
 * methods after the base lifecycle call.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evtanix.android.biz_quote.core.LifeCycleFragment
import com.evtanix.android.biz_quote.core.StockViewModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BondF5HistoryChartFragment :
    LifeCycleFragment(R.layout.fragment_bond_history_chart) {

    private var stockInfo: EQBasicStockInfo? = null

    companion object {
        const val TAG: String = "BondF5HistoryChartFragment"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Reads the stock from the StockViewModel obtained for this fragment; onCreate stores the
     * result in stockInfo, and onViewCreated uses that stored value rather than calling this
     * again.
     */
    fun getStockInfo(): EQBasicStockInfo {
        PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 108474,
            arrayOf(), EQBasicStockInfo::class.java
        ).let {
            if (it.isSupported) {
                return it.result as EQBasicStockInfo
            }
            val stockInfo = StockViewModel.obtain(this).stockInfo
            return stockInfo
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 108468,
                arrayOf(Bundle::class.java), Void.TYPE
            ).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        stockInfo = getStockInfo()
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            108469,
            arrayOf(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            ),
            View::class.java
        ).let {
            if (it.isSupported) {
                return it.result as View?
            }
            // Components are cleared and registered only when the base class produced a view, and
            // clearing always comes before registering against that view.
            val view = super.onCreateView(inflater, container, savedInstanceState)
            if (view != null) {
                clearComponents()
                registerComponents(view)
            }
            return view
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 108473,
                arrayOf(), Void.TYPE
            ).isSupported) {
            return
        }
        super.onDestroy()
        // notifyRemove runs after the base onDestroy, in the same base-first order used by onPause
        // and onResume.
        notifyRemove()
    }

    override fun onPause() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 108472,
                arrayOf(), Void.TYPE
            ).isSupported) {
            return
        }
        super.onPause()
        notifyBackground()
    }

    override fun onResume() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 108471,
                arrayOf(), Void.TYPE
            ).isSupported) {
            return
        }
        super.onResume()
        notifyForeground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                108470,
                arrayOf(
                    View::class.java,
                    Bundle::class.java
                ),
                Void.TYPE
            ).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // The fragment tag carries the business type of the chart.
        getTag()?.let { tag ->
            val chartComponentView = requireView().findViewById<BondF5HistoryChartComponentView>(R.id.chartComponentView)
            chartComponentView.setBusinessType(tag)
        }
        // This runs after onCreate, so stockInfo has already been read from the view model when it
        // is wrapped in the EQParam.
        applyRuntimeParam(EQParam().apply {
            value = stockInfo
        })
    }
}
