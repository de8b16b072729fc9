/*
 * Each constant carries a string code in its mutable value.
 */
package com.global.oem.servicecomponent.datacenter.constants

    enum class OpenType(var value: String) {

        AMERICA_EAST("open_ny"),
        HONGKONG("open_hk"),
        UTC("open_utc"),
        TTM("open_TTM")

    }
