/*
 * Refreshes the third layout inherited from QuoteBaseThirdContent with the "option" type and an
 * optional time parameter, both taken from the runtime parameter.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import com.evtanix.android.component.fenshitab.data.FenShiTabUrlParamModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam

/**
 * @description Layout for option research
 */
class QuoteOptionBaseThirdContent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : QuoteBaseThirdContent(context, attrs, defStyleAttr) {

    override fun parseRuntimeParam(param: EQParam?) {
        if (param == null) return
        // This stays empty unless a FenShiTabUrlParamModel supplies one, and a null timeParam also
        // becomes empty.
        var timeParam = ""
        when (param.value) {
            is EQBasicStockInfo -> {
                stockInfo = param.value as EQBasicStockInfo
            }
            is FenShiTabUrlParamModel -> {
                val fenShiTabUrlParamModel = param.value as FenShiTabUrlParamModel
                stockInfo = fenShiTabUrlParamModel.stockInfo
                timeParam = fenShiTabUrlParamModel.timeParam ?: ""
            }
        }

        // A value of an unrecognised type still reaches this refresh and reuses the previous
        // stockInfo; only a null param skips it.
        thirdLayout.refreshPage(this.stockInfo, timeParam,
            "option"
        )
    }
}
