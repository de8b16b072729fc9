/*
 * Listener for event strings; DataManager calls it only with non-null data.
 */
package com.zenvivo.event_capture_api.interfaces

/**
 * 事件回调接口（用于接收事件数据）
 */
interface UnifiedCBASEventCallback {
    fun onEvent(eventData: String?)
}
