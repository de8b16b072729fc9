package com.evtanix.android.component.selfcode.tableHead.repo

import com.google.gson.annotations.SerializedName

/**
 *
 * {"code":"0","market":"17","values":["2.242","10","31","0.46","0.2","21.32","23.55"]}
 * market
 * code
 * values  : array(string)
 *
 */
data class CodeValues(@SerializedName("market") val market: String? = null,
                      @SerializedName("code") val code: String? = null,
                      @SerializedName("values") val values: List<String>? = null)
