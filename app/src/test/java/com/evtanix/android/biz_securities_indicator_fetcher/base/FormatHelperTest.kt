/*
 * Checks that FormatHelper, given the pattern +LARGENUM.2%, formats a string cell that already
 * ends in % without adding a second percent sign.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base

import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.CellValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.DataFormatter
import com.evtanix.android.biz_securities_indicator_fetcher_model.StringValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatHelperTest {

    @Test
    fun aPercentValueIsFormattedWithUnitsAndOnePercentSign() {
        val helper = FormatHelper(DataFormatter(textFormat = "+LARGENUM.2%"))
        // The callback ignores both outcomes; the test checks only the cell that formatCell
        // returns.
        val cell = helper.formatCell(CellValue.createStringValue("12.5%"), object : QueryCallback {
            override fun onSuccess(data: TableData) {}
            override fun onError(errorCode: Int, msg: String) {}
        })
        // 12.5% becomes +12.50%: a sign is added, two decimals are shown, and one percent sign is
        // kept.
        assertEquals("+12.50%", (cell as StringValue).content)
    }
}
