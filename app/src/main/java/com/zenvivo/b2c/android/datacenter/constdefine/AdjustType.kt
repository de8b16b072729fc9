/*
 * One-letter codes for forward, backward and no price adjustment.
 */
package com.zenvivo.b2c.android.datacenter.constdefine

class AdjustType {

    companion object {
        // 前复权
        const val FORWARD = "f"

        // 后复权
        const val BACKWARD = "b"

        // 不复权
        const val NONE = "n"
    }
}
