/*
 * Collects DNS diagnostics as '^'-separated behavior lines and saves them through
 * AppProvider.saveBehaviorStr with type 41. sendMobi2DnsLog, sendDnsOperLog and addBackupDnsLog
 * only queue a line in pendingLogs under LOCK, leaving a clientip=%s placeholder. flushPendingLogs
 * later fills that placeholder with the device id, saves each queued line off the calling thread
 * and empties the queue. Separately, sendTestDnsInfoOncePerDay schedules a ver=3 line built by
 * buildCbasBehavior on the thread pool and records the day in SPUtils. Each method first offers
 * its call to the patch proxy.
 */
package com.evtanix.android.service.dns;

import android.text.TextUtils;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.netmodule.inter.RuntimeDataManagerInterface;
import com.evtanix.netmodule.util.ModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class DnsAnalysisUnit {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "DnsAnalysisUnit";

    private static final String[] PRESET_DOMAINS = {
            "mobile-api.example",
            "portal.example",
            "quotes.example",
            "service.example",
            "status.example",
            "articles.example",
            "static.example"
    };

    /**
     * Process-wide flag; once set, sendTestDnsInfoOncePerDay returns at once, so it posts at most
     * one test send per process run.
     */
    private static boolean testSent = false;
    /**
     * Monitor for every access to pendingLogs, because producers and the flush task run on
     * different threads.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Lines waiting for flushPendingLogs; each still holds the clientip=%s placeholder.
     */
    private static List<String> pendingLogs = new ArrayList<>();
    private static final String FIELD_SEPARATOR = "^";
    /**
     * Delay in milliseconds before the daily test send runs on GlobalHandler.
     */
    private static final int DELAY_MS = 300;
    /**
     * Same value as DnsConstants.SLAVE_DNS_DOMAIN; its cached result stands in for a missing or
     * invalid thsDns in sendMobi2DnsLog.
     */
    private static final String SLAVE_DNS_DOMAIN = "backup-resolver.example";

    public DnsAnalysisUnit() {

    }

    /**
     * Queues a ver=5 line that pairs one domain's resolution (sourceDns) with the backup
     * resolver's own result (thsDns). Nothing is queued for an empty sourceDomain. A null
     * sourceDns is logged as the domain with "()[3]{}", and usedslavedns, DNSSign and verification
     * stay empty.
     */
    public static void sendMobi2DnsLog(DnsStruct sourceDns, String sourceDomain, DnsStruct thsDns) {
        if (PatchProxy.proxy(new Object[]{sourceDns, sourceDomain, thsDns}, null, changeQuickRedirect, true, 43373, new Class[]{DnsStruct.class, String.class, DnsStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(sourceDomain)) {
            Log.debug("THSDNS", "DnsAnalysisUnit_sendMobi2DnsCbas(): return cause domain is empty.");
            return;
        }
        // Unless the logged domain is the backup resolver domain itself, a null or invalid thsDns
        // is replaced by the cached entry for that domain, which may itself be null.
        if (!SLAVE_DNS_DOMAIN.equals(sourceDomain) && (thsDns == null || !thsDns.isValid(false))) {
            Log.debug("THSDNS", "DnsAnalysisUnit_sendMobi2DnsCbas(): replace serverDs to THSDns.THS_DNS");
            thsDns = HostManager.getDnsStruct(SLAVE_DNS_DOMAIN);
        }
        String[] backupDns = null;
        int emptyReason = 0;
        if (thsDns != null) {
            backupDns = thsDns.getIps();
        }
        StringBuilder joinedIps = joinIps(backupDns);
        // emptyreson is 0 when the backup resolver yielded IPs, 1 when it yielded none with result
        // code 2, and 2 otherwise, including a null thsDns; for example, no IPs with code 8 gives
        // 2.
        if (backupDns == null || backupDns.length <= 0) {
            emptyReason = 2;
            if (thsDns != null && thsDns.getResCode() == 2) {
                emptyReason = 1;
            }
        } else {
            Log.info("THSDNS", "DnsAnalysisUnit_buildCbasBehavior(): ths dns parse success.");
        }
        StringBuilder originalBuilder = new StringBuilder();
        if (sourceDns != null) {
            originalBuilder.append(sourceDns.getHost());
            String[] originalIps = sourceDns.getIps();
            originalBuilder.append('(');
            originalBuilder.append(joinIps(originalIps));
            originalBuilder.append(')');
            if (originalIps == null || originalIps.length <= 0) {
                if (sourceDns.getResCode() == 2) {
                    originalBuilder.append("[1]");
                } else if (sourceDns.getResCode() == 8) {
                    originalBuilder.append("[2]");
                } else {
                    if (sourceDns.getResCode() == 16) {
                        originalBuilder.append("[4]{");
                        originalBuilder.append(joinIps(sourceDns.getFallbackIps()));
                        originalBuilder.append("}");
                    } else {
                        originalBuilder.append("[3]{");
                        originalBuilder.append(sourceDns.getResCode());
                        originalBuilder.append("_");
                        originalBuilder.append(sourceDns.getErrInfo());
                        originalBuilder.append("}");
                    }
                }
            } else {
                originalBuilder.append("[0]");
            }
        } else {
            originalBuilder.append(sourceDomain);
            originalBuilder.append("()");
            originalBuilder.append("[3]{}");
        }
        HashMap<String, Boolean> verifyData = new HashMap<>();
        String usedSlaveDns = "";
        String signTxt = "";
        // verification gets a single host:1 or host:0 entry from sourceDns.isSuccess().
        if (sourceDns != null) {
            verifyData.put(sourceDns.getHost(), sourceDns.isSuccess());
            usedSlaveDns = sourceDns.getServerIp();
            signTxt = sourceDns.getSignTxt();
        }
        // clientip stays a %s placeholder because it is filled only at flush time. A '%' in any
        // other field makes that String.format fail, and the line is then saved unfilled.
        // slavednsTime is 0 when there is no backup result.
        final String logLine = "t=SlaveDNS" + FIELD_SEPARATOR
                + "ver=5" + FIELD_SEPARATOR
                + "appver=" + "AF037.08.211.1.1" + FIELD_SEPARATOR
                + "net=" + HXNetworkManager.getNetworkType() + FIELD_SEPARATOR
                + "oinf=" + HXNetworkManager.getSimOperatorType() + FIELD_SEPARATOR
                + "clientip=%s" + FIELD_SEPARATOR
                + "slavedns=" + joinedIps.toString() + FIELD_SEPARATOR
                + "usedslavedns=" + usedSlaveDns + FIELD_SEPARATOR
                + "slavednsTime=" + (thsDns != null ? thsDns.getFinishTime() : 0L) + FIELD_SEPARATOR
                + "logtime=" + System.currentTimeMillis() + FIELD_SEPARATOR
                + "DNSPair=" + originalBuilder.toString() + FIELD_SEPARATOR
                + "emptyreson=" + emptyReason + FIELD_SEPARATOR
                + "verification=" + buildVerification(verifyData) + FIELD_SEPARATOR
                + "DNSSign=" + signTxt;
        // Only queued here; nothing is saved until flushPendingLogs runs.
        synchronized (LOCK) {
            pendingLogs.add(logLine);
        }
    }

    /**
     * Queues a shorter ver=5 line with the operator name ("unknow" when empty) and a DNSPair built
     * as in sendMobi2DnsLog. Unlike the other two producers, it queues even when sourceDomain is
     * empty: with a null struct and a null sourceDomain the pair reads "null()[3]{}".
     */
    public static void sendDnsOperLog(DnsStruct struct, String sourceDomain) {
        if (PatchProxy.proxy(new Object[]{struct, sourceDomain}, null, changeQuickRedirect, true, 43372, new Class[]{DnsStruct.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (struct != null) {
            builder.append(struct.getHost());
            String[] ips = struct.getIps();
            builder.append('(');
            builder.append(joinIps(ips));
            builder.append(')');
            if (ips == null || ips.length <= 0) {
                if (struct.getResCode() == 2) {
                    builder.append("[1]");
                } else {
                    if (struct.getResCode() == 8) {
                        builder.append("[2]");
                    } else if (struct.getResCode() == 16) {
                        builder.append("[4]{");
                        builder.append(joinIps(struct.getFallbackIps()));
                        builder.append("}");
                    } else {
                        builder.append("[3]{");
                        builder.append(struct.getResCode());
                        builder.append("_");
                        builder.append(struct.getErrInfo());
                        builder.append("}");
                    }
                }
            } else {
                builder.append("[0]");
            }
        } else {
            builder.append(sourceDomain);
            builder.append("()");
            builder.append("[3]{}");
        }
        String operator = HXNetworkManager.getOperatorName();
        if (TextUtils.isEmpty(operator)) {
            operator = "unknow";
        }
        // No slavedns, verification or DNSSign fields appear here, and logtime is the struct's
        // finish time (0 for a null struct), not the time of queueing.
        final String logLine = "t=SlaveDNS" + FIELD_SEPARATOR
                + "ver=5" + FIELD_SEPARATOR
                + "appver=" + "AF037.08.211.1.1" + FIELD_SEPARATOR
                + "net=" + HXNetworkManager.getNetworkType() + FIELD_SEPARATOR
                + "oinf=" + HXNetworkManager.getSimOperatorType() + FIELD_SEPARATOR
                + "clientip=%s" + FIELD_SEPARATOR
                + "oper=" + operator + FIELD_SEPARATOR
                + "DNSPair=" + builder.toString() + FIELD_SEPARATOR
                + "logtime=" + (struct != null ? struct.getFinishTime() : 0L);
        synchronized (LOCK) {
            pendingLogs.add(logLine);
        }
    }

    /**
     * Queues a ver=5 line tagged step=backup, using the same DNSPair and verification encoding as
     * sendMobi2DnsLog. No backup-resolver struct is passed in, so slavedns is always empty and
     * slavednsTime and emptyreson are always 0.
     */
    public static void addBackupDnsLog(DnsStruct struct, String sourceDomain) {
        if (PatchProxy.proxy(new Object[]{struct, sourceDomain}, null, changeQuickRedirect, true, 43374, new Class[]{DnsStruct.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(sourceDomain)) {
            Log.debug("THSDNS", "DnsAnalysisUnit_addBackupDnsCbas(): return cause domain is empty.");
            return;
        }
        StringBuilder pairBuilder = new StringBuilder();
        if (struct != null) {
            pairBuilder.append(struct.getHost());
            String[] ips = struct.getIps();
            pairBuilder.append('(');
            pairBuilder.append(joinIps(ips));
            pairBuilder.append(')');
            if (ips == null || ips.length <= 0) {
                if (struct.getResCode() == 2) {
                    pairBuilder.append("[1]");
                } else {
                    if (struct.getResCode() == 8) {
                        pairBuilder.append("[2]");
                    } else if (struct.getResCode() == 16) {
                        pairBuilder.append("[4]{");
                        pairBuilder.append(joinIps(struct.getFallbackIps()));
                        pairBuilder.append("}");
                    } else {
                        pairBuilder.append("[3]{");
                        pairBuilder.append(struct.getResCode());
                        pairBuilder.append("_");
                        pairBuilder.append(struct.getErrInfo());
                        pairBuilder.append("}");
                    }
                }
            } else {
                pairBuilder.append("[0]");
            }
        } else {
            pairBuilder.append(sourceDomain);
            pairBuilder.append("()");
            pairBuilder.append("[3]{}");
        }
        HashMap<String, Boolean> verifyData = new HashMap<>();
        String usedSlaveDns = "";
        String signTxt = "";
        if (struct != null) {
            verifyData.put(struct.getHost(), struct.isSuccess());
            usedSlaveDns = struct.getServerIp();
            signTxt = struct.getSignTxt();
        }
        final String logLine = "t=SlaveDNS" + FIELD_SEPARATOR
                + "ver=5" + FIELD_SEPARATOR
                + "appver=" + "AF037.08.211.1.1" + FIELD_SEPARATOR
                + "net=" + HXNetworkManager.getNetworkType() + FIELD_SEPARATOR
                + "oinf=" + HXNetworkManager.getSimOperatorType() + FIELD_SEPARATOR
                + "clientip=%s" + FIELD_SEPARATOR
                + "slavedns=" + FIELD_SEPARATOR
                + "usedslavedns=" + usedSlaveDns + FIELD_SEPARATOR
                + "slavednsTime=" + 0 + FIELD_SEPARATOR
                + "logtime=" + System.currentTimeMillis() + FIELD_SEPARATOR
                + "DNSPair=" + pairBuilder.toString() + FIELD_SEPARATOR
                + "emptyreson=" + 0 + FIELD_SEPARATOR
                + "verification=" + buildVerification(verifyData) + FIELD_SEPARATOR
                + "DNSSign=" + signTxt + FIELD_SEPARATOR
                + "step=" + "backup";
        synchronized (LOCK) {
            pendingLogs.add(logLine);
        }
    }

    /**
     * 将 ip 以 '+' 连接
     */
    @NotNull
    private static StringBuilder joinIps(String[] ips) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ips}, null, changeQuickRedirect, true, 43375, new Class[]{String[].class}, StringBuilder.class);
        if (proxy.isSupported) {
            return (StringBuilder) proxy.result;
        }
        StringBuilder joinedIps = new StringBuilder();
        int length = ips != null ? ips.length : 0;
        int i = 0;
        while (i < length) {
            // This line is reached only when length > 0, so ips is non-null here.
            if (i == ips.length - 1) {
                //最后一个
                joinedIps.append(ips[i]);
            } else {
                joinedIps.append(ips[i]);
                joinedIps.append('+');
            }
            i++;
        }
        return joinedIps;
    }

    /**
     * Concrete AbsDoDns whose resolve returns null and whose resolveAsync does nothing;
     * buildCbasBehavior creates one only to call randomInRange.
     */
    public static class MyDnsEngine extends AbsDoDns {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyDnsEngine() {

        }

        @Override
        public void resolveAsync(String host, IDns callback) {

        }

        @Override
        public DnsStruct resolve(String host) {
            return null;
        }

        @Override
        public int randomInRange(int minValue, int maxValue) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(minValue), new Integer(maxValue)}, this, changeQuickRedirect, false, 43386, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Delegates after its own patch check, so a patch on either this override or the base
            // method takes effect.
            return super.randomInRange(minValue, maxValue);
        }


    }

    /**
     * Builds the ver=3 test line synchronously by resolving the backup resolver domain with
     * THSDns.resolveWithDefaultServer and picking one of its IPs at random as usedslavedns.
     * clientip is filled directly from getCurrentOper, because this line is saved by
     * scheduleTestDnsInfo instead of passing through pendingLogs.
     */
    private static String buildCbasBehavior() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43378, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        MyDnsEngine dnsEngine = new MyDnsEngine();
        DnsStruct thsDns = THSDns.resolveWithDefaultServer(null, SLAVE_DNS_DOMAIN);
        String[] backupDns = thsDns.getIps();
        // Starts at 2; it becomes 1 when no IPs came back with result code 2, or 0 when at least
        // one IP came back.
        int emptyReason = 2;
        if (backupDns == null || backupDns.length <= 0) {
            if (thsDns.getResCode() == 2) {
                emptyReason = 1;
            }
        } else {
            emptyReason = 0;
            Log.info("THSDNS", "DnsAnalysisUnit_buildCbasBehavior(): ths dns parse success.");
        }
        // Turning null into an empty array keeps the length-based pick and joinIps below away from
        // null.
        if (backupDns == null) {
            backupDns = new String[0];
            Log.warn("THSDNS", "DnsAnalysisUnit_buildCbasBehavior(): parse slavedns faild.");
        }
        String usedIp = "";
        // For n > 0, randomInRange(0, n) yields 0 to n-1; for example, n = 3 picks 0, 1 or 2. For
        // n = 0 it returns 0 through the equal-bounds branch, which fails the check below, so
        // usedIp stays "".
        int index = dnsEngine.randomInRange(0, backupDns.length);
        if (index >= 0 && index < backupDns.length) {
            usedIp = backupDns[index];
        }
        HashMap<String, String[]> originalDnsList = new HashMap<>();
        HashMap<String, String> resultCodes = new HashMap<>();
        HashMap<String, Boolean> verifyData = new HashMap<>();
        if (TextUtils.isEmpty(usedIp) || usedIp.equals("0.0.0.0")) {
            Log.warn("THSDNS", "DnsAnalysisUnit_buildCbasBehavior(): THS random ip invalid with = " + usedIp);
        }
        StringBuilder joinedIps = joinIps(backupDns);
        return "t=SlaveDNS" + FIELD_SEPARATOR
                + "ver=3" + FIELD_SEPARATOR
                + "appver=" + "AF037.08.211.1.1" + FIELD_SEPARATOR
                + "clientip=" + getCurrentOper() + FIELD_SEPARATOR
                + "net=" + HXNetworkManager.getNetworkType() + FIELD_SEPARATOR
                + "oinf=" + HXNetworkManager.getSimOperatorType() + FIELD_SEPARATOR
                + "slavedns=" + joinedIps.toString() + FIELD_SEPARATOR
                + "usedslavedns=" + usedIp + FIELD_SEPARATOR
                + "DNSPair=" + buildDnsPairInfo(originalDnsList, resultCodes) + FIELD_SEPARATOR
                + "emptyreson=" + emptyReason + FIELD_SEPARATOR
                + "verification=" + buildVerification(verifyData);
    }

    private static String buildDnsPairInfo(HashMap<String, String[]> originalDnsList, HashMap<String, String> resultCodes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{originalDnsList, resultCodes}, null, changeQuickRedirect, true, 43380, new Class[]{HashMap.class, HashMap.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (originalDnsList == null || originalDnsList.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String key : originalDnsList.keySet()) {
            builder.append("++");
            builder.append(key);
            String[] ips = originalDnsList.get(key);
            if (ips == null || ips.length == 0) {
                builder.append("()");
                builder.append(resultCodes.get(key));
            } else {
                builder.append('(');
                if (ips.length > 0) {
                    for (int i = 0; i < ips.length; i++) {
                        if (i == ips.length - 1) {
                            //最后一个
                            builder.append(ips[i]);
                            builder.append(')');
                            builder.append(resultCodes.get(key));
                        } else {
                            builder.append(ips[i]);
                            builder.append('+');
                        }
                    }
                }
            }
        }
        builder.delete(0, 2);
        return builder.toString();
    }

    /**
     * Writes entries as host:1 or host:0 joined by '+', prefixing each with '+' and deleting the
     * first character. For example, {a:true} gives "a:1", and a null or empty map gives "". Order
     * follows HashMap iteration.
     */
    private static String buildVerification(HashMap<String, Boolean> verifyData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{verifyData}, null, changeQuickRedirect, true, 43381, new Class[]{HashMap.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (verifyData == null || verifyData.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String key : verifyData.keySet()) {
            builder.append('+');
            builder.append(key);
            builder.append(':');
            builder.append(verifyData.get(key) ? "1" : "0");
        }
        builder.delete(0, 1);
        return builder.toString();
    }

    /**
     * Produces the clientip value. It uses the runtime data manager's device id when that is
     * present and non-empty; otherwise it uses the public IP from a new DnsInfo, calling
     * updatePublicIp first when none is held yet.
     */
    private static String getCurrentOper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43379, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String clientIp = "";
        RuntimeDataManagerInterface runtimeDataManager = ModuleManager.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            clientIp = runtimeDataManager.getDeviceId();
        }
        if (TextUtils.isEmpty(clientIp)) {
            DnsInfo dnsInfo = new DnsInfo();
            if (TextUtils.isEmpty(dnsInfo.getPublicIp())) {
                dnsInfo.updatePublicIp();
            }
            clientIp = dnsInfo.getPublicIp();
        }
        return clientIp;
    }

    /**
     * Called by the delayed runnable in sendTestDnsInfoOncePerDay; it runs none of that method's
     * day or connection checks.
     */
    static void sendTestDnsInfo() {
        scheduleTestDnsInfo();
    }

    /**
     * Saves the test line on the thread pool, then stores today's yyyyMMdd string under the
     * SPUtils key that sendTestDnsInfoOncePerDay compares against. The day is written only after
     * the save call returns, so a task that never runs leaves the older day in place.
     */
    private static void scheduleTestDnsInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43385, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AppProvider.INSTANCE.saveBehaviorStr(DnsAnalysisUnit.buildCbasBehavior(), 41);
                SPUtils.putString("send_dns_info_time_for_test", "sp_key_send_dns_info_time_for_test", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
            }
        });
        // Set on the calling thread right after the task is handed to the pool, before it has
        // finished.
        testSent = true;
    }

    /**
     * Sends the test line at most once per device-clock day and once per process. It returns
     * without setting testSent when CommunicationService is missing or not connected, so a later
     * call can retry.
     */
    public static void sendTestDnsInfoOncePerDay() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (testSent) {
            return;
        }
        CommunicationService mService = CommunicationService.getInstance();
        if (mService == null || !mService.isConnectedToServer()) {
            Log.warn("THSDNS", "DnsAnalysisUnit_sendTestDnsInfo2CBAS(): return cause channel not ok.");
            return;
        }
        // Exact string comparison with the saved day, so a key that was never saved compares
        // unequal and triggers a send.
        String nowTime = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        String savedTime = SPUtils.getString("send_dns_info_time_for_test", "sp_key_send_dns_info_time_for_test");
        if (!nowTime.equals(savedTime)) {
            // Set before the delayed post, so calls arriving during the 300 ms wait do not post a
            // second send.
            testSent = true;
            GlobalHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43384, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Log.info("THSDNS", "DnsAnalysisUnit_sendTestDnsInfo2CBAS(): start send dns log.");
                    DnsAnalysisUnit.sendTestDnsInfo();
                }
            }, (long) DELAY_MS);
        } else {
            Log.info("THSDNS", "DnsAnalysisUnit_sendTestDnsInfo2CBAS(): in same today.");
        }
    }

    /**
     * Drains the queue in two hops: after 200 ms on GlobalHandler it reads the device id, then on
     * the thread pool it formats, saves and clears every queued line, all while holding LOCK.
     */
    public static void flushPendingLogs() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.postDelayed(() -> {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43382, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            RuntimeDataManagerInterface runtimeDataManager = ModuleManager.getRuntimeDataManager();
            // Without a runtime data manager this stays null, and String.format then writes "null"
            // into the placeholder.
            String clientIp = null;
            if (runtimeDataManager != null) {
                clientIp = runtimeDataManager.getDeviceId();
            }
            final String usedClientIp = clientIp;
            HexinThreadPool.execute(() -> {
                if (PatchProxy.proxy(new Object[]{usedClientIp}, null, changeQuickRedirect, true, 43383, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                synchronized (LOCK) {
                    for (String logLine : pendingLogs) {
                        try {
                            // Fills clientip=%s; when format throws, the catch keeps the line
                            // unformatted and it is still saved.
                            logLine = String.format(logLine, usedClientIp);
                        } catch (Exception e) {
                            // do nothing
                        }
                        Log.info("AM_CBAS", "DnsAnalysisUnit_sendMobi2DnsCbas() : " + logLine);
                        AppProvider.INSTANCE.saveBehaviorStr(logLine, 41);

                    }
                    // Cleared in the same lock hold as the loop, so a producer waiting on LOCK
                    // adds its line only after the clear, and that line waits for the next flush
                    // instead of being dropped.
                    pendingLogs.clear();
                }
            });
        }, 200);
    }
}
