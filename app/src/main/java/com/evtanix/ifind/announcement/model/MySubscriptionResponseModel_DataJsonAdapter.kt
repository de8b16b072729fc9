/*
 * Reads and writes the nested subscription data object, which has the single key tabList. Unknown
 * keys are skipped. The list itself goes through a Moshi list adapter that is built once from the
 * List-of-String parameterized type.
 */
package com.evtanix.ifind.announcement.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MySubscriptionResponseModel_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MySubscriptionResponseModel.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tabList")

  /**
   * The declared type is List<String?>, as the model holds it; a JSON null gives a null list.
   */
  private val nullableMutableListOfStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tabList")

  /**
   * The capacity of 54 is the exact length, 21 + 32 + 1.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("MySubscriptionResponseModel.Data").append(')')
  }

  override fun fromJson(reader: JsonReader): MySubscriptionResponseModel.Data {
    var tabList: List<String?>? = null
    // The flag separates a missing tabList, which keeps the constructor default, from an explicit
    // JSON null, which stores null.
    var tabList_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tabList = nullableMutableListOfStringAdapter.fromJson(reader)
          tabList_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MySubscriptionResponseModel.Data().apply {
      this.tabList = if (tabList_set) tabList else this.tabList
    }
  }

  override fun toJson(writer: JsonWriter, value_: MySubscriptionResponseModel.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tabList")
    // tabList is written even when it is null. A null Data object is refused above rather than
    // written as JSON null.
    nullableMutableListOfStringAdapter.toJson(writer, value_.tabList)
    writer.endObject()
  }
}
