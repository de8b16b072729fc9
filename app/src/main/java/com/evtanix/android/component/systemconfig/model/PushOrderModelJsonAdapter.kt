/*
 * Reads and writes PushOrderModel as a JSON object with code, data, msg, subCode and subMsg, the
 * same keys and flow as the MessageOrderModel adapter, except that data holds one PushOrderBean
 * object. fromJson stores each matched value with a seen flag and applies only the seen values to
 * a new model after endObject. toJson writes the five keys in fixed order.
 */
package com.evtanix.android.component.systemconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PushOrderModelJsonAdapter(moshi: Moshi) : JsonAdapter<PushOrderModel>() {
  /**
   * The index of each name here is the branch number in fromJson, so reordering this list breaks
   * the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullablePushOrderBeanAdapter: JsonAdapter<PushOrderModel.PushOrderBean?> =
      moshi.adapter(PushOrderModel.PushOrderBean::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  /**
   * Capacity 36 is 21 for the prefix, 14 for PushOrderModel and 1 for the bracket.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PushOrderModel").append(')') }

  override fun fromJson(reader: JsonReader): PushOrderModel {
    var code: Int? = null
    var data: PushOrderModel.PushOrderBean? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null
    // A _set flag stays false when its key is absent, so the model keeps its own value; a JSON
    // null for data, msg, subCode or subMsg sets the flag and writes null.
    var code_set = false
    var data_set = false
    var msg_set = false
    var subCode_set = false
    var subMsg_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = intAdapter.fromJson(reader)
          // A null code is rejected because code is written back to the model as a non-null Int.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
          code_set = true
        }
        1 -> {
          data = nullablePushOrderBeanAdapter.fromJson(reader)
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
    return PushOrderModel().apply {
      // code!! always succeeds, since code_set only becomes true after the null check in the code
      // branch.
      this.code = if (code_set) code!! else this.code
      this.data = if (data_set) data else this.data
      this.msg = if (msg_set) msg else this.msg
      this.subCode = if (subCode_set) subCode else this.subCode
      this.subMsg = if (subMsg_set) subMsg else this.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value: PushOrderModel?) {
    // Writing needs a non-null model; use nullSafe() where null is possible.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("data")
    nullablePushOrderBeanAdapter.toJson(writer, value.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value.subMsg)
    writer.endObject()
  }
}
