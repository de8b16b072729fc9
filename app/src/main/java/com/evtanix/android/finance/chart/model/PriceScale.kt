package com.evtanix.android.finance.chart.model

import android.util.Log
import com.global.framework.base.utils.local.DigitsUtils
import com.evtanix.android.finance.chart.renders.CandleStickRender
import com.evtanix.android.finance.chart.renders.CompositeDataRender
import com.evtanix.android.finance.chart.renders.StickRender
import com.evtanix.android.finance.chart.views.pane.PriceItemValue
import com.evtanix.android.finance.chart.views.pane.TextRenderItem
import java.math.RoundingMode
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

/**
 * Private to this file; no other file can read it.
 */
private val NAME = "PriceScale"

class PriceScale(val id: String, val model: ChartModel, val options: PriceScaleOptions) {

    var rangeChangeListener: ((PriceRangeImpl?) -> Unit)? = null
    private var cachedInnerHeight: Float? = null
    var customPriceRange: PriceRangeImpl? = null
    private val isInverted: Boolean
        get() = false

    val isEmpty: Boolean
        get() {
            ensureAutoscaled(this)
            return height == 0 || priceRange?.isEmpty() != false
        }

    val dataSources: MutableList<IPriceDataSource> = CopyOnWriteArrayList()

    var height: Int = 0
        set(value) {
            field = value
            // Marks depend on pixel height, so resizing invalidates them.
            cachedMarks = null
        }
    private var priceRange: PriceRangeImpl? = null
    val topMarginPixels: Float
        get() = ((options.scaleMargins?.bottom) ?: 0f) * height
    val bottomMarginPixels: Float
        get() = ((options.scaleMargins?.top) ?: 0f) * height

    private var rangeCache: RangeCache = RangeCache(false, null)
    private val innerHeight: Float
        get() {
            val newValue = height - bottomMarginPixels - topMarginPixels
            cachedInnerHeight = newValue
            return newValue
        }
    private var cachedMarks: List<PriceMark>? = null


    private val coordinateToLogicalFunc: (Float) -> Float = ::coordinateToLogical
    private val logicalToCoordinateFunc: (Double) -> Float = ::logicalToCoordinate

    private var tickMarkBuilder = PriceTickMarkBuilder(this, coordinateToLogicalFunc, logicalToCoordinateFunc)


    private fun clearCachedInnerHeight() {
        cachedInnerHeight = null
    }


    private fun logicalToCoordinate(logical: Double): Float {
        ensureAutoscaled(this)
        if (isEmpty) {
            return Float.NaN
        }
        val priceRange = getPriceRange()!!
        // Maps the range onto innerHeight - 1 pixels above the bottom margin, then flips so higher
        // prices get smaller y. Example: height 101, no margins, range 10..20, logical 15 gives 0
        // + 100 * 0.5 = 50, flipped to 100 - 50 = 50.
        val coordinate = bottomMarginPixels + (innerHeight - 1) * (logical - priceRange.minValueCopy) / priceRange.span
        return flipCoordinate(coordinate.toFloat())
    }

    private fun coordinateToLogical(coordinate: Float): Float {
        ensureAutoscaled(this)
        if (isEmpty) {
            return 0f
        }
        val transformedPixel = flipCoordinate(coordinate)
        val priceRange = getPriceRange()!!
        // Inverse of logicalToCoordinate: flip first, then remove the margin and scale back into
        // the price range.
        return (priceRange.minValueCopy + priceRange.span * ((transformedPixel - bottomMarginPixels) / (innerHeight - 1))).toFloat()
    }

    private fun flipCoordinate(coordinate: Float): Float {
        if (isInverted) return coordinate
        return height - 1 - coordinate
    }

    private fun floatToDouble(logical: Float): Double {
        return logical.toDouble()
    }

    fun formatLogicalValue(logical: Double): String {
        return if (options.mode == PriceScaleMode.Percentage) {
            formatPercentage(logical)
        } else {
            formatPrice(logical)
        }
    }

    fun formatPrice(price: Double): String {
        return options.customPriceFormatter?.invoke(price) ?: run {
            when {
                price.isNaN() -> "--"
                // Values of 5 or more use locale formatting, values below 1 get four decimals, and
                // the rest get three. Rounding is always toward zero.
                abs(price) >= 5 -> {
                    DigitsUtils.formatByLocale(price, RoundingMode.DOWN, locale = locale)
                }
                abs(price) < 1 -> {
                    DigitsUtils.formatDecimal(price, 4, RoundingMode.DOWN, true)
                }
                else -> {
                    DigitsUtils.formatDecimal(price, 3, RoundingMode.DOWN, true)
                }
            }
        }
    }

