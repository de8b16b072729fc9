/*
 * DataSource variant that must also be told which frame it serves.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_api

interface MobileHqDataSource : DataSource {
    /**
     * 设置 frameId
     */
    fun  setFrameId(frameId: Int)
}
