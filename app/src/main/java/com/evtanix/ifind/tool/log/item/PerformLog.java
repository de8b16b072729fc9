/*
 * Sets up the performance log for BaseLog. Items are empty PerformLogBean objects. The record bean
 * uses the performLog directory, LOG_NAME as its tag, the ",\n" separator and its own upload-time
 * preference key.
 */
package com.evtanix.ifind.tool.log.item;

import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.tool.log.model.LogRecordBean;
import com.evtanix.ifind.tool.log.model.PerformLogBean;

/**
 * 存储性能日志
 *
 */
public class PerformLog extends BaseLog<PerformLogBean> {

    private static final String LOG_NAME = "ErrorLog";
    private static final String LOG_TYPE = "2";
    private static final String LOG_PATH = EnvironmentUtils.getFilesDirPathWithSlash("/log/performLog");
    private static final String SEPARATOR = ",\n";
    private static final String UPLOAD_TIME_KEY = "sp_perform_log_upload_time";

    @Override
    public PerformLogBean createItem(String content) {
        return new PerformLogBean();
    }

    @Override
    public LogRecordBean createRecordBean() {
        // Builds a fresh LogRecordBean instead of calling super.createRecordBean(), so only the
        // four fields set below are filled here.
        LogRecordBean recordBean = new LogRecordBean();
        // The separator is stored in the bean's moduleName field.
        recordBean.moduleName = SEPARATOR;
        recordBean.filePath = LOG_PATH;
        recordBean.tag = LOG_NAME;
        recordBean.message = UPLOAD_TIME_KEY;
        return recordBean;
    }

    @Override
    public String getLogType() {
        return LOG_TYPE;
    }
}
