/*
 * Static entry point to a shared indicator cache: setData keeps only the reuse field ids from an
 * incoming map, flags whether the id 1 array differs from the stored time array, and passes both
 * to DataProcessHandler. getData reads that stored time array back, and clear and removeStockData
 * forward eviction requests.
 */
package com.zenvivo.b2c.android.datacenter

import com.zenvivo.b2c.android.datacenter.internal.DLog
import com.zenvivo.b2c.android.datacenter.internal.DataCenter
import com.zenvivo.b2c.android.datacenter.internal.DataProcessHandler

class IndicatorReuseDataSet {
    companion object {

        private const val TAG = "IndicatorReuseDataSet"

        @JvmStatic
        fun clear() {
            DataProcessHandler.requestClearAll()
        }

        @JvmStatic
        fun removeStockData(stockCode: String?, marketId: String?) {
            // A null stock code makes this a no-op, but a null market id is passed on.
            if (stockCode == null) return
            DataProcessHandler.sendRemoveCache(stockCode, marketId)
        }

        @JvmStatic
        fun getData(dataKey: String): DoubleArray? {
            return DataCenter.getTimeArray(dataKey)
        }

        @JvmStatic
        fun setData(dataKey: String, reuseDataMap: Map<Int, DoubleArray?>?) {
            if (reuseDataMap == null) return
            // A null id list ends the call before anything is sent, and ids missing from it are
            // dropped.
            val ids = DataCenterReuseFieldSet.getReuseFieldIds() ?: return
            DLog.d(TAG, "setData: dataKey=$dataKey")
            val dataMap = mutableMapOf<Int, DoubleArray?>()
            var isTimeChange = false
            ids.forEach { id ->
                reuseDataMap[id]?.let {
                    // 判断y时间是否发生变化
                    if (id == 1) {
                        // 比较长度
                        val oldTimeArray = DataCenter.getTimeArray(dataKey)
                        val cL = it.size
                        // Only the length and the end values are compared, so old [100.0, 200.0,
                        // 300.0] against new [100.0, 250.0, 300.0] counts as unchanged, while a
                        // missing stored array counts as changed.
                        isTimeChange = !(
                                oldTimeArray != null
                                        && cL == oldTimeArray.size
                                        && it.firstOrNull() == oldTimeArray.firstOrNull()
                                        && it.lastOrNull() == oldTimeArray.lastOrNull())
                    }
                    dataMap[id] = it
                    DLog.d(
                        TAG,
                        "setData: key=${id}, size=${it.size}, first=${it.firstOrNull()}, last=${it.lastOrNull()}, isTimeChanged=$isTimeChange}"
                    )
                }
            }
            // This is sent even when dataMap is empty, and dataMap never holds null arrays.
            DataProcessHandler.sendBaseData(dataKey, isTimeChange, dataMap)
        }
    }
}
