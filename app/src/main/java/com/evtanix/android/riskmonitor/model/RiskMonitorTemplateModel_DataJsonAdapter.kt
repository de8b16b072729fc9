/*
 * Reads and writes RiskMonitorTemplateModel.Data as a JSON object with the keys "items" and
 * "monitorNum". Each value is handed to a Moshi adapter obtained once in the constructor. fromJson
 * walks the object key by key, records which keys appeared, then builds a Data with its
 * no-argument constructor and overwrites only those properties. toJson always emits both keys in a
 * fixed order. Each public method first asks PatchProxy, and when that reports the call supported,
 * its result is returned and the rest of the body is skipped.
 */
package com.evtanix.android.riskmonitor.model

import com.evtanix.android.riskmonitor.model.RiskMonitorTemplateModel.Template
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RiskMonitorTemplateModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<RiskMonitorTemplateModel.Data>() {
  /**
   * Key order here fixes the indices selectName returns: 0 is items and 1 is monitorNum, so
   * reordering this list means updating the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items",
      "monitorNum")

  private val nullableListOfTemplateAdapter: JsonAdapter<MutableList<Template>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Template::class.java), emptySet(), "items")

  /**
   * javaObjectType gives the boxed Integer, so a JSON null decodes to null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "monitorNum")

  override fun toString(): String {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 42843, arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }

    return "GeneratedJsonAdapter(" + "RiskMonitorTemplateModel.Data" + ')'
  }

  override fun fromJson(reader: JsonReader): RiskMonitorTemplateModel.Data {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 42844, arrayOf<Class<*>>(JsonReader::class.java), RiskMonitorTemplateModel.Data::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as RiskMonitorTemplateModel.Data
    }

    var items: MutableList<Template>? = null
    var monitorNum: Int? = null
    // The $set flags separate an absent key from one present with a JSON null: both leave the
    // local null, but only the second overwrites the Data default.
    var `items$set` = false
    var `monitorNum$set` = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = nullableListOfTemplateAdapter.fromJson(reader)
          `items$set` = true
        }
        1 -> {
          monitorNum = nullableIntAdapter.fromJson(reader)
          `monitorNum$set` = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = RiskMonitorTemplateModel.Data()
    result.items = if (`items$set`) items else result.items
    result.monitorNum = if (`monitorNum$set`) monitorNum else result.monitorNum
    return result
  }

  override fun toJson(writer: JsonWriter, value_: RiskMonitorTemplateModel.Data?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 42845, arrayOf<Class<*>>(JsonWriter::class.java, RiskMonitorTemplateModel.Data::class.java), Void.TYPE).isSupported) {
      return
    }

    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfTemplateAdapter.toJson(writer, value_.items)
    writer.name("monitorNum")
    nullableIntAdapter.toJson(writer, value_.monitorNum)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
