/*
 * Hosts the bond broker today-trend layout as a lifecycle fragment and relays its lifecycle to the
 * components it registers. onCreate fetches the stock info from the StockViewModel bound to this
 * fragment, and onViewCreated later passes that info on, so the create step must run first.
 * onResume, onPause and onDestroy call super and then send foreground, background and remove
 * notices. Each override first asks the Robust patch proxy; when a patch handles the call, the
 * method returns at once and neither super nor the notice runs.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend

import android.os.Bundle
import android.view.View
import com.evtanix.android.biz_quote.core.LifeCycleFragment
import com.evtanix.android.biz_quote.core.StockViewModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TodayTrendChartFragment : LifeCycleFragment(R.layout.bond_f5_broker_today_trend_view) {
    private var stockInfo: EQBasicStockInfo? = null
    private var brokerTrendView: TodayBrokerTrendView? = null

    /**
     * Returns the patch result when a hotfix supports this method; otherwise it returns the stock
     * info held by the StockViewModel obtained for this fragment.
     */
    private fun loadStockInfo(): EQBasicStockInfo {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 109296, arrayOf<Class<*>>(), EQBasicStockInfo::class.java)
        if (patch.isSupported) {
            return patch.result as EQBasicStockInfo
        }
        return StockViewModel.obtain(this).stockInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 109291, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) return
        super.onCreate(savedInstanceState)
        stockInfo = loadStockInfo()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 109295, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super.onDestroy()
        notifyRemove()
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 109294, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super.onPause()
        notifyBackground()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 109293, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super.onResume()
        notifyForeground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 109292, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported) return
        super.onViewCreated(view, savedInstanceState)
        // Order here is clear, then register the new view's components, then apply the stock info
        // wrapped in an EQParam as the runtime parameter.
        clearComponents()
        registerComponents(view)
        brokerTrendView = view.findViewById(R.id.today_broker_trend_component)
        applyRuntimeParam(EQParam().apply { setValue(stockInfo) })
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
