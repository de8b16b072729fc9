/*
 * Item decoration for a RecyclerView grid: every item gets columnOffset on both its left and
 * right, rowOffset below it, and no top spacing.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.hovertool.button.lineselect

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

class ImageGridDecoration(private val rowOffset: Int, private val columnOffset: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        outRect.left = columnOffset
        outRect.top = 0
        outRect.right = columnOffset
        outRect.bottom = rowOffset
    }
}
