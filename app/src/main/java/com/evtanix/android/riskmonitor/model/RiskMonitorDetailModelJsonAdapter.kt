/*
 * Reads and writes RiskMonitorDetailModel with Moshi's streaming API. The adapters for each value
 * type are fetched once from the Moshi instance passed in. fromJson collects the five known keys
 * into locals and then copies them onto a fresh model, and toJson emits the same keys in a fixed
 * order. Each method first calls PatchProxy.proxy with the shared changeQuickRedirect, and it
 * returns the proxied result instead of running its own body whenever that result reports
 * isSupported.
 */
package com.evtanix.android.riskmonitor.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RiskMonitorDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<RiskMonitorDetailModel>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson must keep
   * this order: 0 code, 1 data, 2 msg, 3 subCode, 4 subMsg.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "data", "msg", "subCode", "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableListOfNullableDataAdapter: JsonAdapter<List<RiskMonitorDetailModel.Data>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java, RiskMonitorDetailModel.Data::class.java),
      emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "msg")

  override fun toString(): String {
    val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 42742, arrayOfNulls(0), String::class.java)
    return if (result.isSupported) {
      result.result as String
    } else {
      val sb = StringBuilder(44).append("GeneratedJsonAdapter(")
      sb.append("RiskMonitorDetailModel")
      return (sb.append(')') as StringBuilder).toString()
    }
  }

  override fun fromJson(reader: JsonReader): RiskMonitorDetailModel {
    val result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 42743, arrayOf(JsonReader::class.java), RiskMonitorDetailModel::class.java)
    return if (result.isSupported) {
      result.result as RiskMonitorDetailModel
    } else {
      // Each value has a *Set flag so that a key sent as JSON null is handled differently from an
      // absent one: {"msg":null} writes null onto the model, while a body without msg keeps the
      // constructor's default.
      var code: Int? = null
      var data: List<RiskMonitorDetailModel.Data>? = null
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
        // Duplicate keys are accepted, and the last occurrence wins because each branch just
        // reassigns its local.
        when (reader.selectName(options)) {
          -1 -> {
            // An unknown key is skipped together with its whole value, nested structures included,
            // so the next name read lines up with the next key.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            code = intAdapter.fromJson(reader)
            // code is the only value here that may not be null; a null fails the parse with a
            // JsonDataException that names the field and the reader's path.
            if (code == null) {
              throw Util.unexpectedNull("code", "code", reader)
            }

            codeSet = true
          }
          1 -> {
            data = nullableListOfNullableDataAdapter.fromJson(reader)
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
      val result1 = RiskMonitorDetailModel()
      result1.code = (if (codeSet) code else result1.code)!!
      result1.data = if (dataSet) data else result1.data
      result1.msg = if (msgSet) msg else result1.msg
      result1.subCode = if (subCodeSet) subCode else result1.subCode
      result1.subMsg = if (subMsgSet) subMsg else result1.subMsg
      result1
    }
  }

  override fun toJson(writer: JsonWriter, value_: RiskMonitorDetailModel?) {
    if (!PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 42744, arrayOf(JsonWriter::class.java, RiskMonitorDetailModel::class.java), Void.TYPE).isSupported) {
      // A null model is refused rather than written as JSON null; wrapping the adapter with
      // nullSafe() is what allows nulls.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
        writer.beginObject()
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.name("data")
        this.nullableListOfNullableDataAdapter.toJson(writer, value_.data)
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
