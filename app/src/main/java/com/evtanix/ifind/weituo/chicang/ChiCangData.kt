/*
 * Pairs a zzc value with a list of StockListModel entries, with equality and hashing written by
 * hand over both fields.
 */
package com.evtanix.ifind.weituo.chicang

import com.evtanix.ifind.weituo.plugininterface.StockListModel

data class ChiCangData(var zzc: Double, var stockModels: ArrayList<StockListModel>) {

    override fun toString(): String {
        return "ChiCangData(zzc=$zzc, stockModels=$stockModels)"
    }

    override fun hashCode(): Int {
        return 31 * zzc.hashCode() + stockModels.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ChiCangData) return false
        val data = other as ChiCangData
        // zzc is compared with compareTo and stockModels with list equality, so instances match
        // only when both fields do.
        if (zzc.compareTo(data.zzc) != 0) return false
        if (stockModels != data.stockModels) return false
        return true
    }


}
