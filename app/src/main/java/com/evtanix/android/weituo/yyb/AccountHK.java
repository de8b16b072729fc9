/*
 * Hong Kong stock account; its AbsAccountHKUS type is all that sets it apart.
 */
package com.evtanix.android.weituo.yyb;

/**
 * 港股账户资金账户类
 */
public class AccountHK extends AbsAccountHKUS {

    public AccountHK() {

    }
}
