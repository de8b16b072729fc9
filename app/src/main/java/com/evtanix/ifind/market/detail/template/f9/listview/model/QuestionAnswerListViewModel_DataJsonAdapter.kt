/*
 * Converts QuestionAnswerListViewModel.Data to and from a JSON object holding a list array of
 * TextData entries and a pageInfo object. fromJson reads keys through a two-entry options table.
 * It decodes list with a parameterized List adapter and pageInfo with a Map<String, Any> adapter,
 * then copies only the keys that appeared onto a new Data. toJson writes list, then pageInfo. As
 * in the other adapters, PatchProxy may answer any of the three overrides before its body runs.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
class QuestionAnswerListViewModel_DataJsonAdapter(moshi: Moshi) : 
    JsonAdapter<QuestionAnswerListViewModel.Data>() {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
  private val options: JsonReader.Options = JsonReader.Options.of("list", "pageInfo")

  /**
   * Types.newParameterizedType builds the List<TextData> type at runtime, so Moshi picks its
   * collection adapter and decodes each element with the TextData adapter.
   */
  private val nullableListOfTextDataAdapter: JsonAdapter<List<QuestionAnswerListViewModel.TextData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuestionAnswerListViewModel.TextData::class.java), emptySet(),
      "list")

  /**
   * pageInfo values are read as Moshi's untyped objects: nested objects become maps, arrays become
   * lists and numbers become Double, so {"page":2} yields 2.0.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(),
      "pageInfo")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77852,
        arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // Capacity 54: 21 prefix characters, 32 for QuestionAnswerListViewModel.Data and the closing
    // parenthesis.
    return buildString(54) {
      append("GeneratedJsonAdapter(").append("QuestionAnswerListViewModel.Data").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): QuestionAnswerListViewModel.Data {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false,
          77853,
          arrayOf<Class<*>>(JsonReader::class.java),
          QuestionAnswerListViewModel.Data::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as QuestionAnswerListViewModel.Data
    }
    reader.beginObject()
    var list: List<QuestionAnswerListViewModel.TextData>? = null
    // listSet separates an explicit null list from an absent one; only the explicit null
    // overwrites the default.
    var listSet = false
    var pageInfo: Map<String, Any>? = null
    var pageInfoSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = nullableListOfTextDataAdapter.fromJson(reader)
          listSet = true
        }
        1 -> {
          pageInfo = nullableMapOfStringAnyAdapter.fromJson(reader)
          pageInfoSet = true
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = QuestionAnswerListViewModel.Data()
    result.list = if (listSet) list else result.list
    result.pageInfo = if (pageInfoSet) pageInfo else result.pageInfo
    return result
  }

  override fun toJson(writer: JsonWriter, value_: QuestionAnswerListViewModel.Data?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77854,
          arrayOf<Class<*>>(JsonWriter::class.java,
          QuestionAnswerListViewModel.Data::class.java),
          Void.TYPE).isSupported) {
      return
    }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are written even when null; for a non-null list, the List adapter passes each
    // element to the TextData adapter.
    writer.beginObject()
    writer.name("list")
    nullableListOfTextDataAdapter.toJson(writer, value_.list)
    writer.name("pageInfo")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.pageInfo)
    writer.endObject()
  }
}
