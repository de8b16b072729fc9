/*
 * Quote page for domestic futures whose tab definition comes from a JSON asset path; its card
 * description carries a fixed dataId.
 */
package com.evtanix.ifind.market.first.page

import android.content.Context
import android.util.AttributeSet
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import org.json.JSONObject

@PageInfoContent(pageInfoId = "Trends_Commodity")
class DomesticFuturesPage : BaseHangQingPage2 {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun init() {
        // The path is assigned before super.init() runs.
        tabName = "json/domestic_futures_add_gqs.json"
        super.init()
    }

    override fun getCardDescription(): JSONObject? {
        return JSONObject().apply {
            put("dataId", "everywhere_futureMarcoNewsList")
        }
    }
}
