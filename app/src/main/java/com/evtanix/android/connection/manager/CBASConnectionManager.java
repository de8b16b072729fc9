/*
 * Supplies the endpoint list for connection type 1. The server list comes from
 * ServerManager.getCbasList narrowed by ServerUtils.getServersFromInfo for the requested server,
 * and the inherited transformer turns it into timed ConnectionInfo entries. IPv6 support follows
 * Ipv6SupportUtils.isIpv6SwitchOn.
 */
package com.evtanix.android.connection.manager;

import com.evtanix.android.connection.Ipv6SupportUtils;
import com.evtanix.android.connection.ServerUtils;
import com.evtanix.android.connection.bootstrap.ConnectionInfo;
import com.evtanix.common.net.ServerInfo;
import com.evtanix.common.net.ServerManager;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CBASConnectionManager extends AbsConnectionManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CBASConnectionManager";

    public CBASConnectionManager(ServerManager serverManager) {
        super(serverManager);
    }

    @Override
    public boolean isIpv6Supported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39407, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return Ipv6SupportUtils.isIpv6SwitchOn();
    }

    @Override
    public ConnectionInfo[] getConnectionInfos(ServerInfo serverInfo) {
        List<ServerInfo> serverList;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serverInfo}, this, changeQuickRedirect, false, 39406, new Class[]{ServerInfo.class}, ConnectionInfo[].class);
        if (result.isSupported) {
            return (ConnectionInfo[]) result.result;
        }
        // Without a ServerManager an empty array is returned, so connectToServers sets status 2
        // but starts nothing.
        if (serverManager != null) {
            serverList = ServerUtils.getServersFromInfo(serverManager.getCbasList(), serverInfo);
            Log.info("AM_NET", "CBASConnectionManager_getConnectionList()  , cbasServerList=" + serverList);
            return connectionInfoTransformer.transformToConnectionInfos(serverList);
        }
        return new ConnectionInfo[0];
    }

    @Override
    public int getConnectionType() {
        // This constant is the connectionType printed in the connect log of AbsConnectionManager.
        return 1;
    }
}
