/*
 * Intercepts DNS lookups for two app domains and answers them with the app's own resolvers.
 * hasIpv4Address and hasIpv6Address decide by exact domain match. lookupIpv4 resolves through the
 * ONCE model and lookupIpv6 through the BACKUP model, each with a 3-second timeout. Each lookup
 * clears cachedIp first and stores the answering server's address only on success, so getDnsServer
 * reports the server behind the latest successful lookup on this instance, or null after a failure
 * or an empty domain. Each resolved result is also written to the debug log, and results for the
 * two domains go to DnsAnalysisUnit.
 */
package com.evtanix.android.service.dns;

import android.text.TextUtils;

import com.evtanix.android.connection.OnDnsInterception;
import com.evtanix.common.net.customlog.CustomTcpLogDebugTool;
import com.evtanix.common.net.customlog.CustomTcpLogInfo;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 域名解析拦截类
 *
 */
public class THSDnsInterception implements OnDnsInterception {
    /**
     * Patch hook read by PatchProxy.proxy in each method. When a loaded patch reports isSupported,
     * the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int RETRY_COUNT = 3;

    /**
     * 每次真正解析域名后，缓存下真实的服务器ip
     */
    private String cachedIp;

    /**
     * 记录dns调用结果
     *
     * @param dnsStruct DNS解析结果
     */
    private static void logDnsResult(DnsStruct dnsStruct) {
        // Returns early for a patched call or a null result, so the builders below never see a
        // null struct. Null address arrays are still tolerated and logged as an empty block.
        if (PatchProxy.proxy(new Object[]{dnsStruct}, null, changeQuickRedirect, true, 43470, new Class[]{DnsStruct.class}, Void.TYPE).isSupported || dnsStruct == null) {
            return;
        }
        String[] plainIps = dnsStruct.getPlainIps();
        String[] tcpIps = dnsStruct.getTcpIps();
        // Each list starts with a newline and ends every address with one, so plain IPs a and b
        // give newline, a, newline, b, newline. In the message the plain IPs are labelled v4 and
        // the TCP IPs v6.
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        if (plainIps != null) {
            for (String ip : plainIps) {
                sb.append(ip);
                sb.append("\n");
            }
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("\n");
        if (tcpIps != null) {
            for (String ip : tcpIps) {
                sb2.append(ip);
                sb2.append("\n");
            }
        }
        String host = dnsStruct.getHost();
        String sb3 = sb.toString();
        String sb4 = sb2.toString();
        String signTxt = dnsStruct.getSignTxt();
        CustomTcpLogInfo customTcpLogInfo = new CustomTcpLogInfo("socket", "THSDNS", "host域名={" + host + "}\nv4={" + sb3 + "}\nv6={" + sb4 + "}\ntxt={" + signTxt + "}");
        CustomTcpLogDebugTool.getInstance().addLog(customTcpLogInfo.getModule(), customTcpLogInfo);
    }

    /**
     * 分析备用dns解析的域名
     *
     * 根据备用DNS解析结果和域名类型，记录日志
     *
     * @param dnsStruct DNS解析结果
     * @param domain 域名字符串
     */
    private void analyzeBackupDns(DnsStruct dnsStruct, String domain) {
        if (PatchProxy.proxy(new Object[]{dnsStruct, domain}, this, changeQuickRedirect, false, 43469, new Class[]{DnsStruct.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Matches either the requested domain or the host inside the result. A result whose host
        // is one of the two domains is therefore logged even when the caller passed another
        // string, while a null result is checked only through the domain.
        if (TextUtils.equals(domain, "app.example") || TextUtils.equals(domain, "app-alt.example") || (dnsStruct != null && (TextUtils.equals(dnsStruct.getHost(), "app.example") || TextUtils.equals(dnsStruct.getHost(), "app-alt.example")))) {
            DnsAnalysisUnit.addBackupDnsLog(dnsStruct, domain);
        }
    }

    /**
     * 记录dns调用结果
     *
     * 仅对指定域名上报解析结果，并记录解析成功或失败的日志
     * 
     * @param dnsStruct 主DNS解析结果
     * @param domain 域名
     * @param dnsStruct2 备用DNS解析结果
     */
    private void recordResult2(DnsStruct dnsStruct, String domain, DnsStruct dnsStruct2) {
        if (PatchProxy.proxy(new Object[]{dnsStruct, domain, dnsStruct2}, this, changeQuickRedirect, false, 43468, new Class[]{DnsStruct.class, String.class, DnsStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same two-domain filter as analyzeBackupDns. The success log needs a non-null
        // struct whose isSuccess is true; anything else, including a null struct, takes the
        // failure branch.
        if (TextUtils.equals(domain, "app.example") || TextUtils.equals(domain, "app-alt.example") || (dnsStruct != null && (TextUtils.equals(dnsStruct.getHost(), "app.example") || TextUtils.equals(dnsStruct.getHost(), "app-alt.example")))) {
            DnsAnalysisUnit.sendMobi2DnsLog(dnsStruct, domain, dnsStruct2);
            if (dnsStruct == null || !dnsStruct.isSuccess()) {
                ElkLogUploadManager.logDebug("THSDNS", "recordResult(): turn mobi2 dns switch off cause dns option fail.");
            } else {
                ElkLogUploadManager.logDebug("THSDNS", "recordResult(): [" + domain + "] dns successful.");
            }
        }
    }

    @Override // com.evtanix.android.connection.OnDnsInterception
    public boolean hasIpv4Address(String domain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 43465, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Exact, case-sensitive match on the two domains; a null domain yields false.
        boolean intercept = "app.example".equals(domain) || "app-alt.example".equals(domain);
        String message = "THSDnsInterception_shouldInterceptionBackupDns(): return " + intercept;
        ElkLogUploadManager.logDebug("THSDNS", message);
        return intercept;
    }

    @Override // com.evtanix.android.connection.OnDnsInterception
    public boolean hasIpv6Address(String domain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 43464, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same rule as hasIpv4Address, so both address families are intercepted for the same two
        // domains only.
        boolean intercept = "app.example".equals(domain) || "app-alt.example".equals(domain);
        String message = "THSDnsInterception_shouldInterceptDns(): return " + intercept;
        ElkLogUploadManager.logDebug("THSDNS", message);
        return intercept;
    }

    @Override // com.evtanix.android.connection.OnDnsInterception
    public String getDnsServer() {
        // Null until a lookup succeeds, and reset to null at the start of every lookup.
        return this.cachedIp;
    }

    @Override // com.evtanix.android.connection.OnDnsInterception
    public String[] lookupIpv4(String domain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 43466, new Class[]{String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        ElkLogUploadManager.logDebug("THSDNS", "THSDnsInterception_doDns(): start. domain = " + domain);
        // Cleared before any early return, so a failed or rejected lookup never leaves the
        // previous server's address behind.
        this.cachedIp = null;
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        // A fresh OnceDns per call, which may serve the two domains from HostManager's cache
        // before asking a server.
        DnsStruct resolve = THSDnsProcess.newDnsProcess(THSDnsProcess.DnsModel.ONCE).setTimeoutSeconds(3).resolve(domain);
        // The standby host's entry is only read from HostManager here, not resolved, and is passed
        // into the report beside the main result.
        recordResult2(resolve, domain, HostManager.getDnsStruct("standby-dns.example"));
        logDnsResult(resolve);
        // Both log calls run before this check, so failed lookups are recorded too.
        if (resolve == null || !resolve.isSuccess()) {
            return null;
        }
        this.cachedIp = resolve.getServerIp();
        ElkLogUploadManager.logDebug("THSDNS", "THSDnsInterception_doDns(): success: \n" + resolve);
        return resolve.getUsableIps();
    }

    @Override // com.evtanix.android.connection.OnDnsInterception
    public String[] lookupIpv6(String domain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 43467, new Class[]{String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        ElkLogUploadManager.logDebug("THSDNS", "THSDnsInterception_doBackupDns: start. domain = " + domain);
        this.cachedIp = null;
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        // The BACKUP model walks the backup server list in order until one result verifies.
        DnsStruct resolve = THSDnsProcess.newDnsProcess(THSDnsProcess.DnsModel.BACKUP).setTimeoutSeconds(3).resolve(domain);
        // Unlike lookupIpv4, this path sends only the backup-analysis log, with no standby entry
        // attached.
        analyzeBackupDns(resolve, domain);
        logDnsResult(resolve);
        if (resolve == null || !resolve.isSuccess()) {
            return null;
        }
        this.cachedIp = resolve.getServerIp();
        ElkLogUploadManager.logDebug("THSDNS", "THSDnsInterception_doBackupDns(): success: \n" + resolve);
        return resolve.getUsableIps();
    }
}
