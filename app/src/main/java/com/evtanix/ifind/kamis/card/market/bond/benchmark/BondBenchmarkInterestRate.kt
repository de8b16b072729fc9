/*
 * Registers a DSL component under the name BondBenchmarkInterestRate whose content is a fragment;
 * the renderer supplies context and viewId through the constructor.
 */
package com.evtanix.ifind.kamis.card.market.bond.benchmark

import androidx.fragment.app.Fragment
import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender_api.export.fragment.FragmentComponent

/**
 * 描述  : 债券基准利率
 */
@DSLComponent("BondBenchmarkInterestRate")
class BondBenchmarkInterestRate(
    context: DSLContext,
    viewId: String?) : FragmentComponent(context, viewId) {

    /**
     * Returns a new fragment on each call.
     */
    override fun createFragment(): Fragment {
        return BondBenchmarkInterestRateFragment()
    }

}
