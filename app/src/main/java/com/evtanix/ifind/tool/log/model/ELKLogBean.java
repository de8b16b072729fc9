/*
 * Extends the basic log entry with ELK fields: a log type, a trace id, a module name and a
 * timestamp. Each field is read and written through plain accessors that do no checks.
 */
package com.evtanix.ifind.tool.log.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ELKLogBean extends LogBean{
    public static ChangeQuickRedirect changeQuickRedirect;
    // ELK type
    public static final String TYPE_TRACE = "TRACE";
    public static final String TYPE_STATS = "STATS";

    @Retention(RetentionPolicy.SOURCE)
    public @interface ELKLogType {}

    public static final String LOG_NAME = "ifind_mobile_log";

    public static final String TRACE_ID_KEY = "trace_id";
    public static final String MODULE_NAME_KEY = "module_name";

    /**
     * The string fields default to empty strings rather than null, so their getters return
     * non-null until a setter passes null; timeStamp starts at 0.
     */
    private String logType = TYPE_TRACE;
    private String traceId = "";
    private String moduleName = "";
    private long timeStamp;

    public String getLogType() {
        return logType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Stores the value as given, with no unit conversion and no check for zero or negative input.
     */
    public void setTimeStamp(long timeTamp) {
        this.timeStamp = timeTamp;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
