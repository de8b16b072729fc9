/*
 * Pins down how TcpDnsUtil sorts strings into IPv4 addresses, IPv6 addresses, bracketed literals
 * and host names, and which hosts match TCP_DNS_HOST_PATTERN.
 */
package com.evtanix.android.service.dns;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TcpDnsUtilTest {

    @Test
    public void classifiesHostsAndAddresses() {
        assertTrue(TcpDnsUtil.isValidIp("10.0.0.1"));
        // 256 is outside an octet's 0 to 255 range, so the address is rejected.
        assertFalse(TcpDnsUtil.isValidIp("256.1.1.1"));
        assertTrue(TcpDnsUtil.isTcpIp("2001:db8::1"));
        // isTcpIp accepts IPv6 forms, the IPv4-mapped one included, but not plain IPv4.
        assertTrue(TcpDnsUtil.isTcpIp("::ffff:10.0.0.1"));
        assertFalse(TcpDnsUtil.isTcpIp("10.0.0.1"));
        // Two "::" groups make the address ambiguous, so it is rejected.
        assertFalse(TcpDnsUtil.isTcpIp("1::2::3"));
        assertTrue(TcpDnsUtil.isIpLiteral("[2001:db8::1]"));
        assertFalse(TcpDnsUtil.isIpLiteral("news." + DnsConstants.IFIND_DOMAIN));
        assertTrue(TcpDnsUtil.isValidHost("news." + DnsConstants.IFIND_DOMAIN));
        assertFalse(TcpDnsUtil.isValidHost("bad host"));
        assertTrue(TcpDnsUtil.TCP_DNS_HOST_PATTERN.matcher("news." + DnsConstants.IFIND_DOMAIN).matches());
        // Only subdomains of DnsConstants.IFIND_DOMAIN match the pattern.
        assertFalse(TcpDnsUtil.TCP_DNS_HOST_PATTERN.matcher("other.org").matches());
    }
}
