package com.evtanix.android.weituo.yyb;

/**
 * 美股或港股账户
 */
public abstract class AbsAccountHKUS extends BaseAccount {
}
