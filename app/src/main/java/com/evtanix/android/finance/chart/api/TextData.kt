/*
 * Time-stamped text label placed at one price, holding its text, color string, PositionType
 * placement and an optional font size, all fixed at construction and read through plain getters.
 */
package com.evtanix.android.finance.chart.api

import com.evtanix.android.finance.chart.model.PositionType
import com.meituan.robust.ChangeQuickRedirect

/**
 * 单一价格的文本类
 * @param size （文本的）字号
 */
class TextData(
    timeMills: Long,
    private val price: Double,
    private val text: String,
    private val color: String,
    private val position: PositionType,
    private val size: Float? = null
) : AbstractTimeData(timeMills) {

    fun getColor() = color
    fun getPosition() = position
    fun getPrice() = price
    fun getSize() = size
    fun getText() = text

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
