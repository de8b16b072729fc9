/*
 * Serializable pairing of a timestamp with TableData; each cache file stores one.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.cache

import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import java.io.Serializable

data class TableDataCacheModel(  // 包含缓存时间与数据
    val timestamp: Long,
    val tableData: TableData
) : Serializable
