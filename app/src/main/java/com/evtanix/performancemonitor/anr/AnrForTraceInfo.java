/*
 * Record for ANRs found through the system's error state. It extends AnrInfo with the trace stack
 * text taken from that entry. It reports monitor type 8 and its own file suffix, and keeps the
 * parent's directory. Its header text mirrors the parent's except for the type number.
 */
package com.evtanix.performancemonitor.anr;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.utils.MonitorUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AnrForTraceInfo extends AnrInfo {
    public static final String FILE_NAME = "_anr_traces.log";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String traceStack;

    @Override // com.evtanix.performancemonitor.MonitorInfo
    public String flushString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107020, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The header is the common info string, then "monitorType=8" and CRLF, then "monitorInfo="
        // with nothing after it. Neither traceStack nor the inherited fields appear in this text.
        StringBuilder buf = new StringBuilder(CommonInfo.getInfoString()).append("monitorType").append("=").append(8).append("\r\n").append("monitorInfo").append("=");
        return buf.toString();
    }

    @Override // com.evtanix.performancemonitor.anr.AnrInfo, com.evtanix.performancemonitor.MonitorInfo
    public String getFilepath() {
        // The same directory as AnrInfo, so both kinds of record sit together and are told apart
        // by file suffix.
        return "/performancemonitor/anr/";
    }

    @Override // com.evtanix.performancemonitor.anr.AnrInfo, com.evtanix.performancemonitor.MonitorInfo
    public String getFilename() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107021, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The MonitorUtil qualifier followed by "_anr_traces.log". FILE_NAME here hides the
        // parent's constant.
        return MonitorUtil.getQualifier() + FILE_NAME;
    }

    public String getTraceStack() {
        return this.traceStack;
    }

    public void setTraceStack(String traceStack) {
        this.traceStack = traceStack;
    }

    @Override // com.evtanix.performancemonitor.anr.AnrInfo, com.evtanix.performancemonitor.MonitorInfo
    public int getMonitorType() {
        // Matches the 8 written into the header by flushString.
        return 8;
    }
}
