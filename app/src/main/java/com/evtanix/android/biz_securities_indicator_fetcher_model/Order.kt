/*
 * Serializable sort direction whose value is 0 for descending and 1 for ascending.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

import java.io.Serializable

enum class Order(val value: Int): Serializable {
    DESCENDING(0),
    ASCENDING(1)
}
