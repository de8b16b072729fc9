package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces

import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * @description 画线工具箱接口
 */
interface DrawLineStorageInterface {
    /**
     * 数据存储
     */
    fun save()

    /**
     * 数据加载
     */
    fun load(
        curveSurfaceView: CurveSurfaceView, stockInfo: EQBasicStockInfo?,
        period: Int
    )

    /**
     * 释放数据资源
     */
    fun release()

    /**
     * 清除画线
     */
    fun clear()

    /**
     * 数据缓存同步到服务器
     */
    fun sync()
}
