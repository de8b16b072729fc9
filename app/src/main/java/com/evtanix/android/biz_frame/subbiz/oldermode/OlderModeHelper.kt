/*
 * Provides a single check that always reports older mode as off.
 */
package com.evtanix.android.biz_frame.subbiz.oldermode

object OlderModeHelper {

    fun isOlderMode(): Boolean {
        return false
    }
}
