/*
 * Classifies a value against a fixed reference and returns the ChartColorUtils.QuoteColor name
 * that ChartColorUtils.getColorByName can turn into a color.
 */
package com.evtanix.android.finance.chart.helpers.color

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class UpDownWithRefValue(private val refValue: Double) : IChartColor {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getTrend(value: Double): String {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(value), this@UpDownWithRefValue, changeQuickRedirect, false, 40506, arrayOf<Class<*>?>(Double::class.javaPrimitiveType), String::class.java)
        if (patchRes.isSupported) {
            return patchRes.result as String
        }
        // Example with refValue 10.0: 10.5 gives "UP", 9.9 gives "DOWN", and 10.0 gives "EQUAL".
        // NaN also gives "EQUAL", because both comparisons are false for it.
        return when {
            value > refValue -> ChartColorUtils.QuoteColor.UP.name
            value < refValue -> ChartColorUtils.QuoteColor.DOWN.name
            else -> ChartColorUtils.QuoteColor.EQUAL.name
        }
    }
}
