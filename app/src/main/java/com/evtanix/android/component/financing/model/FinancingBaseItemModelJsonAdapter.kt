/*
 * Reads and writes FinancingBaseItemModel as a JSON object with six string keys, for Moshi.
 * fromJson walks the object once. It matches each key to its position in options, decodes the
 * value with the one shared nullable String adapter, records that the key was seen, and skips
 * unknown keys. After the object closes, it builds a fresh model, and only keys that were seen
 * replace its defaults. Every method first passes its call to PatchProxy.proxy with the shared
 * changeQuickRedirect, and returns the proxy's result instead when that result reports
 * isSupported.
 */
package com.evtanix.android.component.financing.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class FinancingBaseItemModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FinancingBaseItemModel>() {
  /**
   * selectName returns the position of the key in this list, so the 0 to 5 branches in fromJson
   * must follow the same order; for example "stockName" yields 3 and any key not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hqCode",
      "marketId",
      "other",
      "stockName",
      "thscode",
      "tpl")

  /**
   * One String? adapter serves all six fields because each is a nullable string; the last argument
   * only names a property for Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "hqCode")

  override fun toString(): String {
    val result =
        PatchProxy.proxy(arrayOfNulls(0), this,
            changeQuickRedirect, false, 22065, arrayOfNulls(0), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // The capacity 44 is exactly the length of "GeneratedJsonAdapter(FinancingBaseItemModel)": 21
    // characters, plus 22 for the class name, plus 1 for the closing parenthesis.
    return buildString(44) {
      append("GeneratedJsonAdapter(").append("FinancingBaseItemModel").append(')')
    }
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): FinancingBaseItemModel {
    val arrayOfNulls = arrayOfNulls<Any>(1)
    arrayOfNulls[0] = reader
    val result =
        PatchProxy.proxy(arrayOfNulls, this,
            changeQuickRedirect, false, 22066,
            arrayOf<Class<*>>(JsonReader::class.java), FinancingBaseItemModel::class.java)
    if (result.isSupported) {
      return result.result as FinancingBaseItemModel
    }
    reader.beginObject()
    var hqCode: String? = null
    // Each flag separates an absent key from one sent as JSON null: {"hqCode":null} sets hqCode to
    // null, while input with no hqCode key keeps the model's default.
    var hqCodeSet = false
    var marketId: String? = null
    var marketIdSet = false
    var other: String? = null
    var otherSet = false
    var stockName: String? = null
    var stockNameSet = false
    var thscode: String? = null
    var thscodeSet = false
    var tpl: String? = null
    var tplSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hqCode = nullableStringAdapter.fromJson(reader)
          hqCodeSet = true
        }
        1 -> {
          marketId = nullableStringAdapter.fromJson(reader)
          marketIdSet = true
        }
        2 -> {
          other = nullableStringAdapter.fromJson(reader)
          otherSet = true
        }
        3 -> {
          stockName = nullableStringAdapter.fromJson(reader)
          stockNameSet = true
        }
        4 -> {
          thscode = nullableStringAdapter.fromJson(reader)
          thscodeSet = true
        }
        5 -> {
          tpl = nullableStringAdapter.fromJson(reader)
          tplSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped along with the name so the reader lands on the next key,
          // even when the unknown value is a nested array or object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The model is built with its no-argument constructor and then filled through setters, so it
    // needs both a default constructor and mutable properties.
    val result1 = FinancingBaseItemModel()
    return result1.apply {
      // When the key was not seen, assigning this.hqCode to itself leaves the constructor's
      // default untouched.
      this.hqCode = if (hqCodeSet) {
        hqCode
      } else {
        this.hqCode
      }
      this.marketId = if (marketIdSet) {
        marketId
      } else {
        this.marketId
      }
      this.other = if (otherSet) {
        other
      } else {
        this.other
      }
      this.stockName = if (stockNameSet) {
        stockName
      } else {
        this.stockName
      }
      this.thscode = if (thscodeSet) {
        thscode
      } else {
        this.thscode
      }
      this.tpl = if (tplSet) {
        tpl
      } else {
        this.tpl
      }
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: FinancingBaseItemModel?) {
    val arrayOfNulls = arrayOfNulls<Any>(2)
    arrayOfNulls[0] = writer
    arrayOfNulls[1] = value
    val proxy =
        PatchProxy.proxy(arrayOfNulls, this, changeQuickRedirect, false, 22067,
            arrayOf<Class<*>>(JsonWriter::class.java, FinancingBaseItemModel::class.java),
            Void.TYPE)
    if (proxy.isSupported) return
    // A null model is rejected rather than written as JSON null; a caller that needs null output
    // must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are written every time in this fixed order. A null field reaches
    // nullableStringAdapter as JSON null, and whether its name is kept depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("hqCode")
    nullableStringAdapter.toJson(writer, value.hqCode)
    writer.name("marketId")
    nullableStringAdapter.toJson(writer, value.marketId)
    writer.name("other")
    nullableStringAdapter.toJson(writer, value.other)
    writer.name("stockName")
    nullableStringAdapter.toJson(writer, value.stockName)
    writer.name("thscode")
    nullableStringAdapter.toJson(writer, value.thscode)
    writer.name("tpl")
    nullableStringAdapter.toJson(writer, value.tpl)
    writer.endObject()
  }

  companion object {
    /**
     * Every method of this adapter passes this shared redirect to PatchProxy.proxy; it starts
     * null.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
