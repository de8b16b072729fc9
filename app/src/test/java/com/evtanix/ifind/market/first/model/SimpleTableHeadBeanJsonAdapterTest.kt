/*
 * Exercises the generated Moshi adapter for the table head bean. Reading finds id and value in any
 * order and skips other keys, and null or missing keys leave both fields null.
 */
package com.evtanix.ifind.market.first.model

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SimpleTableHeadBeanJsonAdapterTest {

    private val adapter = SimpleTableCellDataModel_HeadBeanJsonAdapter(Moshi.Builder().build())

    @Test
    fun headBeanIsReadByItsTwoKeysAndUnknownKeysAreSkipped() {
        // The unknown key comes first and holds an object, so its whole nested value is skipped.
        val head = adapter.fromJson("""{"extra":{"a":1},"value":"名称","id":"name"}""")!!
        assertEquals("name", head.id)
        assertEquals("名称", head.value)

        val partial = adapter.fromJson("""{"value":null}""")!!
        assertNull(partial.id)
        assertNull(partial.value)

        // Both keys are written back, so the output reads in again unchanged.
        val again = adapter.fromJson(adapter.toJson(head))!!
        assertEquals("name", again.id)
        assertEquals("名称", again.value)
    }
}
