/*
 * Contract for a pluggable DNS source giving its server, per-host IPv4 and IPv6 checks, and
 * lookups.
 */
package com.evtanix.android.connection;

public interface OnDnsInterception {
    String getDnsServer();

    boolean hasIpv4Address(String host);

    boolean hasIpv6Address(String host);

    String[] lookupIpv4(String host);

    String[] lookupIpv6(String host);
}
