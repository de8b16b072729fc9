/*
 * Tracks the IP stack status across refresh calls and logs when a reading differs from the
 * previous one. Separately, the companion reports IPv6 availability as a string code and funnels
 * all logging through one tag.
 */
package com.evtanix.ifind.weituo.wtmodule

import com.evtanix.android.Ipv6Utils
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.weituo.usercontrol.WTIPV6handler

/**
 * 记录并对比 IPV6 探测状态
 */
class YYBNatureHelper {

    /**
     * Holds the sentinel until the first refresh, so that call records a baseline and reports no
     * change.
     */
    private var ipstackStatus: Int = UNKNOWN_STATUS

    fun refreshIpv6Status() {
        val currentIPV6status = Ipv6Utils.getIpStackStatus()
        logInfo("currentIPV6status = $currentIPV6status, mIpstackStatus =$ipstackStatus")
        // The first refresh skips the comparison: -1 followed by any reading logs nothing, but two
        // differing later readings log a change.
        if (ipstackStatus != UNKNOWN_STATUS) {
            if (ipstackStatus != currentIPV6status) {
                logInfo("IPV6status change !")
            }
        }
        ipstackStatus = currentIPV6status
    }

    companion object {
        const val IPV6_SUPPORTED_VALUE = "1"
        const val IPV6_UNSUPPORTED_VALUE = "0"
        private const val UNKNOWN_STATUS = -1


        /**
         * Returns "1" only when both the handler flag and device support are true; every other
         * combination yields "0".
         */
        fun getIpv6StatusCode(): String {
            return if (WTIPV6handler.isIpv6Enabled()) {
                if (Ipv6Utils.isIpv6Supported()) {
                    IPV6_SUPPORTED_VALUE
                } else {
                    IPV6_UNSUPPORTED_VALUE
                }
            } else {
                IPV6_UNSUPPORTED_VALUE
            }
        }

        fun logInfo(log: String) {
            Log.i("wt_yyb_", log)
        }
    }

}
