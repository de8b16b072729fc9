/*
 * Hosts a trend view built from components that are registered on the inflated layout. The stock
 * info read in onCreate is passed to them as a runtime parameter once the view exists. Lifecycle
 * events are forwarded to them: resume, pause and destroy.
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

class TodayRealTimeTrendFragment :
    LifeCycleFragment(R.layout.fragment_china_usa_f5_bond_trend) {

    private var stockInfo: EQBasicStockInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stockInfo = getStockInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView: View? = super.onCreateView(inflater, container, savedInstanceState)
        // Components left from an earlier view are cleared before those in the new view are
        // registered. Nothing is registered when there is no view.
        if (contentView != null) {
            clearComponents()
            registerComponents(contentView)
        }
        return contentView
    }

    fun getStockInfo(): EQBasicStockInfo {
        return StockViewModel.obtain(this).stockInfo
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val eQParam = EQParam()
        // stockInfo was set in onCreate, which runs before this method.
        eQParam.setValue(stockInfo)
        applyRuntimeParam(eQParam)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal is signalled after super.onDestroy, once the view lifecycle has finished.
        notifyRemove()
    }


    override fun onPause() {
        super.onPause()
        notifyBackground()
    }

    override fun onResume() {
        super.onResume()
        notifyForeground()
    }
}
