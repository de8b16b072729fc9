/*
 * Two compile-time string constants for subtype values.
 */
package com.global.oem.servicecomponent.datacenter.constants

object SubType {
    const val QUOTE = "quote"
    const val MAIN_FUND = "gms-ext-mainfund"
}
