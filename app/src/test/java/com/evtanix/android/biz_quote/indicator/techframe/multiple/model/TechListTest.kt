package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TechListTest {

    @Test
    fun removingAnAutoAddedTechBlacklistsItUntilAddedAgain() {
        val list = TechList()
        val macd = TechParam(1, "MACD").apply { setAutoAdd() }
        list.addTech(macd)
        list.addTech(TechParam(2, "KDJ"))
        list.removeTech(1)
        assertEquals(listOf("MACD"), list.blackList)
        // a tech the user added is removed without being blacklisted
        list.removeTech(2)
        assertEquals(listOf("MACD"), list.blackList)
        // a new list holding the key clears it from the blacklist
        list.techList = mutableListOf(TechParam(3, "MACD"))
        assertTrue(list.blackList!!.isEmpty())
    }

    @Test
    fun serverIndicatorTypes() {
        assertTrue(IndicatorType.isRemoteType(IndicatorType.SYSTEM_TYPE))
        assertTrue(IndicatorType.isRemoteType(IndicatorType.CUSTOM_TYPE))
        assertFalse(IndicatorType.isRemoteType(null))
        assertTrue(IndicatorType.isAllowedType(IndicatorType.SYSTEM_TYPE))
        // custom indicators stay hidden while the AI strategy switch is off
        assertFalse(IndicatorType.isAllowedType(IndicatorType.CUSTOM_TYPE))
    }
}
