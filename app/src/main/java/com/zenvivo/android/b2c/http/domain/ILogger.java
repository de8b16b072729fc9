package com.zenvivo.android.b2c.http.domain;

/**
 * DNS组件日志接口
 */
public interface ILogger {
    /**
     * 接收DNS组件日志
     *
     * @param msg 日志内容。
     */
    void log(String msg);
}
