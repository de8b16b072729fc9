package com.evtanix.ifind.market.first.page.gangmeigu.plate

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.market.R

/**
 * Spacing of a horizontal plate list: the list's side margin before the first item and after the
 * last one, and a gap between neighbouring items.
 */
class PlateNormalDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val resources = parent.context.resources
        val edge = resources.getDimensionPixelOffset(R.dimen.DP_12)
        val gap = resources.getDimensionPixelOffset(R.dimen.DP_8)
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val left = if (position == 0) edge else 0
        val right = if (position == last) edge else gap
        outRect.set(left, 0, right, 0)
    }
}
