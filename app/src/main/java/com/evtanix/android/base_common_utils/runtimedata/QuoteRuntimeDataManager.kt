/*
 * Holds process-wide quote state in a singleton: a lazily created table of indicator descriptions
 * keyed by index name, two integer fields, and a moving-average switch kept in cloud config under
 * one key.
 */
package com.evtanix.android.base_common_utils.runtimedata

import com.evtanix.android.base_cloud_store.config.CloudConfigProvider
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil
import java.util.Hashtable

object QuoteRuntimeDataManager {

    var techDescriptions : Hashtable<String,String>? = null
        private set

    /**
     * The table is created on the first call even when techDes is null, and a repeated index name
     * overwrites the earlier description.
     */
    fun putTechDescription(indexName : String?, techDes : String?) {
        if (techDescriptions == null) {
            techDescriptions = Hashtable()
        }
        if (techDes == null) {
            return
        }
        // Hashtable rejects null keys, so entries without an index name are skipped
        indexName?.let {
            techDescriptions!![it] = techDes
        }
    }
    var cachedIntValue = 0
    var cachedIntCount = 0

    /**
     * Returns false whenever no K-line type is selected; the two getters differ only in the
     * default used when the key has never been set.
     */
    fun isMovingAverageOn(): Boolean {
        return  MainIndicatorSettingUtil.isKlineTypeSelected() && CloudConfigProvider.getBoolean("kline_movingAverage", true)
    }
    fun isMovingAverageOnDefaultOff(): Boolean {
        return MainIndicatorSettingUtil.isKlineTypeSelected() && CloudConfigProvider.getBoolean("kline_movingAverage", false)
    }
    fun setMovingAverageEnabled(turnOnDayAverage: Boolean) {
        CloudConfigProvider.setBoolean("kline_movingAverage", turnOnDayAverage)
    }

}
