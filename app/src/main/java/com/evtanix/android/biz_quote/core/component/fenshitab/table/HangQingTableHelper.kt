/*
 * Maps a numeric table type to the table class describing its fields, passing location and stock
 * info through unchanged. The mapping is one when expression, so a new type needs a branch placed
 * before the else. Several type values share a class, and any non-null value not listed falls back
 * to HangQingTableGG.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.table

import com.evtanix.android.component.fenshitab.data.HangQingTableAssetsA
import com.evtanix.android.component.fenshitab.data.HangQingTableAssetsB
import com.evtanix.android.component.fenshitab.data.HangQingTableAssetsE
import com.evtanix.android.component.fenshitab.data.HangQingTableBJ
import com.evtanix.android.component.fenshitab.data.HangQingTableBondM
import com.evtanix.android.component.fenshitab.data.HangQingTableCYB
import com.evtanix.android.component.fenshitab.data.HangQingTableConvertibleBond
import com.evtanix.android.component.fenshitab.data.HangQingTableForeignExchange
import com.evtanix.android.component.fenshitab.data.HangQingTableFundA
import com.evtanix.android.component.fenshitab.data.HangQingTableFuture
import com.evtanix.android.component.fenshitab.data.HangQingTableGG
import com.evtanix.android.component.fenshitab.data.HangQingTableGZ
import com.evtanix.android.component.fenshitab.data.HangQingTableHK
import com.evtanix.android.component.fenshitab.data.HangQingTableKCB
import com.evtanix.android.component.fenshitab.data.HangQingTableNotConvertibleBond
import com.evtanix.android.component.fenshitab.data.HangQingTableOptions
import com.evtanix.android.component.fenshitab.data.HangQingTableOverSeas
import com.evtanix.android.component.fenshitab.data.HangQingTableSB
import com.evtanix.android.component.fenshitab.data.HangQingTableUK
import com.evtanix.android.component.fenshitab.data.HangQingTableUS
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

object HangQingTableHelper {

    @JvmStatic
    fun createTable(
        @HangQingTableType type: Int?,
        @HangQingTableLocation location: Int,
        stockInfo: EQBasicStockInfo?
    ): AbstractHangQingTable? = when (type) {
        // A null type is the only case that returns null; 0 or any unknown number still builds a
        // HangQingTableGG.
        null -> null
        // Two type values share one class here, as do 51/54 and 66/67; the constructor receives no
        // type, so the table cannot tell which value chose it.
        48, 49 -> HangQingTableHK(location, stockInfo)
        50 -> HangQingTableUS(location, stockInfo)
        51, 54 -> HangQingTableUK(location, stockInfo)
        41 -> HangQingTableSB(location, stockInfo)
        40 -> HangQingTableBJ(location, stockInfo)
        39 -> HangQingTableCYB(location, stockInfo)
        38 -> HangQingTableKCB(location, stockInfo)
        36 -> HangQingTableFuture(location, stockInfo)
        37 -> HangQingTableGZ(location, stockInfo)
        34 -> HangQingTableOptions(location, stockInfo)
        32 -> HangQingTableAssetsA(location, stockInfo)
        33 -> HangQingTableAssetsB(location, stockInfo)
        // 70 is a separate value from 32 and 33 and maps to its own class.
        70 -> HangQingTableAssetsE(location, stockInfo)
        55 -> HangQingTableFundA(location, stockInfo)
        56 -> HangQingTableNotConvertibleBond(location, stockInfo)
        57 -> HangQingTableConvertibleBond(location, stockInfo)
        65 -> HangQingTableBondM(location, stockInfo)
        64 -> HangQingTableForeignExchange(location, stockInfo)
        66, 67 -> HangQingTableOverSeas(
            location,
            stockInfo
        )
        // 其余类型都使用个股表格
        else -> HangQingTableGG(location, stockInfo)
    }
}
