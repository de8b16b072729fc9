package com.evtanix.android.weituo.yyb;

/**
 * 融资融券账户（第一步）
 */
public class AccountRZRQStepOne extends BaseAccount {
}
