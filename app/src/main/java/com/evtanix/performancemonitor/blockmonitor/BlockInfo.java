/*
 * Record of one main-thread block. BlockCanaryInternals fills it through setters with timing,
 * environment, memory, CPU and stack details, then passes it to InfoWriter as a MonitorInfo. The
 * MonitorInfo methods give the record type code, the text header, and the folder and file name it
 * is stored under.
 */
package com.evtanix.performancemonitor.blockmonitor;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.MonitorInfo;
import com.evtanix.performancemonitor.utils.MonitorUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BlockInfo implements MonitorInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String timeStart;
    private String timeEnd;
    private long blockTime;        //堵塞时间
    private String networkType;
    private String cbasInfo;        //cbas详情
    private long freeMemory;
    private long totalMemory;
    private String cpuRate;         //cpu占比
    private String blockStack;
    /**
     * Suffix added to the qualifier in getFilename; a qualifier Q gives Q_block.log.
     */
    public static final String FILE_NAME = "_block.log";

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public long getBlockTime() {
        return blockTime;
    }

    public void setBlockTime(long blockTime) {
        this.blockTime = blockTime;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getCbasInfo() {
        return cbasInfo;
    }

    public void setCbasInfo(String cbasInfo) {
        this.cbasInfo = cbasInfo;
    }

    public long getFreeMemory() {
        return freeMemory;
    }

    public void setFreeMemory(long freeMemory) {
        this.freeMemory = freeMemory;
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(long totalMemory) {
        this.totalMemory = totalMemory;
    }

    public String getCpuRate() {
        return cpuRate;
    }

    public void setCpuRate(String cpuRate) {
        this.cpuRate = cpuRate;
    }

    public String getBlockStack() {
        return blockStack;
    }

    public void setBlockStack(String blockStack) {
        this.blockStack = blockStack;
    }

    @Override
    public int getMonitorType() {
        // The type code 3 marks block records; flushString writes the same literal, so the two
        // must change together.
        return 3;
    }

    @Override
    public String flushString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107041, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Starts from CommonInfo's shared info string, adds monitorType=3 and CRLF, and ends with
        // the key monitorInfo= as the last text; no block field is appended here.
        StringBuilder builder = new StringBuilder(CommonInfo.getInfoString());
        builder.append("monitorType").append("=").append(3)
                .append("\r\n")
                .append("monitorInfo").append("=");
        return builder.toString();
    }

    @Override
    public String getFilepath() {
        // Matches the part after CommonInfo.ROOT_PATH in BlockMonitor's DIR_PATH, the folder whose
        // stored traces BlockMonitor.start submits.
        return "/performancemonitor/block/";
    }

    @Override
    public String getFilename() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107042, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MonitorUtil.getQualifier() + FILE_NAME;
    }
}
