/*
 * Immutable data for one marker drawn on a series at a time point, with its shape, color, size,
 * offsets and an optional drawable. The zPosition default is Int.MIN_VALUE. Data class equality
 * compares every field, including the drawable and the customPosition lambda.
 */
package com.evtanix.android.finance.chart.model

import android.graphics.drawable.Drawable
import com.meituan.robust.ChangeQuickRedirect

data class InternalSeriesMarker(
    val time: Int,
    val position: SeriesMarkerPosition,
    val shape: String,
    val color: String,
    val id: String? = null,
    val text: String? = null,
    val size: Float = 1f,
    val xOffset: Float? = null,
    val zPosition: Int = Int.MIN_VALUE,
    val extraIdentity: Map<String, Any>? = null,
    val drawable: Drawable?,
    // 去除文本之后的，上下左右padding,px
    val padding: Float = 0f,
    val customPosition: ((DoubleArray) -> Double)? = null
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
