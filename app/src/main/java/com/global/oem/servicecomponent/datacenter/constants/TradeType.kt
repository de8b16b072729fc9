/*
 * Three compile-time string constants naming trade type values.
 */
package com.global.oem.servicecomponent.datacenter.constants

object TradeType {
    const val AUTOMATCH = "automatch"
    const val ODD_LOT = "odd_lot"
    const val NEXT_DAY = "next_day"
}