    private val locale: Locale get() {
        // Chinese localization formats with the China locale, and every other language uses US
        // formatting.
        return if (model.options.localization.language == Locale.CHINA.language) Locale.CHINA else Locale.US
    }

    private fun formatPercentage(logical: Double): String {
        // Percent change from the reference value, e.g. base 50 and logical 55 gives 10.00%. A
        // zero base yields an infinite or NaN result.
        referenceValue?.takeIf { !it.isNaN() }?.let { base ->
            val percentageValue = ((logical - base) / base) * 100
            return "${formatTwoDecimals(percentageValue)}%"
        }
        Log.w("PriceScale", "formatLogical: Percentage referenceValue is NAN")
        // Without a usable reference value the label is empty rather than a number.
        return ""
    }

    private fun formatTwoDecimals(value: Double): String {
        return String.format("%.2f", value)
    }

    val priceMarks: List<PriceMark>
        get() {
            ensureAutoscaled(this)
            // An empty cached list is treated as a miss and rebuilt, so an empty mark set is
            // recomputed on each read.
            cachedMarks?.takeIf { it.isNotEmpty() }?.let { return it }
            var marks: List<PriceMark> = priceRange?.let { options.customMarks?.invoke(it) } ?: run {
                tickMarkBuilder.buildMarks()
                tickMarkBuilder.priceMarks
            }
            // The post-processor may return null to keep the marks unchanged.
            options.customMarkList?.let {
                marks = it(marks) ?: marks
            }
            cachedMarks = marks
            // The listener fires only when marks are rebuilt, not on cached reads.
            options.markersListener?.invoke(marks)
            return marks
        }

    fun applyOptions(options: PriceScaleOptions) {
        this.options.merge(options)
        // Only margins given in the new options are validated, and they are validated after
        // merging, so an invalid sum is already stored when the exception is thrown.
        options.scaleMargins?.run {
            val totalPercents = bottom + top
            if (totalPercents > 1) {
                throw IllegalArgumentException("Invalid margins - sum of margins must be less than 1, given=$totalPercents")
            }
            clearCachedInnerHeight()
            cachedMarks = null
        }
    }

    private fun applyAutoscale() {
        // No visible bars set yet means there is nothing to scale, and the cache stays unmarked
        // here.
        val rangeCache = rangeCache.visibleBars ?: return
        var customPriceRange = options.customPriceRange?.customPriceRange
        // 是否需要动态刷新order范围
        if (options.customPriceRange?.recalculate == true || customPriceRange == null) {
            dataSources.forEach { dataSource ->
                if (dataSource.getFirstValue() == null) return@forEach
                val priceRange1 = dataSource.getAutoscaleInfo(rangeCache.start, rangeCache.endInclusive)?.priceRange
                if (priceRange1 != null) {
                    customPriceRange = customPriceRange?.union(priceRange1) ?: priceRange1
                }
            }
        }
        customPriceRange?.let { new ->
            this.customPriceRange = new
            var newPriceRange = new
            options.customPriceRange?.priceRangeChange?.let { priceRangeChange ->
                newPriceRange = newPriceRange.union(priceRangeChange(newPriceRange))
            }
            // A flat range would make the span zero and divide by zero in the coordinate maths, so
            // it is widened by 0.05 on each side, e.g. 10..10 becomes 9.95..10.05.
            if (newPriceRange.minValueCopy == newPriceRange.maxValueCopy) {
                // 上下各拓展5个格子
                val offset = 5 * 0.01
                newPriceRange =
                        PriceRangeImpl(newPriceRange.minValueCopy - offset, newPriceRange.maxValueCopy + offset)
            }
            setPriceRange(newPriceRange)
        }
        // Marks the cache valid even when no range was found, so an empty scale does not rescan
        // the sources on every access.
        this.rangeCache.isValid = true
    }

    private fun setPriceRange(newPriceRange: PriceRangeImpl?, isForceSetValue: Boolean = false) {
        val oldPriceRange = priceRange
        // Does nothing only when the old and new range are both null and nothing is forced. Marks
        // are dropped on any other call, while the listener fires only on an actual change.
        if (oldPriceRange != null || isForceSetValue || newPriceRange != null) {
            cachedMarks = null
            priceRange = newPriceRange
            if (oldPriceRange == null || oldPriceRange != newPriceRange) {
               rangeChangeListener?.invoke(priceRange)
            }
        }
    }

