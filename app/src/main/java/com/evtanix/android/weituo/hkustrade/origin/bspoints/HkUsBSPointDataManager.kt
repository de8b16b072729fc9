/*
 * Singleton factory points for buy/sell-point chart models built from stock info; each builder
 * returns null, so callers must handle a missing model.
 */
package com.evtanix.android.weituo.hkustrade.origin.bspoints

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

object HkUsBSPointDataManager {

    @JvmStatic
    fun buildBSPointModel(
        stockInfo: EQBasicStockInfo?, prePostState: String?, isHistory: Boolean, curveObj: CurveObj
    ): CurveGraph.BSPointDataModel? {
        return null
    }

    @JvmStatic
    fun createBSPointModel(
        stockInfo: EQBasicStockInfo?, time: String?, prePostState: String? = null
    ): CurveGraph.BSPointDataModel? {
        return null
    }

    fun getKBSPointDataModel(
        stockInfo: EQBasicStockInfo?, klineType: Int
    ): CurveGraph.KBSPointDataModel? {
        return null
    }
}
