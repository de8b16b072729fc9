package com.evtanix.android.base_kamis.export.component

import androidx.fragment.app.Fragment
import com.evtanix.ifind.kamis.card.market.MarketTcpListFragment
import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender_api.export.fragment.FragmentComponent

/**
 * Registered under the DSL name "TcpCommonListCard", so layouts using that name resolve to this
 * class and a rename breaks them.
 */
@DSLComponent("TcpCommonListCard")
class TCPCommonListCard(
    context: DSLContext,
    viewId: String?
) :
    FragmentComponent(context, viewId) {
    override fun createFragment(): Fragment {
        // Each call builds a new fragment that is handed this component's DSL props (its config).
        return MarketTcpListFragment.newInstance(this.props)
    }
}
