/*
 * Tests how ETF filter choices become the JSON body of the rank request. Each test builds filter
 * groups and a list of picked ids, then passes them through `USETFRequestParams`.
 * `fillLeverageFilter` and `fillRequestParams` both write into one `EtfFilterEntity`, and
 * `toRequestJson` then serialises that entity. Both fill calls must run before serialising,
 * because the JSON is read only once, at the end.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf

import android.content.Context
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.DoubleModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.EtfFilterEntity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class USETFRequestParamsTest {

    /**
     * The ETF filters picked in the dialogs (long side, a 2x leverage, a cost range and a
     * "more than" dividend) end up in the rank request body; unpicked children are left out.
     */
    @Test
    fun pickedFiltersBecomeTheRankRequestBody() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The picked ids below match each child's last constructor argument: 1001 is the second
        // long/short child and 2001 is the 2.0 leverage child, which gives `long_short` 1 and
        // leverage 2.0.
        val lever = listOf(
            DoubleModel(0, "多空", false, listOf(
                DoubleModel.Child(0, "left_duo_kong", "全部", false, 1001, 0),
                DoubleModel.Child(0, "left_duo_kong", "做多", false, 1002, 1001),
                DoubleModel.Child(0, "left_duo_kong", "做空", false, 1002, 1002))),
            DoubleModel(1, "杠杆倍数", false, listOf(
                DoubleModel.Child(1, "left_lever", "2.0", false, 0, 2001),
                DoubleModel.Child(1, "left_lever", "3.0", false, 0, 2002))))
        val more = listOf(
            DoubleModel(0, "费率", false, listOf(DoubleModel.Child(0, "left_cost", "0.2~0.5", false, 0, 3002))),
            DoubleModel(1, "股息率", false, listOf(DoubleModel.Child(1, "left_bonus", ">5", false, 0, 4003))))
        // One id per group; 1002, 2002 and the other children are not picked, so they must stay
        // out of the request.
        val picked = listOf(1001, 2001, 3002, 4003)

        // `total` is what comes back as `filter_type`, so 3 here is read back as 3.
        val entity = EtfFilterEntity().apply { total = 3 }
        USETFRequestParams.fillLeverageFilter(context, entity, lever, picked)
        USETFRequestParams.fillRequestParams(context, entity, more, picked)
        val json = JSONObject(USETFRequestParams.toRequestJson(entity, true))

        // Besides `filter_type`, the body holds only keys for groups with a pick, so neither
        // `type` nor `publisher` appears.
        assertEquals(3, json.getInt("filter_type"))
        assertFalse(json.has("type"))
        assertEquals(1, json.getInt("long_short"))
        assertEquals(1, json.getJSONArray("leverage_ratio").length())
        assertEquals(2.0, json.getJSONArray("leverage_ratio").getDouble(0), 0.0)
        val cost = json.getJSONArray("cost_ratio").getJSONObject(0)
        // The range text "0.2~0.5" is split at the tilde into a left bound of 0.2 and a right
        // bound of 0.5.
        assertEquals(0.2, cost.getDouble("left"), 0.0)
        assertEquals(0.5, cost.getDouble("right"), 0.0)
        val dividend = json.getJSONArray("dividend_yield").getJSONObject(0)
        // A one-sided ">5" gives only a left bound of 5.0, with no `right` key at all.
        assertEquals(5.0, dividend.getDouble("left"), 0.0)
        assertFalse(dividend.has("right"))
        assertFalse(json.has("publisher"))
    }

    /**
     * Checking a leverage that is already picked (the dialog reports the check again) keeps it
     * picked, so it stays in the rank request.
     */
    @Test
    fun checkingAPickedFilterAgainKeepsIt() {
        val context: Context = RuntimeEnvironment.getApplication()
        val lever = DoubleModel(1, "杠杆倍数", false, listOf(
            DoubleModel.Child(1, "left_lever", "2.0", true, 0, 2001)))
        // A mutable list, because `updateId` is handed the list and may change it; the assert
        // below checks that it does not.
        val picked = mutableListOf(2001)

        lever.updateId(picked, 2001, true)
        val entity = EtfFilterEntity().apply { total = 3 }
        USETFRequestParams.fillLeverageFilter(context, entity, listOf(lever), picked)
        val json = JSONObject(USETFRequestParams.toRequestJson(entity, true))

        // Checking 2001 again neither adds a duplicate nor drops it, so the list is still just
        // [2001].
        assertEquals(listOf(2001), picked)
        assertEquals(1, json.getJSONArray("leverage_ratio").length())
    }
}
