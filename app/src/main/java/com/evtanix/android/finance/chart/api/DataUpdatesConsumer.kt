/*
 * Callback interface that receives a series together with its updated time-data list.
 */
package com.evtanix.android.finance.chart.api

import com.evtanix.android.finance.chart.model.Series

interface DataUpdatesConsumer {
    fun onDataUpdated(series: Series, data: List<AbstractTimeData>)
}
