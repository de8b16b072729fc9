/*
 * Checks how TechConflictMergeImp combines a server and a client tech configuration, each built by
 * config as one main TechList plus one sub-group TechList. mergeTechLists returns a pair: its
 * first value flags a conflict and its second is the merged group. A newer server version adds
 * server-only techs and server-only param keys to the client's lists. An equal version keeps the
 * client's group. A configuration with no group gives null.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.process

import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetaData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechGroup
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TechConflictMergeProcessTest {

    private fun config(version: Int, main: List<TechParam>, sub: List<TechParam>): TechConfigData {
        // The version is used twice, in biz_$version and as the meta data's last field. Two
        // configs built with different numbers therefore differ in both.
        val meta = MetaData("tech", "biz_$version", "kline", null, null, null, null, version)
        val group = TechGroup(
            TechList().apply { techList = main.toMutableList() },
            mutableListOf(TechList().apply { techList = sub.toMutableList() })
        )
        return TechConfigData(meta, group)
    }

    @Test
    fun serverOnlyTechsAndParamsAreMergedIntoTheClientAndFlagAConflict() {
        val server = config(
            2,
            listOf(TechParam(1, "MA", hashMapOf("n" to "5", "m" to "10")), TechParam(2, "BOLL")),
            listOf(TechParam(3, "MACD"))
        )
        val client = config(1, listOf(TechParam(1, "MA", hashMapOf("n" to "20"))), listOf(TechParam(3, "MACD")))

        // The !! asserts a non-null result, which the last test shows needs both configs to carry
        // a group.
        val merged = TechConflictMergeProcess.TechConflictMergeImp().mergeTechLists(server, client)!!

        // Server version 2 against client version 1 is reported as a conflict.
        assertTrue(merged.first)
        val main = merged.second.mainTechList!!
        // MA is shared, so it stays in first place, and BOLL exists only on the server, so it is
        // appended after it.
        assertEquals(listOf("MA", "BOLL"), main.map { it.techKey })
        // the client's value wins for a shared key; keys only the server has are added
        assertEquals(hashMapOf("n" to "20", "m" to "10"), main[0].param)
        assertEquals(listOf("MACD"), merged.second.subGroup!![0].techList!!.map { it.techKey })
    }

    @Test
    fun sameVersionKeepsTheClientGroupsAndMissingGroupsGiveNoResult() {
        val server = config(3, listOf(TechParam(2, "BOLL")), emptyList())
        val client = config(3, listOf(TechParam(1, "MA")), emptyList())
        val imp = TechConflictMergeProcess.TechConflictMergeImp()

        val merged = imp.mergeTechLists(server, client)!!
        assertEquals(listOf("MA"), merged.second.mainTechList!!.map { it.techKey })
        // hasConflict on the client config alone is false here.
        assertFalse(imp.hasConflict(client))

        // A default TechConfigData carries no group, so there is nothing to merge and the result
        // is null.
        assertNull(imp.mergeTechLists(TechConfigData(), client))
    }
}
