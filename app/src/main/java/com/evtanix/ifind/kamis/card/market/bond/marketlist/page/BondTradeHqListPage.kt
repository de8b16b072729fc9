/*
 * Wraps the bond market list fragment as a DSL fragment component: createFragment hands the
 * component's props to NewBondMarketCommonFragment.newInstance, unless PatchProxy reports the call
 * as supported and supplies the Fragment itself.
 */
package com.evtanix.ifind.kamis.card.market.bond.marketlist.page

import androidx.fragment.app.Fragment

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender_api.export.fragment.FragmentComponent

/**
 * 承载债券行情列表 Fragment 的 DSL 组件
 */
@DSLComponent("BondTradeHqListPage")
class BondTradeHqListPage(context: DSLContext, viewId: String?) : FragmentComponent(context, viewId) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun createFragment(): Fragment {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 70075, arrayOf<Class<*>>(), Fragment::class.java)
        if (result.isSupported) {
            return result.result as Fragment
        } else {
            // No fragment is cached here; each call builds a new one from the current props.
            return NewBondMarketCommonFragment.newInstance(props)
        }
   }
}
