/*
 * Models the search announcement response for both Moshi and Gson: each property carries @Json and
 * @SerializedName with the same key, and @JsonClass asks Moshi to generate an adapter. The JSON
 * nests as data, then announcement, then a data array of DataBean items. getDataList overrides the
 * SearchBaseResponseModel method and flattens that path, so callers receive the item list
 * directly.
 */
package com.evtanix.android.component.search.fullsite.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class SearchAnnouncementResponseModel : SearchBaseResponseModel<SearchAnnouncementResponseModel.Data>() {

  /**
   * The proxy result is untyped and List's element type is erased at runtime, so this cast cannot
   * be checked.
   */
  @Suppress("UNCHECKED_CAST")
  override fun getDataList(): List<DataBean>? {
    val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30286, arrayOf(), List::class.java)
    if (result.isSupported) {
      return result.result as List<DataBean>?
    }
    // Returns null if any level is missing; for example {"data":{}} gives null, while an empty
    // announcement array gives an empty list.
    return data?.announcement?.data
  }

  @JsonClass(generateAdapter = true)
  @KeepNotProguard
  class Data {
    @Json(name = "announcement")
    @SerializedName("announcement")
    var announcement: Announcement? = null

    companion object {
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
    }
  }

  @JsonClass(generateAdapter = true)
  @KeepNotProguard
  class Announcement {
    @Json(name = "data")
    @SerializedName("data")
    var data: List<DataBean>? = null

    companion object {
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
    }
  }

  @JsonClass(generateAdapter = true)
  @KeepNotProguard
  class DataBean {
    @Json(name = "mobileDetail")
    @SerializedName("mobileDetail")
    var mobileDetail: String? = null

    @Json(name = "seq")
    @SerializedName("seq")
    var seq: String? = null

    @Json(name = "source")
    @SerializedName("source")
    var source: String? = null

    /**
     * stock is the only nested object in an item, and it carries a code and a name.
     */
    @Json(name = "stock")
    @SerializedName("stock")
    var stock: Stock? = null

    @Json(name = "summary")
    @SerializedName("summary")
    var summary: String? = null

    @Json(name = "timeTmp")
    @SerializedName("timeTmp")
    var timeTmp: String? = null

    @Json(name = "title")
    @SerializedName("title")
    var title: String? = null

    @Json(name = "type")
    @SerializedName("type")
    var type: String? = null

    @Json(name = "url")
    @SerializedName("url")
    var url: String? = null

    companion object {
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
    }
  }

  @JsonClass(generateAdapter = true)
  @KeepNotProguard
  class AdTool {
    @Json(name = "description")
    @SerializedName("description")
    var description: String? = null

    companion object {
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
    }
  }

  @JsonClass(generateAdapter = true)
  @KeepNotProguard
  class Stock {
    @Json(name = "code")
    @SerializedName("code")
    var code: String? = null

    @Json(name = "name")
    @SerializedName("name")
    var name: String? = null

    companion object {
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
    }
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
