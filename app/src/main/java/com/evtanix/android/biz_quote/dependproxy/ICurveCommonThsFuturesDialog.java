/*
 * Shows an order dialog built from a title, two hints, a third-line text, a button-type int and
 * the stock, and dismisses it.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface ICurveCommonThsFuturesDialog {

    int TYPE_DEFAULT = 0;
    int TYPE_ALTERNATE = 1;

    void showOrderDialog(String title, String hint, String line3Text, int buttonType, String hint2, EQBasicStockInfo eqBasicStockInfo);

    void dismiss();
}
