/*
 * Log record of one TCP connection attempt. It adds the IP version, IP stack, network status,
 * server type, server address and an IPv6-first flag to the base fields. It has only the implicit
 * no-arg constructor, so every field is set through setters. Fields never set keep their defaults:
 * false, 0 or null. TCPLogMonitorHolder stores the monitor that receives these records.
 */
package com.evtanix.tcpmonitor;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;

@KeepNotProguard
public class TCPConnectLogInfo extends BaseTcpLogInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 连接类型 0-普通连接 1-竞速本网 2-竞速本网+his
    public static final int CONNECT_TYPE_NORMAL = 0;

    public static final int CONNECT_TYPE_RACE_SINGLE = 1;

    public static final int CONNECT_TYPE_RACE_ALL = 2;

    /**
     * Gson uses the key "isV6", while the Java accessors are isV6() and setV6().
     */
    @SerializedName("isV6")
    private boolean isV6;

    @SerializedName("ipStack")
    private int ipStack;

    @SerializedName("netStatus")
    private int netStatus;

    @SerializedName("server_type")
    private int serverType;

    @SerializedName("server")
    private String server;

    @SerializedName("v6First")
    private boolean v6First;

    public int getIpStack() {
        return ipStack;
    }

    public int getNetStatus() {
        return netStatus;
    }

    @NonNull
    public String getServer() {
        // Maps a null server to "" so callers always get a non-null string, while the stored field
        // itself stays null.
        return server == null ? "" : server;
    }

    public int getServerType() {
        return serverType;
    }

    public boolean isV6() {
        return isV6;
    }

    public boolean isV6First() {
        return v6First;
    }

    public void setIpStack(int ipStack) {
        this.ipStack = ipStack;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setV6(boolean v6) {
        isV6 = v6;
    }

    public void setV6First(boolean v6First) {
        this.v6First = v6First;
    }
}
