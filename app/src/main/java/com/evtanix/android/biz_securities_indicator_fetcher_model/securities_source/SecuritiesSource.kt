/*
 * Common serializable contract for securities sources: an optional sort indicator, sort order and
 * polling interval, each nullable.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source

import com.evtanix.android.biz_securities_indicator_fetcher_model.Order

import java.io.Serializable

interface SecuritiesSource :Serializable{
    val sortIndicatorId:String?
    val order: Order?
    val pollingInterval:Long?
}
