/*
 * Reads and writes QuestionAnswerListViewModel as a JSON object with two keys, data and style.
 * Each value goes to the adapter that Moshi supplies for QuestionAnswerListViewModel.Data or
 * QuestionAnswerListViewModel.Style. fromJson walks the object once and records which keys it saw.
 * It then builds a model with the no-argument constructor and overwrites only those fields. toJson
 * writes both keys back in the same order, and each override first lets PatchProxy answer when
 * changeQuickRedirect takes over the call.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class QuestionAnswerListViewModelJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionAnswerListViewModel>() {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
  /**
   * selectName returns 0 for data and 1 for style, matching the when branches in fromJson; any
   * other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "style")

  /**
   * Resolved once at construction from the given Moshi, so nested data objects are decoded by
   * whatever adapter that Moshi holds for QuestionAnswerListViewModel.Data.
   */
  private val nullableDataAdapter: JsonAdapter<QuestionAnswerListViewModel.Data?> =
      moshi.adapter(QuestionAnswerListViewModel.Data::class.java, emptySet(), "data")

  private val nullableStyleAdapter: JsonAdapter<QuestionAnswerListViewModel.Style?> =
      moshi.adapter(QuestionAnswerListViewModel.Style::class.java, emptySet(), "style")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77849, arrayOf<Class<*>>(), String::class.java)
    return if (result.isSupported) {
        result.result as String
    } else {
      // Capacity 49 equals the result length: 21 prefix characters, 27 for the class name and one
      // parenthesis.
      val sb = buildString(49) {
        append("GeneratedJsonAdapter(").append("QuestionAnswerListViewModel").append(')')
      }
      return sb
    }
  }
  override fun fromJson(reader: JsonReader): QuestionAnswerListViewModel {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77850, arrayOf<Class<*>>(JsonReader::class.java), QuestionAnswerListViewModel::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as QuestionAnswerListViewModel
    } else {
      reader.beginObject()
      var data: QuestionAnswerListViewModel.Data? = null
      var dataSet = false
      var style: QuestionAnswerListViewModel.Style? = null
      var styleSet = false
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            data = nullableDataAdapter.fromJson(reader)
            dataSet = true
          }
          1 -> {
            style = nullableStyleAdapter.fromJson(reader)
            styleSet = true
          }
          -1 -> {
            // Unknown name, skip.
            reader.skipName()
            // An unknown key is dropped together with its whole value, so extra fields do not stop
            // parsing.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      val result = QuestionAnswerListViewModel()
      // A key that was present with null sets the field to null; a missing key leaves whatever the
      // constructor assigned.
      result.data = if (dataSet) data else result.data
      result.style = if (styleSet) style else result.style
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value_: QuestionAnswerListViewModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77851, arrayOf<Class<*>>(JsonWriter::class.java, QuestionAnswerListViewModel::class.java), Void.TYPE).isSupported) {
      return
    }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Both keys are always emitted, data first and style second; a null field passes through its
    // nullable adapter as JSON null.
    writer.beginObject()
    writer.name("data")
    this.nullableDataAdapter.toJson(writer, value_.data)
    writer.name("style")
    this.nullableStyleAdapter.toJson(writer, value_.style)
    writer.endObject()
  }
}
