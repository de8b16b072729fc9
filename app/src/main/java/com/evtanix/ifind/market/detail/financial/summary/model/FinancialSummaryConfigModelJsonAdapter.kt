/*
 * Reads and writes FinancialSummaryConfigModel as a JSON object whose only recognised key is
 * "items", and hands the list of FinancialSummaryColumnConfigModel entries to a list adapter that
 * Moshi supplies when this adapter is built. Each public method first asks PatchProxy whether the
 * call is redirected through changeQuickRedirect. If PatchProxy reports support, the method
 * returns that result instead of running its own body.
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
class FinancialSummaryConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<FinancialSummaryConfigModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * Built once per adapter instance; the trailing "items" argument is the field name that Moshi
   * puts in its error messages.
   */
  private val nullableMutableListOfFinancialSummaryColumnConfigModelAdapter:
      JsonAdapter<MutableList<FinancialSummaryColumnConfigModel>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      FinancialSummaryColumnConfigModel::class.java), emptySet(), "items")

  override fun toString(): String {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any?>(), this,  changeQuickRedirect,  false,  72837, arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
    return proxyResult.result as String
  } else {
    // A capacity of 49 is the exact length of the text: 21 characters of prefix, 27 of the class
    // name and one closing parenthesis.
    return buildString(49) {
      append("GeneratedJsonAdapter(").append("FinancialSummaryConfigModel")
      append(')')
    }
  }
  }

  override fun fromJson(reader: JsonReader): FinancialSummaryConfigModel {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader),  this, changeQuickRedirect,  false,  72838, arrayOf<Class<*>>(JsonReader::class.java), FinancialSummaryConfigModel::class.java)
    if (proxyResult.isSupported) {
    return proxyResult.result as FinancialSummaryConfigModel
  } else {
    var items: MutableList<FinancialSummaryColumnConfigModel>? = null
    var itemsSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "items" and -1 for any other name. An unknown name and its whole
      // value are then skipped, so extra keys do not fail the read.
      when (reader.selectName(this.options)) {
        0 -> {
          items = this.nullableMutableListOfFinancialSummaryColumnConfigModelAdapter.fromJson(reader)
          itemsSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = FinancialSummaryConfigModel()
    // itemsSet separates a missing key from an explicit null: input {} keeps whatever items the
    // constructor assigned, while {"items": null} stores null.
    result.items = if (itemsSet) items else result.items
    return result
  }
  }

  override fun toJson(writer: JsonWriter, value: FinancialSummaryConfigModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value),  this, changeQuickRedirect,  false,  72839, arrayOf<Class<*>>(JsonWriter::class.java, FinancialSummaryConfigModel::class.java), Void.TYPE).isSupported) {
    return
  }
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    this.nullableMutableListOfFinancialSummaryColumnConfigModelAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
