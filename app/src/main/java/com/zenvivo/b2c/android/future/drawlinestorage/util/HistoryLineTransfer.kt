package com.zenvivo.b2c.android.future.drawlinestorage.util

import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.config.HistoryDrawLineTransfer

/**
 * 历史画线转换，委托给传入的转换器
 */
class HistoryLineTransfer(
    private val code: String,
    private val market: String,
    private val period: Int,
    private val mHistoryDrawLineTransfer: HistoryDrawLineTransfer
) : HistoryDrawLineTransfer by mHistoryDrawLineTransfer {

}
