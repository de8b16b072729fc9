/*
 * Drives the HK/US tab segment as a plain view: items come from an adapter, taps go straight into
 * onTouchEvent, and the click listener records each selection move as a from/to pair. The segment
 * is measured and laid out before any tap, so its items have their places, and the indicator
 * animation is cancelled between the two taps.
 */
package com.evtanix.android.component.hangqing.gangmeigu.segment

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HkUsTabSegmentTest {

    /**
     * Sends a down and, 50 ms later, an up at the same point straight to the view, with no parent
     * dispatch; both events are recycled because MotionEvent.obtain draws from a pool.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)
        val up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0)
        view.onTouchEvent(down)
        view.onTouchEvent(up)
        down.recycle()
        up.recycle()
    }

    /**
     * With equal-width items (MODEL_ENSURE) the segment is as wide as its items; a tap inside the
     * second item selects it and reports the move from 0 to 1, and a tap on the item already
     * selected reports nothing.
     */
    @Test
    fun tapOnAnItemSelectsItAndReportsTheMove() {
        val segment = HkUsTabSegment(RuntimeEnvironment.getApplication())
        segment.tsItemModel = HkUsTabSegment.MODEL_ENSURE
        segment.tsItemWidth = 100
        segment.tsItemHeight = 40
        segment.setAdapter(object : HkUsTabSegment.Adapter {
            override fun getCount(): Int = 3
            override fun getItem(position: Int): String = listOf("1D", "5D", "1M")[position]
        })
        val moves = mutableListOf<Pair<Int, Int>>()
        segment.setOnItemClickListener(object : HkUsTabSegment.OnItemClickListener {
            override fun onSegmentItemClick(from: Int, to: Int) {
                moves.add(from to to)
            }
        })
        // UNSPECIFIED sets no width limit, so the measured width is the items' own: 3 items of 100
        // each plus the padding.
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        segment.measure(unspecified, unspecified)
        assertEquals(300 + segment.paddingLeft + segment.paddingRight, segment.measuredWidth)
        segment.layout(0, 0, segment.measuredWidth, segment.measuredHeight)

        // x = paddingLeft + 150 lies in the second item, which spans 100 to 200 past the padding;
        // y = 20 is half the 40 item height.
        tap(segment, segment.paddingLeft + 150f, segment.paddingTop + 20f)
        assertEquals(1, segment.currentIndex)
        assertEquals(listOf(0 to 1), moves)

        segment.segmentIndicator.cancelAnimation()
        // Same point again: index 1 is already selected, so moves must keep its single entry.
        tap(segment, segment.paddingLeft + 150f, segment.paddingTop + 20f)
        assertEquals(listOf(0 to 1), moves)
    }
}
