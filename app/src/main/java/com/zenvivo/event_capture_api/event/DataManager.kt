/*
 * Keeps one event listener and one exception listener as shared process-wide state and forwards
 * incoming strings to them. Null data is dropped, and so is any dispatch made before the matching
 * setter runs or after the listener is set to null.
 */
package com.zenvivo.event_capture_api.event

import com.zenvivo.event_capture_api.interfaces.UnifiedCBASEventCallback
import com.zenvivo.event_capture_api.interfaces.UnifiedCBASExceptionCallback

object DataManager {
    private var eventCallback: UnifiedCBASEventCallback? = null
    private var exceptionCallback: UnifiedCBASExceptionCallback? = null

    fun dispatchEvent(data: String?) {
        if (data != null) {
            eventCallback?.onEvent(data)
        }
    }

    fun dispatchException(data: String?) {
        if (data != null) {
            exceptionCallback?.onException(data)
        }
    }

    fun setEventCallback(callback: UnifiedCBASEventCallback?) {
        eventCallback = callback
    }

    fun setExceptionCallback(callback: UnifiedCBASExceptionCallback?) {
        exceptionCallback = callback
    }
}
