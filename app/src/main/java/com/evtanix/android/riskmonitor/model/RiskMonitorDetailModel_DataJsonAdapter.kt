/*
 * Reads and writes one RiskMonitorDetailModel.Data entry with Moshi's streaming API, and can serve
 * as the element adapter for the detail model's data list. fromJson gathers orgIds, seq,
 * templateId and templateName into locals and then copies them onto a new Data, and toJson writes
 * them back in that same order. As in the other adapters, PatchProxy.proxy may answer any method
 * in place of its body.
 */
package com.evtanix.android.riskmonitor.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RiskMonitorDetailModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<RiskMonitorDetailModel.Data>() {
  /**
   * Keys are listed alphabetically, so the branch indexes differ from Data's declaration order: 0
   * orgIds, 1 seq, 2 templateId, 3 templateName.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orgIds",
      "seq", "templateId", "templateName")

  private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java),
          emptySet(), "orgIds")

  /**
   * This one string adapter serves seq, templateId and templateName alike.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "seq")

  override fun toString(): String {
    val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 42745, arrayOfNulls(0), String::class.java)
    return if (result.isSupported) {
      result.result as String
    } else {
      // 49 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(", 27 of
      // "RiskMonitorDetailModel.Data" and the closing parenthesis.
      val sb = StringBuilder(49).append("GeneratedJsonAdapter(")
      sb.append("RiskMonitorDetailModel.Data")
      return (sb.append(')') as StringBuilder).toString()
    }
  }

  override fun fromJson(reader: JsonReader): RiskMonitorDetailModel.Data {
    val result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 42746, arrayOf(JsonReader::class.java), RiskMonitorDetailModel.Data::class.java)
    return if (result.isSupported) {
      result.result as RiskMonitorDetailModel.Data
    } else {
      // No key here is required. Every local starts null, and a missing or null key leaves that
      // Data property null, so an empty object {} yields a Data with all four fields null.
      var orgIds: ArrayList<String>? = null
      var seq: String? = null
      var templateId: String? = null
      var templateName: String? = null
      var orgIdsSet = false
      var seqSet = false
      var templateIdSet = false
      var templateNameSet = false
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            orgIds = nullableArrayListOfStringAdapter.fromJson(reader)
            orgIdsSet = true
          }
          1 -> {
            seq = nullableStringAdapter.fromJson(reader)
            seqSet = true
          }
          2 -> {
            templateId = nullableStringAdapter.fromJson(reader)
            templateIdSet = true
          }
          3 -> {
            templateName = nullableStringAdapter.fromJson(reader)
            templateNameSet = true
          }
        }
      }

      reader.endObject()
      val result1 = RiskMonitorDetailModel.Data()
      // Data.equals compares all four fields, so two entries parsed from identical objects compare
      // equal, and their orgIds match only when they hold the same strings in the same order.
      result1.orgIds = if (orgIdsSet) orgIds else result1.orgIds
      result1.seq = if (seqSet) seq else result1.seq
      result1.templateId = if (templateIdSet) templateId else result1.templateId
      result1.templateName = if (templateNameSet) templateName else result1.templateName
      result1
    }
  }

  override fun toJson(writer: JsonWriter, value_: RiskMonitorDetailModel.Data?) {
    if (!PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 42747, arrayOf(JsonWriter::class.java, RiskMonitorDetailModel.Data::class.java), Void.TYPE).isSupported) {
      // This adapter cannot write a null entry directly; nullSafe() must wrap it for that.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
        writer.beginObject()
        writer.name("orgIds")
        this.nullableArrayListOfStringAdapter.toJson(writer, value_.orgIds)
        writer.name("seq")
        this.nullableStringAdapter.toJson(writer, value_.seq)
        writer.name("templateId")
        this.nullableStringAdapter.toJson(writer, value_.templateId)
        writer.name("templateName")
        this.nullableStringAdapter.toJson(writer, value_.templateName)
        writer.endObject()
      }
    }
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
