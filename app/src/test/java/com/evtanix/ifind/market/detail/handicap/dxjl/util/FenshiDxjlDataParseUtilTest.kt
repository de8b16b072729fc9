package com.evtanix.ifind.market.detail.handicap.dxjl.util

import com.evtanix.ifind.market.detail.handicap.manager.DxjlDataCacheManager
import com.evtanix.ifind.market.detail.handicap.model.DxjlDataModel
import com.evtanix.ifind.market.detail.handicap.util.DxjlSettingUtil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FenshiDxjlDataParseUtilTest {

    private fun entry(code: String, name: String, dataId: Int, time: Long, self: String = "0") =
        JSONObject().put("stockcode", code).put("stockname", name).put("marketcode", "17")
            .put("dataid", dataId).put("time", time).put("value", "1.2").put("color", 1)
            .put("selfstock", self)

    /**
     * Only the newest five entries are read, newest first; an id without a label is skipped and,
     * for a user without level 2, only the newest of the masked (level-2) entries is kept, with
     * its name starred. A "success" reply for all stocks becomes the all-stock cache.
     */
    @Test
    fun newestFiveParsedAndOneMaskedRowKept() {
        val arr = JSONArray()
            .put(entry("600000", "A0", DxjlSettingUtil.BIG_BUY_ID, 100))
            .put(entry("600001", "A1", DxjlSettingUtil.BIG_SELL_ID, 101))
            .put(entry("600002", "A2", DxjlSettingUtil.RUSH_UP_ID, 102))
            .put(entry("600003", "浦发银行", DxjlSettingUtil.SPECIAL_ACTIVE_BUY_ID, 103))
            .put(entry("600004", "A4", 999, 104))
            .put(entry("600005", "招商银行", DxjlSettingUtil.SPECIAL_ACTIVE_SELL_ID, 105))
            .put(entry("600006", "A6", DxjlSettingUtil.BIG_BUY_ID, 106, "1"))
        val json = JSONObject().put("result", "success").put("stock_list", "all").put("dxjl", arr)

        val result = FenshiDxjlDataParseUtil.parseDxjlData(json.toString())

        val models = result.dataModels
        assertEquals(listOf("600006", "600005", "600002"), models.map { it.stockCode })
        assertEquals(106000L, models[0].time)
        assertTrue(models[0].isSelfCode)
        assertEquals("大笔买入", models[0].dataLabel)
        assertTrue(models[1].isMasked)
        assertEquals("***行", models[1].displayStockName)
        assertFalse(models[2].isMasked)
        assertSame(models, DxjlDataCacheManager.getInstance().allStockDataModels)
    }

    /** Merging keeps only rows newer than the cached head, or at its time but not yet held. */
    @Test
    fun mergeDropsRowsAlreadyHeld() {
        val held = DxjlDataModel("A6", "600006", "17", 1, 106000L, DxjlSettingUtil.BIG_BUY_ID, "1.2", false)
        val newer = DxjlDataModel("A7", "600007", "17", 1, 107000L, DxjlSettingUtil.BIG_SELL_ID, "1.0", false)
        val sameTimeOther = DxjlDataModel("A8", "600008", "17", 1, 106000L, DxjlSettingUtil.BIG_BUY_ID, "1.0", false)
        val same = DxjlDataModel("A6", "600006", "17", 1, 106000L, DxjlSettingUtil.BIG_BUY_ID, "1.2", false)
        val older = DxjlDataModel("A5", "600005", "17", 1, 105000L, DxjlSettingUtil.BIG_BUY_ID, "1.2", false)

        val merged = DxjlDataCacheManager.mergeNewModels(listOf(held), listOf(newer, sameTimeOther, same, older))

        assertEquals(listOf(newer, sameTimeOther), merged)
    }
}
