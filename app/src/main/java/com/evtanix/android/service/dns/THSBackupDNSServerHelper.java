/*
 * Picks a pair of backup DNS server addresses based on the current network type. The order of the
 * pair comes from the parity of the clock, so different calls put a different server first.
 */
package com.evtanix.android.service.dns;

import com.evtanix.android.HXNetworkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class THSBackupDNSServerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 默认备份DNS服务器地址
     */
    private static final String DEFAULT_IP_A = "203.0.113.5", DEFAULT_IP_B = "203.0.113.6";

    private static final String PRIMARY_IP_A = "203.0.113.1", PRIMARY_IP_B = "203.0.113.2";

    private static final String SECONDARY_IP_A = "203.0.113.3", SECONDARY_IP_B = "203.0.113.4";

    /**
     * 根据网络制式切换DNS地址；对DNS服务器地址随机排序
     *
     * @return 备份DNS服务器地址
     */
    public static String[] getBackupDnsServers() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43456, new Class[0], String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        // Network type 1 selects the primary pair, type 2 the secondary pair, and any other value
        // the default pair.
        int t = HXNetworkManager.getNetworkType();
        String[] servers = new String[2];
        if (t != 1) {
            if (t != 2) {
                servers[0] = DEFAULT_IP_A;
                servers[1] = DEFAULT_IP_B;
            } else {
                servers[0] = SECONDARY_IP_A;
                servers[1] = SECONDARY_IP_B;
            }
        } else {
            servers[0] = PRIMARY_IP_A;
            servers[1] = PRIMARY_IP_B;
        }
        // An odd millisecond timestamp returns the pair swapped in a new array; for example, a
        // time ending in 7 puts the second address first.
        if (System.currentTimeMillis() % 2 != 0) {
            String[] swapped = new String[2];
            swapped[0] = servers[1];
            swapped[1] = servers[0];
            return swapped;
        }
        return servers;
    }
}
