/*
 * Holds one batch of live ticks as parallel lists, with times[i] as the point index and prices[i]
 * as the price. The count comes from prices, so times must be at least as long.
 */
package com.evtanix.hexinuilib.component.fenshi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SelfStockFenshiRealData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<Integer> times = new ArrayList();
    public List<Double> prices = new ArrayList();

    public int getPriceCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53919, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.prices.size();
    }
}
