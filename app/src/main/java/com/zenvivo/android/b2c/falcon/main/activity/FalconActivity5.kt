/*
 * FalconActivity subclass; FalconLaunchManager matches its NAME against process names.
 */
package com.zenvivo.android.b2c.falcon.main.activity

/**
 * Falcon界面5
 */
class FalconActivity5 : FalconActivity() {
    companion object {
        const val NAME = "falcon5"
    }
}
