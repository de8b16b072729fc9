/*
 * US stock account whose constructor sets the account nature to 3.
 */
package com.evtanix.android.weituo.yyb;

/**
 * 美股账户资金账户类
 */
public class AccountUS extends AbsAccountHKUS {

    public AccountUS() {
        setAccountNature(3);
    }
}