    fun getPriceRangeValue(): PriceRangeImpl? {
        return getPriceRange()
    }

    private fun getPriceRange(): PriceRangeImpl? {
        ensureAutoscaled(this)
        return priceRange
    }

    fun setVisibleBars(visibleBars: ClosedRange<Int>) {
        rangeCache = RangeCache(false, visibleBars)
    }

    fun priceToCoordinate(price: Double): Float {
        return logicalToCoordinate(price)
    }

    fun updatePointCoordinates(points: List<IPriceValue>, visibleRange: IntRange? = null) {
        ensureAutoscaled(this)
        val start = visibleRange?.first ?: 0
        val bottomMargin = this.bottomMarginPixels
        val priceRange = getPriceRange()!!
        val minValue = priceRange.minValueCopy
        val maxValue = priceRange.maxValueCopy
        // Pixels per price unit, computed once per batch so the loop body only multiplies. The
        // autoscaled range is never flat, so the divisor is nonzero after the widening above.
        val hmm = (innerHeight - 1) / (maxValue - minValue)
        // An explicit visibleRange must lie within points. Points with a NaN price keep their
        // previous coordinate.
        for (index in start..(visibleRange?.last ?: points.lastIndex)) {
            val data = points[index]
            val price = data.pricedValue.price
            if (price.isNaN()) continue
            // Same mapping as logicalToCoordinate, but inlined and without the empty check, so
            // getPriceRange() must be non-null here.
            val y = height - 1 - (bottomMargin + (price - minValue) * hmm)
            data.pricedValue.value = y.toFloat()
        }
    }

    private fun convertPriceToCoordinate(bottomMargin: Float, hmm: Double, price: Double, min: Double): Float {
        val y = bottomMargin + hmm * (price - min)
        return (height - 1 - y).toFloat()
    }

    fun updateItemCoordinates(items: List<CompositeDataRender.CompositeItem>, itemsVisibleRange: IntRange? = null) {
        ensureAutoscaled(this)
        val priceRange = getPriceRange()!!
        val minValue = priceRange.minValueCopy
        val maxValue = priceRange.maxValueCopy
        val bottomMargin = this.bottomMarginPixels
        val hmm = (innerHeight - 1) / (maxValue - minValue)
        // With no range given, every item is updated. Item kinds other than the ones matched below
        // are left untouched.
        val indices = itemsVisibleRange ?: items.indices
        for (index in indices) {
            val item = items[index]
            for (r in item.items) {
                when (r) {
                    is StickRender.StickRenderItem -> {
                        updateValueCoordinateFromPrice(r.value1, bottomMargin, hmm, minValue)
                        updateValueCoordinateFromPrice(r.value2, bottomMargin, hmm, minValue)
                    }
                    is CandleStickRender.BarCandlestickItemBase -> {
                        val coordinates = r.item.coordinates
                        val prices = r.item.prices
                        coordinates.openY = convertPriceToCoordinate(bottomMargin, hmm, prices.open, minValue)
                        coordinates.closeY = convertPriceToCoordinate(bottomMargin, hmm, prices.close, minValue)
                        coordinates.highY = convertPriceToCoordinate(bottomMargin, hmm, prices.high, minValue)
                        coordinates.lowY = convertPriceToCoordinate(bottomMargin, hmm, prices.low, minValue)
                    }
                    is TextRenderItem -> {
                        updateValueCoordinateFromPrice(r.pricedValue, bottomMargin, hmm, minValue)
                    }
                    is CompositeDataRender.PartLineItem -> {
                        updateValueCoordinateFromPrice(r.pricedValue, bottomMargin, hmm, minValue)
                    }
                    is PriceItemValue -> {
                        updateValueCoordinateFromPrice(r.pricedValue, bottomMargin, hmm, minValue)
                    }
                }
            }

        }
    }

