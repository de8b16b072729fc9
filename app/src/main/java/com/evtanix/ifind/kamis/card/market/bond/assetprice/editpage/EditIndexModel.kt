/*
 * Holds one edit-page entry for Moshi: an index entry and two long-press flags, both false until
 * set.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice.editpage

import com.evtanix.ifind.kamis.card.market.bond.assetprice.model.AssetPriceDefaultConfigModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class EditIndexModel {
    var indexBean: AssetPriceDefaultConfigModel.IndexBean? = null
    var longClickLarge: Boolean = false
    var longClickShake: Boolean = false
}
