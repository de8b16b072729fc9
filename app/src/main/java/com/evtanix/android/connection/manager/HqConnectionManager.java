/*
 * Supplies the connection layer with candidate connections for the server list that the
 * ServerManager reports, taking the default connection type. Each overriding method first asks
 * PatchProxy; when the returned result is supported, that result is returned and the method's own
 * body is skipped. Otherwise getConnectionInfos reads the manager's server list and passes it to
 * the inherited transformer, and isIpv6Supported reads a global IPv6 switch.
 */
package com.evtanix.android.connection.manager;

import com.evtanix.android.connection.Ipv6SupportUtils;
import com.evtanix.android.connection.ServerUtils;
import com.evtanix.android.connection.bootstrap.ConnectionInfo;
import com.evtanix.common.net.ServerInfo;
import com.evtanix.common.net.ServerManager;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HqConnectionManager extends AbsConnectionManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "HqConnectionManager";

    public HqConnectionManager(ServerManager serverManager) {
        super(serverManager);
    }

    @Override
    public boolean isIpv6Supported() {
        // The method number passed here must be unique per method, since the other overrides pass
        // different numbers.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39411, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return Ipv6SupportUtils.isIpv6SwitchOn();
        }
    }

    @Override
    public ConnectionInfo[] getConnectionInfos(ServerInfo serverInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serverInfo}, this, changeQuickRedirect, false, 39410, new Class[]{ServerInfo.class}, ConnectionInfo[].class);
        if (result.isSupported) {
            return (ConnectionInfo[]) result.result;
        } else if (this.serverManager == null) {
            return new ConnectionInfo[0];
        } else {
            // Builds the list from the manager's full server list and the given serverInfo, logs
            // it for debugging and converts it into connection infos.
            List<ServerInfo> hqServerList = ServerUtils.getServersFromInfo(this.serverManager.getServerList(), serverInfo);
            ElkLogUploadManager.logDebug("AM_NET", "HqConnectionManager_getConnectionList()  , hqServerList=" + hqServerList);
            return connectionInfoTransformer.transformToConnectionInfos(hqServerList);
        }
    }

    @Override
    public int getConnectionType() {
        // Zero equals ConnectionType.TYPE_DEFAULT, so this manager reports itself as the main
        // connection.
        return 0;
    }
}
