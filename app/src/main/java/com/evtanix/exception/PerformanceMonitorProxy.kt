/*
 * Starts the PerformanceMonitor library once and forwards custom exception records to it.
 * startMonitor builds an EntryParameter in which most monitoring switches are off. Native
 * monitoring follows a stored code switch, and logging follows Log.logEnabled. It then starts the
 * monitor and initializes user info on the monitor's context. The initialized flag blocks a second
 * start and drops exception records until the start has completed.
 */
package com.evtanix.exception

import android.app.Application
import com.evtanix.ifind.android.burypoint.HexinPMContext
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.performancemonitor.CustomExceptionSave
import com.evtanix.performancemonitor.EntryParameter
import com.evtanix.performancemonitor.PerformanceMonitor
import com.evtanix.performancemonitor.securitymode.SecurityModeConfig

object PerformanceMonitorProxy {
    private var initialized = false

    fun startMonitor(application: Application?) {
        if (initialized) return
        PerformanceMonitor.start(createEntryParameter(application))
        PerformanceMonitor.getPMContext().initUserInfo()
        // The flag is set only after both calls return, so if either one throws, a later call
        // tries again.
        initialized = true
    }

    private fun createEntryParameter(application: Application?): EntryParameter {
        val context = HexinPMContext()
        val parameter = EntryParameter().apply {
            setExceptionSwitch(false)
            setThsAnrSwitch(false)
            setThsNativeSwitch(isNativeSwitchEnabled())
            setContext(application)
            setSecurityModeSwitch(false)
            setSecurityModeConfig(SecurityModeConfig())
            setLeakSwitch(false)
            setDataSwitch(false)
            setLogSwitch(Log.logEnabled)
            setBatterySwitch(false)
            setMpmContext(context)
        }
        return parameter
    }

    private fun isNativeSwitchEnabled(): Boolean =
        CodeSwitch.getStoredSwitchFlag("switch_code_native_performance", false)

    fun recordException(tag: String?, infoStr: String?) {
        recordExceptionOnThread(tag, infoStr, false)
    }

    fun recordExceptionOnThread(tag: String?, infoStr: String?, forceCurrentThread: Boolean) {
        // Records made before startMonitor has finished are discarded, not queued.
        if (!initialized) return
        CustomExceptionSave.saveCustomException(tag, infoStr, forceCurrentThread)
    }
}
