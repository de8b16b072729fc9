package com.evtanix.android.component.selfCode.tableHead.model

import java.util.TreeMap

/**
 * 除权除息调整因子
 */
class CfqFactor {

    val params: TreeMap<Int, CfqParam> = TreeMap()

    /**
     * 计算除权除息调整后的价格
     * @param addPrice 添加自选价格
     * @param addTime 添加自选时间
     * @return 除权除息调整后的价格
     */
    fun computeAdjustedPrice(addPrice: Double, addTime: Int): Double {
        if (params.isEmpty()) {
            // 如果没有除权除息数据，则直接返回原价
            return addPrice
        }
        var price = addPrice
        // Only entries whose time is later than addTime are applied, in ascending time order.
        for (param in params.tailMap(addTime, false).values) {
            val pxl = param.pxl
            // 送股率
            val sgl = param.sgl
            // 配股率
            val pgl = param.pgl
            // 配股价
            val pgj = param.pgj
            val divider = 1 + sgl + pgl
            // Guards against division by zero; a NaN result marks the price as unusable.
            if (divider == 0.0) {
                return Double.NaN
            }
            // Example: price 10, pxl 0.5, sgl 0.1, pgl 0 gives (10 - 0.5) / 1.1 ≈ 8.64.
            price = (price + pgj * pgl - pxl) / divider
        }
        return price
    }

}
