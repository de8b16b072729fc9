/*
 * Reads and writes JsonHistoryData for Moshi, using the six property names as JSON keys and one
 * shared nullable-string adapter for every value. fromJson records in a bit mask which keys
 * appeared. It then calls the plain constructor, or, when any key is missing, a defaults
 * constructor that it looks up by reflection and caches.
 */
package com.evtanix.android.component.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class StockHistoryDataManager_JsonHistoryDataJsonAdapter(moshi: Moshi) : JsonAdapter<StockHistoryDataManager.JsonHistoryData>() {
  /**
   * selectName returns the position of the matched name in this list, and the when branches in
   * fromJson depend on that position, so reordering the list would send values to the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stockCode", "stockName", "hexinCode",
      "marketId", "stockTmpl", "stockTmplExt")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "stockCode")

  @Volatile
  private var constructorRef: Constructor<StockHistoryDataManager.JsonHistoryData>? = null

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("StockHistoryDataManager.JsonHistoryData").append(')') }

  override fun fromJson(reader: JsonReader): StockHistoryDataManager.JsonHistoryData {
    var stockCode: String? = null
    var stockName: String? = null
    var hexinCode: String? = null
    var marketId: String? = null
    var stockTmpl: String? = null
    var stockTmplExt: String? = null
    // The mask starts with every bit set, and each field read clears its own bit, from bit 0 for
    // stockCode through bit 5 for stockTmplExt; reading only stockCode and hexinCode leaves
    // 0xfffffffa.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      0 -> {
          stockCode = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
      1 -> {
          stockName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
      2 -> {
          hexinCode = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
      3 -> {
          marketId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      4 -> {
          stockTmpl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
      5 -> {
          stockTmplExt = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
      else -> {
      }
      }
    }
    reader.endObject()
    // The mask equals this value only when all six low bits were cleared, meaning every key
    // appeared in the JSON, even if its value was null.
    return if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are present, invoke the constructor directly.
      StockHistoryDataManager.JsonHistoryData(
          stockCode = stockCode,
          stockName = stockName,
          hexinCode = hexinCode,
          marketId = marketId,
          stockTmpl = stockTmpl,
          stockTmplExt = stockTmplExt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<StockHistoryDataManager.JsonHistoryData> =
          this.constructorRef ?:
              StockHistoryDataManager.JsonHistoryData::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The constructor is cached in the volatile field so later partial objects skip the
          // reflection lookup; concurrent first calls may each look it up, which only repeats the
          // same result.
          this.constructorRef = it
        }
      // The bits still set in the mask tell this constructor which fields were absent, so those
      // fields take their declared defaults; the final null fills the marker parameter the
      // signature requires.
      localConstructor.newInstance(
          stockCode,
          stockName,
          hexinCode,
          marketId,
          stockTmpl,
          stockTmplExt,
          mask,
          null)
    }
  }

  /**
   * A null value throws instead of writing JSON null; every field is written, in the same order as
   * options, whatever its value.
   */
  override fun toJson(writer: JsonWriter, value_: StockHistoryDataManager.JsonHistoryData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stockCode")
    nullableStringAdapter.toJson(writer, value_.stockCode)
    writer.name("stockName")
    nullableStringAdapter.toJson(writer, value_.stockName)
    writer.name("hexinCode")
    nullableStringAdapter.toJson(writer, value_.hexinCode)
    writer.name("marketId")
    nullableStringAdapter.toJson(writer, value_.marketId)
    writer.name("stockTmpl")
    nullableStringAdapter.toJson(writer, value_.stockTmpl)
    writer.name("stockTmplExt")
    nullableStringAdapter.toJson(writer, value_.stockTmplExt)
    writer.endObject()
  }
}
