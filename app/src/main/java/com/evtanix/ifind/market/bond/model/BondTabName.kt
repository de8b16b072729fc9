/*
 * Enumerates the three bond tab kinds; declaration order fixes each constant's ordinal and the
 * order values() returns.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect

/**
 * 债券 Tab
 */
enum class BondTabName {

    /**
     * 利率债
     */
    interestRate,

    /**
     * 信用债
     */
    credit,

    /**
     * 同业存单
     */
    ncd;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
