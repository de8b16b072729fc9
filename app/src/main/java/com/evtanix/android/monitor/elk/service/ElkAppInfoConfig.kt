/*
 * Supplies device and app metadata to the upload library's text config. The values come from the
 * monitor app config, the system build and the network utilities. Server ip, client ip and session
 * id are fixed to the unknown placeholder.
 */
package com.evtanix.android.monitor.elk.service

import android.os.Build
import com.evtanix.android.monitor.HXMonitor
import com.evtanix.android.monitor.config.IMonitorAppConfig
import com.evtanix.android.monitor.utils.HXMonitorTools
import com.evtanix.android.monitor.utils.HXNetworkUtils
import com.zenvivo.android.b2c.tools.loggerupload.configs.TextAppInfoConfig

internal class ElkAppInfoConfig(private val appConfig: IMonitorAppConfig) :
    TextAppInfoConfig() {
    override fun getAppVersion(): String? {
        val version = appConfig.getVersion()
        // A null or empty configured version falls back to the installed app's version name,
        // looked up through the monitor's application.
        return if (version.isNullOrEmpty()) HXMonitorTools.getAppVersionName(HXMonitor.getInstance()?.getApplication()) else version
    }

    override fun getDeviceId(): String? {
        // The device id slot is filled with the app id from the config.
        return appConfig.getAppId()
    }

    override fun getServerIp(): String? {
        return UNKNOWN_VALUE
    }

    override fun getOperation(): String? {
        return HXNetworkUtils.getSimOperatorType().toString()
    }

    override fun getNetwork(): String? {
        return HXNetworkUtils.getNetworkType2()
    }

    override fun getClientIp(): String? {
        return UNKNOWN_VALUE
    }

    override fun getOsVersion(): String? {
        return Build.VERSION.SDK_INT.toString()
    }

    override fun getPlatform(): String? {
        return appConfig.getPlatform()
    }

    override fun getUserId(): String? {
        return appConfig.getUserId()
    }

    override fun getSessionId(): String? {
        return UNKNOWN_VALUE
    }
}
