/*
 * Converts ConceptStockSelectResponseModel.Symbols to and from JSON with Moshi. All five keys are
 * nullable strings, so one String delegate handles every field in both directions. Like toString,
 * fromJson and toJson first pass the call to PatchProxy with changeQuickRedirect. They run their
 * own body only when the proxy result is not supported.
 */
package com.evtanix.android.component.homepage.model

import com.evtanix.android.component.homepage.model.ConceptStockSelectResponseModel.Symbols
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConceptStockSelectResponseModel_SymbolsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Symbols>() {
  /**
   * selectName returns indexes 0 to 4 in this key order, and these must stay in step with the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chg", "hqCode", "marketCode",
      "name", "thsCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "chg")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
        false, 25348, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    return buildString(61) {
      append("GeneratedJsonAdapter(").append("ConceptStockSelectResponseModel.Symbols")
      append(')') }
  }

  override fun fromJson(reader: JsonReader): Symbols {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this,
        changeQuickRedirect, false, 25349, arrayOf<Class<*>>(JsonReader::class.java),
        Symbols::class.java)
    if (result.isSupported) {
      return result.result as Symbols
    }

    // No key is required: every local starts null, and parsing {} returns a Symbols that holds
    // only its constructor defaults.
    var chg: String? = null
    var hqCode: String? = null
    var marketCode: String? = null
    var name: String? = null
    var thsCode: String? = null
    // A flag turns true once its key is read, so {"name":null} sets name to null while an absent
    // name keeps the value from Symbols().
    var chg1Set: Boolean = false
    var hqCodeSet: Boolean = false
    var marketCodeSet: Boolean = false
    var nameSet: Boolean = false
    var thsCodeSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          chg = nullableStringAdapter.fromJson(reader)
          chg1Set = true
        }
        1 -> {
          hqCode = nullableStringAdapter.fromJson(reader)
          hqCodeSet = true
        }
        2 -> {
          marketCode = nullableStringAdapter.fromJson(reader)
          marketCodeSet = true
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        4 -> {
          thsCode = nullableStringAdapter.fromJson(reader)
          thsCodeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key and all its nested content are consumed whole, so parsing carries on at
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"hqCode":"A","thsCode":null} yields hqCode = "A" and thsCode = null, and chg,
    // marketCode and name keep their constructor values.
    return Symbols().apply {
      this.chg = if (chg1Set) chg else this.chg
      this.hqCode = if (hqCodeSet) hqCode else this.hqCode
      this.marketCode = if (marketCodeSet) marketCode else this.marketCode
      this.name = if (nameSet) name else this.name
      this.thsCode = if (thsCodeSet) thsCode else this.thsCode
    }
  }

  override fun toJson(writer: JsonWriter, value_: Symbols?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 25350,
        arrayOf<Class<*>>(JsonWriter::class.java, Symbols::class.java), Void.TYPE).isSupported) {
      return
    }

    // Only the top-level value is refused when null; a null field inside the object goes to the
    // nullable String delegate.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chg")
    nullableStringAdapter.toJson(writer, value_.chg)
    writer.name("hqCode")
    nullableStringAdapter.toJson(writer, value_.hqCode)
    writer.name("marketCode")
    nullableStringAdapter.toJson(writer, value_.marketCode)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("thsCode")
    nullableStringAdapter.toJson(writer, value_.thsCode)
    writer.endObject()
  }

  companion object {
    /**
     * Shared by the three PatchProxy.proxy calls in this adapter; starts as null.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
