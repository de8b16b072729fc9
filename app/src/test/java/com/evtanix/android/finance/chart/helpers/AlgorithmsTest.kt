package com.evtanix.android.finance.chart.helpers

import org.junit.Assert.assertEquals
import org.junit.Test

class AlgorithmsTest {

    private val times = listOf(10, 20, 20, 30)

    @Test
    fun upperBoundFindsFirstNotBelowAndStaysInRange() {
        assertEquals(1, upperBound(times, 20, { e: Int, v: Int -> e < v }))
        assertEquals(4, upperBound(times, 99, { e: Int, v: Int -> e < v }))
        assertEquals(2, upperBound(times, 99, { e: Int, v: Int -> e < v }, 0, 2))
    }

    @Test
    fun lowerBoundFindsFirstAbove() {
        assertEquals(3, lowerBound(times, 20, { v: Int, e: Int -> v < e }))
        assertEquals(0, lowerBound(times, 5, { v: Int, e: Int -> v < e }))
    }
}
