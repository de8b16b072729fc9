package com.zenvivo.hxcbas.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state for the request path: requests are not sent while the device has no connection.
 */
object NetworkChangeListener {

    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
