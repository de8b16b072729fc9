/*
 * Converts DynamicGroupSearchResponseModel.Data, the nested data object, to and from JSON with
 * Moshi. As in the outer adapter, each method first defers to PatchProxy.proxy and returns that
 * result when it is supported. fromJson reads docs through a List<String> adapter and type through
 * a String adapter, and skips unknown keys. It then copies only the keys present onto a new Data.
 * toJson writes docs and then type, and rejects a null value.
 */
package com.evtanix.android.component.selfstock.dynamicgroup.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DynamicGroupSearchResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<DynamicGroupSearchResponseModel.Data>() {
  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32412, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
       return result.result as String
    }

    // Capacity 58 equals the result length: 21 characters for the prefix, 36 for the nested class
    // name and 1 for the parenthesis.
    return buildString(58) {
        append("GeneratedJsonAdapter(").append("DynamicGroupSearchResponseModel.Data").append(')') }
    }

    /**
     * Index 0 is docs and index 1 is type, matching the when branches below; any other key gives
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("docs", "type")
    /**
     * Types.newParameterizedType builds List<String> at runtime, since List::class.java alone
     * carries no element type; the resulting adapter reads a JSON array of strings.
     */
    private val nullableMutableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "docs")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): DynamicGroupSearchResponseModel.Data {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 32413, arrayOf<Class<*>>(JsonReader::class.java), DynamicGroupSearchResponseModel.Data::class.java)
    if (result.isSupported) {
       return result.result as DynamicGroupSearchResponseModel.Data
    }

    var docs: List<String>? = null
    var type: String? = null
    reader.beginObject()
    // Example: {"type":"x"} sets only typeSet, so docs keeps Data's default of null. Because both
    // defaults are null, an absent key and an explicit null end the same here.
    var docsSet = false
    var typeSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          docs = nullableMutableListOfStringAdapter.fromJson(reader)
          docsSet = true
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          typeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole unknown value is consumed, whatever its shape, before the loop reads the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DynamicGroupSearchResponseModel.Data().also {
        it.docs = if (docsSet) docs else it.docs
        it.type = if (typeSet) type else it.type
    }
  }

  override fun toJson(writer: JsonWriter, value: DynamicGroupSearchResponseModel.Data?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 32414, arrayOf<Class<*>>(JsonWriter::class.java, DynamicGroupSearchResponseModel.Data::class.java), Void.TYPE).isSupported) {
      return
    }

    // Throws before any output, so a null Data is never written as an empty object.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("docs")
    // A null docs list reaches the writer as a JSON null and is dropped with its name unless
    // serializeNulls is enabled.
    nullableMutableListOfStringAdapter.toJson(writer, value.docs)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
