/*
 * Converts CommonJumpStockModel to and from JSON under Moshi, covering its seven string keys.
 * fromJson reads the object in one pass. The index that selectName gives each known key picks a
 * local variable, and every local is then copied onto a new model. Unlike the response adapter it
 * keeps no presence flags: an absent key and an explicit null both end as null, which matches the
 * model's null defaults. toJson writes the seven names in the same order as options.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommonJumpStockModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommonJumpStockModel>() {

  /**
   * Indices 0 to 6 follow this order and must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("anotherOther", "hqCode",
      "marketId", "other", "stockName", "thsCode", "tpl")

  /**
   * A single String adapter handles all seven fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "anotherOther")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CommonJumpStockModel").append(')') }

  override fun fromJson(reader: JsonReader): CommonJumpStockModel {
    // Locals start null, so keys missing from the JSON leave their fields null.
    var anotherOther: String? = null
    var hqCode: String? = null
    var marketId: String? = null
    var other: String? = null
    var stockName: String? = null
    var thsCode: String? = null
    var tpl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the JSON is read each time, and the last value wins.
      when (reader.selectName(options)) {
        0 -> anotherOther = nullableStringAdapter.fromJson(reader)
        1 -> hqCode = nullableStringAdapter.fromJson(reader)
        2 -> marketId = nullableStringAdapter.fromJson(reader)
        3 -> other = nullableStringAdapter.fromJson(reader)
        4 -> stockName = nullableStringAdapter.fromJson(reader)
        5 -> thsCode = nullableStringAdapter.fromJson(reader)
        6 -> tpl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Keys outside options are skipped along with their values, e.g. {"tpl":"x","extra":1}
          // yields tpl x and ignores extra.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CommonJumpStockModel().apply {
      this.anotherOther = anotherOther
      this.hqCode = hqCode
      this.marketId = marketId
      this.other = other
      this.stockName = stockName
      this.thsCode = thsCode
      this.tpl = tpl
    }
  }

  override fun toJson(writer: JsonWriter, value_: CommonJumpStockModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("anotherOther")
    nullableStringAdapter.toJson(writer, value_.anotherOther)
    writer.name("hqCode")
    nullableStringAdapter.toJson(writer, value_.hqCode)
    writer.name("marketId")
    nullableStringAdapter.toJson(writer, value_.marketId)
    writer.name("other")
    nullableStringAdapter.toJson(writer, value_.other)
    writer.name("stockName")
    nullableStringAdapter.toJson(writer, value_.stockName)
    writer.name("thsCode")
    nullableStringAdapter.toJson(writer, value_.thsCode)
    writer.name("tpl")
    nullableStringAdapter.toJson(writer, value_.tpl)
    writer.endObject()
  }
}
