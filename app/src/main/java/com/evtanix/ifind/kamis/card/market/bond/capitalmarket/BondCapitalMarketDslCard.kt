/*
 * Registers the DSL component "BondCapitalMarket", whose createFragment builds a
 * BondCapitalMarketFragment from the component's props, so the DSL renderer can host this card as
 * a fragment.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket

import androidx.fragment.app.Fragment
import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender_api.export.fragment.FragmentComponent

@DSLComponent(value = "BondCapitalMarket")
class BondCapitalMarketDslCard(context: DSLContext, viewId: String?) : FragmentComponent(
    context,
    viewId
) {

    override fun createFragment(): Fragment {
        return BondCapitalMarketFragment.create(props)
    }
}
