/*
 * Converts LatestMsgModel to and from JSON with the same five keys as the generic message detail
 * adapter, but with data fixed to a list of MsgBean. Parsing records which keys were present and
 * copies only those onto a new LatestMsgModel, so the others keep their defaults. Writing emits
 * all five names in a fixed order and rejects a null model.
 */
package com.evtanix.ifind.messagecenter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LatestMsgModelJsonAdapter(moshi: Moshi) : JsonAdapter<LatestMsgModel>() {
  /**
   * selectName returns each key's index in this list, which the when branches below match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableListOfMsgBeanAdapter: JsonAdapter<List<MsgBean>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, MsgBean::class.java), emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LatestMsgModel").append(')')
      }

  override fun fromJson(reader: JsonReader): LatestMsgModel {
    return run {
      reader.beginObject()
      var code_: Int? = null
      var data: List<MsgBean>? = null
      var msg_: String? = null
      var subCode: String? = null
      var subMsg: String? = null
      var dataSet: Int = 0
      var msgSet: Int = 0
      var subCodeSet: Int = 0
      var subMsgSet: Int = 0
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // A present-but-null code throws; a missing code is tolerated.
          0 -> code_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          1 -> {
            // A JSON null for data is stored as null and, because dataSet becomes 1, replaces any
            // default list.
            data = nullableListOfMsgBeanAdapter.fromJson(reader)
            dataSet = 1
          }
          2 -> {
            msg_ = nullableStringAdapter.fromJson(reader)
            msgSet = 1
          }
          3 -> {
            subCode = nullableStringAdapter.fromJson(reader)
            subCodeSet = 1
          }
          4 -> {
            subMsg = nullableStringAdapter.fromJson(reader)
            subMsgSet = 1
          }
          -1 -> {
            // Unrecognised keys and their values are skipped, so extra fields are ignored.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Example: {"data":[]} gives an empty list, and code, msg, subCode and subMsg stay at the
      // constructor defaults.
      LatestMsgModel().also {
        it.code = code_ ?: it.code
        it.data = if (dataSet == 0) it.data else data
        it.msg = if (msgSet == 0) it.msg else msg_
        it.subCode = if (subCodeSet == 0) it.subCode else subCode
        it.subMsg = if (subMsgSet == 0) it.subMsg else subMsg
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: LatestMsgModel?) {
    if (value_ == null) {
      // A null model cannot be written; callers that need null output wrap the adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output order is always code, data, msg, subCode, subMsg.
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableListOfMsgBeanAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }
}
