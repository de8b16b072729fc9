/*
 * Converts HotSearchIndustryResponseModel to and from JSON with Moshi. fromJson matches each key
 * by its index in options and holds the values in locals. After endObject it copies them onto a
 * new model, so keys that were absent keep the constructor's defaults. toJson writes all five keys
 * in a fixed order through the same child adapters. Each method first returns the PatchProxy
 * result instead of running its own body whenever the proxy reports the call as supported.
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

public class HotSearchIndustryResponseModelJsonAdapter(moshi: Moshi) :
  JsonAdapter<HotSearchIndustryResponseModel>() {
  /**
   * The index order here is what the when branches in fromJson rely on: code is 0, data 1, msg 2,
   * subCode 3 and subMsg 4. Reordering these strings alone would route values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableDataAdapter: JsonAdapter<HotSearchIndustryResponseModel.Data?> =
      moshi.adapter(HotSearchIndustryResponseModel.Data::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
        false, 30262, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // The capacity of 52 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 30
    // for the type name and one closing parenthesis.
    return buildString(52) {
      append("GeneratedJsonAdapter(")
      append("HotSearchIndustryResponseModel")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): HotSearchIndustryResponseModel {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this,
        changeQuickRedirect, false, 30263, arrayOf<Class<*>>(JsonReader::class.java),
        HotSearchIndustryResponseModel::class.java)
    if (result.isSupported) {
      return result.result as HotSearchIndustryResponseModel
    }
    reader.beginObject()
    var code: Int? = null
    var data: HotSearchIndustryResponseModel.Data? = null
    // The Set flags tell an explicit JSON null apart from a missing key. code needs no flag
    // because a null code is rejected outright.
    var dataSet = false
    var msg: String? = null
    var msgSet = false
    var subCode: String? = null
    var subCodeSet = false
    var subMsg: String? = null
    var subMsgSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // -1 means the name is not in options. Both the name and its whole value, nested objects
          // included, are consumed so the reader stays aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = intAdapter.fromJson(reader)
          if (code == null) {
            // Throws a JsonDataException naming the field and its path, so a payload with "code":
            // null fails instead of producing a model.
            throw Util.unexpectedNull("code", "code", reader)
          }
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
        else -> {
        }
      }
    }
    reader.endObject()
    return HotSearchIndustryResponseModel().apply {
      // Example: {"msg": null} sets msg to null, while {} leaves msg, like every other absent
      // field, at whatever the no-arg constructor assigned.
      this.code = code ?: this.code
      this.data = if (dataSet) data else this.data
      this.msg = if (msgSet) msg else this.msg
      this.subCode = if (subCodeSet) subCode else this.subCode
      this.subMsg = if (subMsgSet) subMsg else this.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value_: HotSearchIndustryResponseModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 30264,
        arrayOf<Class<*>>(JsonWriter::class.java, HotSearchIndustryResponseModel::class.java),
        Void.TYPE).isSupported) {
      return
    }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null fields are still written as names with null values; whether they stay in the output
    // depends on the writer's serializeNulls setting.
    writer.name("code")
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

  companion object {
    // Set by the Robust hot-fix runtime when a patch for this class is loaded.
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
