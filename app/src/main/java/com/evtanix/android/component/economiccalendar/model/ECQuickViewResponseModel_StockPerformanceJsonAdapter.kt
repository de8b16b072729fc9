/*
 * Maps a StockPerformance to and from a JSON object with three string keys: "bonus", "name" and
 * "thscode". Parsing tracks each key with a value local and a presence flag. It then builds one
 * object, overriding only the keys that were present. Writing emits all three keys in a fixed
 * order. All methods first try the Robust PatchProxy hook held in changeQuickRedirect.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECQuickViewResponseModel_StockPerformanceJsonAdapter(moshi: Moshi) : JsonAdapter<ECQuickViewResponseModel.StockPerformance>() {
  /**
   * Index 0 is "bonus", 1 is "name" and 2 is "thscode"; reordering this list would need the
   * branches in fromJson reordered to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bonus", "name", "thscode")

  /**
   * A single nullable string adapter is shared by all three fields; "bonus" is only the name
   * argument.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bonus")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21060, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
    	return result.result as String
    }

    // 63 = 21 for "GeneratedJsonAdapter(" plus 41 for the class name plus 1 for ')'.
    return StringBuilder(63).append("GeneratedJsonAdapter(").append("ECQuickViewResponseModel.StockPerformance").append(')').toString()
  }

  override fun fromJson(reader: JsonReader): ECQuickViewResponseModel.StockPerformance {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 21061, arrayOf<Class<*>>(JsonReader::class.java), ECQuickViewResponseModel.StockPerformance::class.java)
    if (result.isSupported) {
    	return result.result as ECQuickViewResponseModel.StockPerformance
    }

    var bonus: String? = null
    var name: String? = null
    var thscode: String? = null
    var bonus_set = false
    var name_set = false
    var thscode_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"bonus":null,"thscode":"A","extra":1} gives bonus_set true with bonus null and
      // thscode "A"; "extra" falls to -1 and is skipped, and name stays unset.
      when (reader.selectName(options)) {
        0 -> {
          bonus = nullableStringAdapter.fromJson(reader)
          bonus_set = true
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          name_set = true
        }
        2 -> {
          thscode = nullableStringAdapter.fromJson(reader)
          thscode_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only keys whose flag is set overwrite the new object's properties. In the example above,
    // bonus becomes null, thscode "A", and name keeps its constructor value.
    return ECQuickViewResponseModel.StockPerformance().let {
      it.bonus = if (bonus_set) bonus else it.bonus
      it.name = if (name_set) name else it.name
      it.thscode = if (thscode_set) thscode else it.thscode
      it
    }
  }

  override fun toJson(writer: JsonWriter, value_: ECQuickViewResponseModel.StockPerformance?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer,value_), this, changeQuickRedirect, false, 21062, arrayOf<Class<*>>(JsonWriter::class.java,ECQuickViewResponseModel.StockPerformance::class.java), Void.TYPE).isSupported) {
    	return
    }

    // Null objects throw instead of producing JSON null; use nullSafe where nulls are possible.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even when its property is null.
    writer.beginObject()
    writer.name("bonus")
    nullableStringAdapter.toJson(writer, value_.bonus)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("thscode")
    nullableStringAdapter.toJson(writer, value_.thscode)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
