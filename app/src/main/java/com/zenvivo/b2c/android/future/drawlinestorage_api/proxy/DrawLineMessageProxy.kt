/*
 * Routes this module's logging through the host. Errors carry a throwable, info and debug carry
 * text by tag, and ELK reports are keyed by business.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_api.proxy

import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean

/**
 * 代理
 */
interface DrawLineMessageProxy {
    fun logError(tag: String, throwable: Throwable)
    fun reportElk(business: String, logBean: DrawLineSynElkBean)
    fun logInfo(tag: String, message: String)
    fun logDebug(tag: String, message: String)
}
