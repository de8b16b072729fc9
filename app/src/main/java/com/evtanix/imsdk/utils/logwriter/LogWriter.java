/*
 * Single-method sink that receives a tag, a message and an optional throwable for each entry.
 */
package com.evtanix.imsdk.utils.logwriter;

/**
 * 日志输出接口
 */
public interface LogWriter {

    void write(String tag, String msg, Throwable t);
}
