/*
 * Registers a DSL component under the "BondAssetPrices" key and renders it as a fragment built
 * from the component's props.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice

import androidx.fragment.app.Fragment
import com.evtanix.ifind.kamis.card.market.bond.assetprice.fragment.MarketBondAssetPriceFragment
import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender_api.export.fragment.FragmentComponent

@DSLComponent("BondAssetPrices")
class MarketBondAssetPriceDslCard(context: DSLContext, viewId: String?) : FragmentComponent(context, viewId) {

    /**
     * The FragmentComponent base calls this to get the hosted fragment, and the component's props
     * go straight to the fragment factory.
     */
    override fun createFragment(): Fragment {
        return MarketBondAssetPriceFragment.create(props)
    }

}
