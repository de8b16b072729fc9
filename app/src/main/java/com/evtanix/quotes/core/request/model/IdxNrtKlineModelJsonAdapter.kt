/*
 * Moshi adapter that reads and writes IdxNrtKlineModel as a JSON object with code, data, msg,
 * subCode and subMsg. fromJson walks the object once, matches each name against options and
 * collects the values into locals. Only after endObject does it build a new IdxNrtKlineModel and
 * copy over the fields that appeared. The data value is handed to the Data adapter obtained from
 * the same Moshi instance, which parses the series lists.
 */
package com.evtanix.quotes.core.request.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("LocalVariableName", "EXPOSED_PARAMETER_TYPE")
class IdxNrtKlineModelJsonAdapter(moshi: Moshi) : JsonAdapter<IdxNrtKlineModel>() {
  /**
   * The index order here must match the when branches in fromJson, with 0 as code through 4 as
   * subMsg.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableDataAdapter: JsonAdapter<IdxNrtKlineModel.Data?> =
      moshi.adapter(IdxNrtKlineModel.Data::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  /**
   * Capacity 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
   * closing parenthesis.
   */
  @ExperimentalStdlibApi
  override fun toString(): String =
      buildString(38) {
        append("GeneratedJsonAdapter(").append("IdxNrtKlineModel").append(')')
      }

  @ExperimentalStdlibApi
  override fun fromJson(reader: JsonReader): IdxNrtKlineModel {
    var code: Int? = null
    var data: IdxNrtKlineModel.Data? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null
    var dataSet = false
    var msgSet = false
    var subCodeSet = false
    var subMsgSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name outside options, so extra fields are skipped rather
      // than failing the parse.
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader)
          // code must not be null, and an explicit JSON null throws an exception that names the
          // field.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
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
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = IdxNrtKlineModel()
    // If code is absent from the JSON, it keeps whatever value the no-arg constructor gave it.
    result.code = code ?: result.code
    // The Set flags separate a missing key from an explicit null. For example, {"msg":null} stores
    // null, while a missing msg leaves the constructor's value.
    result.data = if (dataSet) data else result.data
    result.msg = if (msgSet) msg else result.msg
    result.subCode = if (subCodeSet) subCode else result.subCode
    result.subMsg = if (subMsgSet) subMsg else result.subMsg
    return result
  }

  /**
   * Every call emits all five names in a fixed order. Whether null fields show up in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: IdxNrtKlineModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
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
