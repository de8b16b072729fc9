/*
 * Converts between JSON objects and FundOutBarModel, reading code, data, msg, subCode and subMsg
 * and writing them back in that order. Unlike FundInOutMappingModelJsonAdapter, data here is one
 * nested FundOutBarModel.DataBean object rather than a map of them, and it is decoded by the
 * adapter Moshi supplies for that class.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FundOutBarModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FundOutBarModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  /**
   * This adapter is fetched once, when the outer adapter is built, so every data value in every
   * call goes through the same DataBean adapter.
   */
  private val dataBeanAdapter: JsonAdapter<FundOutBarModel.DataBean> =
      moshi.adapter(FundOutBarModel.DataBean::class.java, emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  override fun toString(): String = "GeneratedJsonAdapter(${"FundOutBarModel"})"

  override fun fromJson(reader: JsonReader): FundOutBarModel {
    var code: Int? = null
    var data: FundOutBarModel.DataBean? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null
    var data_set = false
    var msg_set = false
    var subCode_set = false
    var subMsg_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader)
          // A code key sent as JSON null throws an error that names code and the reader path. A
          // missing code is allowed and keeps the default from FundOutBarModel().
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        1 -> {
          data = dataBeanAdapter.fromJson(reader)
          data_set = true
        }
        2 -> {
          msg = stringAdapter.fromJson(reader)
          msg_set = true
        }
        3 -> {
          subCode = stringAdapter.fromJson(reader)
          subCode_set = true
        }
        4 -> {
          subMsg = stringAdapter.fromJson(reader)
          subMsg_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FundOutBarModel().apply {
      // Example: {"code":200,"data":null,"foo":1} gives code 200. It gives data null because
      // data_set is true, skips foo, and keeps the defaults for msg, subCode and subMsg.
      this.code = code ?: this.code
      this.data = if (data_set) data else this.data
      this.msg = if (msg_set) msg else this.msg
      this.subCode = if (subCode_set) subCode else this.subCode
      this.subMsg = if (subMsg_set) subMsg else this.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value: FundOutBarModel?) {
    // Only a null model is rejected. Null fields inside the model are passed to the field adapters
    // unchanged.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("data")
    dataBeanAdapter.toJson(writer, value.data)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("subCode")
    stringAdapter.toJson(writer, value.subCode)
    writer.name("subMsg")
    stringAdapter.toJson(writer, value.subMsg)
    writer.endObject()
  }
}
