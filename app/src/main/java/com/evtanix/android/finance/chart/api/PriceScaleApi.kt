/*
 * Exposes one price scale of a chart, found by its id, as a small API: conversion between price
 * and vertical coordinate, price formatting, the reference value, the current price range, options
 * and a range-change listener. The PriceScale is looked up once in chartWidget.series when the
 * object is built, and each reading method falls back to null or NaN when that lookup found
 * nothing. applyOptions instead goes through chartWidget.chartModel by id, so it does not depend
 * on the cached scale. Every method first offers the call to PatchProxy with the shared
 * changeQuickRedirect and returns the redirected result early when that result reports
 * isSupported.
 */
package com.evtanix.android.finance.chart.api

import com.evtanix.android.finance.chart.gui.ChartWidget
import com.evtanix.android.finance.chart.model.PriceRangeImpl
import com.evtanix.android.finance.chart.model.PriceScale
import com.evtanix.android.finance.chart.model.PriceScaleOptions
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 纵坐标轴的相关接口方法
 */
class PriceScaleApi(val chartWidget: ChartWidget, val priceScaleId: String) : IPriceScaleApi {

    /**
     * Resolved once at construction and never refreshed, so a scale registered under this id
     * afterwards is not seen here; a null value keeps every getter below on its fallback.
     */
    val priceScale: PriceScale? = chartWidget.series.getPriceScale(priceScaleId)

    override val options: PriceScaleOptions? get() {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40367, arrayOf<Class<*>>(), PriceScaleOptions::class.java)
        if (result.isSupported) {
            return result.result as PriceScaleOptions?
        }
        return priceScale?.options
    }

    override val height: Float get() {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40371, arrayOf<Class<*>>(), Float::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Float
        }
        // NaN, not 0, is returned when the scale is missing.
        return priceScale?.height?.toFloat() ?: Float.NaN
    }

    override fun coordinateToPrice(coordinate: Float): Double {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(coordinate), this, changeQuickRedirect, false, 40370, arrayOf<Class<*>>(Float::class.javaPrimitiveType!!), Double::class.javaObjectType)
        if (result.isSupported) {
            return result.result as Double
        }
        return priceScale?.coordinateToPrice(coordinate) ?: Double.NaN
    }

    override fun priceToString(price: Double): String? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(price), this, changeQuickRedirect, false, 40374, arrayOf<Class<*>>(Double::class.javaPrimitiveType!!), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        return priceScale?.formatLogicalValue(price)
    }

    override fun getCurrentPrice(): Double? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40372, arrayOf<Class<*>>(), Double::class.javaObjectType)
        if (result.isSupported) {
            return result.result as Double?
        }
        // Returns the scale's referenceValue, or null when the scale is missing.
        return priceScale?.referenceValue
    }

    override fun priceToCoordinate(price: Double): Float {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(price), this, changeQuickRedirect, false, 40369, arrayOf<Class<*>>(Double::class.javaPrimitiveType!!), Float::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Float
        }
        return priceScale?.priceToCoordinate(price) ?: Float.NaN
    }

    override fun getPriceRange(): PriceRangeImpl? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40373, arrayOf<Class<*>>(), PriceRangeImpl::class.java)
        if (result.isSupported) {
            return result.result as PriceRangeImpl?
        }
        return priceScale?.getPriceRangeValue()
    }

    override fun subscribePriceRangeChange(handler: (priceRange: PriceRangeImpl) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(handler), this, changeQuickRedirect, false, 40368, arrayOf<Class<*>>(Function1::class.java), Void.TYPE).isSupported) {
            return
        }
        // Assigning replaces whatever listener the scale held, so only the latest subscriber is
        // called; null ranges from the scale are dropped instead of reaching the handler.
        priceScale?.rangeChangeListener = { range -> range?.let(handler) }
    }

    override fun applyOptions(options: PriceScaleOptions) {
        if (PatchProxy.proxy(arrayOf<Any>(options), this, changeQuickRedirect, false, 40366, arrayOf<Class<*>>(PriceScaleOptions::class.java), Void.TYPE).isSupported) {
            return
        }
        // Routed by id through the chart model rather than the cached priceScale, so this call is
        // not skipped when the lookup at construction returned null.
        chartWidget.chartModel.applyPriceScaleOptions(priceScaleId, options)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
