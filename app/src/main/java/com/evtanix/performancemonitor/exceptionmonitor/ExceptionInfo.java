/*
 * Holds one exception record as plain string properties. Through MonitorInfo it supplies the
 * monitor type, a storage path under the configured file path, and a file name built from the
 * qualifier.
 */
package com.evtanix.performancemonitor.exceptionmonitor;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.Configuration;
import com.evtanix.performancemonitor.MonitorInfo;

/**
 * 异常信息
 */
public class ExceptionInfo implements MonitorInfo {
    /**
     * Suffix shared by every exception log file name.
     */
    public static final String FILE_NAME = "_exception.log";
    private String exceptionStack;
    private String exceptionQualifier;
    private String cbasInfo;
    private String exceptionTime;
    private String exceptionType;
    private String networkType;

    @Override
    public String flushString() {
        // Joins, in this order, CommonInfo's string, the MONITOR_TYPE key, KV, this record's
        // monitor type, SEPARATOR, and the MONITOR_INFO key followed by KV.
        return CommonInfo.getInfoString() + Configuration.MONITOR_TYPE + Configuration.KV + getMonitorType()
                + Configuration.SEPARATOR + Configuration.MONITOR_INFO + Configuration.KV;
    }

    @Override
    public String getFilepath() {
        // This path is relative; ExceptionMonitor.DIR_PATH prepends CommonInfo.ROOT_PATH to this
        // same pair of segments.
        return Configuration.FILE_PATH + Configuration.EXCEPTION_PATH;
    }

    @Override
    public String getFilename() {
        // For example, a qualifier of "crash" gives "crash_exception.log", and a null qualifier
        // gives "null_exception.log" through string concatenation.
        return exceptionQualifier + FILE_NAME;
    }

    @Override
    public int getMonitorType() {
        return Configuration.EXCEPTION_MONITOR;
    }

    public String getExceptionStack() {
        return exceptionStack;
    }

    public void setExceptionStack(String exceptionStack) {
        this.exceptionStack = exceptionStack;
    }

    public String getExceptionQualifier() {
        return exceptionQualifier;
    }

    public void setExceptionQualifier(String exceptionQualifier) {
        this.exceptionQualifier = exceptionQualifier;
    }

    public String getCbasInfo() {
        return cbasInfo;
    }

    public void setCbasInfo(String cbasInfo) {
        this.cbasInfo = cbasInfo;
    }

    public String getExceptionTime() {
        return exceptionTime;
    }

    public void setExceptionTime(String exceptionTime) {
        this.exceptionTime = exceptionTime;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }
}
