/*
 * FalconActivity subclass; FalconLaunchManager matches its NAME against process names.
 */
package com.zenvivo.android.b2c.falcon.main.activity

/**
 * Falcon界面1
 */
class FalconActivity1 : FalconActivity() {
    companion object {
        const val NAME = "falcon1"
    }
}
