/*
 * Builds and runs three resolution strategies that share AbsDoDns. OnceDns asks one randomly
 * chosen server and keeps a verified answer in HostManager; TraverseDns tries the servers from
 * dnsTHSDomain in order; BackupDns does the same over THSBackupDNSServerHelper's list.
 * newDnsProcess is the only way to get an instance, since each constructor is private. A resolve
 * reports its outcome to ReportServer and DnsLogMonitor, except on a OnceDns cache hit or an empty
 * domain. Each resolveAsync runs resolve inside a HexinThreadPool task and passes the result,
 * which may be null, to the callback.
 */
package com.evtanix.android.service.dns;

import android.text.TextUtils;

import com.evtanix.android.connection.Ipv6SupportUtils;
import com.evtanix.android.tcpmonitor.monitor.DnsLogMonitor;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * dns生成器 <br>
 * 注：带"Async"后缀的是异步方法 <br>
 * 任意调用异步方法，都会回调
 * {@link IDns#onResult(DnsStruct)}
 *
 */
public class THSDnsProcess {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private, so the class serves only as a namespace for the factory and the nested strategies.
     */
    private THSDnsProcess() {
    }

    /**
     * 创建DNS进程。启动开始域名解析的过程
     *
     * @param dnsModel DNS模型类型，可选值包括ONCE、TRAVERSE、BACKUP
     * @return 返回对应模型类型的DNS实现实例
     * @throws IllegalArgumentException 当传入不支持的模型类型时抛出
     */
    public static AbsDoDns newDnsProcess(DnsModel dnsModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dnsModel}, null, changeQuickRedirect, true, 43471, new Class[]{DnsModel.class}, AbsDoDns.class);
        if (result.isSupported) {
            return (AbsDoDns) result.result;
        }
        // Models are compared by identity. A null model falls through to the exception, whose
        // message then shows null.
        if (dnsModel == DnsModel.ONCE) {
            return new OnceDns();
        }
        if (dnsModel == DnsModel.TRAVERSE) {
            return new TraverseDns();
        }
        if (dnsModel == DnsModel.BACKUP) {
            return new BackupDns();
        }
        throw new IllegalArgumentException("Error! model with '" + dnsModel + "' undefined when execute newDnsProcess method.");
    }

    /**
     * Selects the strategy that newDnsProcess builds; a new constant needs a matching branch
     * there, or the factory throws.
     */
    public enum DnsModel {
        ONCE,
        TRAVERSE,
        BACKUP;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static class BackupDns extends AbsDoDns {
        public static ChangeQuickRedirect changeQuickRedirect;

        private BackupDns() {
        }

        /**
         * Runs resolve and hands its result, which may be null, to the callback. With no callback,
         * the call is logged and the result discarded.
         */
        private void doDnsAndCallback(String domain, IDns callback) {
            if (PatchProxy.proxy(new Object[]{domain, callback}, this, changeQuickRedirect, false, 43474, new Class[]{String.class, IDns.class}, Void.TYPE).isSupported) {
                return;
            }
            DnsStruct resolve = resolve(domain);
            if (callback != null) {
                callback.onResult(resolve);
            } else {
                ElkLogUploadManager.logDebug("THSDNS", "callback is null with domain [" + domain + "] when execute BackupDns#doDnsAsync().");
            }
        }

        @Override // com.evtanix.android.service.dns.AbsDoDns
        public DnsStruct resolve(String domain) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 43472, new Class[]{String.class}, DnsStruct.class);
            if (result.isSupported) {
                return (DnsStruct) result.result;
            }
            // Read once, so every server in the loop is queried with the same IPv6 setting.
            boolean isIpv6SwitchOn = Ipv6SupportUtils.isIpv6SwitchOn();
            String[] backupDnsServers = THSBackupDNSServerHelper.getBackupDnsServers();
            DnsStruct dnsStruct = null;
            // With no backup servers, the empty outcome is reported and null is returned. With
            // servers but an empty domain, only a log line is written and null is returned.
            if (backupDnsServers != null && backupDnsServers.length > 0) {
                if (!TextUtils.isEmpty(domain)) {
                    List<DnsStruct> arrayList = new ArrayList<>();
                    // Servers are tried in list order, empty entries are skipped, and the loop
                    // stops at the first verified answer. Example: for servers empty, A and B,
                    // where A answers code 1 but fails verification and B verifies, the list holds
                    // A's and B's structs, A's is marked 16 and reset, and B's is returned.
                    for (String server : backupDnsServers) {
                        if (!TextUtils.isEmpty(server)) {
                            dnsStruct = THSDns.resolveWithServer(server, domain, this.timeoutSeconds, isIpv6SwitchOn);
                            boolean verifyDnsStruct = false;
                            // Only code 1 is verified. Any other code leaves verifyDnsStruct
                            // false, so the struct is reset and the next server is tried.
                            if (dnsStruct.getResCode() == 1) {
                                verifyDnsStruct = THSDns.verifyDnsStruct(dnsStruct);
                                if (!verifyDnsStruct) {
                                    dnsStruct.setResCode(16);
                                }
                            }
                            // Every attempt is added, verified or not, before any reset runs.
                            arrayList.add(dnsStruct);
                            if (!verifyDnsStruct) {
                                ElkLogUploadManager.logDebug("THSDNS", "backup dns result is invalid with domain [" + domain + "] when execute BackupDns#doDns().");
                                ElkLogUploadManager.logDebug("THSDNS", "Result detail is : " + dnsStruct);
                                dnsStruct.reset();
                            } else {
                                break;
                            }
                        }
                    }
                    // After the loop, dnsStruct is the last attempt. When no server verifies, the
                    // returned struct is the last one after reset, and it is null only if every
                    // server entry was empty. IPs are reported only when that struct reports
                    // success.
                    ReportServer.reportDnsResult(domain, (dnsStruct == null || !dnsStruct.isSuccess()) ? null : dnsStruct.getIps(), arrayList);
                    if (dnsStruct != null) {
                        DnsLogMonitor.getInstance().reportDnsResult(dnsStruct, 1);
                    } else {
                        DnsLogMonitor.getInstance().reportDnsServerEmpty(domain);
                    }
                    return dnsStruct;
                }
                ElkLogUploadManager.logDebug("THSDNS", "backup dns failed with domain [" + domain + "] when execute BackupDns#doDns().");
            } else {
                ElkLogUploadManager.logDebug("THSDNS", "do backup dns server failed with domain [" + domain + "] when execute BackupDns#doDns().");
                // Reports no IPs and no attempts.
                ReportServer.reportDnsResult(domain, null, null);
                DnsLogMonitor.getInstance().reportDnsServerEmpty(domain);
            }
            return dnsStruct;
        }

        @Override // com.evtanix.android.service.dns.AbsDoDns
        public void resolveAsync(final String domain, final IDns callback) {
            if (!PatchProxy.proxy(new Object[]{domain, callback}, this, changeQuickRedirect, false, 43473, new Class[]{String.class, IDns.class}, Void.TYPE).isSupported) {
                // Returns at once; the lookup and the callback both run inside the pooled task.
                HexinThreadPool.execute(() -> doDnsAndCallback(domain, callback));
            }
        }
    }

    public static class TraverseDns extends AbsDoDns {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TraverseDns() {
        }

        /**
         * Same hand-off as BackupDns: the result of resolve, possibly null, goes to the callback,
         * or the call is logged when there is no callback.
         */
        private void doDnsAndCallback(String domain, IDns callback) {
            if (PatchProxy.proxy(new Object[]{domain, callback}, this, changeQuickRedirect, false, 43482, new Class[]{String.class, IDns.class}, Void.TYPE).isSupported) {
                return;
            }
            DnsStruct resolve = resolve(domain);
            if (callback != null) {
                callback.onResult(resolve);
            } else {
                ElkLogUploadManager.logDebug("THSDNS", "callback is null with domain [" + domain + "] when execute TraverseDns#doDnsAsync().");
            }
        }

        /**
         * Same loop and reporting as BackupDns.resolve, but the server list comes from
         * dnsTHSDomain, inherited from AbsDoDns, and timeoutSeconds is the value set on the
         * instance.
         */
        @Override // com.evtanix.android.service.dns.AbsDoDns
        public DnsStruct resolve(String domain) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 43481, new Class[]{String.class}, DnsStruct.class);
            if (result.isSupported) {
                return (DnsStruct) result.result;
            }
            boolean isIpv6SwitchOn = Ipv6SupportUtils.isIpv6SwitchOn();
            ElkLogUploadManager.logDebug("THSDNS", "TraverseDns doDns");
            // The order of this array decides which server is asked first.
            String[] dnsServers = dnsTHSDomain();
            DnsStruct dnsStruct = null;
            if (dnsServers != null && dnsServers.length > 0) {
                if (!TextUtils.isEmpty(domain)) {
                    List<DnsStruct> arrayList = new ArrayList<>();
                    for (String server : dnsServers) {
                        if (!TextUtils.isEmpty(server)) {
                            dnsStruct = THSDns.resolveWithServer(server, domain, this.timeoutSeconds, isIpv6SwitchOn);
                            boolean verifyDnsStruct = false;
                            if (dnsStruct.getResCode() == 1) {
                                verifyDnsStruct = THSDns.verifyDnsStruct(dnsStruct);
                                if (!verifyDnsStruct) {
                                    dnsStruct.setResCode(16);
                                }
                            }
                            arrayList.add(dnsStruct);
                            if (!verifyDnsStruct) {
                                ElkLogUploadManager.logDebug("THSDNS", "Ths dns result is invalid with domain [" + domain + "] when execute TraverseDns#doDns().");
                                ElkLogUploadManager.logDebug("THSDNS", "Result detail is : " + dnsStruct);
                                dnsStruct.reset();
                            } else {
                                break;
                            }
                        }
                    }
                    // As in BackupDns, the returned struct is the last one tried, null only when
                    // every server entry was empty.
                    ReportServer.reportDnsResult(domain, (dnsStruct == null || !dnsStruct.isSuccess()) ? null : dnsStruct.getIps(), arrayList);
                    if (dnsStruct != null) {
                        DnsLogMonitor.getInstance().reportDnsResult(dnsStruct, 1);
                    } else {
                        DnsLogMonitor.getInstance().reportDnsServerEmpty(domain);
                    }
                    return dnsStruct;
                }
                ElkLogUploadManager.logDebug("THSDNS", "ths dns failed with domain [" + domain + "] when execute TraverseDns#doDns().");
            } else {
                ElkLogUploadManager.logDebug("THSDNS", "do ths dns server failed with domain [" + domain + "] when execute TraverseDns#doDns().");
                ReportServer.reportDnsResult(domain, null, null);
                DnsLogMonitor.getInstance().reportDnsServerEmpty(domain);
            }
            return dnsStruct;
        }

        @Override // com.evtanix.android.service.dns.AbsDoDns
        public void resolveAsync(final String domain, final IDns callback) {
            if (!PatchProxy.proxy(new Object[]{domain, callback}, this, changeQuickRedirect, false, 43480, new Class[]{String.class, IDns.class}, Void.TYPE).isSupported) {
                HexinThreadPool.execute(() -> doDnsAndCallback(domain, callback));
            }
        }
    }

    public static class OnceDns extends AbsDoDns {
        public static ChangeQuickRedirect changeQuickRedirect;

        private OnceDns() {
        }

        private void doDnsAndCallback(String domain, IDns callback) {
            if (PatchProxy.proxy(new Object[]{domain, callback}, this, changeQuickRedirect, false, 43479, new Class[]{String.class, IDns.class}, Void.TYPE).isSupported) {
                return;
            }
            DnsStruct resolve = resolve(domain);
            if (callback != null) {
                callback.onResult(resolve);
            } else {
                ElkLogUploadManager.logDebug("THSDNS", "callback is null with domain [" + domain + "] when execute OnceDns#doDnsAsync().");
            }
        }

        @Override // com.evtanix.android.service.dns.AbsDoDns
        public DnsStruct resolve(String domain) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 43477, new Class[]{String.class}, DnsStruct.class);
            if (result.isSupported) {
                return (DnsStruct) result.result;
            }
            boolean isIpv6SwitchOn = Ipv6SupportUtils.isIpv6SwitchOn();
            ElkLogUploadManager.logDebug("THSDNS", "OnceDns_doDns()");
            // Only the two app domains may be answered from HostManager; other domains always go
            // to a server. A cached entry is reused when it reports success and isValid(true), and
            // reuse calls HostManager.refreshTHSDNS before returning.
            if (TextUtils.equals(domain, "app.example") || TextUtils.equals(domain, "app-alt.example")) {
                DnsStruct dnsStruct = HostManager.getDnsStruct(domain);
                if (dnsStruct != null && dnsStruct.isSuccess() && dnsStruct.isValid(true)) {
                    // with IPv6 enabled, a cached entry without v6 addresses is not reused
                    if (!(isIpv6SwitchOn && (dnsStruct.getTcpIps() == null || dnsStruct.getTcpIps().length == 0))) {
                        ElkLogUploadManager.logDebug("THSDNS", "OnceDns_doDns() cache is validate domain=" + domain);
                        HostManager.refreshTHSDNS();
                        return dnsStruct;
                    }
                } else {
                    // Logs the cached code and contents, or null when nothing is cached. A
                    // successful, valid entry that is rejected only for lacking v6 addresses falls
                    // through to a server lookup without this log.
                    ElkLogUploadManager.logDebug("THSDNS", "OnceDns_doDns() cache is invalidate, dns=" + (dnsStruct == null ? "null" : dnsStruct.getResCode() + "," + dnsStruct.toString()));
                }
            }
            // One randomly chosen server, with no second server tried if it fails.
            String dnsServer = randomTHSDomain();
            DnsStruct dnsStruct2 = null;
            boolean verifyDnsStruct = false;
            // An empty server reports an empty outcome. An empty domain with a server only writes
            // a log line. Both cases return null.
            if (TextUtils.isEmpty(dnsServer)) {
                ElkLogUploadManager.logDebug("THSDNS", "ths dns failed when execute OnceDns#doDns().");
                ReportServer.reportDnsResult(domain, null, null);
                DnsLogMonitor.getInstance().reportDnsServerEmpty(domain);
            } else if (!TextUtils.isEmpty(domain)) {
                ElkLogUploadManager.logDebug("THSDNS", "OnceDns_doDns() domain=" + domain);
                dnsStruct2 = THSDns.resolveWithServer(dnsServer, domain, this.timeoutSeconds, isIpv6SwitchOn);
                if (dnsStruct2.getResCode() == 1) {
                    verifyDnsStruct = THSDns.verifyDnsStruct(dnsStruct2);
                    ElkLogUploadManager.logDebug("THSDNS", "OnceDns_doDns() isOk=" + verifyDnsStruct);
                    if (!verifyDnsStruct) {
                        dnsStruct2.setResCode(16);
                    } else {
                        // Only verified answers are cached, so a later call for the two domains
                        // can reuse them.
                        HostManager.putDnsStruct(domain, dnsStruct2);
                    }
                }
                if (!verifyDnsStruct) {
                    ElkLogUploadManager.logDebug("THSDNS", "Ths dns result is invalid with domain [" + domain + "] when execute OnceDns#doDns().");
                    ElkLogUploadManager.logDebug("THSDNS", "Result detail is : " + dnsStruct2);
                    // Reset runs for any unverified answer, whether its code was not 1 or
                    // verification set it to 16.
                    dnsStruct2.reset();
                }
                List<DnsStruct> arrayList = new ArrayList<>();
                arrayList.add(dnsStruct2);
                // IPs are reported only when verified, and the single attempt forms the whole
                // attempt list.
                ReportServer.reportDnsResult(domain, verifyDnsStruct ? dnsStruct2.getIps() : null, arrayList);
                DnsLogMonitor.getInstance().reportDnsResult(dnsStruct2, 1);
            } else {
                ElkLogUploadManager.logDebug("THSDNS", "ths dns failed with domain [" + domain + "] when execute OnceDns#doDns().");
            }
            return dnsStruct2;
        }

        @Override // com.evtanix.android.service.dns.AbsDoDns
        public void resolveAsync(final String domain, final IDns callback) {
            if (!PatchProxy.proxy(new Object[]{domain, callback}, this, changeQuickRedirect, false, 43478, new Class[]{String.class, IDns.class}, Void.TYPE).isSupported) {
                HexinThreadPool.execute(() -> doDnsAndCallback(domain, callback));
            }
        }
    }
}
