/*
 * Checks min and max over plot rows whose indexes start at 5 rather than 0. The range 5..7 is
 * given in row indexes, and the reported positions are row indexes too.
 */
package com.evtanix.android.finance.chart.model

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlotListTest {

    private fun row(index: Int, value: Double) = PlotRow(index, TimePoint(1000L * index), doubleArrayOf(value))

    @Test
    fun minMaxOfRowsThatStartPastZero() {
        val plots = PlotList(listOf(row(5, 12.0), row(6, 9.0), row(7, 15.0)))

        val range = plots.minMaxForPlots(5, 7, listOf(0))!!
        assertEquals(9.0, range.min, 0.0)
        assertEquals(15.0, range.max, 0.0)
        // 9.0 sits on row 6 and 15.0 on row 7, not at list positions 1 and 2.
        assertEquals(6, range.minIndex)
        assertEquals(7, range.maxIndex)
    }
}
