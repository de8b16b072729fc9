/*
 * Checks that NetworkManager.getNetType follows the transport of the active network, reporting
 * MOBILE for cellular and WIFI for Wi-Fi. The capabilities are set through Robolectric shadows of
 * ConnectivityManager and NetworkCapabilities.
 */
package com.global.oem.servicecomponent.elk.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkManagerTest {

    @Test
    fun netTypeFollowsTheActiveNetworksTransport() {
        val context: Context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        // The capabilities are attached to the network that the shadow manager reports as active,
        // so getNetType finds them through the normal ConnectivityManager lookup.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        assertEquals(NetworkManager.NetType.MOBILE, NetworkManager.getNetType(context))

        // A fresh capabilities object replaces the cellular one for the same network instead of
        // adding a second transport to it, so the result can switch to WIFI.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
        assertEquals(NetworkManager.NetType.WIFI, NetworkManager.getNetType(context))
    }
}
