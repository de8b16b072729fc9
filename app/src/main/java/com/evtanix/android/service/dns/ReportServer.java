/*
 * Collects DNS lookup statistics in static counters and sends DNS-related behavior reports through
 * MiddlewareProxy with action 41. Callers feed the counters through countResult and
 * addRequestTime. saveStatistics writes them to preferences, and reportSavedStatistics later reads
 * them back, reports them and clears the stored time, so nothing is sent unless a save came first.
 * reportDnsResult turns per-server DnsStruct results into status codes and builds its log off the
 * main thread, reusing one lazily created DnsInfo that flushDnsInfo refreshes. Repeated invalid-IP
 * reports switch TCP DNS off.
 */
package com.evtanix.android.service.dns;

import android.os.Looper;

import com.evtanix.android.service.CBASFieldBuilder;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ReportServer {

    /**
     * Checked at the top of most methods: when PatchProxy reports a supported redirect through it,
     * the method returns the redirect's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 请求结果类型——IP无效
     */
    public static final int INVALID_IP = 4;

    public static final int STATUS_A = 1;

    public static final int STATUS_AAAA = 2;

    public static final int STATUS_NS = 3;

    /**
     * 表示解析结果，dns解析结果错误
     */
    public static final int STATUS_ERROR = 4;

    /**
     * 初始状态值，尚未有解析结果
     */
    public static final int STATUS_UNKNOWN = 5;

    public static final int CATEGORY_NONE = 0;

    public static final int CATEGORY_A = 1;

    public static final int CATEGORY_TXT = 2;

    public static final int CATEGORY_NS = 3;

    public static final int CATEGORY_OTHER = 4;

    /**
     * Counters shared by all threads; countResult and addRequestTime update them under the class
     * lock, while getStatisticsText and saveStatistics read them without taking it.
     */
    private static int totalCount;

    private static int failCount;

    private static long totalTime;

    private static int successCount;

    private static int timeoutCount;

    private static int jsonErrorCount;

    private static int invalidIpCount;

    /**
     * Counts invalid-IP reports since the class loaded and is never reset here, so from the fifth
     * report on, every report also turns TCP DNS off again.
     */
    private static int cbasReportCount;

    /**
     * Created by the first background report and shared afterwards; flushDnsInfo does nothing
     * while it is still null.
     */
    private static DnsInfo dnsInfo;

    /**
     * Adds one request's duration to the running total; saveStatistics treats a non-zero total as
     * the sign that there is something to persist.
     */
    static synchronized void addRequestTime(long costTime) {
        totalTime += costTime;
    }

    /**
     * Status 1 counts as success, 2 as failure, 3 as both timeout and failure, and 4 as invalid
     * IP; every value, including unmatched ones, raises the total. For example, calls with 1, 3
     * and 7 leave total 3, success 1, fail 1 and timeout 1.
     */
    public static synchronized void countResult(int statusResult) {
        switch (statusResult) {
            case 1:
                successCount++;
                break;
            case 2:
                failCount++;
                break;
            case 3:
                timeoutCount++;
                failCount++;
                break;
            case INVALID_IP:
                invalidIpCount++;
                break;
        }
        totalCount++;
    }

    private static void postToBackground(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 43454, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (runnable == null) {
            return;
        }
        // 主线程中转到线程池执行，其余线程直接执行
        if (Looper.getMainLooper() == Looper.myLooper()) {
            HexinThreadPool.getInstance().execute(runnable);
        } else {
            // Off the main thread the runnable runs synchronously, so the caller waits while the
            // report is built and sent.
            runnable.run();
        }
    }

    /**
     * Maps each DnsStruct's result code to a STATUS_* value in list order: null entries and
     * unrecognised codes stay STATUS_UNKNOWN, 1 becomes 1, 16 becomes 2, 2 becomes 3, and 32, 4 or
     * 8 become STATUS_ERROR. A list of [code 1, null, code 2] yields {1, 5, 3}.
     */
    private static int[] toStatusArray(List<DnsStruct> dnsStructs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dnsStructs}, null, changeQuickRedirect, true, 43452, new Class[]{List.class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        int[] statuses = new int[dnsStructs.size()];
        int index = 0;
        for (DnsStruct dnsStruct : dnsStructs) {
            int status = 5;
            if (dnsStruct == null) {
                status = 5;
            } else if (dnsStruct.getResCode() == 1) {
                status = 1;
            } else if (dnsStruct.getResCode() == 16) {
                status = 2;
            } else if (dnsStruct.getResCode() == 2) {
                status = 3;
            } else if (dnsStruct.getResCode() == 32 || dnsStruct.getResCode() == 4 || dnsStruct.getResCode() == 8) {
                status = 4;
            }
            statuses[index] = status;
            index++;
        }
        return statuses;
    }

    /**
     * Builds a DNS log from the current network details, the domain, the queried servers and the
     * per-result status codes, then reports and logs it; postToBackground keeps this work off the
     * main thread.
     */
    public static void reportDnsResult(final String domain, final String[] dnsServers, final List<DnsStruct> dnsStructs) {
        if (PatchProxy.proxy(new Object[]{domain, dnsServers, dnsStructs}, null, changeQuickRedirect, true, 43451, new Class[]{String.class, String[].class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        postToBackground(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43455, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The first report creates the shared DnsInfo; later reports reuse it until
                // flushDnsInfo refreshes it.
                if (ReportServer.dnsInfo == null) {
                    ReportServer.dnsInfo = new DnsInfo();
                }
                String infoText = ReportServer.dnsInfo.getNetworkType();
                String infoDetail = ReportServer.dnsInfo.getDns();
                String infoExtra = ReportServer.dnsInfo.getGateway();
                List<DnsStruct> structs = dnsStructs;
                // A null or empty list is reported as the single status STATUS_UNKNOWN rather than
                // as an empty array.
                int[] statuses = (structs == null || structs.size() <= 0) ? new int[]{5} : ReportServer.toStatusArray(dnsStructs);
                String cbasText = CBASFieldBuilder.buildDnsLog(infoText, infoDetail, infoExtra, domain, dnsServers, CBASFieldBuilder.buildResCodeLog(statuses, dnsStructs));
                MiddlewareProxy.reportBehaviorWithAction(cbasText, 41);
                Log.i("THSDNS", "dns cbas : " + cbasText);
            }
        });
    }

    /**
     * Builds a multi-line debug summary of the in-memory counters, not the persisted ones.
     */
    public static String getStatisticsText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43450, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return " total = " + totalCount + "\n fail = " + failCount + "\n time = " + totalTime + "\n sucess = " + successCount + "\n timeout = " + timeoutCount + "\n invalidIP = " + invalidIpCount + "\n jsonError = " + jsonErrorCount;
    }

    /**
     * Refreshes the cached network details so the next report reads current values.
     */
    public static void flushDnsInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DnsInfo info = dnsInfo;
        if (info != null) {
            info.refresh();
        }
    }

    /**
     * All values live under one preferences file. A stored request time of 0 means nothing new was
     * saved; resetting it to 0 after sending means the same figures go out once per save.
     */
    public static void reportSavedStatistics() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long requestTime = SPUtils.getLong("sp_dns_count_statics", "sp_key_dns_request_time");
        if (requestTime != 0) {
            int savedTotal = SPUtils.getInt("sp_dns_count_statics", "sp_key_dns_request_count", 0);
            int savedSuccess = SPUtils.getInt("sp_dns_count_statics", "sp_key_dns_success_count", 0);
            int savedFailure = SPUtils.getInt("sp_dns_count_statics", "sp_key_dns_failure_count", 0);
            int savedTimeout = SPUtils.getInt("sp_dns_count_statics", "sp_key_dns_timeout_count", 0);
            int savedInvalidIp = SPUtils.getInt("sp_dns_count_statics", "sp_key_dns_invalid_ip_count", 0);
            int savedJsonError = SPUtils.getInt("sp_dns_count_statics", "sp_key_dns_jasonerror_count", 0);
            MiddlewareProxy.reportBehaviorWithAction(CBASFieldBuilder.buildTcpDnsLog(requestTime, savedTotal, savedSuccess, savedFailure, savedTimeout, savedJsonError, savedInvalidIp), 41);
            SPUtils.putLong("sp_dns_count_statics", "sp_key_dns_request_time", 0L);
        }
    }

    /**
     * The whole body, including the patch check, runs under the class lock, so the counter
     * increment and the shutdown check stay consistent across threads.
     */
    public static void reportInvalidIp(String host, String ip) {
        synchronized (ReportServer.class) {
            if (!PatchProxy.proxy(new Object[]{host, ip}, null, changeQuickRedirect, true, 43449, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                MiddlewareProxy.reportBehaviorWithAction(CBASFieldBuilder.buildErrorIpLog(host, ip), 41);
                cbasReportCount++;
                // The threshold is passed on the fifth report and on every later one: a shutdown
                // log is sent and TCP DNS is disabled through DnsParseService.
                if (cbasReportCount > 4) {
                    MiddlewareProxy.reportBehaviorWithAction(CBASFieldBuilder.buildDnsShutDownLog(), 41);
                    DnsParseService.getInstance().setTcpDnsOn(false);
                }
            }
        }
    }

    /**
     * Writes the in-memory counters only when some request time was recorded; counters are not
     * cleared, so a later save overwrites the stored values with the larger totals.
     */
    public static void saveStatistics() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (totalTime != 0) {
            SPUtils.putInt("sp_dns_count_statics", "sp_key_dns_request_count", totalCount);
            SPUtils.putInt("sp_dns_count_statics", "sp_key_dns_success_count", successCount);
            SPUtils.putInt("sp_dns_count_statics", "sp_key_dns_failure_count", failCount);
            SPUtils.putInt("sp_dns_count_statics", "sp_key_dns_timeout_count", timeoutCount);
            SPUtils.putInt("sp_dns_count_statics", "sp_key_dns_invalid_ip_count", invalidIpCount);
            SPUtils.putInt("sp_dns_count_statics", "sp_key_dns_jasonerror_count", jsonErrorCount);
            SPUtils.putLong("sp_dns_count_statics", "sp_key_dns_request_time", totalTime);
        }
    }
}
