package com.zenvivo.hxcbas.net.model

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CircuitBreakerTest {

    /**
     * Three failed requests in a row open the circuit: the next request is not sent and is
     * answered with code -100 at once.
     */
    @Test
    fun threeFailuresOpenTheCircuit() {
        var sent = 0
        val failing = { sent++; "request exception" }

        repeat(3) { assertEquals("request exception", CircuitBreaker.executeRequest(failing)) }
        val answer = CircuitBreaker.executeRequest(failing)

        assertEquals(3, sent)
        assertEquals(-100, JSONObject(answer).getInt("code"))
    }
}
