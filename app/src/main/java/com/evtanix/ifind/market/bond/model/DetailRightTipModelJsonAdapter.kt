/*
 * Reads and writes DetailRightTipModel as a flat JSON object with Moshi. fromJson looks up each
 * key by its index in the options table and decodes the value with one shared nullable-string
 * adapter. It also records that the key was present. After the object closes, it builds a fresh
 * model and overwrites only the fields that were present. A missing key keeps the empty-string
 * default, while an explicit JSON null sets the field to null. toJson always writes all four keys
 * in the same order, nulls included.
 */
package com.evtanix.ifind.market.bond.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DetailRightTipModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DetailRightTipModel>() {
  /**
   * The index order here must match the when branches in fromJson: 0 avgPrice, 1 dealNum, 2
   * highPrice, 3 lowPrice. Reordering one without the other puts values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avgPrice",
      "dealNum",
      "highPrice",
      "lowPrice")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "avgPrice")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DetailRightTipModel").append(')') }

  override fun fromJson(reader: JsonReader): DetailRightTipModel {
    var avgPrice: String? = null
    // Each Set flag tells an absent key apart from a present JSON null, since both leave the local
    // value null.
    var avgPriceSet: Boolean = false
    var dealNum: String? = null
    var dealNumSet: Boolean = false
    var highPrice: String? = null
    var highPriceSet: Boolean = false
    var lowPrice: String? = null
    var lowPriceSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          avgPrice = nullableStringAdapter.fromJson(reader)
          avgPriceSet = true
        }
        1 -> {
          dealNum = nullableStringAdapter.fromJson(reader)
          dealNumSet = true
        }
        2 -> {
          highPrice = nullableStringAdapter.fromJson(reader)
          highPriceSet = true
        }
        3 -> {
          lowPrice = nullableStringAdapter.fromJson(reader)
          lowPriceSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value unread. Both calls are needed to move past an
          // unknown entry, including a nested object or array.
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so the reader is left after the closing brace for whoever
    // reads next.
    reader.endObject()
    // Fields absent from the JSON keep the model's default values
    return DetailRightTipModel().let {
      it.avgPrice = if (avgPriceSet) avgPrice else it.avgPrice
      it.dealNum = if (dealNumSet) dealNum else it.dealNum
      it.highPrice = if (highPriceSet) highPrice else it.highPrice
      it.lowPrice = if (lowPriceSet) lowPrice else it.lowPrice
      it
    }
  }

  override fun toJson(writer: JsonWriter, value_: DetailRightTipModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avgPrice")
    nullableStringAdapter.toJson(writer, value_.avgPrice)
    writer.name("dealNum")
    nullableStringAdapter.toJson(writer, value_.dealNum)
    writer.name("highPrice")
    nullableStringAdapter.toJson(writer, value_.highPrice)
    writer.name("lowPrice")
    nullableStringAdapter.toJson(writer, value_.lowPrice)
    writer.endObject()
  }
}
