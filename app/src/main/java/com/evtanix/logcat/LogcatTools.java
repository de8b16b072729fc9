/*
 * Holds one shared constant, the key used when sending logs.
 */
package com.evtanix.logcat;

/**
 * 日志相关工具类
 */
public class LogcatTools {

    public static final String SEND_LOG_KEY = "sendlog";

}
