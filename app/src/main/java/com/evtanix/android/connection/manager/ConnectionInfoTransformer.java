/*
 * Turns server entries into an ordered, timed race list. For each server, getServerAddresses picks
 * which of its IPv4 and IPv6 addresses goes first, based on the device IP stack type and the
 * net-stack strategy. transformToConnectionInfos then emits one ConnectionInfo per non-empty
 * address, each with a delay that the bootstrap's doConnect adds up. The two intervals and the
 * strategy are plain fields set by the owning manager.
 */
package com.evtanix.android.connection.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.connection.IPStackProxy;
import com.evtanix.android.connection.bootstrap.ConnectionInfo;
import com.evtanix.common.net.ServerInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ConnectionInfoTransformer implements IConnectionInfoTransformer{

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delay in ms before the first address of every server except the first, set through
     * setRetryInterval.
     */
    private long serverConnectionInterval = DEFAULT_SERVER_CONNECTION_INTERVAL;
    /**
     * Delay in ms between a server's first and second address, set through setInterval.
     */
    private long ipConnectionInterval = DEFAULT_IP_CONNECTION_INTERVAL;
    @IConnectionManager.NetStackStrategy
    private int netStackStrategy = 3;

    @Override
    public void setNetStackStrategy(@IConnectionManager.NetStackStrategy int netStackStrategy) {
        this.netStackStrategy = netStackStrategy;
    }


    @Override
    public void setInterval(long ipInterval) {
        this.ipConnectionInterval = ipInterval;
    }

    @Override
    public String[] getServerAddresses(@NonNull ServerInfo serverInfo, int ipStackType, @IConnectionManager.NetStackStrategy int netStackStrategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serverInfo, new Integer(ipStackType), new Integer(netStackStrategy)}, this, changeQuickRedirect, false, 39408, new Class[]{ServerInfo.class, Integer.TYPE, Integer.TYPE}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        String ipv6Address;
        String ipv4Address = serverInfo.getIp();
        ipv6Address = serverInfo.getV6Ip();
        // Stack type 2 also rewrites the IPv4 address with IPStackProxy.convertAddress before the
        // addresses are ordered.
        if (ipStackType == 2) {
            ipv4Address = IPStackProxy.convertAddress(ipv4Address);
        }

        String[] serverAddresses = new String[2];
        // decides whether the IPv6 address is tried before the IPv4 one
        boolean isIpv6First;
        // Strategy 2 always puts IPv6 first; strategy 3 does so only on stack type 2, and strategy
        // 4 on any stack type but 1. Any other strategy puts IPv4 first. For example, strategy 4
        // with stack type 3 puts IPv6 first.
        switch (netStackStrategy) {
            case 2:
                isIpv6First = true;
                break;
            case 3:
                isIpv6First = ipStackType == 2;
                break;
            case 4:
                isIpv6First = ipStackType != 1;
                break;
            default:
                isIpv6First = false;
                break;
        }
        if (isIpv6First) {
            serverAddresses[0] = ipv6Address;
            serverAddresses[1] = ipv4Address;
        } else {
            serverAddresses[0] = ipv4Address;
            serverAddresses[1] = ipv6Address;
        }
        return serverAddresses;
    }


    @Override
    public ConnectionInfo[] transformToConnectionInfos(List<ServerInfo> serverInfoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serverInfoList}, this, changeQuickRedirect, false, 39409, new Class[]{List.class}, ConnectionInfo[].class);
        if (result.isSupported) {
            return (ConnectionInfo[]) result.result;
        }
        ConnectionInfo ipv4ConnectionInfo;
        ConnectionInfo ipv6ConnectionInfo;
        List<ConnectionInfo> connectionInfoList = new ArrayList<>();
        if (serverInfoList != null && serverInfoList.size() > 0) {
            for (int i = 0; i < serverInfoList.size(); i++) {
                ServerInfo serverInfo = serverInfoList.get(i);
                ipv4ConnectionInfo = null;
                ipv6ConnectionInfo = null;

                int ipIndex = 0;
                // Slot 0 goes into ipv4ConnectionInfo and slot 1 into ipv6ConnectionInfo whatever
                // their address family, so when IPv6 comes first, ipv4ConnectionInfo holds the
                // IPv6 address.
                String[] ipArray = getServerAddresses(serverInfo, IPStackProxy.getIpStackType(), netStackStrategy);
                //ip排序
                if (!TextUtils.isEmpty(ipArray[ipIndex])) {
                    ipv4ConnectionInfo = new ConnectionInfo(ipArray[ipIndex], serverInfo.getTcpPort(), serverInfo.getServerType());
                }
                if (!TextUtils.isEmpty(ipArray[++ipIndex])) {
                    ipv6ConnectionInfo = new ConnectionInfo(ipArray[ipIndex], serverInfo.getTcpPort(), serverInfo.getServerType());
                }

                if (ipv4ConnectionInfo != null) {
                    // With the default intervals, a server A with two addresses followed by a
                    // server B with one gives delays 0, 250 and 2000. The bootstrap adds these up
                    // to start times of 0, 250 and 2250 ms.
                    ipv4ConnectionInfo.setDoConnectionDelay(i == 0 ? 0 : serverConnectionInterval);
                    connectionInfoList.add(ipv4ConnectionInfo);
                    if (ipv6ConnectionInfo != null) {
                        ipv6ConnectionInfo.setDoConnectionDelay(ipConnectionInterval);
                        connectionInfoList.add(ipv6ConnectionInfo);
                    }
                } else if (ipv6ConnectionInfo != null) {
                    ipv6ConnectionInfo.setDoConnectionDelay(i == 0 ? 0 : serverConnectionInterval);
                    connectionInfoList.add(ipv6ConnectionInfo);
                }

            }
        }

        // A null or empty input gives an empty array.
        return connectionInfoList.toArray(new ConnectionInfo[0]);
    }

    public static final long DEFAULT_SERVER_CONNECTION_INTERVAL = 2000;
    public static final long DEFAULT_IP_CONNECTION_INTERVAL = 250;
    @Override
    public void setRetryInterval(long interval) {
        this.serverConnectionInterval = interval;
    }
}
