/*
 * Pairs optional stock info with a required array of quotation texts. The constructor keeps the
 * caller's array reference, so later edits to that array show through the getter.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public class PriceUpDownInfo {
    private String[] quotationTexts;
    private EQBasicStockInfo stockInfo;

    public PriceUpDownInfo(@Nullable EQBasicStockInfo stockInfo, @NonNull String[] textChange) {
        this.stockInfo = stockInfo;
        this.quotationTexts = textChange;
    }

    @NonNull
    public String[] getQuotationTexts() {
        return quotationTexts;
    }

    @Nullable
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }
}
