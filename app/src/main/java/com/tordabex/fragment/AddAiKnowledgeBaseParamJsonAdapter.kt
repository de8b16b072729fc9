/*
 * A Moshi adapter that reads and writes AddAiKnowledgeBaseParam as a flat JSON object with the
 * keys title, type and uid. Reading matches each name against a prebuilt Options table and skips
 * unknown keys. Writing emits the three keys in fixed order and hands each value, null included,
 * to the shared string adapter.
 */
package com.tordabex.fragment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * {@code AddAiKnowledgeBaseParamJsonAdapter} is a Moshi-generated adapter for [AddAiKnowledgeBaseParam].
 */
class AddAiKnowledgeBaseParamJsonAdapter(moshi: Moshi) : JsonAdapter<AddAiKnowledgeBaseParam>() {
  private val options: Options

  private val nullableStringAdapter: JsonAdapter<String?>

  init {
    // The order of these names must match the 0, 1 and 2 branches in fromJson.
    options = Options.of("title", "type", "uid")

    // One nullable String adapter serves all three fields.
    nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "title")
  }

  override fun toString(): String {
    return buildString(45) {
      append("GeneratedJsonAdapter(").append("AddAiKnowledgeBaseParam").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): AddAiKnowledgeBaseParam {
    reader.beginObject()
    var title: String? = null
    var type: String? = null
    var uid: String? = null
    var title_set = false
    var type_set = false
    var uid_set = false
    while (reader.hasNext()) {
      // selectName returns -1 for any name that is not in options.
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          title_set = true
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          type_set = true
        }
        2 -> {
          uid = nullableStringAdapter.fromJson(reader)
          uid_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = AddAiKnowledgeBaseParam()
    // The _set flags separate a key sent as JSON null from a missing key. For example,
    // {"type":null} sets type to null through the flag, while title and uid keep whatever the
    // constructor assigned.
    result.title = result.title.let { if (title_set) title else it }
    result.type = result.type.let { if (type_set) type else it }
    result.uid = result.uid.let { if (uid_set) uid else it }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: AddAiKnowledgeBaseParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("uid")
    nullableStringAdapter.toJson(writer, value_.uid)
    writer.endObject()
  }
}
