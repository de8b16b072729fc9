/*
 * Gson shape of the sector reply: the plates under "sector_list" and a count under "total".
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate

import com.google.gson.annotations.SerializedName

data class UsPlateWrapperBean(
        @SerializedName("sector_list")
        var sectorList: ArrayList<UsPlateBean>?,
        @SerializedName("total")
        var total: Int?
)
