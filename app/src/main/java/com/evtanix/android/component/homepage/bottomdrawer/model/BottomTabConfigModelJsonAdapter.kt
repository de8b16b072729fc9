/*
 * Moshi adapter that converts a JSON object to a BottomTabConfigModel and back, covering the five
 * base-response fields. Reading matches names against a fixed option list and keeps each value in
 * a local. Only after the object closes are the values copied onto a fresh model. Writing emits
 * the same five names in a fixed order.
 */
package com.evtanix.android.component.homepage.bottomdrawer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BottomTabConfigModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BottomTabConfigModel>() {
  /**
   * selectName returns indices in this order: code 0, data 1, msg 2, subCode 3, subMsg 4; the when
   * branches in fromJson rely on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableListOfTabConfigAdapter: JsonAdapter<List<BottomTabConfigModel.TabConfig?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BottomTabConfigModel.TabConfig::class.java),
      emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BottomTabConfigModel").append(')') }

  override fun fromJson(reader: JsonReader): BottomTabConfigModel {
    var code: Int? = null
    var data: List<BottomTabConfigModel.TabConfig?>? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null
    // The seen flags separate an absent key from one given as null: for
    // {"code":0,"data":null,"extra":1}, data becomes null, extra is skipped and msg keeps the new
    // model's default.
    var seenData: Boolean = false
    var seenMsg: Boolean = false
    var seenSubCode: Boolean = false
    var seenSubMsg: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for code throws, so the local stays null only when the key never
            // appeared.
            code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
            data = nullableListOfTabConfigAdapter.fromJson(reader)
            seenData = true
        }
        2 -> {
            msg = nullableStringAdapter.fromJson(reader)
            seenMsg = true
        }
        3 -> {
            subCode = nullableStringAdapter.fromJson(reader)
            seenSubCode = true
        }
        4 -> {
            subMsg = nullableStringAdapter.fromJson(reader)
            seenSubMsg = true
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BottomTabConfigModel().apply {
      // Absent keys keep the value set by BottomTabConfigModel's constructor instead of being
      // overwritten with null.
      this.code = code ?: this.code
      this.data = if (seenData) data else this.data
      this.msg = if (seenMsg) msg else this.msg
      this.subCode = if (seenSubCode) subCode else this.subCode
      this.subMsg = if (seenSubMsg) subMsg else this.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value_: BottomTabConfigModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    // All five names are written, but a JsonWriter drops null values unless it is set to serialize
    // nulls.
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableListOfTabConfigAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }
}
