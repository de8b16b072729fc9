/*
 * Returns the device's DNS address and caches it for five minutes, querying again sooner when the
 * network type string changes. getDnsHost compares the cache against the current network type.
 * queryDnsHost reads the address through the monitor's application and falls back to "unKnow".
 */
package com.evtanix.android.monitor.utils

import com.evtanix.android.monitor.HXMonitor

object HXDNSServer {

    private const val CACHE_DURATION = 5 * 60 * 1000L
    private var lastUpdateTime = 0L

    private var cachedDnsHost = ""
    private var lastNetworkInfo: String? = ""

    fun getDnsHost(): String? {
        val networkInfo = HXNetworkUtils.getNetworkType2()
        val now = System.currentTimeMillis()
        // The first call always queries, because lastUpdateTime starts at 0.
        if (now - lastUpdateTime < CACHE_DURATION && networkInfo == lastNetworkInfo) {
            // time in 5 minutes and net info not changed
            return cachedDnsHost
        }
        lastNetworkInfo = networkInfo
        cachedDnsHost = queryDnsHost()
        lastUpdateTime = now
        return cachedDnsHost
    }

    private fun queryDnsHost(): String {
        HXMonitor.getInstance()?.let {
            val dnsHost = it.getApplication()?.let { application ->
                HXNetworkUtils.getDnsAddress(application)
            }
            dnsHost?.let {
                return it
            }
        }
        return "unKnow"
    }
}
