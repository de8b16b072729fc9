package com.evtanix.ifind.tool.log;

import com.evtanix.ifind.tool.log.item.BaseLog;

/**
 * Interface for creating log records
 */
public interface ILogCreator {

    /**
     * Create a log record for the given type.
     *
     * @param loggerType The log type identifier.
     */
    public BaseLog createLog(String loggerType);

}
