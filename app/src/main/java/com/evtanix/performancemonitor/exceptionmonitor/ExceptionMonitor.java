/*
 * Only holds the exception log directory: CommonInfo.ROOT_PATH followed by the segments that
 * ExceptionInfo.getFilepath joins.
 */
package com.evtanix.performancemonitor.exceptionmonitor;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.Configuration;

/**
 * 异常监控：异常记录（ExceptionInfo）保存的目录
 */
public class ExceptionMonitor {

    public static final String DIR_PATH = CommonInfo.ROOT_PATH + Configuration.FILE_PATH + Configuration.EXCEPTION_PATH;
}
