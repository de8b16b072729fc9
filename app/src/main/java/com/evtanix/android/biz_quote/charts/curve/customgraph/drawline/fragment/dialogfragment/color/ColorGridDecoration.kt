/*
 * Spreads spacing across the columns so each cell loses the same total width and every inner gap
 * equals spacing; rows after the first also get topSpacing above them.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.color

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 颜色网格的间距：每行 spanCount 列，列间距 spacing 平均分到相邻两列，
 * 第二行起每行上方留 topSpacing。
 */
class ColorGridDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val topSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) {
            return
        }
        val column = position % spanCount
        // With spanCount 3 and spacing 12, columns get left 0, 4, 8 and right 8, 4, 0, so each
        // cell loses 8 and each inner gap is 8 + 4 = 12.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        outRect.top = if (position >= spanCount) topSpacing else 0
    }
}
