/*
 * Converts a StockClosed object to and from a JSON object with a single "title" key: fromJson
 * reads it, and toJson writes it through one nullable string adapter. Each public method first
 * hands the call to the Robust PatchProxy with the companion's changeQuickRedirect field, and when
 * the returned result is supported, that result is used instead of running the method body.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECQuickViewResponseModel_StockClosedJsonAdapter(moshi: Moshi) : JsonAdapter<ECQuickViewResponseModel.StockClosed>() {
  /**
   * The key order fixes the indices that selectName returns: "title" is 0, and any other key gives
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21054, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
    	return result.result as String
    }

    // The capacity 58 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 36
    // for the class name and 1 for the closing parenthesis.
    return StringBuilder(58).append("GeneratedJsonAdapter(").append("ECQuickViewResponseModel.StockClosed").append(')').toString()
  }

  override fun fromJson(reader: JsonReader): ECQuickViewResponseModel.StockClosed {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 21055, arrayOf<Class<*>>(JsonReader::class.java), ECQuickViewResponseModel.StockClosed::class.java)
    if (result.isSupported) {
    	return result.result as ECQuickViewResponseModel.StockClosed
    }

    var title: String? = null
    // Records whether the key appeared at all, so an explicit JSON null can be told apart from a
    // missing key.
    var title_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          title_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A fresh StockClosed comes from the no-argument constructor. A title read from the JSON, even
    // null, replaces the constructor's value, while a missing key leaves that value untouched. If
    // "title" repeats, the last one wins, because each read overwrites the local.
    return ECQuickViewResponseModel.StockClosed().let {
      it.title = if (title_set) title else it.title
      it
    }
  }

  override fun toJson(writer: JsonWriter, value_: ECQuickViewResponseModel.StockClosed?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer,value_), this, changeQuickRedirect, false, 21056, arrayOf<Class<*>>(JsonWriter::class.java,ECQuickViewResponseModel.StockClosed::class.java), Void.TYPE).isSupported) {
    	return
    }

    // A null object is rejected here rather than written as JSON null, so callers that may pass
    // null need the nullSafe wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
