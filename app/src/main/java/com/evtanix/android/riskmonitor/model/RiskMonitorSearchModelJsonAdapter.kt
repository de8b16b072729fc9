/*
 * Converts RiskMonitorSearchModel, a response with code, data, msg, subCode and subMsg, to and
 * from JSON. The constructor gets adapters for each type from Moshi. fromJson reads the object key
 * by key into locals with presence flags and then builds the model, and toJson writes the five
 * names in a fixed order. Every method lets PatchProxy substitute a result through
 * changeQuickRedirect before running its own body.
 */
package com.evtanix.android.riskmonitor.model

import com.evtanix.android.riskmonitor.model.RiskMonitorSearchModel.Data
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class RiskMonitorSearchModelJsonAdapter(moshi: Moshi) : JsonAdapter<RiskMonitorSearchModel>() {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * selectName returns the position of the matched name in this list, or -1 for an unknown name,
   * and the when cases use those positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "code")

  /**
   * Elements are read by Moshi's adapter for Data; the declared element type is nullable, matching
   * the model's List<Data?>.
   */
  private val nullableListOfNullableDataAdapter: JsonAdapter<List<Data?>?> =
      moshi.adapter<List<Data?>?>(Types.newParameterizedType(MutableList::class.java, Data::class.java), emptySet(),
      "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "msg")

  override fun toString(): String {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 42810,
        arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }
    return "GeneratedJsonAdapter(" + "RiskMonitorSearchModel" + ')'
  }

  override fun fromJson(reader: JsonReader): RiskMonitorSearchModel {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 42811,
        arrayOf<Class<*>>(JsonReader::class.java), RiskMonitorSearchModel::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as RiskMonitorSearchModel
    }

    // Absent keys keep the values set by the RiskMonitorSearchModel constructor; keys present with
    // null still overwrite them, except code, which cannot be null.
    var code: Int? = null
    var code_set = false
    var data: List<Data?>? = null
    var data_set = false
    var msg: String? = null
    var msg_set = false
    var subCode: String? = null
    var subCode_set = false
    var subMsg: String? = null
    var subMsg_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null code fails at once with a JsonDataException from Util.unexpectedNull that names
          // the field and the reader's path.
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          code_set = true
        }
        1 -> {
          data = nullableListOfNullableDataAdapter.fromJson(reader)
          data_set = true
        }
        2 -> {
          msg = nullableStringAdapter.fromJson(reader)
          msg_set = true
        }
        3 -> {
          subCode = nullableStringAdapter.fromJson(reader)
          subCode_set = true
        }
        4 -> {
          subMsg = nullableStringAdapter.fromJson(reader)
          subMsg_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue follows skipName so that the loop resumes at the next name instead of
          // reading the unknown value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val model = RiskMonitorSearchModel()
    // For example, {"code":0} yields code 0, while data, msg, subCode and subMsg keep their
    // constructor values.
    model.code = if (code_set) code!! else model.code
    model.data = if (data_set) data else model.data
    model.msg = if (msg_set) msg else model.msg
    model.subCode = if (subCode_set) subCode else model.subCode
    model.subMsg = if (subMsg_set) subMsg else model.subMsg
    return model
  }

  override fun toJson(writer: JsonWriter, value: RiskMonitorSearchModel?) {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 42812,
        arrayOf<Class<*>>(JsonWriter::class.java, RiskMonitorSearchModel::class.java), Void.TYPE)
    if (proxyResult.isSupported) {
      return
    }

    // A null value throws before beginObject is called, so nothing partial is written.
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("code")
    // value!! cannot fail here, because requireNonNull has already thrown for null.
    intAdapter.toJson(writer, value!!.code)
    writer.name("data")
    nullableListOfNullableDataAdapter.toJson(writer, value.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value.subMsg)
    writer.endObject()
  }
}
