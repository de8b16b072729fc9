package com.evtanix.android.weituo.stocklog.util

import com.evtanix.android.weituo.stocklog.bean.StockLastNoteBean

/**
 * 网络请求的工具类
 */
object StockLogNetUtil {

    /**
     * 返回各字段均为空的 StockLastNoteBean
     */
    fun parseLastNoteBean(jsonParam: String): StockLastNoteBean = StockLastNoteBean(
        null, null, null, null, null, null
    )
}
