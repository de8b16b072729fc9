/*
 * Exposes the card type named "BondTransactionMatrix" to the DSL renderer through BaseInvoker,
 * building a MarketBondDealNumDslCard from the given DSL context and slot id. The Robust
 * PatchProxy is consulted first and may return the instance itself.
 */
package com.evtanix.ifind.kamis.card.market.bond.dealcount;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

public class BondTransactionMatrix$$Invoker extends BaseInvoker<MarketBondDealNumDslCard> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public String getName() {
        return "BondTransactionMatrix";
    }

    @Override
    public MarketBondDealNumDslCard createInstance(DSLContext dslContext, String slotId) {
        // A supported proxy result is returned in place of a newly built card, so the constructor
        // below runs only when the proxy declines.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dslContext, slotId}, this, changeQuickRedirect, false, 69959, new Class[]{DSLContext.class, String.class}, MarketBondDealNumDslCard.class);
        if (proxy.isSupported) {
            return (MarketBondDealNumDslCard) proxy.result;
        }
        return new MarketBondDealNumDslCard(dslContext, slotId);
    }
}
