package com.evtanix.android.biz_quote.indicator.platformtech.mark

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj

/**
 * 自定义标记数据仓库
 */
interface ICurveDataRepo {

    /**
     * 获取数据
     */
    fun getDataArray(dataId: Int): DoubleArray?

    /**
     * 构建数据对象
     */
    fun buildCurveItem(dataId: Int,
                       length: Int,
                       joinCount: Int,
                       withColor: Boolean
    ): CurveObj.EQCurveItemData
}
