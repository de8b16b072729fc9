/*
 * Converts between JSON objects and DirectWebPageModel with Moshi. fromJson matches each key to an
 * index in options, reads the value with the matching string adapter and skips unknown keys. It
 * then builds a default DirectWebPageModel and overwrites only the fields that appeared in the
 * JSON. toJson always writes all three keys in a fixed order.
 */
package com.evtanix.util.floatview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DirectWebPageModelJsonAdapter(moshi: Moshi) : JsonAdapter<DirectWebPageModel>() {

  /**
   * Each name's position here is the number its branch in fromJson's when uses (0 permission, 1
   * url, 2 urlKey), so reordering the names remaps the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("permission",
      "url",
      "urlKey")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "permission")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "url")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DirectWebPageModel").append(')') }

  override fun fromJson(reader: JsonReader): DirectWebPageModel {
    var permission: String? = null
    // The flag separates an explicit JSON null, which is stored, from an absent key, which keeps
    // the model's default.
    var permission_set: Boolean = false
    var url: String? = null
    var urlKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          permission = nullableStringAdapter.fromJson(reader)
          permission_set = true
        }
        // url and urlKey may be missing but not null: an explicit null throws from
        // Util.unexpectedNull instead of falling back to the default.
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> urlKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlKey",
            "urlKey", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"url":"a"} sets url to "a" and leaves urlKey and permission at whatever
    // DirectWebPageModel() initialises them to.
    return DirectWebPageModel().also {
        it.permission = if (permission_set) permission else it.permission
        it.url = url ?: it.url
        it.urlKey = urlKey ?: it.urlKey }
  }

  override fun toJson(writer: JsonWriter, value_: DirectWebPageModel?) {
    // This adapter never writes a bare null; nullable values must go through nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("permission")
    nullableStringAdapter.toJson(writer, value_.permission)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("urlKey")
    stringAdapter.toJson(writer, value_.urlKey)
    writer.endObject()
  }
}
