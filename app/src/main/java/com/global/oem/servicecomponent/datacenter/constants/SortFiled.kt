/*
 * Sort field choices, each holding a mutable lowercase string value.
 */
package com.global.oem.servicecomponent.datacenter.constants

enum class SortFiled(var value: String) {
    VOLUME("volume"), PRICE("price")
}
