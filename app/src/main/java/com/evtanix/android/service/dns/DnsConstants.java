/*
 * Shared domain names, including the backup resolver domain, and a seven-day cache lifetime in
 * seconds (604800).
 */
package com.evtanix.android.service.dns;

public class DnsConstants {
    public static final String IFIND_DOMAIN = "app-main.example";
    public static final String IFINDVP_DOMAIN = "app-alt.example";
    public static final String SLAVE_DNS_DOMAIN = "backup-resolver.example";

    public static final int CACHE_TTL_SECONDS = 7 * 24 * 60 * 60;

}
