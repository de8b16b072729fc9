/*
 * Moshi adapter that reads and writes UploadFileResponseModel's five fields: code, data, msg,
 * subCode and subMsg. fromJson matches each key against a prebuilt options table, reads code as an
 * Int and the rest as nullable strings, and skips unknown keys. It then copies onto a fresh model
 * only the fields present in the JSON, so absent fields keep the model's defaults. toJson writes
 * all five names in fixed order.
 */
package com.evtanix.ifind.hxrecord.upload.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadAIRequestManager_UploadFileResponseModelJsonAdapter(moshi: Moshi) :
  JsonAdapter<UploadAIRequestManager.UploadFileResponseModel>() {
  /**
   * The order of these names fixes the indices that selectName returns: 0 for code through 4 for
   * subMsg, and -1 for unknown keys.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg",
      "subCode", "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "data")

  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("UploadAIRequestManager.UploadFileResponseModel")
          .append(')')
   }

  /**
   * The *_set flags separate a key present with null from a key that is absent. For example,
   * {"data":null} sets data to null, while omitting data keeps result.data's default.
   */
  override fun fromJson(reader: JsonReader): UploadAIRequestManager.UploadFileResponseModel {
    var code: Int? = null
    var data: String? = null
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
          // An explicit JSON null for code throws a data exception. A missing code key is not an
          // error.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        1 -> {
          data = nullableStringAdapter.fromJson(reader)
          data_set = true
        }
        2 -> {
          msg = nullableStringAdapter.fromJson(reader)
          msg_set = true
        }
        3 -> {
          subCode = nullableStringAdapter.fromJson(reader)
          subCode_set = true
        }
        4 -> {
          subMsg = nullableStringAdapter.fromJson(reader)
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
    val result = UploadAIRequestManager.UploadFileResponseModel()
    // code needs no flag, because null here can only mean the key was absent.
    result.code = if (code != null) code else result.code
    result.data = if (data_set) data else result.data
    result.msg = if (msg_set) msg else result.msg
    result.subCode = if (subCode_set) subCode else result.subCode
    result.subMsg = if (subMsg_set) subMsg else result.subMsg
    return result
  }

  /**
   * A null model is rejected here; callers needing nulls must wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter,
      value_: UploadAIRequestManager.UploadFileResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableStringAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }
}
