/*
 * Converts a ColumnBean to and from a JSON object whose nineteen keys all carry nullable strings.
 * fromJson reads the keys in any order into local variables and uses one Int bitmask to record
 * which keys appeared. It then builds a ColumnBean with its no-argument constructor and copies in
 * only the properties whose keys were seen, so absent keys leave the constructor's defaults in
 * place. toJson writes the same nineteen names in a fixed order. One String adapter, taken from
 * the Moshi instance at construction, reads and writes every property.
 */
package com.evtanix.ifind.market.bond.model.level1quote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Level1QuoteHistoryResponseModel_ColumnBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Level1QuoteHistoryResponseModel.ColumnBean>() {

  /**
   * A single nullable String adapter serves all nineteen properties, so a JSON null becomes a
   * Kotlin null rather than an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(),
      "dateTime")

  /**
   * Each name's position here is the index selectName returns, and the when branches and mask bits
   * below depend on that order. Inserting a name anywhere but the end shifts every later index and
   * sends values into the wrong variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dateTime", "enquiry",
      "id", "issueAmount", "issueDate", "issuePrice", "nonBank", "orgId", "orgName", "orgRating",
      "orgRatingDesc", "orgTypeCode", "orgTypeDesc", "priceChange", "quoteRating", "remark",
      "source", "status", "term")

  /**
   * A key present with a JSON null and a key that is missing both leave the local null. That is
   * why the bitmask, not the local value, decides whether the constructor default is overwritten.
   * A repeated key overwrites the earlier value, and its bit simply stays cleared.
   */
  override fun fromJson(reader: JsonReader): Level1QuoteHistoryResponseModel.ColumnBean {
    var dateTime: String? = null
    var enquiry: String? = null
    var id: String? = null
    var issueAmount: String? = null
    var issueDate: String? = null
    var issuePrice: String? = null
    var nonBank: String? = null
    var orgId: String? = null
    var orgName: String? = null
    var orgRating: String? = null
    var orgRatingDesc: String? = null
    var orgTypeCode: String? = null
    var orgTypeDesc: String? = null
    var priceChange: String? = null
    var quoteRating: String? = null
    var remark: String? = null
    var source: String? = null
    var status: String? = null
    var term: String? = null

    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1

    // beginObject and endObject are paired, so the reader ends just past this object and the
    // caller can keep reading the enclosing JSON.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dateTime = nullableStringAdapter.fromJson(reader)
          // Bit i belongs to options index i. For example, reading only "dateTime" and
          // "issueAmount" clears bits 0 and 3, which turns -1 into 0xfffffff6.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          enquiry = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          issueAmount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          issueDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          issuePrice = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          nonBank = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          orgId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          orgName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          orgRating = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          orgRatingDesc = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          orgTypeCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          orgTypeDesc = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          priceChange = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          quoteRating = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          remark = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          term = nullableStringAdapter.fromJson(reader)
          // Nineteen properties use bits 0 to 18, so they all fit in the one 32-bit mask.
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unrecognised key and skipValue discards its whole value, including
          // any nested array or object, so extra keys do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With the sample mask 0xfffffff6, only dateTime and issueAmount are assigned. Every other
    // property is reassigned its own current value through this.x, so it keeps whatever the
    // ColumnBean constructor set.
    return Level1QuoteHistoryResponseModel.ColumnBean().apply {
      this.dateTime = if (mask0 and 0x00000001 == 0) dateTime else this.dateTime
      this.enquiry = if (mask0 and 0x00000002 == 0) enquiry else this.enquiry
      this.id = if (mask0 and 0x00000004 == 0) id else this.id
      this.issueAmount = if (mask0 and 0x00000008 == 0) issueAmount else this.issueAmount
      this.issueDate = if (mask0 and 0x00000010 == 0) issueDate else this.issueDate
      this.issuePrice = if (mask0 and 0x00000020 == 0) issuePrice else this.issuePrice
      this.nonBank = if (mask0 and 0x00000040 == 0) nonBank else this.nonBank
      this.orgId = if (mask0 and 0x00000080 == 0) orgId else this.orgId
      this.orgName = if (mask0 and 0x00000100 == 0) orgName else this.orgName
      this.orgRating = if (mask0 and 0x00000200 == 0) orgRating else this.orgRating
      this.orgRatingDesc = if (mask0 and 0x00000400 == 0) orgRatingDesc else this.orgRatingDesc
      this.orgTypeCode = if (mask0 and 0x00000800 == 0) orgTypeCode else this.orgTypeCode
      this.orgTypeDesc = if (mask0 and 0x00001000 == 0) orgTypeDesc else this.orgTypeDesc
      this.priceChange = if (mask0 and 0x00002000 == 0) priceChange else this.priceChange
      this.quoteRating = if (mask0 and 0x00004000 == 0) quoteRating else this.quoteRating
      this.remark = if (mask0 and 0x00008000 == 0) remark else this.remark
      this.source = if (mask0 and 0x00010000 == 0) source else this.source
      this.status = if (mask0 and 0x00020000 == 0) status else this.status
      this.term = if (mask0 and 0x00040000 == 0) term else this.term
    }
  }

  /**
   * A null bean throws instead of being written as JSON null; writing a null needs the nullSafe
   * wrapper around this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: Level1QuoteHistoryResponseModel.ColumnBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, even when null. A null goes through the nullable adapter as a
    // JSON null, which the writer emits or drops along with its name according to its
    // serializeNulls setting. The write order does not need to match the options order used for
    // reading.
    writer.beginObject()
    writer.name("dateTime")
    nullableStringAdapter.toJson(writer, value_.dateTime)
    writer.name("enquiry")
    nullableStringAdapter.toJson(writer, value_.enquiry)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("issueAmount")
    nullableStringAdapter.toJson(writer, value_.issueAmount)
    writer.name("issueDate")
    nullableStringAdapter.toJson(writer, value_.issueDate)
    writer.name("issuePrice")
    nullableStringAdapter.toJson(writer, value_.issuePrice)
    writer.name("nonBank")
    nullableStringAdapter.toJson(writer, value_.nonBank)
    writer.name("orgId")
    nullableStringAdapter.toJson(writer, value_.orgId)
    writer.name("orgName")
    nullableStringAdapter.toJson(writer, value_.orgName)
    writer.name("orgRating")
    nullableStringAdapter.toJson(writer, value_.orgRating)
    writer.name("orgRatingDesc")
    nullableStringAdapter.toJson(writer, value_.orgRatingDesc)
    writer.name("orgTypeCode")
    nullableStringAdapter.toJson(writer, value_.orgTypeCode)
    writer.name("orgTypeDesc")
    nullableStringAdapter.toJson(writer, value_.orgTypeDesc)
    writer.name("priceChange")
    nullableStringAdapter.toJson(writer, value_.priceChange)
    writer.name("quoteRating")
    nullableStringAdapter.toJson(writer, value_.quoteRating)
    writer.name("remark")
    nullableStringAdapter.toJson(writer, value_.remark)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("term")
    nullableStringAdapter.toJson(writer, value_.term)
    writer.endObject()
  }

  /**
   * Only labels the adapter for debugging; 64 is a StringBuilder capacity hint and does not limit
   * the text.
   */
  override fun toString(): String =
      buildString(64) {
        append("GeneratedJsonAdapter(Level1QuoteHistoryResponseModel.ColumnBean)")}
}
