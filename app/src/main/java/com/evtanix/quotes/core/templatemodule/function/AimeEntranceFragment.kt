/*
 * Shows a chat entrance inside a stock quote page. On creation it copies the stock info from the
 * shared StockViewModel. It inflates the entrance container only once and reuses it each time the
 * view is recreated. Each onResume asks AimeEntranceViewManager to attach the entrance to that
 * container, with a parameter built from the current frame id and entry disabled.
 */
package com.evtanix.quotes.core.templatemodule.function

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tordabex.chat.AimeEntranceParam
import com.evtanix.android.biz_quote.core.LifeCycleFragment
import com.evtanix.android.biz_quote.core.StockViewModel
import com.evtanix.android.component.aime.AimeEntranceViewManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy

class AimeEntranceFragment : LifeCycleFragment() {

    private var stockInfo: EQBasicStockInfo? = null
    private var entranceContainer: ViewGroup? = null

    private val getStockInfo: EQBasicStockInfo
        get() = StockViewModel.obtain(this).stockInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stockInfo = getStockInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The container outlives view destruction, so it is inflated only the first time and
        // reused afterwards.
        if (entranceContainer == null) {
            entranceContainer = inflater.inflate(R.layout.fragment_quote_stock_aime_entrance_view, container, false) as ViewGroup
        }
        (entranceContainer?.parent as? ViewGroup)?.removeView(entranceContainer)
        return entranceContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Without an attached context there is nothing to attach to, so the call is skipped.
        val ctx = context ?: return
        val manager = AimeEntranceViewManager.getInstance()
        val param = AimeEntranceParam().apply {
            entryType = MiddlewareProxy.getCurrentFrameId()
            entryEnabled = false
        }
        // This runs on every resume, so the entrance is re-attached with the frame id current at
        // that moment.
        manager.attachEntrance(ctx, entranceContainer, param)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
