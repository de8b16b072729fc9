/*
 * Singleton host resolver that answers from HostManager's cache and refreshes misses in the
 * background on a three-thread pool. resolveHostAll filters out invalid hosts, IP literals and
 * degraded hosts before reading the cache. It then returns cached usable IPs and submits a
 * TcpDnsRunnable refresh when no valid entry exists. getInstance must run before use, since it
 * initializes TcpDnsCache with the application context. setDnsEnabled and setDegradationFilter
 * change static state, setCacheEnabled changes the instance's enabled flag, and setHostBlacklist
 * queues a MultiDnsRunnable for a list of hosts.
 */
package com.evtanix.android.service.dns;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TcpDns implements TcpDnsService {
    static final int DNS_TIMEOUT_LONG_MS = 5000;

    static final int DNS_TIMEOUT_SHORT_MS = 1000;
    private static final int THREAD_POOL_SIZE = 3;

    static final int MAX_CONCURRENT_REFRESH = 100;
    public static final String TAG = "TCPDNS";
    private static DegradationFilter degradationFilter;
    /**
     * Three fixed threads, the same number as THREAD_POOL_SIZE. All background refreshes share
     * them, so extra tasks wait in the queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadProductor());
    /**
     * Volatile for the double-checked locking in getInstance. TcpDnsBroadcastReceiver reads it
     * directly and skips its refresh while it is null.
     */
    static volatile TcpDns instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, resolveHostAll still returns IPs from a cached entry that fails isValid(false).
     */
    private boolean enabled = false;

    private TcpDns() {
    }

    public static TcpDnsService getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 43483, new Class[]{Context.class}, TcpDnsService.class);
        if (result.isSupported) {
            return (TcpDnsService) result.result;
        }
        // TcpDnsCache.init runs once, inside the lock, before the instance is published; later
        // calls ignore their context.
        if (instance == null) {
            synchronized (TcpDns.class) {
                if (instance == null) {
                    TcpDnsCache.init(context.getApplicationContext());
                    instance = new TcpDns();
                }
            }
        }
        return instance;
    }

    @Override // com.evtanix.android.service.dns.TcpDnsService
    public void putHostMapping(String host, String ip) {
        if (PatchProxy.proxy(new Object[]{host, ip}, this, changeQuickRedirect, false, 43487, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty host or ip is ignored, and so is a host with no cached entry. Nothing is added;
        // an IP is only removed from the cached struct.
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(ip)) {
            DnsStruct dnsStruct = HostManager.getDnsStruct(host);
            if (dnsStruct != null) {
                dnsStruct.removeUsableIp(ip);
                Log.info("THSDNS", "deleteAbnormalIp host:" + host + " ip:" + ip);
            }
        }
    }

    @Override // com.evtanix.android.service.dns.TcpDnsService
    public void setCacheEnabled(boolean enable) {
        this.enabled = enable;
    }

    @Override // com.evtanix.android.service.dns.TcpDnsService
    public void setDnsEnabled(boolean enable) {
        // Sets the static flag that the network receiver checks before re-resolving cached hosts.
        TcpDnsCache.cacheEnabled = enable;
    }

    @Override // com.evtanix.android.service.dns.TcpDnsService
    public void setDegradationFilter(DegradationFilter filter) {
        degradationFilter = filter;
    }

    @Override // com.evtanix.android.service.dns.TcpDnsService
    public void setHostBlacklist(ArrayList<String> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 43486, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs asynchronously. The network receiver calls this after a network change, passing the
        // hosts that were cached before clearing.
        executor.submit(new MultiDnsRunnable(arrayList, IDns.Model.MIX));
    }

    @Override // com.evtanix.android.service.dns.TcpDnsService
    public String[] resolveHostAll(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 43485, new Class[]{String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        if (!TcpDnsUtil.isValidHost(host)) {
            return TcpDnsCache.EMPTY_IPS;
        }
        if (TcpDnsUtil.isIpLiteral(host)) {
            return new String[]{host};
        }
        DegradationFilter filter = degradationFilter;
        if (filter != null && filter.shouldDegrade(host)) {
            return TcpDnsCache.EMPTY_IPS;
        }
        DnsStruct dnsStruct = HostManager.getDnsStruct(host);
        // Refreshes only when no valid entry exists, the host has not failed recently and fewer
        // than 100 hosts are cached, the same number as MAX_CONCURRENT_REFRESH. The current call
        // does not wait for the refresh.
        if (!(dnsStruct != null && dnsStruct.isValid(false)) && !HostManager.isRecentlyFailed(host) && HostManager.getCacheSize() < 100) {
            Log.debug("THSDNS", "refresh host async: " + host);
            executor.submit(new TcpDnsRunnable(host, IDns.Model.SYNC));
        }
        // Reduces to: an entry exists and it is valid or enabled is true. Example: a stale entry
        // gives its usable IPs when enabled is true and EMPTY_IPS when false. No entry always
        // gives EMPTY_IPS, even while the refresh runs.
        return (dnsStruct == null || !(dnsStruct.isValid(false) || (!dnsStruct.isValid(false) && this.enabled))) ? TcpDnsCache.EMPTY_IPS : dnsStruct.getUsableIps();
    }

    @Override // com.evtanix.android.service.dns.TcpDnsService
    public String resolveHost(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 43484, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] resolveHostAll = resolveHostAll(host);
        // Takes the first usable IP in cached order; an empty result gives null.
        if (resolveHostAll.length > 0) {
            return resolveHostAll[0];
        }
        return null;
    }
}
