/*
 * Holds series display options in nullable fields, where null means not set. merge overlays
 * another instance onto this one in place: each non-null field replaces the current value, and
 * nulls keep it. Max/min options are combined field by field instead of replaced. The class is
 * open, so subclasses can override merge.
 */
package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.helpers.color.IChartColor

open class SeriesOptionsCommon(
        var priceScaleId: String? = null,
        var isPriceScaleMaxMin: Boolean? = null,
        var visible: Boolean? = null,
        var priceLineVisible: Boolean? = null,
        var priceLineColor: IChartColor? = null,
        var baseLineWidth: Float? = null,
        var maxMinOptions: SeriesMaxMinOptions? = null,
        var lastPriceAnimation: Boolean? = null,
        var lastPriceAnimationColor: IChartColor? = null,
) {
    open fun merge(another: SeriesOptionsCommon) {
        // For example, if visible is true here, another.visible null keeps true, and false turns
        // it to false.
        another.priceScaleId?.let {
            priceScaleId = it

        }
        another.visible?.let {
            visible = it

        }
        another.priceLineVisible?.let {
            priceLineVisible = it

        }
        another.priceLineColor?.let {
            priceLineColor = it
        }
        another.maxMinOptions?.let {
            // With no options here, this object takes the other's instance by reference, so later
            // merges into it also change the source.
            if(maxMinOptions == null) {
                maxMinOptions = it
            } else {
                maxMinOptions?.merge(it)
            }
        }
        another.lastPriceAnimation?.let {
            lastPriceAnimation = it

        }
        another.lastPriceAnimationColor?.let {
            lastPriceAnimationColor = it

        }
        another.isPriceScaleMaxMin?.let {
            isPriceScaleMaxMin = it

        }
        another.baseLineWidth?.let {
            baseLineWidth = it
        }

    }
}
