/*
 * Declares five processing states: wait, response, error, timeout and cancel.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.log

enum class DataSourceProcessState {
    WAIT,
    RESPONSE,
    ERROR,
    TIMEOUT,
    CANCEL
}
