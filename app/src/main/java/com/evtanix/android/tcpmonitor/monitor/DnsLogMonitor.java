/*
 * Turns DNS lookup results into DnsLogInfo records and sends them to the HawkEye uploader under
 * the "dns_parse" type. reportDnsResult and reportDnsServerEmpty each build a record and pass it
 * to report. report asks TCPLogMonitorUtils.shouldUpload whether to send the record, builds the
 * upload text through HawkEye's text builder, and then logs the record as JSON whether or not it
 * was sent. Callers reach the single instance through getInstance. Every method first offers its
 * arguments to PatchProxy, and when the proxy result is supported it returns that result instead
 * of running its own body.
 */
package com.evtanix.android.tcpmonitor.monitor;

import androidx.annotation.NonNull;

import com.evtanix.android.service.dns.DnsStruct;
import com.evtanix.hawkeye.HawkEyeManager;
import com.evtanix.hawkeye.HawkEyeUploadTextBuild;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.tcpmonitor.DnsLogInfo;
import com.evtanix.tcpmonitor.ITCPLogMonitor;
import com.evtanix.tcpmonitor.monitor.TCPLogMonitorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

/**
 * Dns请求日志上传监视器，用于上传dns请求信息
 */
public class DnsLogMonitor implements ITCPLogMonitor<DnsLogInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returns the instance held by Holder, which Holder's static initializer creates once, when
     * Holder is first used.
     */
    public static DnsLogMonitor getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43545, new Class[0], DnsLogMonitor.class);
        if (result.isSupported) {
            return (DnsLogMonitor) result.result;
        }
        return DnsLogMonitor.Holder.instance;
    }

    @Override
    public void report(@NonNull DnsLogInfo logInfo) {
        if (PatchProxy.proxy(new Object[]{logInfo}, this, changeQuickRedirect, false, 43549, new Class[]{DnsLogInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Records that shouldUpload rejects are never built into upload text, but they still reach
        // the debug log below.
        if (TCPLogMonitorUtils.shouldUpload(logInfo, "dns_parse")) {
            HawkEyeUploadTextBuild build = HawkEyeManager.Companion.getInstance().getTextBuild();
            // getTextBuild can return null; then nothing is uploaded and only a debug line is
            // written.
            if (null != build) {
                HawkEyeManager.Companion.getInstance().upload(build.buildDnsText(logInfo), "dns_parse");
            } else {
                Log.debug("AM_HAWKEYE", "THSDNS_addUploadInfo text build is null!");
            }
        }
        Log.debug("AM_HAWKEYE", "THSDNS_addUploadInfo " + GsonUtil.toJson(logInfo));
    }

    /**
     * 上报dns请求数据，此处会将dns请求数据转换成上传日志数据DnsLogInfo
     * 继而调用report()进行日志上报
     */
    public void reportDnsResult(@NonNull DnsStruct dnsStruct, int dnsType) {
        if (PatchProxy.proxy(new Object[]{dnsStruct, new Integer(dnsType)}, this, changeQuickRedirect, false, 43546, new Class[]{DnsStruct.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("AM_HAWKEYE", "THSDNS_setDnsResult:" + dnsStruct.toString() + ", dnsType:" + dnsType);
        // Both the status string and the raw result code are stored, so a code of 2 is logged as
        // status "TIMEOUT" together with code 2.
        DnsLogInfo logInfo = new DnsLogInfo(dnsStruct.getServerIp(), dnsStruct.getHost(),
                dnsStruct.getUseTime(), toResultStatus(dnsStruct.getResCode()),
                dnsStruct.getResCode(), dnsStruct.getErrInfo(), dnsType);
        logInfo.setVerificationCode(dnsStruct.getVerificationCode());
        // When there are no addresses, joinDnsIps returns null and that null is stored as it is.
        logInfo.setDnsIps(joinDnsIps(dnsStruct));
        logInfo.setDnsSignV4(dnsStruct.getCheckIp());
        logInfo.setDnsSignV6(dnsStruct.getV6Sign());
        report(logInfo);
    }

    public void reportDnsServerEmpty(String domin) {
        if (PatchProxy.proxy(new Object[]{domin}, this, changeQuickRedirect, false, 43548, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built directly rather than from a DnsStruct; the status "N" matches what toResultStatus
        // would give for code 32.
        report(new DnsLogInfo(null, domin, 0L, "N",
                32, "dnsServerEmpty", 1));
        Log.debug("AM_HAWKEYE", "THSDNS_dnsServerEmpty");
    }

    private String joinDnsIps(@NonNull DnsStruct dnsStruct) {
        String[] ips;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dnsStruct}, this, changeQuickRedirect, false, 43547, new Class[]{DnsStruct.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Result code 16 selects the fallback address list instead of the primary one; any other
        // code uses getIps.
        if (dnsStruct.getResCode() == 16) {
            ips = dnsStruct.getFallbackIps();
        } else {
            ips = dnsStruct.getIps();
        }
        if (ips != null) {
            // The join below reads this copy rather than the array the struct returned.
            ips = Arrays.copyOf(ips, ips.length);
        }
        // Addresses are joined with "|" and no trailing separator, so {"a", "b", "c"} becomes
        // "a|b|c". A null or empty array gives null, not an empty string.
        if (ips != null && ips.length > 0) {
            StringBuilder builder = new StringBuilder();
            int len = ips.length;
            for (int i = 0; i < len; i++) {
                builder.append(ips[i]);
                if (i < len - 1) {
                    builder.append("|");
                }
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Maps result code 1 to "Y" and 2 to "TIMEOUT"; every other code, including 0 and negative
     * values, maps to "N".
     */
    private String toResultStatus(int resCode) {
        switch (resCode) {
            case 1:
                return "Y";
            case 2:
                return "TIMEOUT";
        }
        return "N";
    }

    private DnsLogMonitor() {
    }

    /**
     * Holds the instance in a static field, so it is created on first use of Holder. The private
     * constructor keeps Holder itself from being instantiated.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static DnsLogMonitor instance = new DnsLogMonitor();

        private Holder() {}
    }
}
