/*
 * Converts a JSON object to and from QuanQiuMarketModel with Moshi, covering the four keys index,
 * list, pageCbas and pageInfoId. Each method first passes its arguments to PatchProxy.proxy and
 * returns that call's result when it reports isSupported. Otherwise fromJson matches each key
 * against options, hands the value to a per-type delegate adapter, and copies only the keys it saw
 * onto a newly constructed model. toJson writes all four keys in a fixed order.
 */
package com.evtanix.ifind.market.first.page.quanqiu.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A `JsonAdapter` for [QuanQiuMarketModel].
 */
class QuanQiuMarketModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<QuanQiuMarketModel>() {
  /**
   * The position of each name here is the index selectName returns: index is 0, list 1, pageCbas 2
   * and pageInfoId 3. The when branches in fromJson must stay in step with this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("index", "list", "pageCbas",
          "pageInfoId")

  private val nullableIndexBeanAdapter: JsonAdapter<QuanQiuMarketModel.IndexBean?> =
          moshi.adapter(QuanQiuMarketModel.IndexBean::class.java,
          emptySet(), "index")

  private val nullableListBeanAdapter: JsonAdapter<QuanQiuMarketModel.ListBean?> =
          moshi.adapter(QuanQiuMarketModel.ListBean::class.java,
          emptySet(), "list")

  /**
   * One nullable String delegate is reused for both pageCbas and pageInfoId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "pageCbas")

  override fun toString(): String {
    // When PatchProxy reports isSupported, its result replaces the text built below and the method
    // ends here.
    val `_result`: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
            false, 83085, arrayOf<Class<*>>(), String::class.java)
    if (`_result`.isSupported) {
      return `_result`.result as String
    }

    // The capacity 40 equals the output length: 21 characters for "GeneratedJsonAdapter(", 18 for
    // the class name and 1 for the closing parenthesis.
    return StringBuilder(40).append("GeneratedJsonAdapter(").append("QuanQiuMarketModel").append(')').toString()
  }

  override fun fromJson(reader: JsonReader): QuanQiuMarketModel {
    val `_result`: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this,
            changeQuickRedirect, false, 83086, arrayOf<Class<*>>(JsonReader::class.java),
            QuanQiuMarketModel::class.java)
    if (`_result`.isSupported) {
      return `_result`.result as QuanQiuMarketModel
    }

    reader.beginObject()

    var index_: QuanQiuMarketModel.IndexBean? = null
    var list_: QuanQiuMarketModel.ListBean? = null
    var pageCbas_: String? = null
    var pageInfoId_: String? = null
    // These flags tell an absent key from one present with JSON null. For {"index":null}, index_
    // stays null but its flag becomes true, so null is assigned. If index is missing, the model
    // keeps its own default.
    var index_IsProvided: Boolean = false
    var list_IsProvided: Boolean = false
    var pageCbas_IsProvided: Boolean = false
    var pageInfoId_IsProvided: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        // The value is discarded along with the name, including any nested object or array, so an
        // unrecognized key never stops the parse.
        reader.skipValue()
      }
      0 -> {
        // If a key appears twice, the later value overwrites the earlier one.
        index_ = nullableIndexBeanAdapter.fromJson(reader)
        index_IsProvided = true
      }
      1 -> {
        list_ = nullableListBeanAdapter.fromJson(reader)
        list_IsProvided = true
      }
      2 -> {
        pageCbas_ = nullableStringAdapter.fromJson(reader)
        pageCbas_IsProvided = true
      }
      3 -> {
        pageInfoId_ = nullableStringAdapter.fromJson(reader)
        pageInfoId_IsProvided = true
      }
      }
    }
    reader.endObject()
    // The no-argument constructor supplies the defaults that survive for every key whose flag is
    // still false.
    val result = QuanQiuMarketModel()
    result.index = if (index_IsProvided) index_ else result.index
    result.list = if (list_IsProvided) list_ else result.list
    result.pageCbas = if (pageCbas_IsProvided) pageCbas_ else result.pageCbas
    result.pageInfoId = if (pageInfoId_IsProvided) pageInfoId_ else result.pageInfoId
    return result
  }

  override fun toJson(writer: JsonWriter, value_: QuanQiuMarketModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 83087,
            arrayOf<Class<*>>(JsonWriter::class.java, QuanQiuMarketModel::class.java),
            Void.TYPE).isSupported) {
      return
    }

    // Null fields are still passed to the delegates, which write JSON null; whether the key then
    // appears depends on the writer's serializeNulls setting.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("index")
    nullableIndexBeanAdapter.toJson(writer, value_.index)
    writer.name("list")
    nullableListBeanAdapter.toJson(writer, value_.list)
    writer.name("pageCbas")
    nullableStringAdapter.toJson(writer, value_.pageCbas)
    writer.name("pageInfoId")
    nullableStringAdapter.toJson(writer, value_.pageInfoId)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
