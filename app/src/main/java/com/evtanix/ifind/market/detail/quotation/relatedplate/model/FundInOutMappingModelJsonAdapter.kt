/*
 * Converts between JSON objects and FundInOutMappingModel. fromJson reads each key once, matches
 * it against options by position, decodes the value with the adapter for that field's type, and
 * copies the results onto a new FundInOutMappingModel. toJson writes the same five keys back in a
 * fixed order. The three field adapters are fetched from Moshi once, when this adapter is built,
 * and every call reuses them.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FundInOutMappingModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FundInOutMappingModel>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson must keep the same order as this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  /**
   * Reads data as a JSON object whose string keys map to FundInOutMappingModel.DataBean values.
   */
  private val dataAdapter: JsonAdapter<Map<String, FundInOutMappingModel.DataBean>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      FundInOutMappingModel.DataBean::class.java), emptySet(), "data")

  /**
   * One string adapter serves msg, subCode and subMsg alike.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  override fun toString(): String = "GeneratedJsonAdapter(${"FundInOutMappingModel"})"

  override fun fromJson(reader: JsonReader): FundInOutMappingModel {
    var code: Int? = null
    var data: Map<String, FundInOutMappingModel.DataBean>? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null
    // The _set flags separate a missing key from one sent as JSON null. With {"msg":null}, msg_set
    // becomes true and msg is later stored as null. With no msg key at all, the model keeps its
    // own default.
    var data_set = false
    var msg_set = false
    var subCode_set = false
    var subMsg_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader)
          // Only code rejects a JSON null; the error it throws names the key and the reader's
          // path.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        1 -> {
          data = dataAdapter.fromJson(reader)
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
    return FundInOutMappingModel().apply {
      this.code = code ?: this.code
      this.data = if (data_set) data else this.data
      this.msg = if (msg_set) msg else this.msg
      this.subCode = if (subCode_set) subCode else this.subCode
      this.subMsg = if (subMsg_set) subMsg else this.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value: FundInOutMappingModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("subCode")
    stringAdapter.toJson(writer, value.subCode)
    writer.name("subMsg")
    stringAdapter.toJson(writer, value.subMsg)
    writer.endObject()
  }
}
