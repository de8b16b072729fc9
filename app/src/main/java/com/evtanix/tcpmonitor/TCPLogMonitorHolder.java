package com.evtanix.tcpmonitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Process-wide static slots for the DNS and TCP connection monitors. A setter replaces any earlier
 * monitor. Each getter returns null until its setter has run, so callers must null-check before
 * reporting.
 */
public class TCPLogMonitorHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Plain static field with no synchronization, read directly by getDnsLogMonitor().
     */
    private static ITCPLogMonitor<DnsLogInfo> dnsLogMonitor;

    private static ITCPLogMonitor<TCPConnectLogInfo> tcpConnectMonitor;

    @Nullable
    public static ITCPLogMonitor<DnsLogInfo> getDnsLogMonitor() {
        return dnsLogMonitor;
    }

    @Nullable
    public static ITCPLogMonitor<TCPConnectLogInfo> getTcpConnectMonitor() {
        return tcpConnectMonitor;
    }

    public static void setDnsLogMonitor(@NonNull ITCPLogMonitor<DnsLogInfo> dnsLogMonitor) {
        TCPLogMonitorHolder.dnsLogMonitor = dnsLogMonitor;
    }

    public static void setTcpConnectMonitor(@NonNull ITCPLogMonitor<TCPConnectLogInfo> tcpConnectMonitor) {
        TCPLogMonitorHolder.tcpConnectMonitor = tcpConnectMonitor;
    }
}
