/*
 * AbsAccountHKUS account that differs only by accountNature 3.
 */
package com.evtanix.ifind.weituo.yyb;

public class AccountUS extends AbsAccountHKUS {
    public AccountUS() {
        this.accountNature = 3;
    }
}
