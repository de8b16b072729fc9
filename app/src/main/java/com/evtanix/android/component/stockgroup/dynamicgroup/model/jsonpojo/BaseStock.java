/*
 * Common base for parsed stock entries: subclasses supply a stock code and a market id.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup.model.jsonpojo;

import com.meituan.robust.ChangeQuickRedirect;

abstract public class BaseStock {

    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getStockCode();

    public abstract String getMarketId();
}
