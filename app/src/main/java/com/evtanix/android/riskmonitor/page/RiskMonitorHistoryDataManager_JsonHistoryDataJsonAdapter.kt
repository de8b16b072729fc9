/*
 * Converts RiskMonitorHistoryDataManager.JsonHistoryData to and from a JSON object with the
 * nullable string keys "type", "name" and "id". fromJson tracks which keys appeared in a bitmask
 * and uses it to choose how to construct the result. When all three were read, it calls the
 * primary constructor. Otherwise it uses a cached reflective constructor that lets missing
 * parameters take their declared defaults. toJson always writes all three keys, and a PatchProxy
 * result marked supported replaces any method's body.
 */
package com.evtanix.android.riskmonitor.page

import com.evtanix.android.riskmonitor.page.RiskMonitorHistoryDataManager.JsonHistoryData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RiskMonitorHistoryDataManager_JsonHistoryDataJsonAdapter(moshi: Moshi) : JsonAdapter<JsonHistoryData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "name", "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<JsonHistoryData>? = null

  override fun toString(): String {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 42933, arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }

    return "GeneratedJsonAdapter(" + "RiskMonitorHistoryDataManager.JsonHistoryData" + ')'
  }

  override fun fromJson(reader: JsonReader): JsonHistoryData {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 42934, arrayOf<Class<*>>(JsonReader::class.java), JsonHistoryData::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as JsonHistoryData
    }

    var type: String? = null
    var name: String? = null
    var id: String? = null
    // Starts with every bit set; reading a key clears its bit (type 0x1, name 0x2, id 0x4), even
    // when the value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the three low bits cleared, meaning every key was present. For
    // example, JSON with only "id" leaves mask0 at 0xfffffffb, so the reflective path runs and
    // type and name get their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      return JsonHistoryData(
          type = type,
          name = name,
          id = id
      )
    } else {
      // Matches the Kotlin defaults constructor: the three values, then an int mask whose set bits
      // select defaults, then a marker passed as null.
      val localConstructor: Constructor<JsonHistoryData> = this.constructorRef ?:
          JsonHistoryData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          name,
          id,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: JsonHistoryData?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 42935, arrayOf<Class<*>>(JsonWriter::class.java, JsonHistoryData::class.java), Void.TYPE).isSupported) {
      return
    }

    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
