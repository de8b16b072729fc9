/*
 * Defines the domestic night-trading market page. It takes its tab configuration from a bundled
 * JSON asset and reports card metadata that names a futures news data source. Each override first
 * asks PatchProxy whether a replacement is installed. When one is, the method returns without
 * running its own body.
 */
package com.evtanix.ifind.market.first.page

import android.content.Context
import android.util.AttributeSet
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * @Description: 国内夜盘
 */
@PageInfoContent(pageInfoId = "Trends_Commodity")//行情界面-国内夜盘
class DomesticNightTradingPage : BaseHangQingPage2 {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun init() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 81032, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // The asset path is assigned before super.init() runs, so it is already set when the base
        // class initialises.
        tabName = "json/domestic_night_trading.json"
        super.init()
    }

    override fun getCardDescription(): JSONObject? {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 81033, arrayOfNulls(0), JSONObject::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as JSONObject
        }
        val jsonObject = JSONObject()
        // The returned object carries only the dataId key, which is shared with the foreign
        // futures page.
        jsonObject.put("dataId", "everywhere_futureMarcoNewsList")
        return jsonObject
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
