/*
 * Supplies the user and session ids stamped on each log record.
 */
package com.zenvivo.android.b2c.xlog.core;

public interface XLoggerExt {
    String getUserId();

    String getSessionId();
}
