/*
 * Listener for exception strings; DataManager passes only non-null data to it.
 */
package com.zenvivo.event_capture_api.interfaces

/**
 * 异常捕获回调接口
 */
interface UnifiedCBASExceptionCallback {
    fun onException(eventData: String?)
}
