/*
 * Five compile-time string constants for trade status, stored as lowercase strings.
 */
package com.global.oem.servicecomponent.datacenter.constants

object TradeStatus {
    const val TRADING = "trading"
    const val HALTED = "halted"
    const val SUSPENDED = "suspended"
    const val DELISTED = "delisted"
    const val UPCOMING = "uncoming"
}
