/*
 * Holds one process-wide on/off switch that callers set and read back.
 */
package com.zenvivo.android.b2c.falcon.abtest

object FalconAbConfig {

    var enabled: Boolean = false

    fun setSwitchState(switchState: Boolean) {
        this.enabled = switchState
    }

    fun isEnabled(): Boolean {
        return enabled
    }
}
