/*
 * Describes a news-message response whose data payload is a list of Data items, each holding
 * message texts, times and push data as strings. The annotations let both Gson and Moshi map the
 * same JSON keys.
 */
package com.evtanix.ifind.messagecenter.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class MessageDetailNewsModel : BaseMessageDetailModel<List<MessageDetailNewsModel.Data>>() {

  /**
   * Every field is a nullable String defaulting to null, so any key missing from the input stays
   * null.
   */
  @KeepNotProguard
  @JsonClass(generateAdapter = true)
  class Data {
    companion object {
      @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Gson and Moshi are given the same key for every field, so both produce identical JSON names.
     */
    @SerializedName("messageContent") @Json(name = "messageContent")
    var messageContent: String? = null
    @SerializedName("messageMicroSecond") @Json(name = "messageMicroSecond")
    var messageMicroSecond: String? = null
    @SerializedName("messageTitle") @Json(name = "messageTitle")
    var messageTitle: String? = null
    @SerializedName("messageUpdateTime") @Json(name = "messageUpdateTime")
    var messageUpdateTime: String? = null
    @SerializedName("pushJSON") @Json(name = "pushJSON")
    var pushJSON: String? = null
  }
}
