/*
 * Registers BondTradeHqListPage with the DSL renderer under the same name its @DSLComponent
 * annotation uses, and builds a fresh instance from the render context and view id on each
 * createInstance call.
 */
package com.evtanix.ifind.kamis.card.market.bond.marketlist.page

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker

class `BondTradeHqListPage$$Invoker` : BaseInvoker<BondTradeHqListPage>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun createInstance(context: DSLContext, viewId: String?): BondTradeHqListPage {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, viewId), this, changeQuickRedirect, false, 70076, arrayOf<Class<*>>(DSLContext::class.java, String::class.java), BondTradeHqListPage::class.java)
        // When PatchProxy reports the call as supported, its result is cast and returned and the
        // constructor is skipped.
        if (result.isSupported) {
            return result.result as BondTradeHqListPage
        } else {
            return BondTradeHqListPage(context, viewId)
        }
    }

    override fun getName(): String {
        return "BondTradeHqListPage"
    }
}
