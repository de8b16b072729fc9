/*
 * Reads and writes a StockIpo as a JSON object with "code" and "name" string keys. Both fields go
 * through the same nullable string adapter taken from the Moshi instance. fromJson collects values
 * into locals and copies them onto a new object only at the end. Like every method here, each one
 * defers first to the Robust PatchProxy via changeQuickRedirect.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECQuickViewResponseModel_StockIpoJsonAdapter(moshi: Moshi) : JsonAdapter<ECQuickViewResponseModel.StockIpo>() {
  /**
   * selectName maps "code" to 0 and "name" to 1, which matches the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

  /**
   * One adapter serves both fields; the "code" argument is only the name passed to moshi.adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21057, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
    	return result.result as String
    }

    // 55 is 21 for the prefix, 33 for "ECQuickViewResponseModel.StockIpo" and 1 for ')'.
    return StringBuilder(55).append("GeneratedJsonAdapter(").append("ECQuickViewResponseModel.StockIpo").append(')').toString()
  }

  override fun fromJson(reader: JsonReader): ECQuickViewResponseModel.StockIpo {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 21058, arrayOf<Class<*>>(JsonReader::class.java), ECQuickViewResponseModel.StockIpo::class.java)
    if (result.isSupported) {
    	return result.result as ECQuickViewResponseModel.StockIpo
    }

    var code: String? = null
    var name: String? = null
    // These flags separate "key present with null" from "key absent", so the constructor's values
    // survive only for absent keys.
    var code_set = false
    var name_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          code_set = true
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          name_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"name":"X"} sets name_set only, so code keeps the constructor's value and name
    // becomes "X".
    return ECQuickViewResponseModel.StockIpo().let {
      it.code = if (code_set) code else it.code
      it.name = if (name_set) name else it.name
      it
    }
  }

  override fun toJson(writer: JsonWriter, value_: ECQuickViewResponseModel.StockIpo?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer,value_), this, changeQuickRedirect, false, 21059, arrayOf<Class<*>>(JsonWriter::class.java,ECQuickViewResponseModel.StockIpo::class.java), Void.TYPE).isSupported) {
    	return
    }

    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are always written, code before name, and a null property is passed to the string
    // adapter as a null value.
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
