/*
 * Holds one time-axis mark, which customTimeDrawer callbacks in TimeScaleOptions receive: a
 * mutable x coordinate and label, a fixed scale index, an optional timestamp, an index and a grid
 * visibility flag.
 */
package com.evtanix.android.finance.chart.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TimeMark(
    var coordinate: Float,
    label: String,
    val indexTimeScale: Int,
    val timeStamp: Long?,
    val index: Int,
    val isGridVisible: Boolean = true
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var label: String = label
        set(value) {
            // When PatchProxy reports isSupported, the assignment is skipped and the old label
            // stays.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value), this, changeQuickRedirect, false, 40775, arrayOf<Class<*>>(
                        String::class.java
                    ), Void.TYPE
                ).isSupported
            ) return
            field = value
        }
}
