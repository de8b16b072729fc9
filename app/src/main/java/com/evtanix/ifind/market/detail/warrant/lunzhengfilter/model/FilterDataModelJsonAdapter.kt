/*
 * Reads and writes FilterDataModel as a JSON object with keys message, code and data, handing each
 * value to a nullable adapter taken from the Moshi instance. fromJson walks the object once and
 * keeps the last value seen for each key, and toJson emits the three keys in a fixed order.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FilterDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilterDataModel>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is message, 1 is code and 2
   * is data.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "code", "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "statusMsg")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

  private val nullableFilterDataAdapter: JsonAdapter<FilterDataModel.FilterData?> = moshi.adapter(FilterDataModel.FilterData::class.java, emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(${"FilterDataModel"})"

  override fun fromJson(reader: JsonReader): FilterDataModel {
    var statusMsg: String? = null
    var statusCode: Int? = null
    var data: FilterDataModel.FilterData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> statusMsg = nullableStringAdapter.fromJson(reader)
        1 -> statusCode = nullableIntAdapter.fromJson(reader)
        2 -> data = nullableFilterDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so skipName drops the name and
          // skipValue drops its value, including any nested object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FilterDataModel(
        statusMsg = statusMsg,
        statusCode = statusCode,
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: FilterDataModel?) {
    // Null is rejected here, and the message points callers to nullSafe() for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.statusMsg)
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.statusCode)
    writer.name("data")
    nullableFilterDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
