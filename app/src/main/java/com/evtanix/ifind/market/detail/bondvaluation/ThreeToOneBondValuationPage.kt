/*
 * Describes a page whose content layout comes from the JSON path it returns and which, each time
 * it comes to the foreground, sends a SHOW action carrying the current stock's name and code
 * fields.
 */
package com.evtanix.ifind.market.detail.bondvaluation

import android.content.Context
import android.util.AttributeSet
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.detail.base.BaseThirdContentLayout
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.zenvivo.event_capture_api.event.Action

class ThreeToOneBondValuationPage : BaseThirdContentLayout {
    override fun getJsonFilePath(): String = "json/tto_bond_valuation_third.json"

    override fun onForeGround() {
        super.onForeGround()
        val openNameDescription = "fenShiGuZhi"
        // When stockInfo or one of its fields is null, that parameter is sent as an empty string,
        // so all four keys are always present.
        NewCBASBuilder()
            .addParam("itemName", stockInfo?.mStockName ?: "")
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("marketId", stockInfo?.mMarket ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .send(openNameDescription, Action.SHOW, false)
    }

    /**
     * Adds nothing to the parent's refresh; the spread operator passes objs on unchanged.
     */
    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any) {
        super.refreshPage(stockInfo, *objs)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )
}
