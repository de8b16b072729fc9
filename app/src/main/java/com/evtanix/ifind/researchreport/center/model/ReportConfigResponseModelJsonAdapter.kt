/*
 * Reads and writes ReportConfigResponseModel as a JSON object with the keys code, data, msg,
 * subCode and subMsg, passing each value to an adapter obtained from the Moshi instance. Every
 * method first asks the Robust PatchProxy, through changeQuickRedirect, whether a patch replaces
 * it; if one does, the patch's result is returned and the body is skipped. Reading starts from a
 * new model and overwrites only the fields that appeared in the JSON, so absent keys keep the
 * model's own defaults.
 */
package com.evtanix.ifind.researchreport.center.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReportConfigResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReportConfigResponseModel>() {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null;
  }

  /**
   * selectName returns a key's index in this list, 0 for code through 4 for subMsg, or -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data",
      "msg", "subCode", "subMsg")

  /**
   * The primitive int adapter is used for code, so a JSON null for code fails the read.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "code")

  private val nullableResearchReportConfigModelAdapter:
      JsonAdapter<ResearchReportConfigModel?> = moshi.adapter(ResearchReportConfigModel::class.java,
      emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  override fun toString(): String {
    val redirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 83750, arrayOf(), String::class.java)
    if (!redirect.isSupported) {
      return buildString(47) {
        append("GeneratedJsonAdapter(").append("ReportConfigResponseModel").append(')')
      }
    } else {
      return redirect.result as String
    }
  }

  override fun fromJson(reader: JsonReader): ReportConfigResponseModel {
    val redirect = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 83751, arrayOf(JsonReader::class.java), ReportConfigResponseModel::class.java)
    if (!redirect.isSupported) {
      reader.beginObject()
      var code: Int? = null
      var data: ResearchReportConfigModel? = null
      // The Set flags separate an absent key from an explicit null: {"msg":null} sets msg to null,
      // while leaving msg out keeps the model's default.
      var dataSet: Boolean = false
      var msg: String? = null
      var msgSet: Boolean = false
      var subCode: String? = null
      var subCodeSet: Boolean = false
      var subMsg: String? = null
      var subMsgSet: Boolean = false
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
          0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          1 -> {
            data = nullableResearchReportConfigModelAdapter.fromJson(reader)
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
      val result = ReportConfigResponseModel().apply {
        // code is only null here when the key was absent, and then the model's default code stays.
        this.code = code ?: this.code
        this.data = if (dataSet) data else this.data
        this.msg = if (msgSet) msg else this.msg
        this.subCode = if (subCodeSet) subCode else this.subCode
        this.subMsg = if (subMsgSet) subMsg else this.subMsg
      }
      return result
    } else {
      return redirect.result as ReportConfigResponseModel
    }
  }

  override fun toJson(writer: JsonWriter, value: ReportConfigResponseModel?) {
    val redirect = PatchProxy.proxy(arrayOf(writer, value), this, changeQuickRedirect, false, 83752, arrayOf(JsonWriter::class.java, ReportConfigResponseModel::class.java), Void.TYPE)
    if (!redirect.isSupported) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("code")
      intAdapter.toJson(writer, value.code)
      writer.name("data")
      nullableResearchReportConfigModelAdapter.toJson(writer, value.data)
      writer.name("msg")
      nullableStringAdapter.toJson(writer, value.msg)
      writer.name("subCode")
      nullableStringAdapter.toJson(writer, value.subCode)
      writer.name("subMsg")
      nullableStringAdapter.toJson(writer, value.subMsg)
      writer.endObject()
    } else {
      // When a patch handles the call, this adapter writes nothing.
      return
    }
  }
}
