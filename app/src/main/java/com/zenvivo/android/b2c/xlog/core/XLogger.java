/*
 * Five severity methods each take a caller level, category, tag and text. getLoggerExt supplies
 * the user and session ids that AndroidXLogger stamps on records.
 */
package com.zenvivo.android.b2c.xlog.core;

/**
 * 可外部实现该接口定制自己的日志策略
 */
public interface XLogger {
    void verbose(int level, String category, String tag, String message);

    void debug(int level, String category, String tag, String content);

    void info(int level, String category, String tag, String content);

    void warn(int level, String category, String tag, String content);

    void error(int level, String category, String tag, String content);

    public XLoggerExt getLoggerExt();

}
