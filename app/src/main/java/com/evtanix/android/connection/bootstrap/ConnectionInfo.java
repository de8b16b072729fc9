/*
 * Describes one connection target: server IP, port and server type fixed at construction, plus a
 * connection delay that can be set afterwards. toString lists all four values, and a PatchProxy
 * patch may replace its output.
 */
package com.evtanix.android.connection.bootstrap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConnectionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays 0 until setDoConnectionDelay is called; this class does not fix its unit.
     */
    private long doConnectionDelay;
    private String serverIp;
    private int serverPort;
    private int serverType;

    public ConnectionInfo(String serverIp, int serverPort, int serverType) {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.serverType = serverType;
    }

    public long getDoConnectionDelay() {
        return this.doConnectionDelay;
    }

    public String getServerIp() {
        return this.serverIp;
    }

    public int getServerPort() {
        return this.serverPort;
    }

    public int getServerType() {
        return this.serverType;
    }

    public void setDoConnectionDelay(long doConnectionDelay) {
        this.doConnectionDelay = doConnectionDelay;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39360, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "ConnectionInfo{serverIp='" + this.serverIp + "', serverPort=" + this.serverPort + ", serverType=" + this.serverType + ", doConnectionDelay=" + this.doConnectionDelay + '}';
    }
}
