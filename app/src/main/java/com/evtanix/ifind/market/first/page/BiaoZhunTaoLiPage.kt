/*
 * Standard-arbitrage quote page built on BaseHangQingPage2. init sets tabName to a JSON config
 * path before calling super.init. getCardDescription returns a JSON object whose dataId names the
 * card's data. Both methods ask PatchProxy first and use its result when the proxy reports the
 * call as supported.
 */
package com.evtanix.ifind.market.first.page

import android.content.Context
import android.util.AttributeSet
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * 标准套利
 */
@PageInfoContent(pageInfoId = "Trends_Commodity")
class BiaoZhunTaoLiPage : BaseHangQingPage2 {
    constructor(context: Context?) : super(context)

    override fun init() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 81004, arrayOf(),
                        Void.TYPE).isSupported) {
            return
        }
        // Assigned before super.init so the value is already in place while the parent's init
        // runs; moving it after the call would leave the parent's init without it.
        tabName = "json/biaozhuntaoli.json"
        super.init()
    }

    override fun getCardDescription(): JSONObject {
        val patchResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 81005, arrayOf(),
                        JSONObject::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as JSONObject
        }
        val jsonObject = JSONObject()
        // Each call builds a new object holding this single key.
        jsonObject.put("dataId", "everywhere_futureMarcoNewsList")
        return jsonObject
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
