/*
 * Circle series options that add a radius and a hollow style to the common series options.
 */
package com.evtanix.android.finance.chart.model

/**
 * 表示圆形系列的参数。
 */
class CirclesSeriesOptions(
    priceScaleId: String? = null,

    /** 用于显示/隐藏系列。 */
    visible: Boolean? = null,

    /** 半径大小 */
    var radius: Float? = null,

    /** 是否显示中间空洞 */
    var isHollow: Boolean = false


) : SeriesOptionsCommon(priceScaleId, visible = visible) {
    override fun merge(another: SeriesOptionsCommon) {
        super.merge(another)

        if (another is CirclesSeriesOptions) {

            another.radius?.let { radius = it }
            // isHollow is not nullable, so unlike radius it is always overwritten, even by the
            // default false.
            isHollow = another.isHollow

        }
    }
}
