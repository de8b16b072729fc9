/*
 * AbsAccountHKUS account of nature 4 that also keeps a currency code, which is "USD" until
 * setCurrencyType replaces it.
 */
package com.evtanix.ifind.weituo.yyb;

public class AccountHK extends AbsAccountHKUS {
    private String currencyType  = "USD";

    public AccountHK() {
        this.accountNature = 4;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String mCurrencyType) {
        this.currencyType = mCurrencyType;
    }
}
