/*
 * Turns LeakCanary on or off according to whether the app is running a monkey test.
 */
package com.evtanix.ifind.android

import com.evtanix.commonservice.approvider.provider.LeakCanaryProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.util.SPUtils

object LeakCanaryConfig {

    fun applyLeakCanaryState() {
        // Monkey-test runs stop LeakCanary, and every other run starts it.
        if (!AppProvider.instance.isMonkeyTest()) {
            LeakCanaryProvider.startLeakCanary()
        } else {
            LeakCanaryProvider.stopLeakCanary()
        }
    }

    private fun isLeakCanaryEnabled(): Boolean {
        return SPUtils.getBoolean("sp_name_leak_canary", "sp_key_leak_canary", false)
    }
}
