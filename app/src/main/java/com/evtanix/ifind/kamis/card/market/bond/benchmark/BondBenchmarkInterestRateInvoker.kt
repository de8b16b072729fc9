/*
 * Invoker that lets the DSL renderer create BondBenchmarkInterestRate by name.
 */
package com.evtanix.ifind.kamis.card.market.bond.benchmark

import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker

open class `BondBenchmarkInterestRate$$Invoker` : BaseInvoker<BondBenchmarkInterestRate>() {

    override fun getName() = "BondBenchmarkInterestRate"

    override fun createInstance(context: DSLContext, viewId: String?): BondBenchmarkInterestRate {
        return BondBenchmarkInterestRate(context, viewId)
    }

}
