/*
 * Runs one DNS lookup for a single host and records the outcome. run picks a path from the Model
 * given at construction. ASYNC hands the host to a TRAVERSE THSDnsProcess with this object as the
 * callback, SYNC resolves on the calling thread and passes the result straight to onResult, and
 * MIX runs resolveMix, whose body is empty. Both resolving paths call HostManager.markFailed with
 * the current time first, and onResult ends with HostManager.clearFailed for the same host, so the
 * two calls bracket each lookup.
 */
package com.evtanix.android.service.dns;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TcpDnsRunnable implements Runnable, IDns {

    private String host;
    private Model dnsModel;

    TcpDnsRunnable(String host, Model dnsModel) {
        this.host = host;
        this.dnsModel = dnsModel;
    }

    private void resolveMix() {
    }

    @Override
    public void runAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String host = this.host;
        HostManager.markFailed(host, System.currentTimeMillis());
        THSDnsProcess.newDnsProcess(THSDnsProcess.DnsModel.TRAVERSE).resolveAsync(host, this);
    }

    @Override
    public void onResult(DnsStruct dnsStruct) {
        if (PatchProxy.proxy(new Object[]{dnsStruct}, this, changeQuickRedirect, false, 43495, new Class[]{DnsStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Outcome codes sent to ReportServer are 1 for a result with at least one IP and 2
        // otherwise. The exceptions are that resCode 2 becomes 3 and resCode 16 becomes 4, while a
        // null dnsStruct stays at 2.
        int resultCode = 2;
        if (dnsStruct == null || dnsStruct.getIps() == null || dnsStruct.getIps().length <= 0) {
            if (dnsStruct != null) {
                int resCode = dnsStruct.getResCode();
                if (resCode != 2) {
                    if (resCode == 16) {
                        resultCode = 4;
                    }
                } else {
                    resultCode = 3;
                }
            }
            ReportServer.countResult(resultCode);
        } else {
            // The cache is written only while HostManager reports fewer than 100 entries; at 100
            // or more the result still counts as a success but is not stored. Entries are keyed by
            // dnsStruct.getHost(), not this.host.
            if (HostManager.getCacheSize() < 100) {
                HostManager.putDnsStruct(dnsStruct.getHost(), dnsStruct);
            } else {
                Log.d("THSDNS", "DNS result ok but cache is full, receive failed. Host = " + this.host);
            }
            ReportServer.addRequestTime(dnsStruct.getUseTime());
            ReportServer.countResult(1);
        }
        HostManager.clearFailed(this.host);
    }

    @Override
    public void runSync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String host = this.host;
        HostManager.markFailed(host, System.currentTimeMillis());
        onResult(THSDnsProcess.newDnsProcess(THSDnsProcess.DnsModel.TRAVERSE).resolve(host));
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null dnsModel makes this enum switch throw NullPointerException, and any unlisted
        // value falls to default and does nothing.
        switch (this.dnsModel) {
            case ASYNC:
                runAsync();
                return;
            case SYNC:
                runSync();
                return;
            case MIX:
                resolveMix();
                return;
            default:
                return;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
