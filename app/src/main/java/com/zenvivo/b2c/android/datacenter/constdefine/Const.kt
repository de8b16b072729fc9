/*
 * Shared literals: small integers and strings, two numeric codes, and map keys for a timestamp and
 * a time range.
 */
package com.zenvivo.b2c.android.datacenter.constdefine

class Const {
    companion object {
        const val VALUE_ONE = 1
        const val STRING_ONE = "1"
        const val CODE_10085 = 10085
        const val CODE_10086 = 10086
        const val TIMESTAMP_KEY = "timestamp"
        const val TIME_RANGE_KEY = "time_range"
        const val ZERO = 0
        const val MINUS_ONE = -1
        const val MINUS_TWO = -2
    }
}
