/*
 * Holds the data for one detected leak: the object's name, when it was found, memory figures and
 * module text. LeakWatcher fills it through the setters and hands it to InfoWriter. The
 * MonitorInfo methods tell the writer which file to use and what text to write. The file path and
 * name here match the file that LeakMonitor checks at startup.
 */
package com.evtanix.performancemonitor.leakmonitor;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.MonitorInfo;

/**
 * 内存泄漏时的一些信息
 */
public class LeakInfo implements MonitorInfo{
    private String leakObject;

    private String leakTime;
    //总内存
    private long totalMemory;
    //空闲内存
    private long freeMemory;
    //已用内存(应用)
    private long usedMemory;
    //CBAS模块信息
    private String cbasInfo;

    public String getLeakObject() {
        return leakObject;
    }

    public void setLeakObject(String leakObject) {
        this.leakObject = leakObject;
    }

    public String getLeakTime() {
        return leakTime;
    }

    public void setLeakTime(String leakTime) {
        this.leakTime = leakTime;
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(long totalMemory) {
        this.totalMemory = totalMemory;
    }

    public long getFreeMemory() {
        return freeMemory;
    }

    public void setFreeMemory(long freeMemory) {
        this.freeMemory = freeMemory;
    }

    public long getUsedMemory() {
        return usedMemory;
    }

    public void setUsedMemory(long usedMemory) {
        this.usedMemory = usedMemory;
    }

    public String getCbasInfo() {
        return cbasInfo;
    }

    public void setCbasInfo(String cbasInfo) {
        this.cbasInfo = cbasInfo;
    }

    /**
     * LeakMonitor also uses this name to find the saved log and measure its size.
     */
    public static final String FILE_NAME = "all_leak.log";


    @Override
    public String flushString() {
        // The text comes from CommonInfo.getInfoStringForLeak() plus the monitor type between
        // separators, e.g. "<info>^^^2^^^". The fields set on this object are not added.
        StringBuilder sb = new StringBuilder(CommonInfo.getInfoStringForLeak());
        sb.append("^^^").append(2)
            .append("^^^");
        return sb.toString();
    }

    @Override
    public String getFilepath() {
        // Relative to CommonInfo.ROOT_PATH, the same folder as LeakMonitor.DIR_PATH.
        return "/performancemonitor/leak/";
    }

    @Override
    public String getFilename() {
        return FILE_NAME;
    }

    @Override
    public int getMonitorType() {
        // Type 2 marks leak records, the same number written in flushString.
        return 2;
    }
}
