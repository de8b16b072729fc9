/*
 * Holds the option set for a price scale, where a null property or a NaN referenceValue means the
 * setting is not given. Partial option objects are folded into an existing one through merge, so a
 * caller can change a few settings without clearing the rest. The function-typed properties let
 * callers supply their own marks, price range, formatting and mark callbacks.
 */
package com.evtanix.android.finance.chart.model

class PriceScaleOptions(
        var scaleMargins: PriceScaleMargins? = null,
        var mode: PriceScaleMode? = null,
        var referenceValue: Double = Double.NaN,
        var tickerCount: Int? = null,
        var isDrawMaxAndMin: Boolean? = null,
        var visible: Boolean? = null,
        var customMarks: ((priceRange: PriceRangeImpl) -> List<PriceMark>)? = null,
        var customPriceRange: CustomPriceRangeOptions? = null,
        var customPriceFormatter: ((price: Double) -> String)? = null,
        var markersListener: ((marks: List<PriceMark>) -> Unit)? = null,
        var customMarkList: ((originList: List<PriceMark>) -> List<PriceMark>)? = null
) {

    /**
     * Pairs a fixed price range with a hook that may replace a computed range; recalculate is
     * read-only and defaults to true.
     */
    class CustomPriceRangeOptions(var customPriceRange: PriceRangeImpl? = null,
                                  var priceRangeChange: ((priceRange: PriceRangeImpl) -> PriceRangeImpl)? = null,
                                  val recalculate: Boolean = true)


    /**
     * Copies only the set properties of options over this one, so an argument with every field
     * null and a NaN referenceValue changes nothing, and each set value simply overwrites the
     * current one.
     */
    fun merge(options: PriceScaleOptions) {
        options.scaleMargins?.let { this.scaleMargins = it }

        /**
         * NaN stands for unset here, so merge can never reset referenceValue back to NaN.
         */
        if (!options.referenceValue.isNaN()) {
            this.referenceValue = options.referenceValue
        }

        options.mode?.let { this.mode = it }
        options.tickerCount?.let { this.tickerCount = it }
        options.isDrawMaxAndMin?.let { this.isDrawMaxAndMin = it }
        options.customPriceRange?.let { this.customPriceRange = it }
        options.customMarks?.let { this.customMarks = it }
        options.visible?.let { this.visible = it }
        options.customPriceFormatter?.let { this.customPriceFormatter = it }
        options.markersListener?.let { this.markersListener = it }
        options.customMarkList?.let { this.customMarkList = it }
    }

    override fun toString(): String {
        return "PriceScaleOptions(mode=$mode, visible=$visible)"
    }


}
