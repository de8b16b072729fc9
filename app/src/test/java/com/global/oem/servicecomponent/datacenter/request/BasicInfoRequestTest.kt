/*
 * Checks that a header set on BasicInfoRequest.Builder, next to the code and market, ends up in
 * the headers map of the request that build() returns.
 */
package com.global.oem.servicecomponent.datacenter.request

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasicInfoRequestTest {

    @Test
    fun builtRequestKeepsTheBuilderHeaders() {
        val builder = BasicInfoRequest.Builder()
        builder.withCode("AAPL").withMarket("usa")
        builder.withHeader("lang", "en")
        assertEquals("en", builder.build().headers["lang"])
    }
}
