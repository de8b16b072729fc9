/*
 * Converts StockInfo to and from JSON with Moshi, using one nullable String adapter for all six
 * keys. fromJson matches keys by their index in options and flags which ones appeared. It then
 * copies only those onto a new StockInfo, leaving the rest at their constructor values. Two
 * properties are stored under JSON keys that differ from their names. Like the Data adapter, each
 * overridden method first defers to PatchProxy and returns the proxy's result when it reports
 * isSupported.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model

import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model.ChinaUSABondTodayRelateBondResponseModel.StockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ChinaUSABondTodayRelateBondResponseModel_StockInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<StockInfo>() {
  /**
   * The order must match branches 0 to 5 in fromJson; "tpl" is index 3 and "other" is index 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hqCode", "marketId", "stockName",
      "tpl", "other", "thsCode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "hqCode")

  override fun toString(): String {
    val patchProxy_result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
        false, 108236, arrayOf<Class<*>>(), String::class.java);
    if (patchProxy_result.isSupported) {
      return patchProxy_result.result as String;
    }
    return "GeneratedJsonAdapter(ChinaUSABondTodayRelateBondResponseModel.StockInfo)"
  }

  override fun fromJson(reader: JsonReader): StockInfo {
    val patchProxy_result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false,
        108237, arrayOf(JsonReader::class.java), StockInfo::class.java);
    if (patchProxy_result.isSupported) {
      return patchProxy_result.result as StockInfo;
    }
    reader.beginObject()
    var hqCode: String? = null
    var marketId: String? = null
    var stockName: String? = null
    var tpl: String? = null
    var other: String? = null
    var thsCode: String? = null
    // Each flag records that its key appeared, including with a null value, so an explicit null
    // can still overwrite a default.
    var hqCodeSet: Int = 0
    var marketIdSet: Int = 0
    var stockNameSet: Int = 0
    var tplSet: Int = 0
    var otherSet: Int = 0
    var thsCodeSet: Int = 0
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hqCode = nullableStringAdapter.fromJson(reader)
          hqCodeSet = 1
        }
        1 -> {
          marketId = nullableStringAdapter.fromJson(reader)
          marketIdSet = 1
        }
        2 -> {
          stockName = nullableStringAdapter.fromJson(reader)
          stockNameSet = 1
        }
        3 -> {
          tpl = nullableStringAdapter.fromJson(reader)
          tplSet = 1
        }
        4 -> {
          other = nullableStringAdapter.fromJson(reader)
          otherSet = 1
        }
        5 -> {
          thsCode = nullableStringAdapter.fromJson(reader)
          thsCodeSet = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped after the name so that reading resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"tpl":"x","hqCode":null} sets template to "x" and hqCode to null, while
    // marketId and the other fields keep the values StockInfo() gave them.
    val result = StockInfo().apply {
      this.hqCode = if (hqCodeSet ==  0) this.hqCode else hqCode
      this.marketId = if (marketIdSet ==  0) this.marketId else marketId
      this.stockName = if (stockNameSet ==  0) this.stockName else stockName
      // The JSON key "tpl" fills template and "other" fills templateExt, and toJson writes them
      // back under the same keys so a round trip keeps these values.
      this.template = if (tplSet ==  0) this.template else tpl
      this.templateExt = if (otherSet ==  0) this.templateExt else other
      this.thsCode = if (thsCodeSet ==  0) this.thsCode else thsCode
    }

    return result
  }

  /**
   * A null value_ throws instead of writing a JSON null, and all six names are written on every
   * call regardless of which fields are null.
   */
  override fun toJson(writer: JsonWriter, value_: StockInfo?) {
    if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 108238,
        arrayOf(JsonWriter::class.java, StockInfo::class.java), Void.TYPE).isSupported) {
      return;
    }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hqCode")
    nullableStringAdapter.toJson(writer, value_.hqCode)
    writer.name("marketId")
    nullableStringAdapter.toJson(writer, value_.marketId)
    writer.name("stockName")
    nullableStringAdapter.toJson(writer, value_.stockName)
    writer.name("tpl")
    nullableStringAdapter.toJson(writer, value_.template)
    writer.name("other")
    nullableStringAdapter.toJson(writer, value_.templateExt)
    writer.name("thsCode")
    nullableStringAdapter.toJson(writer, value_.thsCode)
    writer.endObject()
  }

  /**
   * Every PatchProxy call in this adapter reads this static hook, which starts as null.
   */
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null;
  }
}
