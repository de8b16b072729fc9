/*
 * Finds a local IPv6 address string by walking the network interfaces and keying addresses by the
 * uppercased interface display name. The result depends on the stack status from IPStackUtil. When
 * it is 3, IPv4 and IPv6 addresses are both gathered and an interface that carries both is
 * preferred; otherwise only IPv6 addresses are gathered. When no such interface settles it,
 * selectAddress prefers a WLAN-named interface while Wi-Fi is connected and otherwise takes
 * whichever entry the HashMap yields first. isIpv6Supported and isIpv6Usable build on the same
 * status and on getLocalIp.
 */
package com.evtanix.android

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import com.evtanix.android.network.IPStackUtil
import com.evtanix.ifind.tool.log.Log
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration
import java.util.HashMap
import java.util.Locale

class Ipv6Utils {

    companion object {

        const val TAG = "Ipv6Utils"

        const val EMPTY = ""

        /**
         * Returns EMPTY when the interface enumeration is null or no usable IPv6 address is found.
         * The enumeration can be walked only once, so each branch builds its own maps from it.
         */
        fun getLocalIp():String {
            val networkInterfaces: Enumeration<NetworkInterface>? = NetworkInterface.getNetworkInterfaces()
            if (networkInterfaces != null) {
                val status = getIpStackStatus()
                Log.debug(TAG, "status = $status")
                if (status == 3) {
                    val ipv4Map = HashMap<String, String>()
                    val ipV6Map = HashMap<String, String>()
                    collectAddresses(networkInterfaces, ipv4Map, ipV6Map)
                    // A name present in both maps means one interface has both an IPv4 and a
                    // non-link-local IPv6 address. Its IPv6 value is returned, and because the
                    // name is a key of ipV6Map the lookup is never null.
                    val commonName = findCommonName(ipv4Map, ipV6Map)
                    if (commonName != EMPTY) {
                        return ipV6Map[commonName].toString()
                    } else {
                        return selectAddress(ipV6Map)
                    }
                } else {
                    // In this branch link-local IPv6 addresses are kept, because
                    // collectIpv6Addresses filters out only loopback ones.
                    val ipV6Map = HashMap<String, String>()
                    collectIpv6Addresses(networkInterfaces, ipV6Map)
                    return selectAddress(ipV6Map)
                }
            }
            return EMPTY
        }

        /**
         * 是否支持IPv6
         * @return Boolean
         */
        fun isIpv6Supported():Boolean {
            val status = getIpStackStatus()
            // A failed detection gives 0, which counts as unsupported here.
            return status == 2 || status == 3
        }

        /**
         * True only when the status allows IPv6 and getLocalIp actually finds an address, so every
         * call walks the interfaces again.
         */
        fun isIpv6Usable(): Boolean {
            return isIpv6Supported() && !TextUtils.isEmpty(getLocalIp())
        }

        /**
         * 获取当前IP栈状态，获取失败时返回0
         * @return Int
         */
        fun getIpStackStatus() :Int {
            try {
                return IPStackUtil.detectLocalIpStack()
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
            return 0
        }

        /**
         * Returns the WLAN interface's address when Wi-Fi is connected and such a name exists.
         * Otherwise it returns the first value in HashMap iteration order, which need not match
         * the order the interfaces were found. An empty map gives EMPTY.
         */
        private fun selectAddress(ipV6Map: HashMap<String, String>): String {
            if (ipV6Map.isNotEmpty()) {
                if (isWifiConnected()) {
                    val wlanInName = findWlanAddress(ipV6Map)
                    if (wlanInName != EMPTY) {
                        return wlanInName
                    }
                }
                return firstNonNullValue(ipV6Map)
            }
            return EMPTY
        }

        private fun firstNonNullValue(map: HashMap<String, String>): String {
            val keyIterator: Iterator<String> = map.keys.iterator()
            var ipv6 : String? = null
            while (keyIterator.hasNext()) {
                val key = keyIterator.next()
                ipv6 = map[key]
                if (ipv6 != null) {
                    break
                }
            }
            return ipv6 ?: EMPTY
        }

        /**
         * Drops the zone suffix after % and uppercases the rest, e.g. "2001:db8::a%wlan0" becomes
         * "2001:DB8::A".
         */
        private fun normalizeAddress(localIP: String): String {
            val index: Int = localIP.indexOf("%")
            return if (index < 0) localIP.uppercase(Locale.getDefault()) else {
                val subStr = localIP.substring(0, index)
                subStr.uppercase(Locale.getDefault())
            }
        }

        /**
         * The break leaves only the inner loop, so scanning continues and the last IPv4 name in
         * map order that also has an IPv6 entry is returned. When none match, the result is EMPTY.
         */
        private fun findCommonName(ipv4Map: HashMap<String, String>, ipV6Map: HashMap<String, String>): String {
            var commonName = EMPTY
            for (ipv4Name in ipv4Map.keys) {
                for (ipv6Name in ipV6Map.keys) {
                    if (ipv4Name == ipv6Name) {
                        commonName = ipv4Name
                        break
                    }
                }
            }
            return commonName
        }

        /**
         * Names are uppercased during collection, so an interface shown as wlan0 is stored as
         * WLAN0 and matches here. The first match in map order wins.
         */
        private fun findWlanAddress(ipV6Map: HashMap<String, String>): String {
            var wlanInName = EMPTY
            for (name in ipV6Map.keys) {
                if (name.contains("WLAN")) {
                    wlanInName = name
                    break
                }
            }
            if (wlanInName != EMPTY) {
                val value = ipV6Map[wlanInName]
                if (value != null) {
                    return value
                }
            }
            return EMPTY
        }

        /**
         * Returns false at once when HXWifiManager.isWifiEnabled2 is false; otherwise it reports
         * whether ConnectivityManager has Wi-Fi network info that is connected.
         */
        private fun isWifiConnected(): Boolean {
            if(!HXWifiManager.isWifiEnabled2()) {
                return false
            }
            val manager = HXWifiManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            return info != null && info.isConnected
        }

        /**
         * Skips interfaces that are down or loopback, and addresses that are loopback or
         * link-local. Each map holds one address per interface name, so a later address of the
         * same family on that interface overwrites an earlier one.
         */
        private fun collectAddresses(en: Enumeration<NetworkInterface>, ipv4Map : HashMap<String, String>, ipV6Map: HashMap<String, String>) {
            while (en.hasMoreElements()) {
                val ni = en.nextElement() as NetworkInterface
                if (ni.isUp && !ni.isLoopback) {
                    val inetAddresses = ni.inetAddresses
                    if (inetAddresses != null) {
                        while (inetAddresses.hasMoreElements()) {
                            val address: InetAddress? = inetAddresses.nextElement()
                            if (address != null && !address.isLoopbackAddress && !address.isLinkLocalAddress) {
                                val displayName = ni.displayName  //wlan0 eth0# ...
                                val localIp = address.hostAddress
                                Log.debug(TAG, "name = $displayName, localIp = $localIp")
                                if(displayName != null && localIp != null) {
                                    val name = displayName.uppercase(Locale.getDefault())
                                    when (address) {
                                        is Inet4Address -> {
                                            ipv4Map[name] = localIp
                                        }
                                        is Inet6Address -> {
                                            ipV6Map[name] = normalizeAddress(localIp)
                                        }
                                        else -> {}
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Same walk as collectAddresses, but it keeps only IPv6 addresses and does not exclude
         * link-local ones. The last address per interface name wins.
         */
        private fun collectIpv6Addresses(en: Enumeration<NetworkInterface>, ipV6Map: HashMap<String, String>) {
            while (en.hasMoreElements()) {
                val ni = en.nextElement() as NetworkInterface
                if (ni.isUp && !ni.isLoopback) {
                    val inetAddresses = ni.inetAddresses
                    if (inetAddresses != null) {
                        while (inetAddresses.hasMoreElements()) {
                            val address: InetAddress = inetAddresses.nextElement()
                            if (address is Inet6Address && !address.isLoopbackAddress) {
                                val localIp = address.hostAddress
                                val displayName = ni.displayName  //wlan0 eth0# ...
                                Log.debug(TAG, "name = $displayName, localIp = $localIp")
                                if(displayName != null && localIp != null) {
                                    val name = displayName.uppercase(Locale.getDefault())
                                    ipV6Map[name] = normalizeAddress(localIp)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
