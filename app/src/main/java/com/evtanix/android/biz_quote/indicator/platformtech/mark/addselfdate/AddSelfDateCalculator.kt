/*
 * Builds a marker series for the date a stock was added to favorites: each bar of the repo's time
 * array keeps its time value when it equals the stored add time, and gets 0.0 otherwise. It runs
 * only for stockPeriod 5 with non-empty drawDataIds and dataIds, and writes into the curve item
 * keyed by drawDataIds[0], the series AddSelfDateDrawer reads back.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.addselfdate

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo
import com.evtanix.android.biz_quote.indicator.platformtech.mark.IMarkCalculator
import com.evtanix.android.biz_quote.indicator.platformtech.mark.MarkCalculatorExtParams
import com.evtanix.android.component.selfCode.tableHead.model.AddSelfBaseData
import com.evtanix.util.Log
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

/**
 * add self date cal mark
 */
internal class AddSelfDateCalculator : IMarkCalculator {

    override fun calculate(
        lineDesc: CurveLineParser.EQCurveLineDesc,
        repo: ICurveDataRepo,
        extParams: MarkCalculatorExtParams
    ) {
        if (extParams.stockPeriod != 5) return
        val isInFavorites = CurveNeedProxyUtil.curveNeedProxyApi.DefaultWatchlistGroupRepository_isStockInFavorites(extParams.stockCode, extParams.marketId)
        val id: String? = CurveNeedProxyUtil.curveNeedProxyApi.AddSelfHeadManager_buildKey(extParams.stockCode, extParams.marketId)
        val addSelfBaseData: AddSelfBaseData? = CurveNeedProxyUtil.curveNeedProxyApi.AddSelfHeadManager_getAddSelfDataByKey(id)
        // Long.MIN_VALUE means no add time; it is used when the stock is not in favorites, no data
        // is stored under the key, or timeText is null or not a whole number, so the series ends
        // up all zeros.
        val addSelfTimeText = if (isInFavorites && addSelfBaseData != null) {
            addSelfBaseData.timeText?.toLongOrNull() ?: Long.MIN_VALUE
        } else {
            Long.MIN_VALUE
        }
        if (lineDesc.drawDataIds != null && lineDesc.drawDataIds.isNotEmpty()) {
            if (lineDesc.dataIds != null && lineDesc.dataIds.isNotEmpty()) {
                val timeArr = repo.getDataArray(1)
                if (timeArr != null && timeArr.isNotEmpty()) {
                    repo.buildCurveItem(lineDesc.drawDataIds[0], timeArr.size, joinCount = 0, withColor = false).apply {
                        for (index in timeArr.indices) {
                            val tempValue = timeArr[index]
                            val time = tempValue.toLong()
                            // The MIN_VALUE check stops a bar whose time is also MIN_VALUE from
                            // matching the no-add-time value; e.g. add time 1000 with times [999,
                            // 1000, 1001] gives data [0.0, 1000.0, 0.0].
                            if (time == Long.MIN_VALUE || time != addSelfTimeText) {
                                data[index] = 0.0
                            } else {
                                data[index] = timeArr[index]
                            }
                        }
                    }
                }
            } else {
                Log.verbose("CurveObj", "dataIds is error when calculateKlineAddSelfDate")
            }
        } else {
            Log.verbose("CurveObj", "saveDataIds is null when calculateKlineAddSelfDate")
        }
    }
}
