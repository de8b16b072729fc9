package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces

import com.zenvivo.b2c.android.future.drawlinestorage_api.core.AbsDrawLineStorage

/**
 *
 * @description 画线接口类
 */
interface DrawLineInterface {
    /**
     * 重绘画线
     */
    fun notifyDraw()

    /**
     * 画线工具箱存储实例
     */
    fun getDrawLineStorageDelegate(): AbsDrawLineStorage?
}
