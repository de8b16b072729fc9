/*
 * Registers the DSL component type BondInterestRateBond, so a DSL page using that type shows a new
 * InterestRateBondFragment as a fragment-backed component.
 */
package com.evtanix.android.base_kamis.export.component

import androidx.fragment.app.Fragment
import com.evtanix.ifind.kamis.card.market.bond.InterestRateBondFragment
import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender_api.export.fragment.FragmentComponent

@DSLComponent("BondInterestRateBond")
class BondInterestRateBondCard(context: DSLContext, viewId: String?) :
    FragmentComponent(context, viewId) {

    override fun createFragment(): Fragment {
        return InterestRateBondFragment()
    }

}
