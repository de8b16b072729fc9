/*
 * Resolves chart colors without a Context argument: it reads resources from the context returned
 * by Utils.getContext() and caches nothing. It offers quote colors governed by its own redUp flag,
 * a few fixed resource colors, lookup by name or hex string, and a factory for classifiers that
 * compare values with a reference. Most methods first offer the call to PatchProxy and return its
 * result when isSupported is true.
 */
package com.evtanix.android.finance.chart.helpers.color

import android.graphics.Color
import com.evtanix.lib.utils.Utils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.b2c.android.wvb_chart.R

object ChartColors {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * A separate enum from ChartColorUtils.QuoteColor, but with the same constant names, so a name
     * string matches in either.
     */
    enum class QuoteColor {
        UP, DOWN, EQUAL;

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    private var redUp = true

    /**
     * The returned classifier reports ChartColorUtils.QuoteColor names relative to refValue, and
     * ChartColorUtils.getColorByName can turn those names into colors.
     */
    fun createRefValueColor(refValue: Double): IChartColor {
        val patchRes = PatchProxy.proxy(arrayOf(refValue), this@ChartColors, changeQuickRedirect, false, 40494, arrayOf<Class<*>?>(Double::class.javaPrimitiveType), IChartColor::class.java)
        if (patchRes.isSupported) {
            return patchRes.result as IChartColor
        }
        return UpDownWithRefValue(refValue)
    }

    fun getCrosshairColor(): Int {
        val patchRes = PatchProxy.proxy(emptyArray<Any?>(), this@ChartColors, changeQuickRedirect, false, 40498, emptyArray<Class<*>?>(), Int::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Int
        }
        return getResourceColor(R.color.wvb_chart_crosshair_color)
    }

    fun getTextDescColor(): Int {
        val patchRes = PatchProxy.proxy(emptyArray<Any?>(), this@ChartColors, changeQuickRedirect, false, 40497, emptyArray<Class<*>?>(), Int::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Int
        }
        return getResourceColor(R.color.wvb_chart_text_desc)
    }

    /**
     * Calls Resources.getColor without a theme, so each call reads the global context's current
     * configuration.
     */
    fun getResourceColor(colorResource: Int): Int {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(colorResource), this@ChartColors, changeQuickRedirect, false, 40499, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Int
        }
        return Utils.getContext().resources.getColor(colorResource)
    }

    /**
     * Null returns defaultColor at once. Only "UP"/"up" and "DOWN"/"down" map to quote colors.
     * Every other string, "EQUAL" and the empty string included, goes to Color.parseColor, and any
     * exception there yields defaultColor.
     */
    fun getColorByName(s: String?, defaultColor: Int): Int {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(s, defaultColor), this@ChartColors, changeQuickRedirect, false, 40495, arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Int
        }
        if (s == null) return defaultColor
        return when (s) {
            QuoteColor.DOWN.name, "down" -> getQuoteColor(QuoteColor.DOWN)
            QuoteColor.UP.name, "up" -> getQuoteColor(QuoteColor.UP)
            else -> try {
                Color.parseColor(s)
            } catch (e: Exception) {
                defaultColor
            }
        }
    }

    /**
     * With redUp true, UP reads wvb_chart_red and DOWN reads wvb_chart_green; setting it to false
     * swaps the two.
     */
    fun getQuoteColor(quoteColor: QuoteColor): Int {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(quoteColor), this@ChartColors, changeQuickRedirect, false, 40496, arrayOf<Class<*>?>(QuoteColor::class.java), Int::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Int
        }
        return when (quoteColor) {
            QuoteColor.UP -> {
                if (!redUp) {
                    getResourceColor(R.color.wvb_chart_green)
                } else {
                    getResourceColor(R.color.wvb_chart_red)
                }
            }
            QuoteColor.DOWN -> {
                if (!redUp) {
                    getResourceColor(R.color.wvb_chart_red)
                } else {
                    getResourceColor(R.color.wvb_chart_green)
                }
            }
            QuoteColor.EQUAL -> {
                getResourceColor(R.color.wvb_chart_text_desc)
            }
        }
    }


    fun getRedUp(): Boolean {
        return redUp
    }

    /**
     * Affects only this object's lookups, since ChartColorUtils keeps its own flag that is set on
     * its own.
     */
    fun setRedUp(value: Boolean) {
        redUp = value
    }
}
