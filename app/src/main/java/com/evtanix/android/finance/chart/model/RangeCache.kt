package com.evtanix.android.finance.chart.model

import kotlin.ranges.ClosedRange

/**
 * 缓存可见 bar 的范围及该缓存是否仍然有效。
 */
class RangeCache(var isValid: Boolean, val visibleBars: ClosedRange<Int>?) {
}
