/*
 * Exposes the card type named "BondCapitalMarket" to the DSL renderer through BaseInvoker,
 * building a BondCapitalMarketDslCard from the given DSL context and slot id. The Robust
 * PatchProxy is consulted first and may return the instance itself.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

public class BondCapitalMarket$$Invoker extends BaseInvoker<BondCapitalMarketDslCard> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public String getName() {
        return "BondCapitalMarket";
    }

    @Override
    public BondCapitalMarketDslCard createInstance(DSLContext dslContext, String slotId) {
        // A supported proxy result is returned in place of a newly built card, so the constructor
        // below runs only when the proxy declines.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dslContext, slotId}, this, changeQuickRedirect, false, 69786, new Class[]{DSLContext.class, String.class}, BondCapitalMarketDslCard.class);
        if (proxy.isSupported) {
            return (BondCapitalMarketDslCard) proxy.result;
        }
        return new BondCapitalMarketDslCard(dslContext, slotId);
    }
}
