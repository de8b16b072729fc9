/*
 * Classifies host strings with regexes and a hand-written IPv6 check. isValidHost accepts a bare
 * or bracketed IP literal or a dotted name of at most 253 characters. isValidIp accepts IPv4 or
 * IPv6. isIpv6 first filters characters, then counts groups.
 */
package com.evtanix.android.service.dns;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 自有 DNS（TCP DNS）用到的地址判断：哪些域名走自有解析，解析结果是 IPv4 还是 IPv6，域名和 IP 是否合法。
 * 解析结果中 IPv4 记为普通 ip，IPv6 记为 tcp ip（见 DnsStruct）。
 */
public class TcpDnsUtil {

    /**
     * Matches one octet from 0 to 255 with no leading zero: "0" and "199" pass, while "01" and
     * "256" fail.
     */
    private static final String IPV4_PART = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";

    /**
     * IPv4 地址，如 "10.0.0.1"。
     */
    public static final Pattern IP_PATTERN = Pattern.compile(
            IPV4_PART + "\\." + IPV4_PART + "\\." + IPV4_PART + "\\." + IPV4_PART);

    /**
     * 由自有 DNS 解析的域名：应用的主域名、备用域名及它们的子域名。
     */
    public static final Pattern TCP_DNS_HOST_PATTERN = Pattern.compile(
            "([A-Za-z0-9-]+\\.)*(" + Pattern.quote(DnsConstants.IFIND_DOMAIN) + "|"
                    + Pattern.quote(DnsConstants.IFINDVP_DOMAIN) + ")");

    /**
     * Each label is 1 to 63 characters, starts and ends alphanumeric, and has hyphens only inside,
     * so "a-.com" and names with underscores fail.
     */
    private static final Pattern HOST_PATTERN = Pattern.compile(
            "([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)*[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?");
    /**
     * Only a character filter; the group structure is checked in isIpv6.
     */
    private static final Pattern IPV6_PATTERN = Pattern.compile("[0-9A-Fa-f:.]+");

    private TcpDnsUtil() {
    }

    /**
     * 是否为 IPv6 地址（解析结果中的 tcp ip）。
     */
    public static boolean isTcpIp(String ip) {
        return isIpv6(ip);
    }

    /**
     * 是否为可以解析的域名，或者 IP 字面量。
     */
    public static boolean isValidHost(String host) {
        if (TextUtils.isEmpty(host) || host.length() > 253) {
            return false;
        }
        return isIpLiteral(host) || HOST_PATTERN.matcher(host).matches();
    }

    /**
     * 是否本身就是 IP 地址（IPv4 或 IPv6，IPv6 可带方括号），不需要解析。
     */
    public static boolean isIpLiteral(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Brackets are removed only when both are present, so "[::1]" becomes "::1" but "[::1" is
        // tested as is.
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        return isValidIp(host);
    }

    /**
     * 是否为合法的 IPv4 或 IPv6 地址。
     */
    public static boolean isValidIp(String ip) {
        return !TextUtils.isEmpty(ip) && (IP_PATTERN.matcher(ip).matches() || isIpv6(ip));
    }

    private static boolean isIpv6(String ip) {
        if (TextUtils.isEmpty(ip) || ip.indexOf(':') < 0 || !IPV6_PATTERN.matcher(ip).matches()) {
            return false;
        }
        int doubleColon = ip.indexOf("::");
        // More than one "::" is rejected, since only one run of zero groups may be compressed.
        if (doubleColon >= 0 && ip.indexOf("::", doubleColon + 1) >= 0) {
            return false;
        }
        // The -1 limit keeps trailing empty strings; empty groups from "::" or from leading and
        // trailing colons are skipped rather than counted.
        String[] groups = ip.split(":", -1);
        int count = 0;
        for (int i = 0; i < groups.length; i++) {
            String group = groups[i];
            if (group.isEmpty()) {
                continue;
            }
            if (i == groups.length - 1 && group.indexOf('.') >= 0) {
                // 末尾嵌入的 IPv4 占两组
                if (!IP_PATTERN.matcher(group).matches()) {
                    return false;
                }
                count += 2;
            } else if (group.length() > 4 || group.indexOf('.') >= 0) {
                return false;
            } else {
                count++;
            }
        }
        return doubleColon >= 0 ? count < 8 : count == 8;
    }
}
