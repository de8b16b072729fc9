/*
 * Moshi adapter for SearchDataResponseModel that reads and writes the keys code, data, msg,
 * subCode and subMsg. The data object is delegated to whatever adapter Moshi resolves for
 * SearchDataResponseModel.Data. code is a non-null Int: a null result for it fails parsing, while
 * an absent code keeps the model's default. The other four fields use Set flags, so an explicit
 * null overwrites the default but an absent key does not. Every method first lets PatchProxy take
 * over when it reports the call supported.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SearchDataResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchDataResponseModel>() {
  /**
   * The indexes 0 to 4 follow this order and must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  /**
   * This is the primitive Int adapter. A null coming back from it is turned into an error in
   * fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "code")

  private val nullableDataAdapter: JsonAdapter<SearchDataResponseModel.Data?> =
      moshi.adapter(SearchDataResponseModel.Data::class.java, emptySet(), "data")

  /**
   * This one String adapter is shared by msg, subCode and subMsg.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30308, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
        return result.result as String
    }
    // The capacity of 45 is 21 + 23 + 1, the exact length of
    // "GeneratedJsonAdapter(SearchDataResponseModel)".
    return buildString(45) {
      append("GeneratedJsonAdapter(").append("SearchDataResponseModel").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): SearchDataResponseModel {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 30309, arrayOf(JsonReader::class.java), SearchDataResponseModel::class.java)
    if (result.isSupported) {
        return result.result as SearchDataResponseModel
    }
    // code needs no Set flag. null already means "not seen", because a null read for it throws
    // instead of being stored.
    var code: Int? = null
    var data: SearchDataResponseModel.Data? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null
    var dataSet: Boolean = false
    var msgSet: Boolean = false
    var subCodeSet: Boolean = false
    var subMsgSet: Boolean = false
    reader.beginObject()

    // Unknown keys are skipped. If a key repeats, the value read last wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Util.unexpectedNull builds a JsonDataException that names the property and JSON key
          // "code" along with the reader's path.
          code = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
          data = nullableDataAdapter.fromJson(reader)
          dataSet = true
        }
        2 -> {
          msg = nullableStringAdapter.fromJson(reader)
          msgSet = true
        }
        3 -> {
          subCode = nullableStringAdapter.fromJson(reader)
          subCodeSet = true
        }
        4 -> {
          subMsg = nullableStringAdapter.fromJson(reader)
          subMsgSet = true
        }
      }
    }
    reader.endObject()
    return SearchDataResponseModel().apply {
      // The Elvis operator keeps the constructor default when "code" was absent. For example,
      // {"msg":"ok"} leaves code as SearchDataResponseModel() set it and changes only msg.
      this.code = code ?: this.code
      // An explicit {"data":null} does replace the default data with null, because dataSet is
      // true.
      this.data = if (dataSet) data else this.data
      this.msg = if (msgSet) msg else this.msg
      this.subCode = if (subCodeSet) subCode else this.subCode
      this.subMsg = if (subMsgSet) subMsg else this.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchDataResponseModel?) {
    if (PatchProxy.proxy(arrayOf(writer,value_), this, changeQuickRedirect, false, 30310, arrayOf(JsonWriter::class.java,SearchDataResponseModel::class.java), Void.TYPE).isSupported) {
        return;
    }
    // A null model is rejected here. Writing one needs the adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    // All five names are written on every call, in the same order as the options.
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableDataAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }

  /**
   * Static hook that each PatchProxy call in this adapter receives.
   */
  companion object {
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
