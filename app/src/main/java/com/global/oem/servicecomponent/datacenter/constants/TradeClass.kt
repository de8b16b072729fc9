/*
 * Trading session classes, each holding its lowercase string in a mutable value.
 */
package com.global.oem.servicecomponent.datacenter.constants

enum class TradeClass(var value: String) {
    INTRADAY("intraday"),PRE_MARKET("pre_market"),POST_MARKET("post_market"),CLOSED("closed"),ALL("all")
}
