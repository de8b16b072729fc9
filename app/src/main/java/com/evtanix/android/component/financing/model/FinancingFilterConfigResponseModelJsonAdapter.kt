/*
 * Reads and writes FinancingFilterConfigResponseModel, a response envelope with code, data, msg,
 * subCode and subMsg keys, for Moshi. fromJson walks the object once: code is decoded as an Int
 * that must not be null, data goes through the adapter Moshi resolves for
 * FinancingFilterConfigModel, and the three strings share one nullable String adapter. Unknown
 * keys are skipped. A new model is then built, and only keys present in the input replace its
 * defaults. Every method first passes its call to PatchProxy.proxy with changeQuickRedirect, and
 * returns the proxy's result when that result reports isSupported.
 */
package com.evtanix.android.component.financing.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class FinancingFilterConfigResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FinancingFilterConfigResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  /**
   * Decodes the "code" key as an Int; fromJson rejects any null that comes out of it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  /**
   * The nested data object goes to whatever adapter Moshi resolves for FinancingFilterConfigModel,
   * so changes to that model's JSON shape follow here without edits.
   */
  private val nullableFinancingFilterConfigModelAdapter: JsonAdapter<FinancingFilterConfigModel?> =
      moshi.adapter(FinancingFilterConfigModel::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  override fun toString(): String {
    val result =
        PatchProxy.proxy(arrayOfNulls(0), this,
            changeQuickRedirect, false, 22071, arrayOfNulls(0), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // The capacity 56 equals the length of
    // "GeneratedJsonAdapter(FinancingFilterConfigResponseModel)": 21 characters, plus 34 for the
    // class name, plus 1 for the closing parenthesis.
    return buildString(56) {
      append("GeneratedJsonAdapter(").append("FinancingFilterConfigResponseModel").append(
          ')')
    }
  }

  override fun fromJson(reader: JsonReader): FinancingFilterConfigResponseModel {
    val arrayOfNulls = arrayOfNulls<Any>(1)
    arrayOfNulls[0] = reader
    val result =
        PatchProxy.proxy(arrayOfNulls, this,
            changeQuickRedirect, false, 22072,
            arrayOf<Class<*>>(JsonReader::class.java), FinancingFilterConfigResponseModel::class.java)
    if (result.isSupported) {
      return result.result as FinancingFilterConfigResponseModel
    }
    reader.beginObject()
    // code has no seen flag, because an explicit JSON null is never accepted for it; a null left
    // here can only mean the key was absent.
    var code: Int? = null
    var data: FinancingFilterConfigModel? = null
    var dataSet = false
    var msg: String? = null
    var msgSet = false
    var subCode: String? = null
    var subCodeSet = false
    var subMsg: String? = null
    var subMsgSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader)
          // Util.unexpectedNull builds an exception naming the code property and the reader's
          // path, and it is thrown, so a null never reaches the model.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        1 -> {
          data = nullableFinancingFilterConfigModelAdapter.fromJson(reader)
          // dataSet is true even for "data":null, so that input clears data, while a missing key
          // keeps the default.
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
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result1 = FinancingFilterConfigResponseModel()
    return result1.apply {
      // The Elvis operator keeps the constructor's default when the key was absent; for example
      // {"msg":"ok"} leaves code at whatever NewBaseResponseModel starts it with.
      this.code = code ?: this.code
      this.data = if (dataSet) {
        data
      } else {
        this.data
      }
      this.msg = if (msgSet) {
        msg
      } else {
        this.msg
      }
      this.subCode = if (subCodeSet) {
        subCode
      } else {
        this.subCode
      }
      this.subMsg = if (subMsgSet) {
        subMsg
      } else {
        this.subMsg
      }
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: FinancingFilterConfigResponseModel?) {
    val arrayOfNulls = arrayOfNulls<Any>(2)
    arrayOfNulls[0] = writer
    arrayOfNulls[1] = value
    val proxy =
        PatchProxy.proxy(arrayOfNulls, this,
            changeQuickRedirect, false, 22073,
            arrayOf<Class<*>>(JsonWriter::class.java,
            FinancingFilterConfigResponseModel::class.java), Void.TYPE)
    if (proxy.isSupported) return
    // A null model throws; wrap this adapter with nullSafe() to write JSON null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written every time, in the same order as options; code is always a number,
    // while the other four may be written as JSON null.
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("data")
    nullableFinancingFilterConfigModelAdapter.toJson(writer, value.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value.subMsg)
    writer.endObject()
  }

  companion object {
    /**
     * Every method here passes this shared redirect to PatchProxy.proxy; it starts null.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
