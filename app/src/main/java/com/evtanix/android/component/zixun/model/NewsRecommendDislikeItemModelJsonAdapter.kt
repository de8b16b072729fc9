/*
 * Reads and writes NewsRecommendDislikeItemModel with Moshi. fromJson gathers each known key into
 * a local and skips unknown keys. It then builds a default model and overwrites only the fields
 * that were read, so absent keys keep defaults such as an empty content or type DISLIKE. toJson
 * writes the eight keys in a fixed order.
 */
package com.evtanix.android.component.zixun.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewsRecommendDislikeItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsRecommendDislikeItemModel>() {
  /**
   * selectName returns a position in this list, so the order here must match the numbered branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("androidJump", "content",
      "dataType", "dataVal", "dislikeType", "prefixIcon", "type", "url")

  /**
   * One adapter serves both nullable fields, androidJump and url.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "androidJump")

  /**
   * Serves the five non-null string fields; fromJson rejects a JSON null for any of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  private val dislikeTypeAdapter: JsonAdapter<NewsRecommendDislikeItemModel.DislikeType> =
      moshi.adapter(NewsRecommendDislikeItemModel.DislikeType::class.java, emptySet(), "type")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("NewsRecommendDislikeItemModel").append(')') }

  override fun fromJson(reader: JsonReader): NewsRecommendDislikeItemModel {
    var androidJump: String? = null
    // The isSet flags let an explicit JSON null reach the nullable fields, while a missing key
    // leaves them untouched.
    var androidJump_isSet = false
    var content: String? = null
    var dataType: String? = null
    var dataVal: String? = null
    var dislikeType: String? = null
    var prefixIcon: String? = null
    var type: NewsRecommendDislikeItemModel.DislikeType? = null
    var url: String? = null
    var url_isSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          androidJump = nullableStringAdapter.fromJson(reader)
          androidJump_isSet = true
        }
        // An explicit null for a non-null field throws through Util.unexpectedNull, naming the
        // field and the reader's path.
        1 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        2 -> dataType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataType",
            "dataType", reader)
        3 -> dataVal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataVal",
            "dataVal", reader)
        4 -> dislikeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dislikeType",
            "dislikeType", reader)
        5 -> prefixIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prefixIcon",
            "prefixIcon", reader)
        // A null type is rejected the same way, and a present value is decoded by the enum
        // adapter.
        6 -> type = dislikeTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        7 -> {
          url = nullableStringAdapter.fromJson(reader)
          url_isSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The model is built only after the whole object is read, because its fields are filled from
    // the collected locals.
    reader.endObject()
    val result = NewsRecommendDislikeItemModel()
    if (androidJump_isSet) {
      result.androidJump = androidJump
    }
    // A null here can only mean the key never appeared, since explicit nulls already threw, so the
    // model's default stays.
    content?.let {
      result.content = it
    }
    dataType?.let {
      result.dataType = it
    }
    dataVal?.let {
      result.dataVal = it
    }
    dislikeType?.let {
      result.dislikeType = it
    }
    prefixIcon?.let {
      result.prefixIcon = it
    }
    type?.let {
      result.type = it
    }
    if (url_isSet) {
      result.url = url
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: NewsRecommendDislikeItemModel?) {
    // Nulls are refused here; wrapping the adapter with nullSafe handles them instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // androidJump and url may be written as null, and whether their keys then appear depends on
    // the writer's serializeNulls setting.
    writer.name("androidJump")
    nullableStringAdapter.toJson(writer, value_.androidJump)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("dataType")
    stringAdapter.toJson(writer, value_.dataType)
    writer.name("dataVal")
    stringAdapter.toJson(writer, value_.dataVal)
    writer.name("dislikeType")
    stringAdapter.toJson(writer, value_.dislikeType)
    writer.name("prefixIcon")
    stringAdapter.toJson(writer, value_.prefixIcon)
    writer.name("type")
    dislikeTypeAdapter.toJson(writer, value_.type)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
