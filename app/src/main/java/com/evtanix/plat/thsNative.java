/*
 * Declares two static native methods, each taking a log string, a port number and a file path and
 * returning an int.
 */
package com.evtanix.plat;

public class thsNative {
    public static native int initJNICrash(String log, int port, String filePath);
    public static native int initAnr(String log, int port, String filePath);
}
