/*
 * Converts ReportHotSearchModel to and from JSON with Moshi, using the keys code, data, msg,
 * subCode and subMsg. fromJson reads the object once and stores each known key in a local plus a
 * flag. It then builds a default ReportHotSearchModel and overwrites only the properties that
 * appeared. toJson writes all five keys in a fixed order. Every override first asks PatchProxy
 * with the shared changeQuickRedirect and returns that result instead when the call is marked
 * supported.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReportHotSearchModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReportHotSearchModel>() {
  /**
   * Order matters: selectName returns the position in this list, so index 0 is code and 4 is
   * subMsg, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableListOfDataAdapter: JsonAdapter<List<ReportHotSearchModel.Data>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ReportHotSearchModel.Data::class.java), emptySet(), "data")

  /**
   * This one String adapter serves msg, subCode and subMsg.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  override fun toString(): String {
    val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30280, arrayOf(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // The capacity 42 is the exact length of the output: 21 for "GeneratedJsonAdapter(", 20 for
    // the model name and 1 for the closing parenthesis.
    return buildString(42) {
        append("GeneratedJsonAdapter(").append("ReportHotSearchModel").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): ReportHotSearchModel {
    // When the proxy reports support, its result replaces the whole parse and this method does not
    // touch the reader.
    var result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 30281, arrayOf(JsonReader::class.java), ReportHotSearchModel::class.java)
    if (result.isSupported) {
      return result.result as ReportHotSearchModel
    }
    // Only code is kept without a flag: a JSON null for it throws, so null here can only mean the
    // key was absent.
    var code: Int? = null
    var data: List<ReportHotSearchModel.Data>? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null

    // The flags tell an absent key from an explicit null, since both leave the local at null.
    var dataSet = false
    var msgSet = false
    var subCodeSet = false
    var subMsgSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            code = intAdapter.fromJson(reader)
            if (code == null) {
              throw Util.unexpectedNull("code", "code", reader)
            }
        }
        1 -> {
            data = nullableListOfDataAdapter.fromJson(reader)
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
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Both skips are needed: the unmatched name is still pending, so skipName consumes it
            // and skipValue then drops its value, whether that value is a scalar, array or object.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"code":0,"msg":null} gives code 0 and msg null, and leaves data, subCode and
    // subMsg at whatever ReportHotSearchModel() assigns.
    return ReportHotSearchModel().also {
        it.code = code ?: it.code
        it.data = if (dataSet) data else it.data
        it.msg = if (msgSet) msg else it.msg
        it.subCode = if (subCodeSet) subCode else it.subCode
        it.subMsg = if (subMsgSet) subMsg else it.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReportHotSearchModel?) {
    val result = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 30282, arrayOf(JsonWriter::class.java, ReportHotSearchModel::class.java), Void.TYPE)
    if (result.isSupported) {
      return 
    }
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, and null lists or strings go to the nullable
    // adapters rather than being skipped here.
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableListOfDataAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }

  /**
   * This field is shared by every instance of the adapter and is passed to each PatchProxy call
   * above.
   */
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
