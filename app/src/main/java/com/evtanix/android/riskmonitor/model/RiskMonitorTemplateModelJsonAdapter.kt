/*
 * Reads and writes RiskMonitorTemplateModel as a JSON object with the keys code, data, msg,
 * subCode and subMsg. The layout matches the adapter for RiskMonitorSetModel; only the data
 * payload differs, and it is read through whatever adapter Moshi resolves for
 * RiskMonitorTemplateModel.Data. fromJson parses everything into locals, then copies only the keys
 * that appeared onto a newly constructed model. toJson always writes the five keys in one fixed
 * sequence. Both methods and toString first give PatchProxy the chance to supply the result.
 */
package com.evtanix.android.riskmonitor.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RiskMonitorTemplateModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiskMonitorTemplateModel>() {

  /**
   * The when branches below depend on these indices, so the order here cannot change independently
   * of them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "code")

  /**
   * Items and monitorNum inside the payload are handled by that resolved adapter, not by code in
   * this class.
   */
  private val nullableDataAdapter:
      JsonAdapter<RiskMonitorTemplateModel.Data?> =
      moshi.adapter(RiskMonitorTemplateModel.Data::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  companion object {
  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  override fun toString(): String {
    // If the proxy reports isSupported, its value is returned. Otherwise the method returns a
    // fixed label naming the model type.
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, RiskMonitorTemplateModelJsonAdapter.changeQuickRedirect, false, 42840, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    return "GeneratedJsonAdapter(${"RiskMonitorTemplateModel"})"
  }

  override fun fromJson(reader: JsonReader):
      com.evtanix.android.riskmonitor.model.RiskMonitorTemplateModel {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, RiskMonitorTemplateModelJsonAdapter.changeQuickRedirect, false, 42841, arrayOf<Class<*>>(JsonReader::class.java), RiskMonitorTemplateModel::class.java)
    if (result.isSupported) {
      return result.result as RiskMonitorTemplateModel
    }
    // A null code after the loop can only mean the key was absent, because a present null throws
    // below. The local therefore needs no flag.
    var code: Int? = null
    reader.beginObject()
    var data: RiskMonitorTemplateModel.Data? = null
    var dataSet: Boolean = false
    var msg: String? = null
    var msgSet: Boolean = false
    var subCode: String? = null
    var subCodeSet: Boolean = false
    var subMsg: String? = null
    var subMsgSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // For {"code":null} this throws instead of keeping the default code.
          code = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
        }
        1 -> {
          data = this.nullableDataAdapter.fromJson(reader)
          dataSet = true
        }
        2 -> {
          msg = this.nullableStringAdapter.fromJson(reader)
          msgSet = true
        }
        3 -> {
          subCode = this.nullableStringAdapter.fromJson(reader)
          subCodeSet = true
        }
        4 -> {
          subMsg = this.nullableStringAdapter.fromJson(reader)
          subMsgSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Without this call, the unread value would be taken as the next key and every field
          // after it would be misread.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A flag distinguishes "sent as null" from "not sent": {"data":null} clears data, while an
    // object without a data key keeps the constructor's value. When a key repeats, the last value
    // read is the one kept.
    return RiskMonitorTemplateModel().also {
      it.code = code ?: it.code
      it.data = if (dataSet) data else it.data
      it.msg = if (msgSet) msg else it.msg
      it.subCode = if (subCodeSet) subCode else it.subCode
      it.subMsg = if (subMsgSet) subMsg else it.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value_: RiskMonitorTemplateModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, RiskMonitorTemplateModelJsonAdapter.changeQuickRedirect, false, 42842, arrayOf<Class<*>>(JsonWriter::class.java, RiskMonitorTemplateModel::class.java), Void.TYPE).isSupported) {
      return
    }
    // Null models are rejected rather than written; wrapping the adapter with nullSafe() is the
    // way to permit them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    // code goes through the primitive Int adapter, so the model's code is always written as a
    // number.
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
