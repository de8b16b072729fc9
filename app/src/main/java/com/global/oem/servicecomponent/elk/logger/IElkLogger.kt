/*
 * Lifecycle and sending contract for the ELK loggers; in ElkLogger, pushLog drops messages until
 * start has run and after shutdown, which isEnabled reports.
 */
package com.global.oem.servicecomponent.elk.logger

import android.content.Context

import com.global.oem.servicecomponent.elk.ElkConfig
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage

/**
 * elk 日志上报基础接口
 */
interface IElkLogger {

    /**
     * 停止 [ElkLogger] 服务
     */
    fun shutdown()

    /**
     * flush [ElkLogger] 日志
     */
    fun flush()

    fun start(context: Context, elkConfig: ElkConfig)

    /**
     * 上传自有格式
     */
    fun pushLog(logMessage: LogMessage)

    /**
     * 当前上传模块是否生效
     */
    fun isEnabled(): Boolean

}
