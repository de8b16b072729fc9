/*
 * Converts between JSON objects and FundInOutMappingModel.DataBean, whose six fields are all
 * strings in an on-site group and an out-site group. Each group has a HexinCode, a MarketId and a
 * StockCode. fromJson collects values by their position in options, then writes only the keys that
 * appeared onto a new DataBean. toJson writes all six keys in the same order. No key is required,
 * and no key rejects JSON null.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FundInOutMappingModel_DataBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FundInOutMappingModel.DataBean>() {
  /**
   * The index order here must match the when branches in fromJson. selectName returns 0 for
   * onSiteHexinCode through 5 for outSiteStockCode, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("onSiteHexinCode",
      "onSiteMarketId", "onSiteStockCode", "outSiteHexinCode", "outSiteMarketId",
      "outSiteStockCode")

  /**
   * All six fields share this single string adapter. Unlike the code field in the parent model,
   * nothing here throws on null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "onSiteHexinCode")

  override fun toString(): String =
      "GeneratedJsonAdapter(${"FundInOutMappingModel.DataBean"})"

  override fun fromJson(reader: JsonReader): FundInOutMappingModel.DataBean {
    var onSiteHexinCode: String? = null
    var onSiteMarketId: String? = null
    var onSiteStockCode: String? = null
    var outSiteHexinCode: String? = null
    var outSiteMarketId: String? = null
    var outSiteStockCode: String? = null
    // Each flag records that its key was present, so an explicit null can overwrite a default but
    // a missing key cannot. For {"onSiteMarketId":null}, only onSiteMarketId is replaced, and it
    // becomes null.
    var onSiteHexinCode_set = false
    var onSiteMarketId_set = false
    var onSiteStockCode_set = false
    var outSiteHexinCode_set = false
    var outSiteMarketId_set = false
    var outSiteStockCode_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          onSiteHexinCode = stringAdapter.fromJson(reader)
          onSiteHexinCode_set = true
        }
        1 -> {
          onSiteMarketId = stringAdapter.fromJson(reader)
          onSiteMarketId_set = true
        }
        2 -> {
          onSiteStockCode = stringAdapter.fromJson(reader)
          onSiteStockCode_set = true
        }
        3 -> {
          outSiteHexinCode = stringAdapter.fromJson(reader)
          outSiteHexinCode_set = true
        }
        4 -> {
          outSiteMarketId = stringAdapter.fromJson(reader)
          outSiteMarketId_set = true
        }
        5 -> {
          outSiteStockCode = stringAdapter.fromJson(reader)
          outSiteStockCode_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader on the next key, even when
          // the unknown value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FundInOutMappingModel.DataBean().apply {
      this.onSiteHexinCode = if (onSiteHexinCode_set) onSiteHexinCode else this.onSiteHexinCode
      this.onSiteMarketId = if (onSiteMarketId_set) onSiteMarketId else this.onSiteMarketId
      this.onSiteStockCode = if (onSiteStockCode_set) onSiteStockCode else this.onSiteStockCode
      this.outSiteHexinCode = if (outSiteHexinCode_set) outSiteHexinCode else this.outSiteHexinCode
      this.outSiteMarketId = if (outSiteMarketId_set) outSiteMarketId else this.outSiteMarketId
      this.outSiteStockCode = if (outSiteStockCode_set) outSiteStockCode else this.outSiteStockCode
    }
  }

  override fun toJson(writer: JsonWriter, value: FundInOutMappingModel.DataBean?) {
    // A null DataBean is refused here. A caller that must write null needs the nullSafe() wrapper
    // named in the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("onSiteHexinCode")
    stringAdapter.toJson(writer, value.onSiteHexinCode)
    writer.name("onSiteMarketId")
    stringAdapter.toJson(writer, value.onSiteMarketId)
    writer.name("onSiteStockCode")
    stringAdapter.toJson(writer, value.onSiteStockCode)
    writer.name("outSiteHexinCode")
    stringAdapter.toJson(writer, value.outSiteHexinCode)
    writer.name("outSiteMarketId")
    stringAdapter.toJson(writer, value.outSiteMarketId)
    writer.name("outSiteStockCode")
    stringAdapter.toJson(writer, value.outSiteStockCode)
    writer.endObject()
  }
}
