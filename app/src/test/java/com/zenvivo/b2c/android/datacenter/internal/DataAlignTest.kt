/*
 * Checks DataAlign.doDataFilling2, which reshapes every series in the map to a base time list.
 * Values at times the series has are kept, and times only in the series are dropped. Base times
 * missing from the series are filled by type: 0 for BIG_INT, an empty string for string, and -0.0
 * for BIG_DECIMAL. A null base leaves the map unchanged.
 */
package com.zenvivo.b2c.android.datacenter.internal

import com.zenvivo.b2c.android.datacenter.IndicatorDataItem
import org.junit.Assert.assertEquals
import org.junit.Test

class DataAlignTest {

    @Test
    fun columnsFollowTheBaseTimes() {
        val dataMap = mutableMapOf(
            1 to IndicatorDataItem("1", 1, "BIG_INT", mutableListOf(20240601.0, 20240603.0)),
            5 to IndicatorDataItem("vol", 5, "BIG_INT", mutableListOf<Any>(10, 30)),
            6 to IndicatorDataItem("tag", 6, "string", mutableListOf<Any>("a", "c")),
            7 to IndicatorDataItem("ma", 7, "BIG_DECIMAL", mutableListOf<Any>(1.5, 3.5))
        )
        // The base has 0601 and 0602, the series has 0601 and 0603. So the first column is kept,
        // 0603 is dropped, and 0602 is filled in.
        DataAlign.doDataFilling2(dataMap, doubleArrayOf(20240601.0, 20240602.0))

        assertEquals(listOf(20240601.0, 20240602.0), dataMap[1]!!.data)
        assertEquals(listOf<Any>(10, 0), dataMap[5]!!.data)
        assertEquals(listOf<Any>("a", ""), dataMap[6]!!.data)
        assertEquals(listOf<Any>(1.5, -0.0), dataMap[7]!!.data)
    }

    @Test
    fun emptyBaseLeavesDataAsItIs() {
        val times = mutableListOf(20240601.0)
        val dataMap = mutableMapOf(1 to IndicatorDataItem("1", 1, "BIG_INT", times))
        DataAlign.doDataFilling2(dataMap, null)
        assertEquals(listOf(20240601.0), dataMap[1]!!.dataValue)
    }
}
