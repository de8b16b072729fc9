/*
 * Reads and writes RiskMonitorSetModel as a JSON object with the keys code, data, msg, subCode and
 * subMsg. fromJson holds each parsed value in a local and copies it onto a fresh model only after
 * endObject, so keys that never appear keep the model's own defaults. The nested data object goes
 * through the adapter that Moshi resolves for RiskMonitorSetModel.Data. Every public method first
 * hands its call to PatchProxy and returns early when the proxy reports isSupported.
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

class RiskMonitorSetModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiskMonitorSetModel>() {

  /**
   * fromJson depends on this order, because selectName returns the position of the matched key (0
   * is code, 4 is subMsg); reordering these names without renumbering the when branches sends
   * values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "code")

  private val nullableDataAdapter: JsonAdapter<RiskMonitorSetModel.Data?> =
      moshi.adapter(RiskMonitorSetModel.Data::class.java, emptySet(), "data")

  /**
   * One instance serves msg, subCode and subMsg for both reading and writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  companion object {
  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  override fun toString(): String {
    // A supported proxy result replaces the body; otherwise the fixed label below is returned.
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, RiskMonitorSetModelJsonAdapter.changeQuickRedirect, false, 42833, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    return "GeneratedJsonAdapter(${"RiskMonitorSetModel"})"
  }

  override fun fromJson(reader: JsonReader): RiskMonitorSetModel {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, RiskMonitorSetModelJsonAdapter.changeQuickRedirect, false, 42834, arrayOf<Class<*>>(JsonReader::class.java), RiskMonitorSetModel::class.java)
    if (result.isSupported) {
      return result.result as RiskMonitorSetModel
    }
    // code needs no companion flag: it is a non-null Int in the model, so a null local already
    // means the key never appeared.
    var code: Int? = null
    reader.beginObject()
    var data: RiskMonitorSetModel.Data? = null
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
          // An explicit JSON null here is an error, not a fallback to the default, and the
          // exception names the code key.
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
          // The value has to be consumed along with the name; otherwise the next selectName would
          // read it as a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only keys that appeared overwrite the new model's defaults: for {"msg":null}, msg becomes
    // null, while for {} msg keeps whatever RiskMonitorSetModel() assigned. A repeated key keeps
    // the last value read.
    return RiskMonitorSetModel().also {
      it.code = code ?: it.code
      it.data = if (dataSet) data else it.data
      it.msg = if (msgSet) msg else it.msg
      it.subCode = if (subCodeSet) subCode else it.subCode
      it.subMsg = if (subMsgSet) subMsg else it.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value_: RiskMonitorSetModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, RiskMonitorSetModelJsonAdapter.changeQuickRedirect, false, 42835, arrayOf<Class<*>>(JsonWriter::class.java, RiskMonitorSetModel::class.java), Void.TYPE).isSupported) {
      return
    }
    // A null model is rejected rather than written, so nullable output needs the adapter wrapped
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
