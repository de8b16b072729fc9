package com.evtanix.android.biz_quote.dependproxy

import com.evtanix.android.biz_quote.charts.curve.view.CurveScale
import com.evtanix.android.weituo.ordermark.model.TradeTextCoordinate

/**
 * 曲线区域交易标记处理器
 */
interface ICurveTradeOrderMarkProcessor {

    /**
     * 是否已显示交易标记
     */
    var isMarkShown: Boolean

    /**
     * 是否已画过交易标记
     */
    var isMarkDrawn: Boolean

    /**
     * 是否锁定交易标记
     */
    var isMarkLocked: Boolean

    /**
     * 坐标系
     */
    fun bindScale(scale: CurveScale)

    /**
     * 获取交易标记坐标
     */
    val markCoordinate: TradeTextCoordinate?

    /**
     * 更新交易标记坐标
     */
    fun setMarkCoordinate(tradeTextCoordinate: TradeTextCoordinate?)

    /**
     * 创建交易标记
     */
    fun getMarkList(): List<TradeTextCoordinate>?

    /**
     * 设置当前的所有交易标记
     */
    var markKeys: Set<String>?

    /**
     * 获取待显示的所有交易标记
     */
    fun getPendingMarks(): Set<String>?
    fun setPendingMarks(pendingMarks: Set<String>?)

}
