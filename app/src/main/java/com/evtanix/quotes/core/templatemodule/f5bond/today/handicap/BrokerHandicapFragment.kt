/*
 * Hosts the broker handicap view for the current stock. The stock is read from StockViewModel in
 * onCreate and handed to TodayBrokerHandicapView once the layout exists, while pause, resume and
 * destroy are forwarded as background, foreground and remove notifications.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.handicap

import android.os.Bundle
import android.view.View
import com.evtanix.android.biz_quote.core.LifeCycleFragment
import com.evtanix.android.biz_quote.core.StockViewModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class BrokerHandicapFragment : LifeCycleFragment(R.layout.bond_f5_broker_today_handicap_view) {

    private var stockInfo: EQBasicStockInfo? = null
    private var handicapView: TodayBrokerHandicapView? = null

    private fun loadStockInfo(): EQBasicStockInfo {
        return StockViewModel.obtain(this).stockInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so stockInfo is set by the time it is passed to the
        // view.
        stockInfo = loadStockInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Components from an earlier view are cleared before the ones in the new view are
        // registered.
        clearComponents()
        registerComponents(view)

        val todayBrokerHandicapView = view.findViewById<TodayBrokerHandicapView>(R.id.today_broker_handicap_component)
        handicapView = todayBrokerHandicapView
        todayBrokerHandicapView?.setStockInfo(stockInfo)
    }
}
