/*
 * Converts between JSON objects and FundTableConfigModel.ContentConfig for Moshi; the Outer_Inner
 * class name is what Moshi's codegen lookup expects for the nested class. Four string keys share
 * one nullable string adapter, and useJinrongti uses a boxed Boolean adapter. fromJson records
 * which of the five keys appeared in a bitmask, then copies only those onto a new ContentConfig,
 * so absent keys keep the class defaults: null strings and false for useJinrongti. toJson writes
 * all five keys in option order, and each method first consults the patch proxy, returning its
 * result when the call is reported as supported.
 */
package com.evtanix.ifind.market.detail.fund.information.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [FundTableConfigModel.ContentConfig].
 */
class FundTableConfigModel_ContentConfigJsonAdapter(moshi: Moshi) :
            JsonAdapter<FundTableConfigModel.ContentConfig>() {

          companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    /**
     * The list is alphabetical, not in the class's declaration order, so useJinrongti is index 3
     * and value is index 4; the when branches in fromJson follow these indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "columnWidth",
        "contentType",
        "key",
        "useJinrongti",
        "value"
      )

    /**
     * Reused for columnWidth, contentType, key and value when reading and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "columnWidth")

    /**
     * Boxed Boolean, so a JSON null decodes to null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "useJinrongti")

  override fun toString(): String {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73128,
        arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }
    return "GeneratedJsonAdapter(FundTableConfigModel.ContentConfig)"
  }

  /**
   * Keys may appear in any order, and any key outside the option table is skipped with its value.
   */
  override fun fromJson(reader: JsonReader): FundTableConfigModel.ContentConfig {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false,
        73129, arrayOf<Class<*>>(JsonReader::class.java), FundTableConfigModel.ContentConfig::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as FundTableConfigModel.ContentConfig
    }
    var columnWidth:String? = null
        var contentType:String? = null
        var key:String? = null
        var useJinrongti:Boolean? = null
        var value:String? = null
        // Bits follow the option index: 0x1 columnWidth, 0x2 contentType, 0x4 key, 0x8
        // useJinrongti, 0x10 value.
        var mask0 = -1
        reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          columnWidth = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          contentType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          useJinrongti = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips a nested object or array value whole, so unknown structured keys do not derail
          // the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A cleared bit in mask0 marks a property read from the JSON; the others keep their defaults.
    val config = FundTableConfigModel.ContentConfig()
    // Worked case: {"key":"a","useJinrongti":null} clears bits 0x4 and 0x8, leaving mask0 at
    // 0xfffffff3. key becomes "a", useJinrongti becomes null in place of its false default, and
    // the other three stay null.
    config.columnWidth = if ((mask0 and 0x1) == 0) columnWidth else config.columnWidth
    config.contentType = if ((mask0 and 0x2) == 0) contentType else config.contentType
    config.key = if ((mask0 and 0x4) == 0) key else config.key
    config.useJinrongti = if ((mask0 and 0x8) == 0) useJinrongti else config.useJinrongti
    config.value = if ((mask0 and 0x10) == 0) value else config.value
    return config
  }

  override fun toJson(writer: JsonWriter, value_:FundTableConfigModel.ContentConfig?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73130,
            arrayOf<Class<*>>(JsonWriter::class.java, FundTableConfigModel.ContentConfig::class.java),
            Void.TYPE).isSupported) {
      return
    }
    // Null input is an error here; wrap the adapter in nullSafe() to write a JSON null entry.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Property order in the output follows the option table, so a null useJinrongti is written as
    // null rather than restored to false.
    writer.beginObject()
    writer.name("columnWidth")
    nullableStringAdapter.toJson(writer, value_.columnWidth)
    writer.name("contentType")
    nullableStringAdapter.toJson(writer, value_.contentType)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("useJinrongti")
    nullableBooleanAdapter.toJson(writer, value_.useJinrongti)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
