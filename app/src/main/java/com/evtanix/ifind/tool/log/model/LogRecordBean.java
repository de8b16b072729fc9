/*
 * Plain holder for one log record: message, tag, module name and file path.
 */
package com.evtanix.ifind.tool.log.model;

public class LogRecordBean {
    public String message;
    public String tag;
    public String moduleName;
    public String filePath;
}
