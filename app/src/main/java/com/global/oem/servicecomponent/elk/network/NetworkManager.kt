package com.global.oem.servicecomponent.elk.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * The network facts an ELK log line carries: the kind of the active network and the SIM's operator.
 */
object NetworkManager {

    /**
     * Kind of the active network; NONE when there is none or it cannot be read.
     */
    enum class NetType {
        NONE, WIFI, MOBILE, ETHERNET, OTHER
    }

    @JvmStatic
    fun getNetType(context: Context): NetType {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetType.NONE
        return try {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return NetType.NONE
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetType.MOBILE
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetType.ETHERNET
                else -> NetType.OTHER
            }
        } catch (e: SecurityException) {
            // Without ACCESS_NETWORK_STATE the network cannot be read.
            NetType.NONE
        }
    }

    /**
     * Name of the SIM's operator; empty when there is no SIM or no telephony.
     */
    @JvmStatic
    fun getIsp(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""
        return manager.simOperatorName ?: ""
    }
}
