/*
 * Receives query results: success carries a TableData, failure carries an error code and a
 * message.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_api

import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData

interface QueryCallback {
    fun onSuccess(data: TableData)
    fun onError(errorCode: Int, msg: String)
}
