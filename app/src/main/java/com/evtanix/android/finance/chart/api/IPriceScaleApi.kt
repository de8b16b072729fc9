/*
 * Declares the public operations on a price scale: converting between y coordinates, prices and
 * strings, reading the current price and price range, subscribing to range changes and applying
 * options.
 */
package com.evtanix.android.finance.chart.api

import com.evtanix.android.finance.chart.model.PriceRangeImpl
import com.evtanix.android.finance.chart.model.PriceScaleOptions

/**
 * 功能描述：当前关联的价格尺对象
 *
 */
interface IPriceScaleApi {

    /**
     * Nullable, so callers must handle a scale that has no options.
     */
    val options: PriceScaleOptions?

    val height: Float

    /**
     * coordinateToPrice
     * 通过坐标的y轴，拿对应的价格
     * @param coordinate Float
     * @return Double?
     */
    fun coordinateToPrice(coordinate: Float): Double?

    fun priceToString(price: Double): String?

    /**
     * getCurrentPrice
     *
     * @return Double?
     */
    fun getCurrentPrice(): Double?

    fun priceToCoordinate(price: Double): Float

    fun getPriceRange(): PriceRangeImpl?

    fun subscribePriceRangeChange(handler: ((PriceRangeImpl) -> Unit))

    fun applyOptions(options: PriceScaleOptions)
}
