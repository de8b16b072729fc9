/*
 * Holds, for the whole process, the current FalconActivity and its FalconConfig, with apiManager
 * read from that activity. clearActivity clears both only when the caller is still the current
 * activity. This stops an older activity's teardown from wiping a newer one.
 */
package com.zenvivo.android.b2c.falcon.main

import com.zenvivo.android.b2c.falcon.api.FalconApiManager
import com.zenvivo.android.b2c.falcon.config.FalconConfig
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity

class FalconAppContext {

    val apiManager: FalconApiManager?
        get() = activity?.getApiManager()

    var activity: FalconActivity? = null
    var config: FalconConfig? = null

    fun clearActivity(falconActivity: FalconActivity) {
        if (falconActivity === this.activity) {
            this.activity = null
            config = null
        }
    }

    companion object {
        @Volatile
        private var instance: FalconAppContext? = null

        @JvmStatic
        val sharedInstance: FalconAppContext
            get() {
                // Double-checked locking on the volatile field creates the single instance at most
                // once across threads.
                if (instance == null) {
                    synchronized(FalconAppContext::class.java) {
                        if (instance == null) {
                            instance = FalconAppContext()
                        }
                    }
                }
                return instance!!
            }
    }
}
