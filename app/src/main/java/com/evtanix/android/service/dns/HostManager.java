/*
 * Keeps resolved DnsStruct results in memory and persists a small fixed set of them to a cache
 * file. Results for the three fixed service hosts go to slaveDnsCache, which initHost refills from
 * the file on a pool thread and putDnsStruct writes back through saveToLocal. Every other host
 * goes to dnsCache, which lives only in memory and is emptied by clear. getSlaveDns resolves the
 * slavedns host, falls back to the local resolver with a seven-day ttl, and stores a successful
 * result. failTimes records per-host failure times, which isRecentlyFailed honors for five
 * seconds.
 */
package com.evtanix.android.service.dns;

import android.text.TextUtils;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 主要是管理DNS缓存
 *
 */

public class HostManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private HostManager() {
    }

    /**
     * The only synchronized block on this lock is the loader in initHost; putDnsStruct and
     * saveToLocal touch slaveDnsCache without it.
     */
    private static final Object lock = new Object();
    /**
     * Both maps are ConcurrentHashMap, so keys and values must be non-null. A null DnsStruct
     * passed to putDnsStruct, or a null host reaching getDnsStruct, throws NullPointerException.
     */
    private static ConcurrentMap<String, DnsStruct> dnsCache = new ConcurrentHashMap<>();
    private static ConcurrentMap<String, DnsStruct> slaveDnsCache = new ConcurrentHashMap<>();
    /**
     * Maps each host to the epoch-millisecond time of its latest failure; a newer markFailed
     * overwrites the older time.
     */
    private static ConcurrentSkipListMap<String, Long> failTimes = new ConcurrentSkipListMap<>();

    /**
     * Set before refreshTHSDNS schedules a refresh so that repeated calls skip it. The refresh
     * sets it back to false when it fails, so a later call retries. getSlaveDns reads it to send
     * the operation log only once.
     */
    private static volatile boolean sRefreshSlaveDns = false;


    /**
     * 加载本地的从dns服务器上访问过的域名的结果到内存
     */

    public static void initHost() {

        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43420, new Class[0], void.class).isSupported) {
            return;
        }

        // 异步将本地的加载到内存中
        Runnable loadLocalHost = new Runnable() {
            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43436, new Class[0], void.class).isSupported) {
                    return;
                }

                // Loaded entries are added with putAll, so the file's copy overwrites any result
                // put for the same host before loading finished.
                synchronized (lock) {
                    Map<String, DnsStruct> slaveDnsMap = loadFromLocal();
                    // loadFromLocal returns null for a missing or empty file, and an empty map
                    // when every entry was expired or unreadable; both cases only log.
                    if (slaveDnsMap != null && !slaveDnsMap.isEmpty()) {
                        slaveDnsCache.putAll(slaveDnsMap);
                    }else {
                        ElkLogUploadManager.logDebug("THSDNS", "HostManager_initHost_run(): local dns not ok.");
                    }
                }
            }
        };

        HexinThreadPool.execute(loadLocalHost);
    }


    /**
     * 增加域名到缓存中
     */
    public static void putDnsStruct(String host, DnsStruct tds) {

        if (PatchProxy.proxy(new Object[]{host, tds}, null, changeQuickRedirect, true, 43421,
                new Class[]{String.class, DnsStruct.class}, void.class).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("THSDNS", "HostManager.putDnsStruct key="+host);
        //  用于存储最新的dns结果
        if ("slavedns.service.example".equals(host) || "main.service.example".equals(host)
                || "main-vp.service.example".equals(host)) {
            slaveDnsCache.put(host, tds);
            // 也要将其写入文件
            saveToLocal();
        } else {
            if (TextUtils.isEmpty(host)) {
                return;
            }
            dnsCache.put(host, tds);
        }
    }

    public static DnsStruct getSlaveDns(){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43433,
                new Class[0], DnsStruct.class);
        if (patchResult.isSupported) {
            return (DnsStruct) patchResult.result;
        }
        DnsStruct struct = THSDns.resolve("slavedns.service.example");

        // Any code other than RES_OK, including RES_FALLBACK, triggers a local resolver lookup
        // that reuses the same struct. The lookup is bracketed by markStart and markFinish, so
        // getUseTime and the ttl window refer to it.
        if(struct.getResCode() != DnsStruct.RES_OK){
            ElkLogUploadManager.logDebug("THSDNS", "HostManager_dnsSlaveDomain(): ths dns domain by local.resCode="+struct.getResCode());
            struct.markStart();

            // 使用本地dns进行解析
            AbsDoDns process = THSDnsProcess.newDnsProcess(THSDnsProcess.DnsModel.ONCE);
            String[] ips = process.dnsDomainByLocalDns("slavedns.service.example");

            struct.markFinish();

            // On success setIpList sets RES_OK and the ttl becomes 604800 seconds. If the local
            // lookup also returns nothing, the struct keeps its previous code and isSuccess stays
            // false.
            if(ips != null && ips.length > 0){
                struct.setIpList(Arrays.asList(ips));
                struct.setTtl(7 * 24 * 60 * 60L);//7天
                struct.setSimOperatorType(HXNetworkManager.getSimOperatorType());
            } else {
                ElkLogUploadManager.logDebug("THSDNS", "HostManager_dnsSlaveDomain(): ths dns domain by local dns faild.");
            }
        } else {
            ElkLogUploadManager.logDebug("THSDNS", "HostManager_dnsSlaveDomain(): ths dns domain dns success and ds is : "+struct);
        }

        // 增加dns数据的存储
        if (struct.isSuccess()) {
            ElkLogUploadManager.logDebug("THSDNS", "HostManager_dnsSlaveDomain(): success,save dns to local sRefreshSlaveDns ="+sRefreshSlaveDns);
            putDnsStruct("slavedns.service.example", struct);
            // When reached through refreshTHSDNS the flag is already true, so this log is skipped
            // there and the refresh runnable sends its own.
            if(!sRefreshSlaveDns){
                // 首次成功时上报操作日志
                DnsAnalysisUnit.sendDnsOperLog(struct, "slavedns.service.example");
                sRefreshSlaveDns = true;
            }
        } else {
            ElkLogUploadManager.logDebug("THSDNS", "HostManager_dnsSlaveDomain(): faild resCode= "+struct.getResCode()+", ds content="+struct.toString());
        }
        return struct;
    }

    /**
     * 获取缓存的域名
     */
    static ArrayList<String> getCachedHosts() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43424, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<String>) result.result;
        }
        // Returns a copy of the keys, so later cache changes do not affect the list. The fixed
        // service hosts never appear because they live in slaveDnsCache.
        return new ArrayList<>(dnsCache.keySet());
    }

    public static ArrayList getAllDnsStructs(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43428, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Returns a snapshot of dnsCache values only, without any expiry check.
        return new ArrayList<>(dnsCache.values());
    }
    /*
     * 缓存的域名数量
     */
    static int getCacheSize() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43423, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts only dnsCache, not the fixed hosts.
        return dnsCache.size();
    }

    /**
     * 根据域名获取缓存的dns数据
     */
    public static DnsStruct getDnsStruct(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 43422,
                new Class[]{String.class}, DnsStruct.class);
        if (result.isSupported) {
            return (DnsStruct) result.result;
        }

        // Lookups for the three fixed hosts must use slaveDnsCache to match where putDnsStruct
        // stores them. No expiry check is done here, so an expired entry is still returned; null
        // means nothing is cached.
        if ("slavedns.service.example".equals(host) || "main.service.example".equals(host)
                || "main-vp.service.example".equals(host)) {
            return slaveDnsCache.get(host);
        }

        return dnsCache.get(host);
    }

    /**
     * 标记域名访问失败
     * @param host  域名
     * @param time  失败的时间，毫秒
     */
    static void markFailed(String host, long time) {

        if (PatchProxy.proxy(new Object[]{host, new Long(time)}, null, changeQuickRedirect, true, 43425,
                new Class[]{String.class, long.class}, void.class).isSupported) {
            return;
        }
        // 就直接不处理吧
        if (TextUtils.isEmpty(host)) {
            return;
        }
        // Only the time is stored; isRecentlyFailed decides whether it still counts.
        failTimes.put(host, time);
    }

    /**
     * 判断该域名是否在5秒内被标记为失败，超过5秒则移除失败标志
     * @param host 域名
     * @return true代表5秒内被标记为失败
     */
    static boolean isRecentlyFailed(String host) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 43426,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(host)) {
            Long lastFailTime = failTimes.get(host);
            if (lastFailTime != null) {
                // For example, a host marked at 10,000 ms returns true through 14,999 ms; at
                // 15,000 ms the mark is removed and false is returned.
                if (lastFailTime + 5000L > System.currentTimeMillis()) {
                    return true;
                } else {
                    clearFailed(host);
                }
            }
        }
        return false;
    }

    /**
     * 移除dns访问失败的标志
     * @param host  域名
     */
    static void clearFailed(String host) {

        if (PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 43427, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        failTimes.remove(host);
    }

    private static final String FILE_NAME = "file_thsdns.dat";
    // 保存dns结果到本地
    private static void saveToLocal() {

        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43431, new Class[0], void.class).isSupported) {
            return;
        }

        // An empty cache writes nothing and keeps the previous file. A cache holding only expired
        // entries still writes "{}" and replaces the file.
        if (slaveDnsCache.isEmpty()) {
            return;
        }

        Runnable save = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43435, new Class[0], void.class).isSupported) {
                    return;
                }
                // The iteration happens on the pool thread when it runs, not when saveToLocal was
                // called, so it reflects puts made in between.
                Iterator<Map.Entry<String, DnsStruct>> it = slaveDnsCache.entrySet().iterator();
                JSONObject jObjectWrite = new JSONObject();
                while (it.hasNext()) {
                    Map.Entry<String, DnsStruct> item = it.next();
                    DnsStruct thsDns = item.getValue();
                    // Expired results and results without usable addresses are left out; the
                    // carrier type is saved but not checked here.
                    if (!thsDns.isValid(false)) {
                        continue;
                    }
                    // usableIps, not the raw ips, is persisted, so addresses removed earlier are
                    // not restored on the next load.
                    String[] ips = thsDns.getUsableIps();
                    if (ips == null || ips.length == 0) {
                        continue;
                    }
                    try{
                        JSONObject jObject = new JSONObject();
                        jObject.put("host", thsDns.getHost());
                        jObject.put("ttl", thsDns.getTtl());
                        jObject.put("finishTime", thsDns.getFinishTime());
                        jObject.put("op", thsDns.getSimOperatorType());
                        jObject.put("ips", new JSONArray(Arrays.asList(ips)));
                        // A JSON error drops only this entry; the remaining entries are still
                        // written.
                        jObjectWrite.put(item.getKey(), jObject);
                    }catch (JSONException e){
                        Log.printStackTrace(e);
                        Log.warn("THSDNS", "HostManager_saveTHSDnsToLocal: ocurr exception : "+e.getMessage());
                    }
                }
                String data = jObjectWrite.toString();
                // 保存到本地
                boolean result = FileUtils.writeCacheString(HXCommonContext.getAppContext(), FILE_NAME, data);
                if (result) {
                    ElkLogUploadManager.logDebug("THSDNS", "HostManager_saveTHSDnsToLocal(): save data success, and data is : "+ data);
                } else {
                    ElkLogUploadManager.logDebug("THSDNS", "HostManager_saveTHSDnsToLocal(): save data failed, and data is : "+ data);
                }
            }
        };
        HexinThreadPool.execute(save);
    }

    // 从本地加载数据
    private static Map<String, DnsStruct> loadFromLocal() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43430, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }

        ElkLogUploadManager.logDebug("THSDNS", "HostManager_loadTHSDnsFromLocal()");
        String data = FileUtils.readCacheString(FILE_NAME, HXCommonContext.getAppContext());
        if(TextUtils.isEmpty(data)) {
            ElkLogUploadManager.logDebug("THSDNS", "HostManager_loadTHSDnsFromLocal(): return cause data is empty.");
            return null;
        }
        Map<String, DnsStruct> map = new HashMap<>();
        try {
            // A parse error stops the loop, but the entries already read are still returned.
            JSONObject jObjectRead = new JSONObject(data);
            Iterator<String> iterator = jObjectRead.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                // Each key maps to an object with host, ttl in seconds, finishTime in
                // milliseconds, op and ips, as written by saveToLocal.
                JSONObject jObject = jObjectRead.getJSONObject(key);

                DnsStruct struct = new DnsStruct(jObject.optString("host"));


                //用来记录数据是从本地加载的
                struct.setFromLocal(true);

                struct.setTtl(jObject.optLong("ttl"));
                struct.setFinishTime(jObject.optLong("finishTime"));
                struct.setSimOperatorType(jObject.optInt("op", 0));
                // Expiry is checked from ttl and finishTime alone, before the addresses are read;
                // the carrier check is skipped.
                if(!struct.isValid(false)){continue;}
                JSONArray ipsObj = jObject.optJSONArray("ips");
                // Empty strings are dropped. If none remain, setIpList marks RES_EMPTY_IPS, and a
                // missing array sets that code directly. Either entry is still put in the map.
                if(ipsObj!=null) {
                    List<String> ips = new ArrayList<>(ipsObj.length());
                    for (int i=0; i<ipsObj.length(); i++) {
                        String ip = ipsObj.optString(i);
                        if (!TextUtils.isEmpty(ip)) {
                            ips.add(ip);
                        }
                    }
                    struct.setIpList(ips);
                }else{
                    struct.setResCode(DnsStruct.RES_EMPTY_IPS);
                }
                Log.info("THSDNS", "HostManager_loadTHSDnsFromLocal(): item ds="+struct.toString());
                map.put(key,struct);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
            ElkLogUploadManager.logDebug("THSDNS", "HostManager_loadTHSDnsFromLocal(): read exception -> : "+e.getMessage());
        }
        return map;
    }

    public static void refreshTHSDNS(){

        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43432, new Class[0], void.class).isSupported) {
            return;
        }

        ElkLogUploadManager.logDebug("THSDNS", "HostManager_refreshTHSDNS(): sRefreshSlaveDns = "+sRefreshSlaveDns);
        // Setting the flag before scheduling keeps further calls from queuing more refreshes while
        // one is pending.
        if(sRefreshSlaveDns){
            return;
        }
        sRefreshSlaveDns = true;

        Runnable dnsSlaveDomain = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43434, new Class[0], void.class).isSupported) {
                    return;
                }

                ElkLogUploadManager.logDebug("THSDNS", "HostManager_refreshTHSDNS():");
                DnsStruct struct = getSlaveDns();
                if (struct != null && struct.isSuccess()) {
                    sRefreshSlaveDns = true;
                } else {
                    // Clearing the flag on failure lets the next refreshTHSDNS call try again.
                    sRefreshSlaveDns = false;
                    ElkLogUploadManager.logDebug("THSDNS", "HostManager_refreshTHSDNS(): refresh slavedns failed.");
                }
                // The operation log is sent after every refresh, whether or not it succeeded.
                DnsAnalysisUnit.sendDnsOperLog(struct, "slavedns.service.example");
            }
        };

        HexinThreadPool.execute(dnsSlaveDomain);
    }


    static void clear(){

        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43429, new Class[0], void.class).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("THSDNS", "HostManager_clear()");
        // Only the general cache and the failure marks are cleared; slaveDnsCache and its file are
        // kept.
        dnsCache.clear();
        failTimes.clear();
    }

}
