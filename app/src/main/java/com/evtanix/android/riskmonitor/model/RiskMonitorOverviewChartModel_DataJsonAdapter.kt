/*
 * Converts RiskMonitorOverviewChartModel.Data, which holds a count and a date, to and from a JSON
 * object. fromJson matches each name against options, hands count to Moshi's Count adapter and
 * date to a string adapter, and then copies the values it saw into a new Data. toJson writes both
 * names in order. A PatchProxy check at the top of each method may return a replacement result
 * instead.
 */
package com.evtanix.android.riskmonitor.model

import com.evtanix.android.riskmonitor.model.RiskMonitorOverviewChartModel.Count
import com.evtanix.android.riskmonitor.model.RiskMonitorOverviewChartModel.Data
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class RiskMonitorOverviewChartModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * Index 0 is count and index 1 is date, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "date")

  private val nullableCountAdapter: JsonAdapter<Count?> = moshi.adapter<Count?>(Count::class.java, emptySet(), "count")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "date")

  override fun toString(): String {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 42807,
        arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }
    return "GeneratedJsonAdapter(" + "RiskMonitorOverviewChartModel.Data" + ')'
  }

  override fun fromJson(reader: JsonReader): Data {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 42808,
        arrayOf<Class<*>>(JsonReader::class.java), Data::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as Data
    }

    // The flags separate a missing key from a null one: {"date":null} sets date to null, while an
    // object holding only count leaves date at its constructor default.
    var count: Count? = null
    var count_set = false
    var date: String? = null
    var date_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Duplicate names are not rejected; a later occurrence overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> {
          count = nullableCountAdapter.fromJson(reader)
          count_set = true
        }
        1 -> {
          date = nullableStringAdapter.fromJson(reader)
          date_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val data = Data()
    data.count = if (count_set) count else data.count
    data.date = if (date_set) date else data.date
    return data
  }

  override fun toJson(writer: JsonWriter, value: Data?) {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 42809,
        arrayOf<Class<*>>(JsonWriter::class.java, Data::class.java), Void.TYPE)
    if (proxyResult.isSupported) {
      return
    }

    // Throws a NullPointerException for a null Data; the two fields may themselves be null and go
    // through the nullable adapters.
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("count")
    nullableCountAdapter.toJson(writer, value!!.count)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value.date)
    writer.endObject()
  }
}
