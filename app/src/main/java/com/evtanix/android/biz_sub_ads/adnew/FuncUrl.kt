/*
 * Gson-mapped pair of a URL and its open type, both nullable strings.
 */
package com.evtanix.android.biz_sub_ads.adnew

import com.google.gson.annotations.SerializedName

class FuncUrl{
    @SerializedName("url")
    var url: String? = null
    @SerializedName("openType")
    var openType: String? = null
}
