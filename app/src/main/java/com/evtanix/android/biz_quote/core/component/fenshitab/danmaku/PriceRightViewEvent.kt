/*
 * Holds one event-name string as a compile-time constant.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku

class PriceRightViewEvent {
    companion object {
        const val showYdEvent = "ON_SHOW_YD"
    }
}
