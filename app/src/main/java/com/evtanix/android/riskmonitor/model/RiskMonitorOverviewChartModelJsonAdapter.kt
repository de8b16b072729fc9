/*
 * Converts RiskMonitorOverviewChartModel to and from a JSON object with the keys code, data, msg,
 * subCode and subMsg. The constructor asks Moshi for one adapter per field type. fromJson reads
 * the object's names one at a time, passes each value through the matching adapter, and then fills
 * a new model. toJson writes all five names in a fixed order. Each method first asks PatchProxy
 * whether changeQuickRedirect supplies a replacement, and if so returns that result instead.
 */
package com.evtanix.android.riskmonitor.model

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

class RiskMonitorOverviewChartModelJsonAdapter(moshi: Moshi)
  : JsonAdapter<RiskMonitorOverviewChartModel>() {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * selectName returns a name's position in this list, and the when branches in fromJson are keyed
   * on those positions, so inserting a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "data",
      "msg",
      "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "code")

  /**
   * Reads data as a list whose elements go through Moshi's adapter for the Data class.
   */
  private val nullableListOfDataAdapter: JsonAdapter<List<RiskMonitorOverviewChartModel.Data>?> =
      moshi.adapter<List<RiskMonitorOverviewChartModel.Data>?>(Types.newParameterizedType(MutableList::class.java,
      RiskMonitorOverviewChartModel.Data::class.java), emptySet(), "data")

  /**
   * One string adapter serves msg, subCode and subMsg; the last argument only names the field in
   * Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "msg")

  override fun toString(): String {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 42804,
        arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }
    return "GeneratedJsonAdapter(" + "RiskMonitorOverviewChartModel" + ')'
  }

  override fun fromJson(reader: JsonReader): RiskMonitorOverviewChartModel {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 42805,
        arrayOf<Class<*>>(JsonReader::class.java), RiskMonitorOverviewChartModel::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as RiskMonitorOverviewChartModel
    }

    // Each value has a _set flag so that an absent key keeps the model's constructor default,
    // while an explicit JSON null still overwrites it; for example {"msg":null} sets msg to null,
    // but {} leaves msg as constructed.
    var code: Int? = null
    var code_set = false
    var data: List<RiskMonitorOverviewChartModel.Data>? = null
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
          // A JSON null for code throws through Util.unexpectedNull, because code is a non-null
          // Int; a missing code key does not throw and keeps the default.
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          code_set = true
        }
        1 -> {
          data = nullableListOfDataAdapter.fromJson(reader)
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
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val model = RiskMonitorOverviewChartModel()
    // code is non-null whenever code_set is true, because a null value already threw while the
    // object was being read.
    model.code = if (code_set) code!! else model.code
    model.data = if (data_set) data else model.data
    model.msg = if (msg_set) msg else model.msg
    model.subCode = if (subCode_set) subCode else model.subCode
    model.subMsg = if (subMsg_set) subMsg else model.subMsg
    return model
  }

  override fun toJson(writer: JsonWriter, value: RiskMonitorOverviewChartModel?) {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 42806,
        arrayOf<Class<*>>(JsonWriter::class.java, RiskMonitorOverviewChartModel::class.java), Void.TYPE)
    if (proxyResult.isSupported) {
      return
    }

    // A null value throws a NullPointerException with this message before anything is written.
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value!!.code)
    writer.name("data")
    nullableListOfDataAdapter.toJson(writer, value.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value.subMsg)
    writer.endObject()
  }
}
