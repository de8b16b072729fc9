/*
 * Holds the drawing state of one section mask: the section it shows, whether it is visible, and
 * the lowest and highest chart indices passed to includeIndex.
 */
package com.evtanix.android.biz_quote.charts.curve.klinesectionmask.model

import com.meituan.robust.ChangeQuickRedirect

/**
 * K线区间MASK绘制model
 */
class KLineSectionDrawModel {
    var section: KLineSectionModel? = null
    /**
     * The bounds start at opposite extremes, so the first includeIndex call sets both of them to
     * that index.
     */
    var minIndex: Int = Int.MAX_VALUE
    var maxIndex: Int = Int.MIN_VALUE
    var visible: Boolean = false

    fun includeIndex(index: Int) {
        minIndex = minIndex.coerceAtMost(index)
        maxIndex = maxIndex.coerceAtLeast(index)
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
