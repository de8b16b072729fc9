/*
 * Error log of type "3" whose items are ErrorLogBean. A bean whose level is below the configured
 * record level is dropped before the base logging runs, and files go to a separate errorLog
 * directory, with a "_test" suffix in debuggable builds.
 */
package com.evtanix.ifind.tool.log.item;

import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.model.ErrorLogBean;
import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.LogRecordBean;

import java.util.Map;

public class ErrorLog extends BaseLog<ErrorLogBean> {
    static final private String tag2 = "ErrorLog";
    static final private String separator2 = ",\n";
    static final private String uploadTimeKey2 = "sp_error_log_upload_time";
    static final private String logType = "3";
    /**
     * Static, so it is already set when the base constructor calls createRecordBean.
     */
    static final private String logDirPath2 = EnvironmentUtils.getFilesDirPathWithSlash("/log/errorLog");

    /**
     * 是否允许记录此等级的日志
     */
    private boolean isLevelEnabled(int logLevel) {
        LogConfig logConfig = getLogConfig();
        // Without a config nothing passes. With a record level of 2, levels 2 and above are
        // recorded.
        return logConfig != null ? logLevel >= logConfig.getRecordLevel() : false;
    }

    @Override
    public void logWithExtras(String key, Object ctrlBean, Map<String, String> extras) {
        // Payloads of other types skip the level check. A dropped bean returns before the base
        // method runs, so its key stays cached.
        if (ctrlBean instanceof ErrorLogBean) {
            if (!isLevelEnabled(((ErrorLogBean) ctrlBean).logLevel)) {
                return;
            }
        }

        super.logWithExtras(key, ctrlBean, extras);
    }

    @Override
    public LogRecordBean createRecordBean() {
        LogRecordBean logRecordBean = new LogRecordBean();
        logRecordBean.moduleName = separator2;
        if (Log.debuggable) {
            // Debuggable builds write to a separate "_test" directory, which keeps test logs apart
            // from release logs.
            logRecordBean.filePath = EnvironmentUtils.getFilesDirPath("/log/errorLog", false) + "_test";
        } else {
            logRecordBean.filePath = logDirPath2;
        }
        logRecordBean.tag = tag2;
        logRecordBean.message = uploadTimeKey2;
        return logRecordBean;
    }

    @Override
    public ErrorLogBean createItem(String id) {
        return new ErrorLogBean();
    }

    @Override
    public String getLogType() {
        return logType;
    }
}
