/*
 * Hosts the F5 China-US treasury history chart as a lifecycle fragment. In onCreate it takes the
 * security from the shared StockViewModel, then registers components on the inflated view and
 * hands them the security as a runtime parameter. Resume, pause and destroy are forwarded as
 * foreground, background and remove notifications.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evtanix.android.biz_quote.core.LifeCycleFragment
import com.evtanix.android.biz_quote.core.StockViewModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam

/**
 * 中美国债：历史走势图（F5）
 */
class ChinaUSABondF5HistoryChartFragment : LifeCycleFragment(R.layout.fragment_china_usa_bond_history_chart) {

    private var stockInfo: EQBasicStockInfo? = null

    /**
     * Reads the view model on every call; onCreate caches the result in stockInfo.
     */
    fun getStockInfo(): EQBasicStockInfo {
        return StockViewModel.obtain(this).stockInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cached here because onCreate runs before onViewCreated, where the value is passed on.
        stockInfo = getStockInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the base class inflates no view, nothing is registered.
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        // Components are cleared before registering, so each created view starts from an empty
        // set.
        clearComponents()
        registerComponents(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val param = EQParam()
        // The cached security is wrapped in an EQParam for applyRuntimeParam.
        param.setValue(stockInfo)
        applyRuntimeParam(param)
    }

    override fun onResume() {
        super.onResume()
        notifyForeground()
    }

    override fun onPause() {
        super.onPause()
        notifyBackground()
    }

    override fun onDestroy() {
        super.onDestroy()
        notifyRemove()
    }

    companion object {
        const val TAG = "ChinaUSABondF5HistoryChartFragment"
    }
}
