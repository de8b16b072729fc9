/*
 * Holds ad and sales-promotion content that Gson reads from snake_case JSON keys, plus a nested
 * list of pre-sales rows.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.evtanix.android.biz_quote.charts.curve.view.presales.model.OperateTechPreSalesModel

@Keep
data class OperateData(
    @SerializedName("ad_jump_url")
    val adJumpUrl: String,
    @SerializedName("ad_url_sub_text")
    val adUrlSubText: String,
    @SerializedName(value = "ad_url_main_text")
    val adUrlMainText: String,
    @SerializedName(value = "ad_url")
    val adUrl: String,
    @SerializedName(value = "sale_slogan")
    val saleSlogan: String?,
    var preSalesList: List<List<OperateTechPreSalesModel>>?

)
