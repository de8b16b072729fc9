/*
 * Drives HangQingTableHk.createHkTable through a small helper and checks which table subclass each
 * market code gets and which calls give null. Market codes 177 and 178 give the plain table, 179
 * the warrants table and 182 the CBBC table.
 */
package com.evtanix.ifind.market.detail.handicap.view

import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HangQingTableHkFactoryTest {

    /**
     * The helper defaults to type 2 and location 0 and wraps the market code in a stock, or passes
     * a null stock when the market is null.
     */
    private fun table(market: String?, location: Int = 0, type: Int = 2) =
        HangQingTableHk.createHkTable(type, location, market?.let { EQBasicStockInfo("name", "00001", it) })

    @Test
    fun hongKongTableIsChosenByMarket() {
        assertTrue(table("177") is HangQingTableHk)
        assertTrue(table("178") is HangQingTableHk)
        assertTrue(table("179") is HangQingTableHkWarrants)
        assertTrue(table("182") is HangQingTableHkCBBC)
        // Any other Hong Kong market falls back to the ETF table.
        assertTrue(table("180") is HangQingTableHkETF)
        // Without a stock only location 1 gets no table.
        assertTrue(table(null, location = 0) is HangQingTableHkETF)
        assertNull(table(null, location = 1))
        // Type 1 gives null even for market 177, which gets a plain table under type 2.
        assertNull(table("177", type = 1))
    }

    @Test
    fun tableBuiltAtTheBottomConstantIsAtTheBottom() {
        assertTrue(table("180", location = AbstractHangQingTable.LOCATION_BOTTOM)!!.isLocationBottom())
    }
}
