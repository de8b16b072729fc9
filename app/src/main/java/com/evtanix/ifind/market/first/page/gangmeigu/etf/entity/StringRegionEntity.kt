/*
 * Uses the same left/right JSON keys as RegionEntity, but holds strings and is a plain class.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.entity

import com.google.gson.annotations.SerializedName

class StringRegionEntity(
        @SerializedName("left") var left: String?,
        @SerializedName("right") var right: String?,

        )
