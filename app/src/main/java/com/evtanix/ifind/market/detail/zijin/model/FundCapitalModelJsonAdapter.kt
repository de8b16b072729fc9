/*
 * Converts FundCapitalModel to and from JSON with Moshi, covering the five keys code, data, msg,
 * subCode and subMsg. fromJson reads keys in any order into locals and records which ones
 * appeared. Only then does it build the object, so absent keys keep the defaults of a freshly
 * constructed FundCapitalModel. The data object is handed to the adapter Moshi resolves for
 * FundCapitalModel.Data, and toJson writes all five keys in a fixed order.
 */
package com.evtanix.ifind.market.detail.zijin.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FundCapitalModelJsonAdapter(moshi: Moshi) : JsonAdapter<FundCapitalModel>() {
  /**
   * The when branches in fromJson are indexed by this list, with code at 0 and subMsg at 4, so
   * reordering the names means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableDataAdapter: JsonAdapter<FundCapitalModel.Data?> =
      moshi.adapter(FundCapitalModel.Data::class.java, emptySet(), "data")

  /**
   * One nullable String adapter serves msg, subCode and subMsg.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "msg")

  /**
   * Capacity 38 is the exact length of the text GeneratedJsonAdapter(FundCapitalModel).
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FundCapitalModel").append(')')
  }

  override fun fromJson(reader: JsonReader): FundCapitalModel {
    var code: Int? = null
    var data: FundCapitalModel.Data? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null
    // The Set flags separate a key that was present with a null value from one that was absent: an
    // explicit null for msg overwrites the default, while absence keeps it.
    var codeSet = false
    var dataSet = false
    var msgSet = false
    var subCodeSet = false
    var subMsgSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Because code is a non-null Int, a JSON null throws a JsonDataException that names both
          // the property and the JSON key.
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          codeSet = true
        }
        1 -> {
          data = nullableDataAdapter.fromJson(reader)
          dataSet = true
        }
        2 -> {
          msg = nullableStringAdapter.fromJson(reader)
          msgSet = true
        }
        3 -> {
          subCode = nullableStringAdapter.fromJson(reader)
          subCodeSet = true
        }
        4 -> {
          subMsg = nullableStringAdapter.fromJson(reader)
          subMsgSet = true
        }
        -1 -> {
          // 未知name，跳过。
          reader.skipName()
          // skipName followed by skipValue discards an unrecognised key together with its whole
          // value, including nested objects, so extra fields do not derail the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = FundCapitalModel()
    // code!! cannot throw, since codeSet becomes true only after a non-null value was stored. For
    // example, {"msg":null} keeps the default code and sets msg to null.
    result.code = if (codeSet) code!! else result.code
    result.data = if (dataSet) data else result.data
    result.msg = if (msgSet) msg else result.msg
    result.subCode = if (subCodeSet) subCode else result.subCode
    result.subMsg = if (subMsgSet) subMsg else result.subMsg
    return result
  }

  /**
   * Null values are rejected; a caller that needs null output wraps this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: FundCapitalModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    // Nullable values are written through the writer's null handling, so whether a null key
    // appears depends on its serializeNulls setting.
    nullableDataAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }
}
