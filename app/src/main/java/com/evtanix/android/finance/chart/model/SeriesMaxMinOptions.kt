/*
 * Optional visibility and color settings, where null means unset.
 */
package com.evtanix.android.finance.chart.model

class SeriesMaxMinOptions(
        var isVisible: Boolean? = null,
        var color: String? = null
) {
    /**
     * A null argument or null field keeps the current value; each non-null field overwrites it.
     */
    fun merge(another: SeriesMaxMinOptions?) {
        another?.isVisible?.let {
            isVisible = it
        }
        another?.color?.let {
            color = it
        }
    }
}
