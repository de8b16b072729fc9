/*
 * Contract for a store of log messages that can be loaded, appended, listed, closed and deleted.
 */
package com.zenvivo.android.b2c.logger.lognetcore.cache;

import java.util.List;

public interface LogCache {

    void delete();

    boolean append(LogMessage target);

    List<LogMessage> getMessages();

    void close();

    boolean load();

    int getSize();

    String name();

}
