/*
 * Callback receiving request body parameters, whose values may be null.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source

interface RequestParamCallback {
    fun onRequestParams(requestBodyParams:Map<String,Any?>)
}
