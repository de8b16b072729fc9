/*
 * Supplies each monitor record's text, its storage folder and file name, and its monitor type
 * code.
 */
package com.evtanix.performancemonitor;

/**
 * 监控信息，InfoWriter把它写到ROOT_PATH + getFilepath()下的getFilename()文件中
 */
public interface MonitorInfo {

    /**
     * 记录的头部：公共信息、监控类型，之后是json内容
     */
    String flushString();

    String getFilepath();

    String getFilename();

    int getMonitorType();
}
