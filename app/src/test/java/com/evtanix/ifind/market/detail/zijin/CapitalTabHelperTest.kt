/*
 * Checks CapitalTabHelper's date labels against dates counted back from today, and checks the
 * default expand state. daysAgo formats the same calendar day twice: as the yyyy-MM-dd input and
 * as the expected MM-dd label.
 */
package com.evtanix.ifind.market.detail.zijin

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CapitalTabHelperTest {

    private fun daysAgo(days: Int): Pair<String, String> {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -days)
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time) to
            SimpleDateFormat("MM-dd", Locale.getDefault()).format(calendar.time)
    }

    @Test
    fun dateLabelsFollowTheAgeOfTheDate() {
        assertEquals("", CapitalTabHelper.getDateLabel(null))
        // Worked cases: today gives an empty label, one day back gives 昨日, and three days back
        // gives its MM-dd from both methods. Ten days back still gives MM-dd from getDateLabel but
        // null from getDateLabelOrNull.
        assertEquals("", CapitalTabHelper.getDateLabel(daysAgo(0).first))
        assertEquals("昨日", CapitalTabHelper.getDateLabel(daysAgo(1).first))
        val (threeDays, threeDaysLabel) = daysAgo(3)
        assertEquals(threeDaysLabel, CapitalTabHelper.getDateLabel(threeDays))
        assertEquals(threeDaysLabel, CapitalTabHelper.getDateLabelOrNull(threeDays))
        val (tenDays, tenDaysLabel) = daysAgo(10)
        assertEquals(tenDaysLabel, CapitalTabHelper.getDateLabel(tenDays))
        assertNull(CapitalTabHelper.getDateLabelOrNull(tenDays))
    }

    @Test
    fun moduleWithoutStockOrKeyShowsExpanded() {
        assertTrue(CapitalTabHelper.getModuleExpandStatus(null, "flow", false))
        assertTrue(CapitalTabHelper.getModuleExpandStatus("600000", "", false))
    }
}
