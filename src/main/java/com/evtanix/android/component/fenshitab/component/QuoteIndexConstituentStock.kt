/*
 * Specializes the base third-level content for index constituent stocks. After the base has
 * inflated, it turns off manager-driven requests on the constituent list. It also refreshes with a
 * flag read from MiddlewareProxy rather than a fixed value.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import com.evtanix.android.component.fenshitab.data.FenShiTabUrlParamModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.detail.view.ComponentStockListViewPagerNew
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.MiddlewareProxy

/**
 * 指数成份股
 */
class QuoteIndexConstituentStock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : QuoteBaseThirdContent(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Same id as the base class's thirdLayout, so this is the same view, fetched as its
        // concrete type; it must come after super.onFinishInflate has bound thirdLayout.
        val componentStock: ComponentStockListViewPagerNew = findViewById(R.id.id_tto_third_layout)
        componentStock.setRequestByManager(false)
    }

    override fun parseRuntimeParam(param: EQParam?) {
        param?.run {
            if (value is EQBasicStockInfo) {
                stockInfo = value as EQBasicStockInfo
            } else if (value is FenShiTabUrlParamModel) {
                stockInfo = (value as FenShiTabUrlParamModel).stockInfo
            }
            // The refresh flag is read from MiddlewareProxy on each call, where the base class
            // always passes true.
            thirdLayout.refreshPage(stockInfo, MiddlewareProxy.getRefreshPageFlag())
        }
    }
}
