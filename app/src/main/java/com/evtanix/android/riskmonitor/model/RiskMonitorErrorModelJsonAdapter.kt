/*
 * Reads and writes RiskMonitorErrorModel with Moshi's streaming API, in the same way as the detail
 * adapter except that "data" holds one object, not a list. The adapters for each value type come
 * from the Moshi instance once, at construction. fromJson gathers the five keys into locals and
 * then fills a new model, and toJson writes them in a fixed order. Every method defers to
 * PatchProxy.proxy whenever its result reports isSupported.
 */
package com.evtanix.android.riskmonitor.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RiskMonitorErrorModelJsonAdapter(moshi: Moshi) : JsonAdapter<RiskMonitorErrorModel>() {
  /**
   * Branch indexes in fromJson follow this list: 0 code, 1 data, 2 msg, 3 subCode, 4 subMsg.
   * Reordering the list without the branches would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "data", "msg", "subCode", "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  /**
   * subCode and subMsg may arrive twice, once at the top level and once inside this nested object;
   * the two copies are read into separate places and never merged.
   */
  private val nullableDataAdapter: JsonAdapter<RiskMonitorErrorModel.Data?> = moshi.adapter(RiskMonitorErrorModel.Data::class.java,
          emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "msg")

  override fun toString(): String {
    val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 42748, arrayOfNulls(0), String::class.java)
    return if (result.isSupported) {
      result.result as String
    } else {
      // 43 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(", 21 of
      // "RiskMonitorErrorModel" and the closing parenthesis.
      val sb = StringBuilder(43).append("GeneratedJsonAdapter(")
      sb.append("RiskMonitorErrorModel")
      return (sb.append(')') as StringBuilder).toString()
    }
  }

  override fun fromJson(reader: JsonReader): RiskMonitorErrorModel {
    val result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 42749, arrayOf(JsonReader::class.java), RiskMonitorErrorModel::class.java)
    return if (result.isSupported) {
      result.result as RiskMonitorErrorModel
    } else {
      var code: Int? = null
      var data: RiskMonitorErrorModel.Data? = null
      var msg: String? = null
      var subCode: String? = null
      var subMsg: String? = null
      var codeSet = false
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
            code = intAdapter.fromJson(reader)
            // A JSON null for code fails the whole parse with a JsonDataException, while a null
            // for any other key is stored as given.
            if (code == null) {
              throw Util.unexpectedNull("code", "code", reader)
            }

            codeSet = true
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
      val result1 = RiskMonitorErrorModel()
      // Only keys that appeared override the constructor's defaults; for example, {"code":0}
      // yields a model with code 0 and every other field left as RiskMonitorErrorModel() set it.
      result1.code = (if (codeSet) code else result1.code)!!
      result1.data = if (dataSet) data else result1.data
      result1.msg = if (msgSet) msg else result1.msg
      result1.subCode = if (subCodeSet) subCode else result1.subCode
      result1.subMsg = if (subMsgSet) subMsg else result1.subMsg
      result1
    }
  }

  override fun toJson(writer: JsonWriter, value_: RiskMonitorErrorModel?) {
    if (!PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 42750, arrayOf(JsonWriter::class.java, RiskMonitorErrorModel::class.java), Void.TYPE).isSupported) {
      // Null models are refused here; nullSafe() must wrap the adapter to write them.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
        writer.beginObject()
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.name("data")
        this.nullableDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        this.nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        this.nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        this.nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
      }
    }
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
