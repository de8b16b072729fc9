/*
 * Checks that the search history stored under one key is kept newest first, holds each id once and
 * keeps at most twenty entries. Entries are added through one manager and read back through a new
 * manager on the same key, so the assertions see what was stored and not only what one instance
 * holds in memory.
 */
package com.evtanix.android.riskmonitor.page

import com.evtanix.android.riskmonitor.model.RiskMonitorSearchModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RiskMonitorHistoryDataManagerTest {

    private fun pick(id: String) = RiskMonitorSearchModel.Data().apply { this.id = id; name = "n$id" }

    @Test
    fun historyIsNewestFirstWithoutRepeatsAndCapped() {
        val context = RuntimeEnvironment.getApplication()
        val manager = RiskMonitorHistoryDataManager(context, "k")
        for (i in 1..21) manager.addHistory(pick(i.toString()))
        // Id 5 is added again after the 21 entries, so the expected list is 5 first, then 21 and
        // down, still 20 long with a single 5.
        manager.addHistory(pick("5"))
        val loaded = RiskMonitorHistoryDataManager(context, "k").loadHistory()
        assertEquals(20, loaded.size)
        assertEquals("5", loaded[0].id)
        assertEquals("21", loaded[1].id)
        assertEquals(1, loaded.count { it.id == "5" })
        manager.clearHistory()
        assertEquals(0, RiskMonitorHistoryDataManager(context, "k").loadHistory().size)
    }
}
