/*
 * Holds a second name-to-invoker table, with the same shape as the render-component registry, for
 * nine card, page and web components. The static initializer runs once, on first use of the class,
 * so the map is complete before any code can read it.
 */
package com.zenvivo.android.b2c.dslcompiler.register;

import com.evtanix.android.base_kamis.export.component.BondInterestRateBond$$Invoker;
import com.evtanix.android.base_kamis.export.component.TcpCommonListCard$$Invoker;
import com.evtanix.android.base_kamis.export.component.WsCommonListCard$$Invoker;
import com.evtanix.android.base_kamis.export.component.webComponent$$Invoker;
import com.evtanix.ifind.kamis.card.market.bond.assetprice.BondAssetPrices$$Invoker;
import com.evtanix.ifind.kamis.card.market.bond.benchmark.BondBenchmarkInterestRate$$Invoker;
import com.evtanix.ifind.kamis.card.market.bond.capitalmarket.BondCapitalMarket$$Invoker;
import com.evtanix.ifind.kamis.card.market.bond.dealcount.BondTransactionMatrix$$Invoker;
import com.evtanix.ifind.kamis.card.market.bond.marketlist.page.BondTradeHqListPage$$Invoker;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

import java.util.HashMap;
import java.util.Map;

public class DSLRegister$$ifind_module {

    /**
     * HashMap keeps one value per key, so a later put with a name already present would replace
     * the earlier invoker; the nine names here are all distinct.
     */
    public static final Map<String, BaseInvoker> invokers = new HashMap<>();

    static {
        invokers.put("TcpCommonListCard", new TcpCommonListCard$$Invoker());
        invokers.put("BondTradeHqListPage", new BondTradeHqListPage$$Invoker());
        invokers.put("BondBenchmarkInterestRate", new BondBenchmarkInterestRate$$Invoker());
        invokers.put("BondCapitalMarket", new BondCapitalMarket$$Invoker());
        invokers.put("webComponent", new webComponent$$Invoker());
        invokers.put("BondInterestRateBond", new BondInterestRateBond$$Invoker());
        invokers.put("BondAssetPrices", new BondAssetPrices$$Invoker());
        invokers.put("BondTransactionMatrix", new BondTransactionMatrix$$Invoker());
        invokers.put("WsCommonListCard", new WsCommonListCard$$Invoker());
    }
}
