package com.evtanix.android.biz_quote.indicator.techframe.main.ui.edit

import com.evtanix.android.biz_quote.indicator.IndicatorItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IndicatorEditImpTest {

    @Test
    fun hiddenIndicatorMovesToBlackListAndRestoresAtTheEnd() {
        IndicatorEditDataManager.reset()
        IndicatorEditDataManager.getIndicatorList2()
            .addAll(listOf(IndicatorItem("MA"), IndicatorItem("BOLL"), IndicatorItem("SAR")))
        val edit = IndicatorEditImp()

        // the index in the shown list is returned, and the item leaves it for the black list
        assertEquals(1, edit.hideIndicator("BOLL"))
        assertEquals(listOf("MA", "SAR"), IndicatorEditDataManager.getIndicatorList2().map { it.key })
        assertEquals(listOf("BOLL"), IndicatorEditDataManager.getBlackList().map { it.key })
        assertEquals(-1, edit.hideIndicator("KDJ"))

        // restoring matches by key, returns the black-list index and appends to the shown list
        assertEquals(0, edit.restoreIndicator(IndicatorItem("BOLL")))
        assertEquals(listOf("MA", "SAR", "BOLL"), IndicatorEditDataManager.getIndicatorList2().map { it.key })
        assertEquals(0, IndicatorEditDataManager.getBlackList().size)
        IndicatorEditDataManager.reset()
    }
}
