/*
 * Holds one bond market list tab and can be filled by either Gson or Moshi, since each property
 * carries the same key in both annotation sets; generateAdapter = true makes Moshi use the
 * generated BondMarketListTabModelJsonAdapter.
 */
package com.evtanix.ifind.market.bond.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class BondMarketListTabModel {

  @SerializedName("headers")
  @Json(name = "headers")
  var headers: ArrayList<BondMarketListHeaderModel>? = null

  @SerializedName("needSourceJudge")
  @Json(name = "needSourceJudge")
  var needSourceJudge: String? = null

  @SerializedName("pushRefreshTimeMilliSec")
  @Json(name = "pushRefreshTimeMilliSec")
  var pushRefreshTimeMilliSec: String? = null

  /**
   * Values are untyped, so code that reads them must check or cast each entry itself.
   */
  @SerializedName("requestParams")
  @Json(name = "requestParams")
  var requestParams: HashMap<String, Any?>? = null

  @SerializedName("requestUrl")
  @Json(name = "requestUrl")
  var requestUrl: String? = null

  @SerializedName("tabsKey")
  @Json(name = "tabsKey")
  var tabsKey: String? = null

  @SerializedName("tabsTitle")
  @Json(name = "tabsTitle")
  var tabsTitle: String? = null

  @SerializedName("tipsStr")
  @Json(name = "tipsStr")
  var tipsStr: String? = null
}
