/*
 * Reads and writes the top-level news search reply with Moshi. fromJson matches each key against
 * total, data, errno and error by its position in options, and skips any other key. It then builds
 * a fresh model and copies only the keys that appeared, so a missing key keeps the model's default
 * while an explicit JSON null overwrites it. toJson writes the four keys in a fixed order.
 */
package com.evtanix.android.component.search.fullsite.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchNewsResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchNewsResponseModel>() {
  /**
   * The index order here is what the when branches in fromJson test: 0 total, 1 data, 2 errno, 3
   * error. Reordering one means reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "data", "errno",
      "error")

  /**
   * This one adapter serves total, errno and error; the trailing name only labels the field in
   * Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "total")

  private val nullableDataAdapter: JsonAdapter<SearchNewsResponseModel.Data?> =
      moshi.adapter(SearchNewsResponseModel.Data::class.java, emptySet(), "data")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SearchNewsResponseModel").append(')') }

  override fun fromJson(reader: JsonReader): SearchNewsResponseModel {
    var total: String? = null
    var data: SearchNewsResponseModel.Data? = null
    var errno: String? = null
    var error: String? = null
    // The _set flags tell a key that was absent apart from one given as JSON null, since both
    // leave the local at null.
    var total_set = false
    var data_set = false
    var errno_set = false
    var error_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          total = nullableStringAdapter.fromJson(reader)
          total_set = true
        }
        1 -> {
          data = nullableDataAdapter.fromJson(reader)
          data_set = true
        }
        2 -> {
          errno = nullableStringAdapter.fromJson(reader)
          errno_set = true
        }
        3 -> {
          error = nullableStringAdapter.fromJson(reader)
          error_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue skips nested objects and arrays whole, which keeps the reader aligned on the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchNewsResponseModel().apply {
      this.total = if (total_set) total else this.total
      this.data = if (data_set) data else this.data
      this.errno = if (errno_set) errno else this.errno
      this.error = if (error_set) error else this.error
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchNewsResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is named even when its value is null; whether null members reach the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("total")
    nullableStringAdapter.toJson(writer, value_.total)
    writer.name("data")
    nullableDataAdapter.toJson(writer, value_.data)
    writer.name("errno")
    nullableStringAdapter.toJson(writer, value_.errno)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
