/*
 * Maps a JSON response listing hot ETFs, where each entry carries a market code, a security code
 * and a flow string, all nullable.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.entity

import com.google.gson.annotations.SerializedName

/**
 *
 * @Description	最热ETF
 ***/
data class HotETFEntity(
    @SerializedName("etfs") var etfs:List<EtfBean>?
    ){

    data class EtfBean(
            @SerializedName("market_code") var marketCode: String?,
            @SerializedName("seccode")var secCode:String?,
            @SerializedName("flow") var flow:String?
        )
}
