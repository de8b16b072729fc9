/*
 * Gates a QueryCallback behind a flag. Both callbacks are forwarded until cancel runs, and after
 * that every result is dropped and only a debug line is logged.
 */
package com.evtanix.android.biz_securities_indicator_fetcher

import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData

internal class QueryCallbackWrapper(
    private val queryCallback: QueryCallback
) : QueryCallback {

    /**
     * Nothing sets this back to true, so a cancelled wrapper stays cancelled. A fresh wrapper is
     * needed for each new query.
     */
    private var enabled = true

    override fun onSuccess(data: TableData) {
        if (enabled) {
            queryCallback.onSuccess(data)
        } else {
            Logger.debug(TAG, "onNext: cancelled, wrapper:$this")
        }
    }

    override fun onError(errorCode: Int, msg: String) {
        if (enabled) {
            queryCallback.onError(errorCode, msg)
        } else {
            Logger.debug(TAG, "onError: cancelled")
        }
    }

    fun cancel() {
        enabled = false
        Logger.debug(TAG, "cancel, wrapper:$this}")
    }

    companion object {

        private const val TAG = "QueryCallbackWrapper"
    }
}
