/*
 * Adds vertical gaps around function entries: a top gap before the first, an end gap after the
 * last, and a middle gap below the rest.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

class DrawLineFunctionDecoration(
    private var mFirstSpacing: Int,
    private var mEndSpacing: Int,
    private var mMiddleSpacing: Int,
    private val mListSize: Int
) : RecyclerView.ItemDecoration() {

    @Deprecated("Deprecated in Java")
    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        // Position 0 is checked first, so when mListSize is 1 the only item gets mFirstSpacing on
        // top and mMiddleSpacing below, never mEndSpacing.
        when (itemPosition) {
            0 -> {
                outRect.top = mFirstSpacing
                outRect.bottom = mMiddleSpacing
            }
            mListSize - 1 -> {
                outRect.top = 0
                outRect.bottom = mEndSpacing
            }
            else -> {
                outRect.top = 0
                outRect.bottom = mMiddleSpacing
            }
        }
    }
}
