/*
 * Holds one chart line's values and style flags; the min and max values and their indices start at
 * -1, and nothing here computes them.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd

data class LineModel(
    var values: List<Float>,
    var hasShadow: Boolean,
    var lineWidth: Int,
    var lineColor: Int,
    var drawLine: Boolean
) {
    var minValue: Float = -1f

    var maxValue: Float = -1f

    var minIndex: Int = -1

    var maxIndex: Int = -1

    var highlighted: Boolean = false

    var visible: Boolean = true
}
