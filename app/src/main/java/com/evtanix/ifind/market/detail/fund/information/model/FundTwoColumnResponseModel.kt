package com.evtanix.ifind.market.detail.fund.information.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

/**
 * ClassName:     com.evtanix.ifind.market.detail.fund.information.model.FundTwoColumnResponseModel
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class FundTwoColumnResponseModel : NewBaseResponseModel<Map<String, String>>()
