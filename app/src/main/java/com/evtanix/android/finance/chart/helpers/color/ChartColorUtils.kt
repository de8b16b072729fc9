/*
 * Turns chart color requests into ARGB ints for a Context: quote colors for rising, falling and
 * unchanged moves, fixed grid, crosshair and text colors, and free-form color strings. Resource
 * lookups go through getColorFromResource, which caches by resource id in separate day and night
 * maps. parseColor caches parsed strings. These maps and the redUp flag live in this object for
 * the whole process, and an UpAndDownColor passed per call can override either direction. Most
 * methods first offer the call to PatchProxy and return its result when isSupported is true.
 */
package com.evtanix.android.finance.chart.helpers.color

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.b2c.android.wvb_chart.R

object ChartColorUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    // 解析过的颜色，提升性能 key为 #hex，或 red
    private val parsedColors = mutableMapOf<String, Int>()

    // 非夜间模式下的颜色资源int，提升性能 key为colorRes
    private val lightColorCache = mutableMapOf<Int, Int>()

    // 夜间模式下的颜色资源int，提升性能 key为colorRes
    private val nightColorCache = mutableMapOf<Int, Int>()

    /**
     * The constant names UP, DOWN and EQUAL are also the strings that getColorByName matches and
     * that UpDownWithRefValue.getTrend returns.
     */
    enum class QuoteColor {
        UP, DOWN, EQUAL;

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * 按名称取颜色：UP/up、DOWN/down、EQUAL 对应涨跌平颜色，其余按颜色字符串解析
     */
    fun getColorByName(
        s: String?,
        context: Context,
        upAndDownColor: UpAndDownColor?,
        defaultColor: Int = getColorForQuote(QuoteColor.UP, context, upAndDownColor),
    ): Int {
        // If the caller omits defaultColor, it has already been computed as the up color by this
        // point, even when s turns out to name a quote color.
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(s, context, upAndDownColor, defaultColor), this@ChartColorUtils, changeQuickRedirect, false, 40483, arrayOf<Class<*>?>(String::class.java, Context::class.java, UpAndDownColor::class.java, Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Int
        }
        // Matching is case-sensitive: "UP" and "up" give the up color, but "Up" falls through to
        // parseColor, and EQUAL matches only in upper case. Null also goes to parseColor.
        return when (s) {
            QuoteColor.DOWN.name, "down" -> getColorForQuote(QuoteColor.DOWN, context, upAndDownColor)
            QuoteColor.UP.name, "up" -> getColorForQuote(QuoteColor.UP, context, upAndDownColor)
            QuoteColor.EQUAL.name -> getColorForQuote(QuoteColor.EQUAL, context, upAndDownColor)
            else -> parseColor(s, defaultColor)
        }
    }

    /**
     * A non-null override from upAndDownColor wins; otherwise redUp chooses between the red and
     * green resources. Example: with redUp true and UpAndDownColor(null, blue), UP resolves
     * wvb_chart_red while DOWN returns blue without reading resources.
     */
    fun getColorForQuote(quoteColor: QuoteColor, context: Context, upAndDownColor: UpAndDownColor?): Int {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(quoteColor, context, upAndDownColor), this@ChartColorUtils, changeQuickRedirect, false, 40485, arrayOf<Class<*>?>(QuoteColor::class.java, Context::class.java, UpAndDownColor::class.java), Int::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Int
        }
        return when (quoteColor) {
            QuoteColor.UP -> {
                upAndDownColor?.getUpColorObject() ?: (if (!redUp) {
                    getColorFromResource(R.color.wvb_chart_green, context)
                } else {
                    getColorFromResource(R.color.wvb_chart_red, context)
                })
            }
            QuoteColor.DOWN -> {
                upAndDownColor?.getDownColorObject() ?: (if (!redUp) {
                    getColorFromResource(R.color.wvb_chart_red, context)
                } else {
                    getColorFromResource(R.color.wvb_chart_green, context)
                })
            }
            // upAndDownColor is ignored here, so unchanged moves always use the description text
            // color.
            QuoteColor.EQUAL -> {
                getColorFromResource(R.color.wvb_chart_text_desc, context)
            }
        }
    }

    fun getGridColor(context: Context): Int {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(context), this@ChartColorUtils, changeQuickRedirect, false, 40487, arrayOf(Context::class.java), Int::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Int
        }
        return getColorFromResource(R.color.wvb_chart_grid_color, context)
    }

    fun getCrosshairColor(context: Context): Int {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(context), this@ChartColorUtils, changeQuickRedirect, false, 40488, arrayOf(Context::class.java), Int::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Int
        }
        return getColorFromResource(R.color.wvb_chart_crosshair_color, context)
    }

    fun getCrosshairTextColor(context: Context): Int {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(context), this@ChartColorUtils, changeQuickRedirect, false, 40489, arrayOf(Context::class.java), Int::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Int
        }
        return getColorFromResource(R.color.wvb_chart_crosshair_text_color, context)
    }

    fun getTextDescColor(context: Context): Int {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(context), this@ChartColorUtils, changeQuickRedirect, false, 40486, arrayOf(Context::class.java), Int::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Int
        }
        return getColorFromResource(R.color.wvb_chart_text_desc, context)
    }

    /**
     * The cache is picked from the context's current night mode. On a miss, the color is resolved
     * with the context's theme and stored. Later calls in the same mode get that first value
     * whatever context they pass, while a call in the other mode resolves again into the other
     * map.
     */
    fun getColorFromResource(colorResource: Int, context: Context): Int {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(colorResource, context), this@ChartColorUtils, changeQuickRedirect, false, 40490, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Context::class.java), Int::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Int
        }
        val cache = if (isNightMode(context)) nightColorCache else lightColorCache
        return cache[colorResource] ?: ResourcesCompat.getColor(
            context.resources, colorResource, context.theme
        ).also { cache[colorResource] = it }
    }

    /**
     * Null or empty input returns defaultColor. Color.parseColor accepts forms such as #RRGGBB,
     * #AARRGGBB and names like "red", and any exception it throws yields defaultColor. Only
     * successful parses are cached, so a string that fails is parsed again on each call.
     */
    private fun parseColor(s: String?, defaultColor: Int): Int {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(s, defaultColor), this@ChartColorUtils, changeQuickRedirect, false, 40484, arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Int
        }
        if (s.isNullOrEmpty()) return defaultColor
        return parsedColors[s] ?: try {
            Color.parseColor(s).also { parsedColors[s] = it }
        } catch (e: Exception) {
            defaultColor
        }
    }

    /**
     * Starts as true, meaning rises are red and falls are green. It is separate from the flag of
     * the same name in ChartColors.
     */
    private var redUp = true

    fun getRedUp(): Boolean {
        return redUp
    }

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both
     * count as day mode.
     */
    fun isNightMode(context: Context): Boolean {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(context), this@ChartColorUtils, changeQuickRedirect, false, 40491, arrayOf(Context::class.java), Boolean::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Boolean
        }
        val uiModeManager =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return uiModeManager == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Takes effect on the next quote lookup without clearing any cache, because the flag only
     * selects which resource id is read.
     */
    fun setRedUp(value: Boolean) {
        redUp = value
    }
}
