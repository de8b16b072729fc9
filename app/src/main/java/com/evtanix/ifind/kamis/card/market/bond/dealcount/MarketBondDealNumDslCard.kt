/*
 * Registers a DSL component named BondTransactionMatrix whose content is a fragment.
 * createFragment builds a new MarketBondDealNumFragment on each call, unless PatchProxy reports
 * the call as supported; in that case the proxy's result is cast to Fragment and returned instead.
 */
package com.evtanix.ifind.kamis.card.market.bond.dealcount

import androidx.fragment.app.Fragment
import com.evtanix.ifind.kamis.card.market.bond.dealcount.fragment.MarketBondDealNumFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender_api.export.fragment.FragmentComponent

@DSLComponent("BondTransactionMatrix")
class MarketBondDealNumDslCard(context: DSLContext, viewId: String?) :
    FragmentComponent(context, viewId) {
    override fun createFragment(): Fragment {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            69980,
            arrayOf(),
            Fragment::class.java
        )
        if (result.isSupported) {
            // The unchecked cast throws if the supported result is null or not a Fragment.
            return result.result as Fragment
        }
        return MarketBondDealNumFragment()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
