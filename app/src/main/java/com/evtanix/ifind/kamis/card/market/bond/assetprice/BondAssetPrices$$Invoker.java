/*
 * Exposes the card type named "BondAssetPrices" to the DSL renderer through BaseInvoker, building
 * a MarketBondAssetPriceDslCard from the DSL context and slot id it receives. Creation goes
 * through the Robust PatchProxy first, which can supply the instance instead.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

public class BondAssetPrices$$Invoker extends BaseInvoker<MarketBondAssetPriceDslCard> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public String getName() {
        return "BondAssetPrices";
    }

    @Override
    public MarketBondAssetPriceDslCard createInstance(DSLContext dslContext, String slotId) {
        // When the proxy reports isSupported, its result is cast and returned, and the constructor
        // below is never reached.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dslContext, slotId}, this, changeQuickRedirect, false, 69646, new Class[]{DSLContext.class, String.class}, MarketBondAssetPriceDslCard.class);
        if (proxy.isSupported) {
            return (MarketBondAssetPriceDslCard) proxy.result;
        }
        return new MarketBondAssetPriceDslCard(dslContext, slotId);
    }
}
