/*
 * Reads and writes FundTwoColumnResponseModel, a response envelope with an Int code, a
 * String-to-String map in data, and optional msg, subCode and subMsg strings. fromJson matches
 * names by index in options, skips unknown ones, and records which names appeared. It then sets
 * only those fields on a new instance, leaving the others at their defaults. code is the one field
 * for which a JSON null is rejected; a missing code is not an error. toJson writes all five names
 * in a fixed order. Each method defers to PatchProxy first when changeQuickRedirect supports it.
 */
package com.evtanix.ifind.market.detail.fund.information.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ClassName:     com.evtanix.ifind.market.detail.fund.information.model.FundTwoColumnResponseModelJsonAdapter
 */
public class FundTwoColumnResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FundTwoColumnResponseModel>() {
  /**
   * The order here fixes the indices 0 to 4 used in fromJson, so adding or moving a name means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  /**
   * Non-null Int adapter; a JSON null read for code comes back as null and is turned into an
   * exception below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(),
      "code")

  /**
   * The parameterized Map<String, String> type lets Moshi resolve both type arguments; a JSON null
   * for data still yields null, which is assigned as read.
   */
  private val dataAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet<Annotation>(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "msg")

  public override fun toString(): String {
    val patchRet0 =
      PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73143, arrayOf<Class<*>>(), String::class.java)
    if (patchRet0.isSupported) {
      return patchRet0.result as String
    }
    return buildString(48) {
        append("GeneratedJsonAdapter(").append("FundTwoColumnResponseModel").append(')')
    }
  }

  public override fun fromJson(reader: JsonReader): FundTwoColumnResponseModel {
    val patchRet0 =
      PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 73144, arrayOf<Class<*>>(
          JsonReader::class.java), FundTwoColumnResponseModel::class.java)
    if (patchRet0.isSupported) {
      return patchRet0.result as FundTwoColumnResponseModel
    }
    // Each field has a local plus a found flag, so a present null and an absent name lead to
    // different results.
    var code: Int? = null
    var foundCode = false
    var data: Map<String, String>? = null
    var foundData = false
    var msg: String? = null
    var foundMsg = false
    var subCode: String? = null
    var foundSubCode = false
    var subMsg: String? = null
    var foundSubMsg = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader)
          // A JSON null for code throws through Util.unexpectedNull, which carries the property
          // name, the JSON name and the reader's path.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          } else {
            foundCode = true
          }
        }
        1 -> {
          data = dataAdapter.fromJson(reader)
          foundData = true
        }
        2 -> {
          msg = nullableStringAdapter.fromJson(reader)
          foundMsg = true
        }
        3 -> {
          subCode = nullableStringAdapter.fromJson(reader)
          foundSubCode = true
        }
        4 -> {
          subMsg = nullableStringAdapter.fromJson(reader)
          foundSubMsg = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"code":0,"data":{"a":"b"},"x":1}: code becomes 0, data becomes {a=b}, "x" is skipped,
    // and msg, subCode and subMsg keep their defaults.
    return FundTwoColumnResponseModel().apply {
      // code!! cannot fail, because foundCode is set only after a non-null read.
      this.code = if (foundCode) code!! else this.code
      this.data = if (foundData) data else this.data
      this.msg = if (foundMsg) msg else this.msg
      this.subCode = if (foundSubCode) subCode else this.subCode
      this.subMsg = if (foundSubMsg) subMsg else this.subMsg
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FundTwoColumnResponseModel?) {
    val patchRet0 =
      PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73145, arrayOf<Class<*>>(
          JsonWriter::class.java, FundTwoColumnResponseModel::class.java), Void.TYPE)
    if (patchRet0.isSupported) {
      return
    }
    // Callers that may pass null must wrap the adapter with nullSafe(), which writes a JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All five names are written, in the same order as options; null values are subject to the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }

  /**
   * While this stays null, every PatchProxy check falls through to the normal method body.
   */
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
