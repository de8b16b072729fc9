/*
 * Converts FinancialSummaryIndexDataBean to and from a JSON object with the keys detail, name,
 * secName and unit. fromJson collects each recognised value into a local plus a flag, then creates
 * the bean and assigns only the fields whose key appeared. toJson writes all four keys in a fixed
 * order and never writes the transient type. Both methods, like toString, first defer to
 * PatchProxy and return its result when it reports the call as supported.
 */
package com.evtanix.ifind.market.detail.financial.summary.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("SpellCheckingInspection")
class FinancialSummaryIndexDataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<FinancialSummaryIndexDataBean>() {
  /**
   * This order fixes the indexes that selectName returns: 0 for detail, 1 for name, 2 for secName
   * and 3 for unit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("detail", "name", "secName",
      "unit")

  private val nullableMutableMapOfStringFinancialSummaryReportBeanAdapter:
      JsonAdapter<Map<String, FinancialSummaryReportBean>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      FinancialSummaryReportBean::class.java), emptySet(), "detail")

  /**
   * One string adapter is shared by name, secName and unit.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any?>(), this,  changeQuickRedirect,  false,  72840, arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
    return proxyResult.result as String
  } else {
    // A capacity of 51 matches the built text: 21 characters of prefix, 29 of the class name and
    // one closing parenthesis.
    return buildString(51) {
      append("GeneratedJsonAdapter(").append("FinancialSummaryIndexDataBean")
      append(')')
    }
  }
  }

  override fun fromJson(reader: JsonReader): FinancialSummaryIndexDataBean {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader),  this, changeQuickRedirect,  false,  72841, arrayOf<Class<*>>(JsonReader::class.java), FinancialSummaryIndexDataBean::class.java)
    if (proxyResult.isSupported) {
    return proxyResult.result as FinancialSummaryIndexDataBean
  } else {
    reader.beginObject()
    var detail: Map<String, FinancialSummaryReportBean>? = null
    var name: String? = null
    var secName: String? = null
    var unit: String? = null
    // The flags record whether a key was present, because a parsed null and a missing key both
    // leave the local null.
    var detailSet: Boolean = false
    var nameSet: Boolean = false
    var secNameSet: Boolean = false
    var unitSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          detail = this.nullableMutableMapOfStringFinancialSummaryReportBeanAdapter.fromJson(reader)
          detailSet = true
        }
        1 -> {
          name = this.nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        2 -> {
          secName = this.nullableStringAdapter.fromJson(reader)
          secNameSet = true
        }
        3 -> {
          unit = this.nullableStringAdapter.fromJson(reader)
          unitSet = true
        }
        -1 -> {
          // Any key outside the four options, such as type, is skipped together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = FinancialSummaryIndexDataBean()
    // Absent keys leave the bean's own defaults in place. For input {"name":"X"} only name is
    // assigned, and the other three fields stay at their initial null.
    if (detailSet) {
      result.detail = detail
    }
    if (nameSet) {
      result.name = name
    }
    if (secNameSet) {
      result.secName = secName
    }
    if (unitSet) {
      result.unit = unit
    }
    return result
  }
  }

  override fun toJson(writer: JsonWriter, value: FinancialSummaryIndexDataBean?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value),  this, changeQuickRedirect,  false,  72842, arrayOf<Class<*>>(JsonWriter::class.java, FinancialSummaryIndexDataBean::class.java), Void.TYPE).isSupported) {
    return
  }
    if (value == null) {
      // A null bean is rejected rather than written; callers that need null output must wrap this
      // adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("detail")
    this.nullableMutableMapOfStringFinancialSummaryReportBeanAdapter.toJson(writer, value.detail)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value.name)
    writer.name("secName")
    this.nullableStringAdapter.toJson(writer, value.secName)
    writer.name("unit")
    this.nullableStringAdapter.toJson(writer, value.unit)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
