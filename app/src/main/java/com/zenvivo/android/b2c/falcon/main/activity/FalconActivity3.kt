/*
 * FalconActivity subclass; FalconLaunchManager matches its NAME against process names.
 */
package com.zenvivo.android.b2c.falcon.main.activity

/**
 * Falcon界面3
 */
class FalconActivity3 : FalconActivity() {
    companion object {
        const val NAME = "falcon3"
    }
}
