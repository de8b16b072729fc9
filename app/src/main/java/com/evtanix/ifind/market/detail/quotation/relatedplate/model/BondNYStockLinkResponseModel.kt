/*
 * Response model whose data payload is a CommonJumpStockModel; the base class supplies code, msg,
 * subCode and subMsg, as the generated Moshi adapter shows.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class BondNYStockLinkResponseModel: NewBaseResponseModel<CommonJumpStockModel>()
