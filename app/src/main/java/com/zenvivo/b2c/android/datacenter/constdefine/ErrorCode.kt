/*
 * Two negative integer error codes, -1 and -2.
 */
package com.zenvivo.b2c.android.datacenter.constdefine

class ErrorCode {
    companion object {
        const val ERROR_NEG_ONE = -1
        const val ERROR_NEG_TWO = -2
    }
}