    fun updateBarCoordinates(barItems: List<BarItem>, visibleRange: IntRange? = null) {
        ensureAutoscaled(this)
        val marginPixelsInt = bottomMarginPixels
        val priceRange = getPriceRange()!!
        val minValue = priceRange.minValueCopy
        val maxValue = priceRange.maxValueCopy
        val logicalToCoordinateRatio = (innerHeight - 1) / (maxValue - minValue)
        fun priceToCoordinate(price: Double) = (height - 1 - (marginPixelsInt + logicalToCoordinateRatio * (price - minValue))).toFloat()

        fun updateCoordinate(item: BarItem) {
           val coordinates = item.coordinates
           val prices = item.prices
           coordinates.openY = priceToCoordinate(prices.open)
           coordinates.highY = priceToCoordinate(prices.high)
           coordinates.lowY = priceToCoordinate(prices.low)
           coordinates.closeY = priceToCoordinate(prices.close)
        }
        val indices = visibleRange ?: barItems.indices
        for (index in indices) updateCoordinate(barItems[index])
    }

    fun coordinateToPrice(coordinate: Float, isOverBound: Boolean = true): Double {
        var y = coordinate
        // Clamp to the scale's height unless out-of-bound coordinates are allowed
        if (!isOverBound) {
            if (y < 0f) {
                y = 0f
            } else if (y > height) {
                y = height.toFloat()
            }
        }
        return floatToDouble(coordinateToLogical(y))
    }

    /**
     * Unlike the other batch updaters this does not call ensureAutoscaled itself and relies on the
     * range already being computed.
     */
    fun updateStickCoordinates(sticks: List<StickRender.StickRenderItem>, visibleRange: IntRange?) {
        val bottomMargin = bottomMarginPixels
        val priceRange = getPriceRange()!!
        val minValue = priceRange.minValueCopy
        val maxValue = priceRange.maxValueCopy
        val hmm = (innerHeight - 1) / (maxValue - minValue)
        for (index in visibleRange ?: sticks.indices) {
            val item = sticks[index]
            updateValueCoordinate(bottomMargin, hmm, minValue, this, item.value1)
            updateValueCoordinate(bottomMargin, hmm, minValue, this, item.value2)
        }
    }

    private fun updateValueCoordinate(bottomMargin: Float, hmm: Double, min: Double, scale: PriceScale, value: PricedValue) {
        if (!value.price.isNaN()) {
            val y = bottomMargin + hmm * (value.price - min)
            value.value = (scale.height - 1 - y).toFloat()
        }
    }

    fun updateValueCoordinateFromPrice(pricedValue: PricedValue, bottomMargin: Float, hmm: Double, min: Double) {
        val price = pricedValue.price
        if (price.isNaN()) return
        pricedValue.value = convertPriceToCoordinate(bottomMargin, hmm, price, min)
    }



    fun updateDataSources() {
        // Iterates a snapshot, so sources added or removed during update() do not affect this
        // pass.
        val sources = dataSources.toList()
        sources.forEach { it.update() }
    }

    fun getDataSourceView(): List<IPriceDataSource> {
        return dataSources
    }

    fun addDataSource(source: IPriceDataSource) {
        // Duplicates are ignored so a source is not counted twice in autoscale.
        if (dataSources.indexOf(source) != -1) {
            return
        }
        dataSources.add(source)
    }

    fun removeDataSource(source: IPriceDataSource) {
        dataSources.remove(source)
        // Clearing the range once the last source is gone makes the scale report empty.
        if (dataSources.isEmpty()) {
            setPriceRange(null)
        }
    }

    /**
     * Reference value for percentage price scales.
     * It is used to convert other prices to percentages.
     */
    val referenceValue: Double?
        get() {
            // An explicit option wins. Otherwise the first source with a close value in its first
            // visible row is used, falling back to the first value of the first source.
            val firstValueVisible = options.referenceValue.takeIf { !it.isNaN() } ?: kotlin.run {
                dataSources.forEach {
                    val row = it.firstVisibleValue()
                    val index = PlotRowValueIndex.Close.index
                    if (row != null && row.values.size > index) return row.values.getOrNull(index)
                }
                dataSources.getOrNull(0)?.firstVisibleValue()?.values?.getOrNull(0)
            }
            return firstValueVisible
        }

    companion object {
        /**
         * Autoscale runs lazily, at most once per invalidation. The flag is set before
         * applyAutoscale so that the getters it reaches (isEmpty, getPriceRange) do not re-enter
         * it and recurse.
         */
        private fun ensureAutoscaled(priceScale: PriceScale) {
            if (!priceScale.rangeCache.isValid) {
                priceScale.rangeCache.isValid = true
                priceScale.applyAutoscale()
            }
        }
    }
}
