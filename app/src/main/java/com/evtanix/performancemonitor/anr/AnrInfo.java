/*
 * Holds the environment and stack data of one ANR as plain fields, filled through setters. As a
 * MonitorInfo, it supplies the monitor type 7, a directory, a per-record file name and a header
 * string for saving. AnrForTraceInfo extends it and replaces the type, file name and header.
 */
package com.evtanix.performancemonitor.anr;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.MonitorInfo;
import com.evtanix.performancemonitor.utils.MonitorUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AnrInfo implements MonitorInfo {
    public static final String FILE_NAME = "_anr.log";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cbasInfo;
    private String cpuRate;
    /**
     * Stays 0 when no monitor context was available at build time.
     */
    private long freeMemory;
    private String happenTime;
    /**
     * Stack frames, one per CRLF-terminated line, taken either from the main thread or from a
     * watchdog error's cause.
     */
    private String mainStack;
    private String messageList;
    private String networkType;
    /**
     * Always filled from CommonInfo.TOTLE_MEMORY, with or without a context.
     */
    private long totalMemory;
    /**
     * This process's block from the traces file, with its lines joined without separators. It
     * stays null when the file does not exist and is empty when the pid is not found.
     */
    private String tracesFileStack;

    @Override // com.evtanix.performancemonitor.MonitorInfo
    public String flushString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107022, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The header is the common info string, then "monitorType=7" and CRLF, then
        // "monitorInfo=". None of the fields above appear in it.
        StringBuilder buf = new StringBuilder(CommonInfo.getInfoString()).append("monitorType").append("=").append(7).append("\r\n").append("monitorInfo").append("=");
        return buf.toString();
    }

    public String getCbasInfo() {
        return this.cbasInfo;
    }

    public void setCbasInfo(String cbasInfo) {
        this.cbasInfo = cbasInfo;
    }

    public long getFreeMemory() {
        return this.freeMemory;
    }

    public void setFreeMemory(long freeMemory) {
        this.freeMemory = freeMemory;
    }

    public long getTotalMemory() {
        return this.totalMemory;
    }

    public void setTotalMemory(long totalMemory) {
        this.totalMemory = totalMemory;
    }

    public String getHappenTime() {
        return this.happenTime;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public String getMessageList() {
        return this.messageList;
    }

    public void setMessageList(String messageList) {
        this.messageList = messageList;
    }

    public String getMainStack() {
        return this.mainStack;
    }

    public void setMainStack(String mainStack) {
        this.mainStack = mainStack;
    }

    public String getCpuRate() {
        return this.cpuRate;
    }

    public void setCpuRate(String cpuRate) {
        this.cpuRate = cpuRate;
    }

    public String getTracesFileStack() {
        return this.tracesFileStack;
    }

    public void setTracesFileStack(String tracesFileStack) {
        this.tracesFileStack = tracesFileStack;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    @Override // com.evtanix.performancemonitor.MonitorInfo
    public String getFilepath() {
        // A relative directory shared with AnrForTraceInfo.
        return "/performancemonitor/anr/";
    }

    @Override // com.evtanix.performancemonitor.MonitorInfo
    public int getMonitorType() {
        // Matches the 7 written into the header by flushString.
        return 7;
    }

    @Override // com.evtanix.performancemonitor.MonitorInfo
    public String getFilename() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107023, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The MonitorUtil qualifier followed by "_anr.log". The subclass swaps in its own suffix.
        return MonitorUtil.getQualifier() + FILE_NAME;
    }
}
