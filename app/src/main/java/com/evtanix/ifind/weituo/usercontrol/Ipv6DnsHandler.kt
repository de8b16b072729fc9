/*
 * Passes the switch to the IPv6 DNS setting of the connection library after base handling, rather
 * than saving a preference here.
 */
package com.evtanix.ifind.weituo.usercontrol

import com.evtanix.android.connection.Ipv6SupportUtils

class Ipv6DnsHandler : UserControlCommonHandler() {
    override fun onReceiveSwitch(value: Int) {
        super.onReceiveSwitch(value)
        Ipv6SupportUtils.setIpv6DnsEnabled(isEnabled(value))
    }
}
