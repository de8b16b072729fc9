/*
 * Holds eight nullable string fields read from JSON, each annotated with the same key for both
 * Moshi and Gson so either library maps identical names.
 */
package com.evtanix.ifind.researchreport.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class WechatBean {
    @Json(name = "code") @SerializedName("code") var code: String? = null

    /**
     * The JSON key cTime differs in case from the property ctime, so this annotation is what links
     * the two.
     */
    @Json(name = "cTime") @SerializedName("cTime") var ctime: String? = null

    @Json(name = "logo") @SerializedName("logo") var logo: String? = null

    @Json(name = "moduleType") @SerializedName("moduleType") var moduletype: String? = null

    @Json(name = "name") @SerializedName("name") var name: String? = null

        /**
         * state	string	授权状态 1：已授权 0：未授权
         */
    @Json(name = "state") @SerializedName("state") var state: String? = null

    @Json(name = "subscribe") @SerializedName("subscribe") var subscribe: String? = null

    @Json(name = "weiCode") @SerializedName("weiCode") var weicode: String? = null

  /**
   * True only when state is exactly the string "1"; null, "0" or any other value gives false.
   */
  val isApproval: Boolean
    get() {
      return "1" == state
    }
}
