/*
 * Shared base for IDoDns resolvers that adds helpers around the backup resolver domain.
 * dnsTHSDomain returns that domain's usable IPs from the HostManager cache, or from HostManager's
 * slave DNS when the cache is not usable. randomTHSDomain picks one of those IPs through
 * randomInRange, while dnsDomainByLocalDns uses the system resolver for any host. Each method
 * except setTimeoutSeconds first offers the call to the patch proxy and returns the patch's result
 * when the patch handles it.
 */
package com.evtanix.android.service.dns;

import android.text.TextUtils;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

public abstract class AbsDoDns implements IDoDns {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Timeout in seconds, 5 by default; setTimeoutSeconds keeps it at 0 or above and returns this
     * either way for chaining.
     */
    int timeoutSeconds = 5;

    /**
     * Takes nextInt(max) modulo (max - min + 1) and adds min. With min 0 the modulo leaves the
     * value unchanged, so randomInRange(0, 3) gives 0, 1 or 2, never 3. Equal bounds return that
     * bound without using Random; otherwise the larger bound must be positive, because nextInt
     * throws IllegalArgumentException for a bound of 0 or less.
     */
    public int randomInRange(int minValue, int maxValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(minValue), new Integer(maxValue)}, this, changeQuickRedirect, false, 43369, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (minValue == maxValue) {
            return minValue;
        } else {
            // Reversed bounds are swapped, so (3, 0) behaves like (0, 3).
            if (minValue > maxValue) {
                int tmpValue = minValue;
                minValue = maxValue;
                maxValue = tmpValue;
            }
            return new Random().nextInt(maxValue) % ((maxValue - minValue) + 1) + minValue;
        }
    }

    public String randomTHSDomain() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43368, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ElkLogUploadManager.logDebug("THSDNS", "AbsDoDns_randomTHSDomain()");
        String[] dns = dnsTHSDomain();
        if (dns == null || dns.length <= 0) {
            ElkLogUploadManager.logDebug("THSDNS", "AbsDoDns_randomTHSDomain(): ths dns domain dns result is empty.");
            return null;
        }
        // Using the array length as the upper bound yields an index from 0 to length-1; the check
        // below still covers a patched or overridden randomInRange.
        int index = randomInRange(0, dns.length);
        if (index < 0 || index >= dns.length) {
            return null;
        }
        return dns[index];
    }

    /**
     * Performs a blocking InetAddress.getAllByName lookup and returns each address as text, in the
     * resolver's order. It returns null for an empty domain, an UnknownHostException or an empty
     * result.
     */
    public String[] dnsDomainByLocalDns(String domain) {
        InetAddress[] allByName;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 43367, new Class[]{String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        ElkLogUploadManager.logDebug("THSDNS", "AbsDoDns_dnsDomainByLocalDns(): entrance.");
        if (TextUtils.isEmpty(domain)) {
            ElkLogUploadManager.logDebug("THSDNS", "AbsDoDns_dnsDomainByLocalDns(): return null cause domain is empty.");
            return null;
        }
        try {
            allByName = InetAddress.getAllByName(domain);
        } catch (UnknownHostException e) {
            Log.printStackTrace(e);
            ElkLogUploadManager.logDebug("THSDNS", "AbsDoDns_dnsDomainByLocalDns(): return null cause exception -> " + e.getMessage());
            return null;
        }
        if (allByName == null || allByName.length <= 0) {
            ElkLogUploadManager.logDebug("THSDNS", "AbsDoDns_dnsDomainByLocalDns(): return null cause result is empty.");
            return null;
        }
        String[] domainDns = new String[allByName.length];
        for (int i = 0; i < allByName.length; i++) {
            InetAddress inetAddress = allByName[i];
            if (inetAddress != null) {
                domainDns[i] = inetAddress.getHostAddress();
            } else {
                // A null entry becomes "" so the output keeps one slot per resolved address.
                domainDns[i] = "";
            }
        }
        return domainDns;
    }

    public String[] dnsTHSDomain() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43366, new Class[0], String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        DnsStruct dnsStruct = HostManager.getDnsStruct(DnsConstants.SLAVE_DNS_DOMAIN);
        // isValid(true) decides whether the cache is used; on failure the log records whether the
        // cached entry's SIM operator matches the current one, or "null" when nothing is cached.
        if (dnsStruct == null || !dnsStruct.isValid(true)) {
            Object[] objArr = new Object[1];
            objArr[0] = dnsStruct != null ? (Object) Boolean.valueOf(dnsStruct.getSimOperatorType() == HXNetworkManager.getSimOperatorType()) : "null";
            ElkLogUploadManager.logDebug("THSDNS", String.format("AbsDoDns_dnsTHSDomain(): cached dns result not ok. is same Op = %s", objArr));
            return HostManager.getSlaveDns().getUsableIps();
        }
        ElkLogUploadManager.logDebug("THSDNS", "AbsDoDns_dnsTHSDomain(): backup-resolver.example cached dns result is ok.");
        // A usable cached entry still triggers HostManager.refreshTHSDNS before its IPs are
        // returned.
        HostManager.refreshTHSDNS();
        return dnsStruct.getUsableIps();
    }

    public AbsDoDns setTimeoutSeconds(int seconds) {
        if (seconds < 0) {
            return this;
        }
        this.timeoutSeconds = seconds;
        return this;
    }
}
