/*
 * Numeric left/right pair read by Gson; either bound may be null.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.entity

import com.google.gson.annotations.SerializedName

data class RegionEntity(
        @SerializedName("left") var left: Double?,
        @SerializedName("right") var right: Double?,
)
