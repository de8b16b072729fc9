/*
 * Holds an optional up color and down color that override the defaults in
 * ChartColorUtils.getColorForQuote, with each null side falling back to its default on its own. It
 * acts as an immutable value: both fields are read-only, copyWith builds a new instance, and
 * equals and hashCode compare both colors. component1 and component2 allow destructuring as val
 * (up, down) = colors. Its non-trivial methods first offer the call to PatchProxy and return its
 * result when supported.
 */
package com.evtanix.android.finance.chart.helpers.color

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 图表的涨、跌颜色，为空时使用默认颜色
 */
class UpAndDownColor constructor(
    private val upColor: Int?,
    private val downColor: Int?,
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun getDownColorObject() = downColor

    fun getUpColorObject() = upColor

    /**
     * component1 is the up color and component2 the down color, in constructor order.
     */
    operator fun component1() = upColor

    operator fun component2() = downColor

    /**
     * Omitted arguments keep the current colors. Passing null explicitly clears that side, so it
     * falls back to the default color.
     */
    fun copyWith(
        upColor: Int? = this.upColor,
        downColor: Int? = this.downColor
    ): UpAndDownColor {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(upColor, downColor), this@UpAndDownColor, changeQuickRedirect, false, 40502, arrayOf<Class<*>?>(Int::class.javaObjectType, Int::class.javaObjectType), UpAndDownColor::class.java)
        if (patchRes.isSupported) {
            return patchRes.result as UpAndDownColor
        }
        return UpAndDownColor(upColor, downColor)
    }

    override fun toString(): String {
        val patchRes = PatchProxy.proxy(emptyArray<Any?>(), this@UpAndDownColor, changeQuickRedirect, false, 40503, emptyArray<Class<*>?>(), String::class.java)
        if (patchRes.isSupported) {
            return patchRes.result as String
        }
        return "UpAndDownColor(upColor=$upColor, downColor=$downColor)"
    }

    override fun hashCode(): Int {
        val patchRes = PatchProxy.proxy(emptyArray<Any?>(), this@UpAndDownColor, changeQuickRedirect, false, 40504, emptyArray<Class<*>?>(), Int::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Int
        }
        // Example: upColor 1 and downColor 2 give 31 * 1 + 2 = 33, and a null side contributes 0.
        var result = upColor?.hashCode() ?: 0
        result = 31 * result + (downColor?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(other), this@UpAndDownColor, changeQuickRedirect, false, 40505, arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (patchRes.isSupported) {
            return patchRes.result as Boolean
        }
        if (this === other) return true
        if (other !is UpAndDownColor) return false

        if (upColor != other.upColor) return false
        if (downColor != other.downColor) return false

        return true
    }
}
