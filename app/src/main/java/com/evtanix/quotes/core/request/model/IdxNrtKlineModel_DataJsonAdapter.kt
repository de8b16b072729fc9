/*
 * Moshi adapter that reads and writes IdxNrtKlineModel.Data, the object that holds ten parallel
 * string lists and a period string. fromJson reads each known key into a local plus a Set flag and
 * skips unknown keys. After endObject it builds one Data and copies only the keys that appeared.
 * toJson emits all eleven keys in alphabetical order. Two adapters from the supplied Moshi do all
 * the value work: one for ArrayList<String>, shared by every list field, and one for the nullable
 * period string.
 */
package com.evtanix.quotes.core.request.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.util.ArrayList

@Suppress("LocalVariableName", "EXPOSED_PARAMETER_TYPE")
class IdxNrtKlineModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<IdxNrtKlineModel.Data>() {
  /**
   * The eleven names are alphabetical, and their indexes 0 to 10 drive the when in fromJson.
   * Inserting a name shifts every later index, so the branches must be renumbered with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("closePrice", "date", "high",
      "increase", "lastNight", "low", "open", "period", "riseFall", "turnover", "volume")

  /**
   * Built from Types.newParameterizedType(ArrayList, String). The name passed is just the first
   * field that uses it; this one instance serves all ten list fields.
   */
  private val nullableArrayListOfNullableStringAdapter: JsonAdapter<ArrayList<String>?> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(), "closePrice")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "period")

  /**
   * 43 is the exact length: 21 for the prefix, 21 for IdxNrtKlineModel.Data and 1 for the closing
   * parenthesis.
   */
  @ExperimentalStdlibApi
  override fun toString(): String =
      buildString(43) {
        append("GeneratedJsonAdapter(").append("IdxNrtKlineModel.Data").append(')')
      }

  @ExperimentalStdlibApi
  override fun fromJson(reader: JsonReader): IdxNrtKlineModel.Data {
    // The locals start as null. Because a key may carry null, the paired Set flags, not the
    // values, record whether a key was seen.
    var closePrice: ArrayList<String>? = null
    var date: ArrayList<String>? = null
    var high: ArrayList<String>? = null
    var increase: ArrayList<String>? = null
    var lastNight: ArrayList<String>? = null
    var low: ArrayList<String>? = null
    var open: ArrayList<String>? = null
    var period: String? = null
    var riseFall: ArrayList<String>? = null
    var turnover: ArrayList<String>? = null
    var volume: ArrayList<String>? = null
    var closePriceSet = false
    var dateSet = false
    var highSet = false
    var increaseSet = false
    var lastNightSet = false
    var lowSet = false
    var openSet = false
    var periodSet = false
    var riseFallSet = false
    var turnoverSet = false
    var volumeSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key is repeated in the JSON, it is read again and the later value wins, because each
      // branch overwrites its local.
      when (reader.selectName(options)) {
        0 -> {
          closePrice = nullableArrayListOfNullableStringAdapter.fromJson(reader)
          closePriceSet = true
        }
        1 -> {
          date = nullableArrayListOfNullableStringAdapter.fromJson(reader)
          dateSet = true
        }
        2 -> {
          high = nullableArrayListOfNullableStringAdapter.fromJson(reader)
          highSet = true
        }
        3 -> {
          increase = nullableArrayListOfNullableStringAdapter.fromJson(reader)
          increaseSet = true
        }
        4 -> {
          lastNight = nullableArrayListOfNullableStringAdapter.fromJson(reader)
          lastNightSet = true
        }
        5 -> {
          low = nullableArrayListOfNullableStringAdapter.fromJson(reader)
          lowSet = true
        }
        6 -> {
          open = nullableArrayListOfNullableStringAdapter.fromJson(reader)
          openSet = true
        }
        7 -> {
          // period is the only field read with the single string adapter, so a JSON array here
          // fails inside that adapter.
          period = nullableStringAdapter.fromJson(reader)
          periodSet = true
        }
        8 -> {
          riseFall = nullableArrayListOfNullableStringAdapter.fromJson(reader)
          riseFallSet = true
        }
        9 -> {
          turnover = nullableArrayListOfNullableStringAdapter.fromJson(reader)
          turnoverSet = true
        }
        10 -> {
          volume = nullableArrayListOfNullableStringAdapter.fromJson(reader)
          volumeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Data() starts every field at null, so a missing key and an explicit null both end as null
    // here. Example: {"date":["1","2"],"foo":3} yields a date list of two strings, every other
    // field null, and foo skipped. IdxNrtKlineModel's setData then treats each null list as size
    // 0.
    val result = IdxNrtKlineModel.Data()
    result.closePrice = if (closePriceSet) closePrice else result.closePrice
    result.date = if (dateSet) date else result.date
    result.high = if (highSet) high else result.high
    result.increase = if (increaseSet) increase else result.increase
    result.lastNight = if (lastNightSet) lastNight else result.lastNight
    result.low = if (lowSet) low else result.low
    result.open = if (openSet) open else result.open
    result.period = if (periodSet) period else result.period
    result.riseFall = if (riseFallSet) riseFall else result.riseFall
    result.turnover = if (turnoverSet) turnover else result.turnover
    result.volume = if (volumeSet) volume else result.volume
    return result
  }

  /**
   * Unlike fromJson, the output does not depend on which keys were read. Every field is written,
   * null lists included, subject to the writer's null handling.
   */
  override fun toJson(writer: JsonWriter, value_: IdxNrtKlineModel.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("closePrice")
    nullableArrayListOfNullableStringAdapter.toJson(writer, value_.closePrice)
    writer.name("date")
    nullableArrayListOfNullableStringAdapter.toJson(writer, value_.date)
    writer.name("high")
    nullableArrayListOfNullableStringAdapter.toJson(writer, value_.high)
    writer.name("increase")
    nullableArrayListOfNullableStringAdapter.toJson(writer, value_.increase)
    writer.name("lastNight")
    nullableArrayListOfNullableStringAdapter.toJson(writer, value_.lastNight)
    writer.name("low")
    nullableArrayListOfNullableStringAdapter.toJson(writer, value_.low)
    writer.name("open")
    nullableArrayListOfNullableStringAdapter.toJson(writer, value_.open)
    writer.name("period")
    nullableStringAdapter.toJson(writer, value_.period)
    writer.name("riseFall")
    nullableArrayListOfNullableStringAdapter.toJson(writer, value_.riseFall)
    writer.name("turnover")
    nullableArrayListOfNullableStringAdapter.toJson(writer, value_.turnover)
    writer.name("volume")
    nullableArrayListOfNullableStringAdapter.toJson(writer, value_.volume)
    writer.endObject()
  }
}
