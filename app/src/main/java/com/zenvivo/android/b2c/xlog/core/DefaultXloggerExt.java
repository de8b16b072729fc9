/*
 * Fallback extension whose user and session ids are both null.
 */
package com.zenvivo.android.b2c.xlog.core;

public class DefaultXloggerExt implements XLoggerExt {
    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }
}
