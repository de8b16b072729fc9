/*
 * Bond market page built on OverviewDetailHQPage that supplies json/bond_market.json as its config
 * path. Each time it comes to the foreground, it runs the parent's handling and then sends a SHOW
 * event under its CBAS id.
 */
package com.evtanix.ifind.market.first.page

import android.content.Context
import android.util.AttributeSet
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.market.first.page.overviewdetailhq.OverviewDetailHQPage
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.event_capture_api.event.Action

/**
 * 债券
 */
class BondMarketPage : OverviewDetailHQPage {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getConfigPath(): String {
        return "json/bond_market.json"
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val CBAS_EVENT_ID = "marketZhaiQuan"
    }

    override fun onForeground() {
        // When PatchProxy reports the call as supported, neither the parent's foreground handling
        // nor the event runs. Otherwise the event is sent after super.onForeground, so the
        // parent's work comes first.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81006, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super.onForeground()
        NewCBASUtil.getInstance().sendEventById(CBAS_EVENT_ID, Action.SHOW)
    }
}
