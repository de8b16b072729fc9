/*
 * Reads and writes MessageOrderModel as a JSON object with the keys code, data, msg, subCode and
 * subMsg. fromJson walks the object once, matches each key against the options table, parses the
 * value into a local and marks it as seen; only after endObject does it build the model and copy
 * in the seen values. The data list goes through a List of Data adapter that Moshi supplies, and
 * toJson writes the five keys in fixed order.
 */
package com.evtanix.android.component.systemconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MessageOrderModelJsonAdapter(moshi: Moshi) : JsonAdapter<MessageOrderModel>() {
  /**
   * selectName returns a key's index in this list, so this order must match the 0 to 4 branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableListOfDataAdapter: JsonAdapter<List<MessageOrderModel.Data>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageOrderModel.Data::class.java), emptySet(), "data")

  /**
   * One String adapter serves msg, subCode and subMsg, since all three are nullable strings with
   * no qualifiers.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  /**
   * Capacity 39 is the exact length: 21 for the prefix, 17 for the class name and 1 for the
   * closing bracket.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MessageOrderModel").append(')') }

  override fun fromJson(reader: JsonReader): MessageOrderModel {
    var code: Int? = null
    var data: List<MessageOrderModel.Data>? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null
    // The _set flags tell an absent key from one sent as null: an absent key keeps the model's own
    // value, while an explicit null overwrites it, except for code, which rejects null.
    var code_set = false
    var data_set = false
    var msg_set = false
    var subCode_set = false
    var subMsg_set = false
    reader.beginObject()
    // If a key appears twice, each pass overwrites the local, so the last value read wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = intAdapter.fromJson(reader)
          // code maps to a non-null Int, so a JSON null here is rejected instead of stored.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
          code_set = true
        }
        1 -> {
          data = nullableListOfDataAdapter.fromJson(reader)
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
      }
    }
    reader.endObject()
    return MessageOrderModel().apply {
      // code!! always succeeds, since code_set only becomes true after the null check above.
      this.code = if (code_set) code!! else this.code
      this.data = if (data_set) data else this.data
      this.msg = if (msg_set) msg else this.msg
      this.subCode = if (subCode_set) subCode else this.subCode
      this.subMsg = if (subMsg_set) subMsg else this.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value: MessageOrderModel?) {
    if (value == null) {
      // Only non-null models can be written; callers that may pass null need the nullSafe()
      // wrapper the message names.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("data")
    nullableListOfDataAdapter.toJson(writer, value.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value.subMsg)
    writer.endObject()
  }
}
