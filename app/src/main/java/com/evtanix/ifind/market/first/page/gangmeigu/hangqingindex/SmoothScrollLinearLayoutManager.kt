/*
 * Lays out items like a standard LinearLayoutManager but replaces smoothScrollToPosition with a
 * scroller that brings the target item to the top edge at a fixed speed per pixel.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SmoothScrollLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference(): Int {
                // Aligns the target item's top with the list's top; the horizontal preference is
                // left unchanged.
                return SNAP_TO_START
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel, e.g. at 480 dpi about 0.21 ms, so a 1000 px scroll takes
                // roughly 208 ms.
                return 100f / displayMetrics.densityDpi
            }
        }

        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
