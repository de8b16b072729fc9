/*
 * Converts between JSON objects and RiskMonitorOverModel for Moshi through the five keys code,
 * data, msg, subCode and subMsg. fromJson reads each known key into a local and skips unknown
 * ones. It then applies the values onto a fresh RiskMonitorOverModel(), keeping that object's
 * initial values for any absent key. The data value is parsed by whatever adapter Moshi returns
 * for RiskMonitorOverModel.Data, so nested items and counts are handled there. toJson writes the
 * same five keys back in the same order.
 */
package com.evtanix.android.riskmonitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RiskMonitorOverModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RiskMonitorOverModel>() {
  /**
   * The indices 0 to 4 that selectName returns follow this order and must match the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg",
      "subCode", "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableDataAdapter: JsonAdapter<RiskMonitorOverModel.Data?> =
      moshi.adapter(RiskMonitorOverModel.Data::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  /**
   * The capacity is exact: 42 = 21 characters of prefix + 20 of the type name + 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RiskMonitorOverModel").append(')') }

  public override fun fromJson(reader: JsonReader): RiskMonitorOverModel {
    var code: Int? = null
    var data: RiskMonitorOverModel.Data? = null
    var dataSet: Boolean = false
    var msg: String? = null
    var msgSet: Boolean = false
    var subCode: String? = null
    var subCodeSet: Boolean = false
    var subMsg: String? = null
    var subMsgSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // code is a non-null Int: {"code":0} stores 0, {"code":null} throws a JsonDataException,
        // and an absent code leaves the local null so the default survives.
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        1 -> {
          // Unlike code, data may be JSON null; dataSet lets that explicit null replace the
          // default, while a missing key keeps it.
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
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's value is skipped whole so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Assigns code, data, msg, subCode and subMsg on the new instance, so each must be a settable
    // property of RiskMonitorOverModel or of its base class.
    return RiskMonitorOverModel().apply {
      this.code = code ?: this.code
      this.data = if (dataSet) data else this.data
      this.msg = if (msgSet) msg else this.msg
      this.subCode = if (subCodeSet) subCode else this.subCode
      this.subMsg = if (subMsgSet) subMsg else this.subMsg
    }
  }

  /**
   * Null is refused up front; nullable output needs the nullSafe() wrapper named in the message.
   */
  public override fun toJson(writer: JsonWriter, value_: RiskMonitorOverModel?): Unit {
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
}
