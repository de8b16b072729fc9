/*
 * Reads and writes LawRegListResponseModel with Moshi for the keys code, data, msg, subCode and
 * subMsg. fromJson walks the object once and keeps each value in a local, along with a flag saying
 * whether the key appeared. It then builds the model with its no-argument constructor and
 * overwrites only the fields the JSON supplied. toJson writes all five keys in a fixed order.
 * toString, fromJson and toJson each defer first to PatchProxy.proxy and return its result when it
 * reports isSupported.
 */
package com.evtanix.android.component.lawsregulations.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [LawRegListResponseModel].
 */
class LawRegListResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<LawRegListResponseModel>() {

  private val options = JsonReader.Options.of(
        "code", 
        "data", 
        "msg", 
        "subCode", 
        "subMsg")

  /**
   * code is read as a non-null Int, unlike every other field here.
   */
  private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "code")

  private val nullableListOfDataBeanAdapter: JsonAdapter<List<LawRegListResponseModel.DataBean>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, LawRegListResponseModel.DataBean::class.java),
      emptySet(), "data")

  /**
   * This one String adapter serves msg, subCode and subMsg.
   */
  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
      "msg")

  override fun toString(): String {
    val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26594, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // 45 is the exact output length: 21 for the prefix, 23 for the class name and 1 for the
    // closing parenthesis.
    return buildString(45) {
      append("GeneratedJsonAdapter(").append("LawRegListResponseModel").append(')') }
  }

  override fun fromJson(reader: JsonReader): LawRegListResponseModel {
    val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 26595, arrayOf<Class<*>>(JsonReader::class.java), LawRegListResponseModel::class.java)
    if (result.isSupported) {
      return result.result as LawRegListResponseModel
    } 
    // code needs no set flag: a successful read can never leave it null, so null here means the
    // key was absent.
    var code: Int? = null
    var data: List<LawRegListResponseModel.DataBean>? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null
    var dataSet = false
    var msgSet = false
    var subCodeSet = false
    var subMsgSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for code stops parsing with the exception from Util.unexpectedNull, which
          // names the field; a missing code key is not an error.
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
          
        }
        1 -> {
          data = nullableListOfDataBeanAdapter.fromJson(reader)
          // The flag is set even when the value read is null, so "data":null clears whatever data
          // the constructor set.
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
    return LawRegListResponseModel().apply {
        // Example: {"code":0,"data":null,"extra":1} gives code 0 and data null, skips extra, and
        // leaves msg, subCode and subMsg at the constructor's values. Without a code key, code
        // keeps its constructor value.
        this.code = code ?: this.code
        this.data = if (dataSet) data else this.data
        this.msg = if (msgSet) msg else this.msg
        this.subCode = if (subCodeSet) subCode else this.subCode
        this.subMsg = if (subMsgSet) subMsg else this.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value_: LawRegListResponseModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 26596, arrayOf<Class<*>>(JsonWriter::class.java, LawRegListResponseModel::class.java), Void.TYPE).isSupported) {
      return
    } 
    // A null model is rejected instead of written; a null field inside a model is handed to its
    // adapter as usual.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableListOfDataBeanAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
