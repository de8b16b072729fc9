/*
 * Converts one valuation entry between a JSON object and BondLatestValuationResponseModel.Data.
 * All fifteen fields are read and written as nullable strings through a single shared Moshi String
 * adapter. fromJson walks the keys in any order and keeps each recognised value in a local with a
 * matching flag, skipping unknown keys. Only after endObject does it build a default Data and
 * overwrite the fields whose keys appeared. toJson emits all fifteen keys in the same order as the
 * options list. Every public method first offers the call to the Robust redirect and returns its
 * result when it reports support.
 */
package com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class BondLatestValuationResponseModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<BondLatestValuationResponseModel.Data>() {
  /**
   * Positions 0 to 14 here are the branch numbers in fromJson. The last name, yield, is stored in
   * the property yieldd in both directions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accruedInterest", "date",
      "debtFloorYTM", "fullBondPrice", "fullPrice", "hadPermission", "name", "netBondPrice",
      "netPrice", "optionValue", "pureBondPR", "stockConversionPR", "type", "valuation", "yield")

  /**
   * Every field, date and hadPermission included, is carried as String?, so nothing is turned into
   * a number, date or boolean here and callers get the raw text.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accruedInterest")

  override fun toString(): String {
    var PatchProxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 71928, arrayOf(), String::class.java);if(PatchProxy.isSupported) { return PatchProxy.result as String }
    // 59 is the exact length: a 21-character prefix, the 37-character class name and the closing
    // parenthesis.
    return buildString(59) {
      append("GeneratedJsonAdapter(") .append("BondLatestValuationResponseModel.Data")
      append(')')
      }
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): BondLatestValuationResponseModel.Data {
    // When the redirect reports support, its Data is returned directly and none of the parsing
    // below runs.
    var PatchProxy = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 71929, arrayOf(JsonReader::class.java), BondLatestValuationResponseModel.Data::class.java);if(PatchProxy.isSupported) { return PatchProxy.result as BondLatestValuationResponseModel.Data }
    var accruedInterest: String? = null
    var date: String? = null
    var debtFloorYTM: String? = null
    var fullBondPrice: String? = null
    var fullPrice: String? = null
    var hadPermission: String? = null
    var name: String? = null
    var netBondPrice: String? = null
    var netPrice: String? = null
    var optionValue: String? = null
    var pureBondPR: String? = null
    var stockConversionPR: String? = null
    var type: String? = null
    var valuation: String? = null
    var yieldd: String? = null
    // Each flag records that its key was present even when its value was JSON null. That is how an
    // explicit null is told apart from a missing key when the result is assembled.
    var accruedInterestSet: Boolean = false
    var dateSet: Boolean = false
    var debtFloorYTMSet: Boolean = false
    var fullBondPriceSet: Boolean = false
    var fullPriceSet: Boolean = false
    var hadPermissionSet: Boolean = false
    var nameSet: Boolean = false
    var netBondPriceSet: Boolean = false
    var netPriceSet: Boolean = false
    var optionValueSet: Boolean = false
    var pureBondPRSet: Boolean = false
    var stockConversionPRSet: Boolean = false
    var typeSet: Boolean = false
    var valuationSet: Boolean = false
    var yieldddSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          accruedInterest = nullableStringAdapter.fromJson(reader)
          accruedInterestSet = true
        }
        1 -> {
          date = nullableStringAdapter.fromJson(reader)
          dateSet = true
        }
        2 -> {
          debtFloorYTM = nullableStringAdapter.fromJson(reader)
          debtFloorYTMSet = true
        }
        3 -> {
          fullBondPrice = nullableStringAdapter.fromJson(reader)
          fullBondPriceSet = true
        }
        4 -> {
          fullPrice = nullableStringAdapter.fromJson(reader)
          fullPriceSet = true
        }
        5 -> {
          hadPermission = nullableStringAdapter.fromJson(reader)
          hadPermissionSet = true
        }
        6 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        7 -> {
          netBondPrice = nullableStringAdapter.fromJson(reader)
          netBondPriceSet = true
        }
        8 -> {
          netPrice = nullableStringAdapter.fromJson(reader)
          netPriceSet = true
        }
        9 -> {
          optionValue = nullableStringAdapter.fromJson(reader)
          optionValueSet = true
        }
        10 -> {
          pureBondPR = nullableStringAdapter.fromJson(reader)
          pureBondPRSet = true
        }
        11 -> {
          stockConversionPR = nullableStringAdapter.fromJson(reader)
          stockConversionPRSet = true
        }
        12 -> {
          type = nullableStringAdapter.fromJson(reader)
          typeSet = true
        }
        13 -> {
          valuation = nullableStringAdapter.fromJson(reader)
          valuationSet = true
        }
        14 -> {
          // The JSON key yield lands in the local yieldd.
          yieldd = nullableStringAdapter.fromJson(reader)
          yieldddSet = true
        }
        -1 -> {
          // Unrecognised names and their values, nested or not, are consumed so the next hasNext
          // call sees the following key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: for {"name":"A","yield":null}, name becomes "A" and yieldd becomes null, while the
    // other thirteen fields keep the values the no-arg Data constructor gives them.
    val result = BondLatestValuationResponseModel.Data()
    result.accruedInterest  =  if (accruedInterestSet) accruedInterest else result.accruedInterest
    result.date  =  if (dateSet) date else result.date
    result.debtFloorYTM  =  if (debtFloorYTMSet) debtFloorYTM else result.debtFloorYTM
    result.fullBondPrice  =  if (fullBondPriceSet) fullBondPrice else result.fullBondPrice
    result.fullPrice  =  if (fullPriceSet) fullPrice else result.fullPrice
    result.hadPermission  =  if (hadPermissionSet) hadPermission else result.hadPermission
    result.name  =  if (nameSet) name else result.name
    result.netBondPrice  =  if (netBondPriceSet) netBondPrice else result.netBondPrice
    result.netPrice  =  if (netPriceSet) netPrice else result.netPrice
    result.optionValue  =  if (optionValueSet) optionValue else result.optionValue
    result.pureBondPR  =  if (pureBondPRSet) pureBondPR else result.pureBondPR
    result.stockConversionPR  =  if (stockConversionPRSet) stockConversionPR else
        result.stockConversionPR
    result.type  =  if (typeSet) type else result.type
    result.valuation  =  if (valuationSet) valuation else result.valuation
    result.yieldd  =  if (yieldddSet) yieldd else result.yieldd
    return result
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: BondLatestValuationResponseModel.Data?) {
    var PatchProxy = PatchProxy.proxy(arrayOf(writer,value_), this, changeQuickRedirect, false, 71930, arrayOf(JsonWriter::class.java,BondLatestValuationResponseModel.Data::class.java), Void.TYPE);if(PatchProxy.isSupported) { return    }
    // A null Data is refused rather than written as JSON null; wrapping with nullSafe() handles
    // that case before this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in options order whatever the input order was. Whether null-valued keys
    // appear in the output is left to the writer's own settings.
    writer.beginObject()
    writer.name("accruedInterest")
    nullableStringAdapter.toJson(writer, value_.accruedInterest)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("debtFloorYTM")
    nullableStringAdapter.toJson(writer, value_.debtFloorYTM)
    writer.name("fullBondPrice")
    nullableStringAdapter.toJson(writer, value_.fullBondPrice)
    writer.name("fullPrice")
    nullableStringAdapter.toJson(writer, value_.fullPrice)
    writer.name("hadPermission")
    nullableStringAdapter.toJson(writer, value_.hadPermission)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("netBondPrice")
    nullableStringAdapter.toJson(writer, value_.netBondPrice)
    writer.name("netPrice")
    nullableStringAdapter.toJson(writer, value_.netPrice)
    writer.name("optionValue")
    nullableStringAdapter.toJson(writer, value_.optionValue)
    writer.name("pureBondPR")
    nullableStringAdapter.toJson(writer, value_.pureBondPR)
    writer.name("stockConversionPR")
    nullableStringAdapter.toJson(writer, value_.stockConversionPR)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("valuation")
    nullableStringAdapter.toJson(writer, value_.valuation)
    // The property yieldd goes back out under the key yield, mirroring branch 14 of fromJson.
    writer.name("yield")
    nullableStringAdapter.toJson(writer, value_.yieldd)
    writer.endObject()
  }

  companion object {
    // Robust hot-fix redirect hook.
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
