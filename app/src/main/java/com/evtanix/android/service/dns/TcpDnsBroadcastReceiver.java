/*
 * Reacts to connectivity broadcasts by dropping the DNS cache when the device moves to a different
 * network. If the static cacheEnabled flag is set and the TcpDns singleton exists, it then
 * re-resolves the hosts that were cached before. The last network name is kept in
 * TcpDnsCache.lastNetwork and compared case-insensitively.
 */
package com.evtanix.android.service.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 网络状态监听广播接收类
 *
 */
public class TcpDnsBroadcastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 网络状态改变后自动执行此代码
     *
     * @param context 广播接收者运行时的Context
     * @param intent 接收到的Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 43488, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                String currentNetwork = TcpDnsCache.getCurrentNetwork();
                // Losing connectivity does not clear the cache, but lastNetwork still becomes
                // None_Network, so returning to the same network afterwards counts as a change and
                // triggers a refresh.
                if (!"None_Network".equals(currentNetwork) && !currentNetwork.equalsIgnoreCase(TcpDnsCache.lastNetwork)) {
                    Log.debug("TCPDNS", "BroadcastReceiver.onReceive - Network state changed");
                    // Read before HostManager.clear, so the hosts cached on the old network can be
                    // re-resolved.
                    ArrayList<String> cachedHosts = HostManager.getCachedHosts();
                    HostManager.clear();
                    ReportServer.flushDnsInfo();
                    if (TcpDnsCache.cacheEnabled && TcpDns.instance != null) {
                        Log.debug("TCPDNS", "BroadcastReceiver.onReceive - refresh host");
                        TcpDns.instance.setHostBlacklist(cachedHosts);
                    }
                }
                TcpDnsCache.lastNetwork = currentNetwork;
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }
}
