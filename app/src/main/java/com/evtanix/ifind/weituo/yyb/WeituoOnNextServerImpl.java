/*
 * Supplies the next server to connect to. With lastConnectServer true it returns
 * WeituoMobileGateWayManager's cached gateway, which may be null; otherwise it returns null.
 */
package com.evtanix.ifind.weituo.yyb;

import com.evtanix.common.net.ServerInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 接口实现
 */

public class WeituoOnNextServerImpl implements OnNextServer {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ServerInfo getNextServer(boolean lastConnectServer) {
        if (PatchProxy.isSupport(new Object[]{lastConnectServer}, this, changeQuickRedirect, false, 100312, new Class[]{Boolean.TYPE}, ServerInfo.class)) {
            return (ServerInfo) PatchProxy.accessDispatch(new Object[]{lastConnectServer}, this, changeQuickRedirect, false, 100312, new Class[]{Boolean.TYPE}, ServerInfo.class);
        } else {
            ServerInfo nextServer = null;
            // A false flag skips the cache lookup entirely.
            if (lastConnectServer) {
                nextServer = WeituoMobileGateWayManager.getInstance().getCachedServer();
            }
            return nextServer;
        }
    }
}
