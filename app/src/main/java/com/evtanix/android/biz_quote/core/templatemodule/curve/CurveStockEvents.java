/*
 * Holds one package-private string naming the set-stock-info action.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

public class CurveStockEvents {

    String setEqStockInfoAction = "SET_EQ_STOCK_INFO";
}
