package com.evtanix.ifind.market.detail.financial.summary.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.squareup.moshi.JsonClass

/**
 * 请勿开启混淆，依赖GSON和字段一致
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class FinancialSummaryResponseModel : BaseResponseModel<Map<String, Any>>()
