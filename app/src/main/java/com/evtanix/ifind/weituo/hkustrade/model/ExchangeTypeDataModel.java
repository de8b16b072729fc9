/*
 * Pairs an exchange type code with the text shown for it; both strings start null and are stored
 * as given, with nothing checking that they belong together.
 */
package com.evtanix.ifind.weituo.hkustrade.model;

import com.meituan.robust.ChangeQuickRedirect;

public class ExchangeTypeDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    String exchangeType;
    String showText;

    public String getExchangeType() {
        return exchangeType;
    }

    public String getShowText() {
        return showText;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }
}
