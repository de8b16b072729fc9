/*
 * Converts ResearchReportDetailModel to and from JSON with Moshi. It handles the five envelope
 * keys itself and hands the data object to the Data adapter it obtains from the same Moshi
 * instance. Each override first calls PatchProxy with the shared changeQuickRedirect field and
 * returns the proxied result when isSupported is true, skipping its own body. Reading gathers
 * values into locals and copies them onto a new model after endObject. Writing emits the five keys
 * in a fixed order.
 */
package com.evtanix.ifind.researchreport.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResearchReportDetailModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResearchReportDetailModel>() {
  /**
   * selectName returns a key's index in this list, and fromJson's branches are numbered to match.
   * For example, "msg" is 2 and "subMsg" is 4, so inserting a key here means renumbering every
   * later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableDataAdapter: JsonAdapter<ResearchReportDetailModel.Data?> =
      moshi.adapter(ResearchReportDetailModel.Data::class.java, emptySet(), "data")

  /**
   * This one String adapter is reused for msg, subCode and subMsg.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  override fun toString(): String {
    val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 83865,
        arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // Capacity 47 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 25
    // for the class name and 1 for ')'.
    return buildString(47) {
        append("GeneratedJsonAdapter(").append("ResearchReportDetailModel").append(')') }
  }

  override fun fromJson(reader: JsonReader): ResearchReportDetailModel {
    val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 83866,
        arrayOf<Class<*>>(JsonReader::class.java), ResearchReportDetailModel::class.java)
    if (result.isSupported) {
      return result.result as ResearchReportDetailModel
    }

    reader.beginObject()

    var code: Int? = null
    var data: ResearchReportDetailModel.Data? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null
    var dataSet: Boolean = false
    var msgSet: Boolean = false
    var subCodeSet: Boolean = false
    var subMsgSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // code is a non-null Int, so an explicit JSON null throws through Util.unexpectedNull. A
        // missing code key instead leaves code null here, and the model keeps its own starting
        // value.
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        1 -> {
          // The Set flags separate "key present with null" from "key absent". Only a present key
          // overwrites the new model's field.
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
    // The model is built only after endObject succeeds, so a malformed body throws before any
    // instance is returned.
    return ResearchReportDetailModel().apply {
        this.code = code ?: this.code
        this.data = if (dataSet) data else this.data
        this.msg = if (msgSet) msg else this.msg
        this.subCode = if (subCodeSet) subCode else this.subCode
        this.subMsg = if (subMsgSet) subMsg else this.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResearchReportDetailModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 83867,
            arrayOf<Class<*>>(JsonWriter::class.java, ResearchReportDetailModel::class.java),
            Void.TYPE).isSupported) {
      return
    }

    // A null model is rejected outright. A caller that needs to write null must use nullSafe() on
    // this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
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
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
