/*
 * Prints diagnostic lines straight to standard error, bypassing any Logger; logException follows
 * its message with the throwable's stack trace.
 */
package com.zenvivo.android.middleware.logger.utils;

public class Util {

    public static final void logMessage(String msg) {
        System.err.println("middleware logger: " + msg);
    }

    public static final void logException(String msg, Throwable t) {
        System.err.println(msg);
        System.err.println("middleware logger exception:");
        t.printStackTrace();
    }
}
