/*
 * Converts SearchAnnouncementResponseModel to and from JSON with the top-level keys total, data,
 * errno and error. fromJson reads the object once, storing each known key in a local plus a flag,
 * then builds a default model and assigns only the keys that were present. Absent keys therefore
 * keep their defaults, while explicit nulls clear them. The nested data object is handled by the
 * Moshi adapter for SearchAnnouncementResponseModel.Data. toJson writes all four keys in a fixed
 * order, and every override first consults PatchProxy with the shared changeQuickRedirect.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchAnnouncementResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchAnnouncementResponseModel>() {
  /**
   * The index order is 0 total, 1 data, 2 errno, 3 error, and it must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "data", "errno", "error")

  /**
   * This adapter serves total, errno and error. All three are Strings, so a numeric total such as
   * 12 is read through nextString as "12".
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "total")

  /**
   * Decodes the data object; its announcement and item list are in turn decoded by the adapters
   * Moshi supplies for those types.
   */
  private val nullableDataAdapter: JsonAdapter<SearchAnnouncementResponseModel.Data?> =
      moshi.adapter(SearchAnnouncementResponseModel.Data::class.java, emptySet(), "data")

  override fun toString(): String {
      var result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30287, arrayOf(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // 53 = 21 for "GeneratedJsonAdapter(" + 31 for the class name + 1 for the closing parenthesis.
    return buildString(53) {
        append("GeneratedJsonAdapter(").append("SearchAnnouncementResponseModel").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): SearchAnnouncementResponseModel {
    var result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 30288, arrayOf(JsonReader::class.java), SearchAnnouncementResponseModel::class.java)
    if (result.isSupported) {
      return result.result as SearchAnnouncementResponseModel
    }
    var total: String? = null
    var data: SearchAnnouncementResponseModel.Data? = null
    var errno: String? = null
    var error: String? = null

    // The flags are needed because a key sent as null and a missing key both leave the local at
    // null.
    var totalSet = false
    var dataSet = false
    var errnoSet = false
    var errorSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            total = nullableStringAdapter.fromJson(reader)
            totalSet = true
        }
        1 -> {
            data = nullableDataAdapter.fromJson(reader)
            dataSet = true
        }
        2 -> {
            errno = nullableStringAdapter.fromJson(reader)
            errnoSet = true
        }
        3 -> {
            error = nullableStringAdapter.fromJson(reader)
            errorSet = true
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipName drops the pending unmatched name, and skipValue drops its value, including
            // any nested object or array.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"total":"3","errno":null} sets total to "3" and errno to null, while data and
    // error keep the values the constructor gives them.
    return SearchAnnouncementResponseModel().also {
        it.total = if (totalSet) total else it.total
        it.data = if (dataSet) data else it.data
        it.errno = if (errnoSet) errno else it.errno
        it.error = if (errorSet) error else it.error
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchAnnouncementResponseModel?) {
    val result = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 30289, arrayOf(JsonWriter::class.java, SearchAnnouncementResponseModel::class.java), Void.TYPE)
    if (result.isSupported) {
      return 
    }
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are handed to the nullable adapters rather than omitted here, so all four names
    // are always emitted in this order.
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

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
