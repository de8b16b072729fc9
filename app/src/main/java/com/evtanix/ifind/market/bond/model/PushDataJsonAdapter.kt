/*
 * Maps JSON objects to PushData and back through Moshi, treating all four keys as nullable strings
 * handled by one shared String adapter. fromJson loops over the object's names, stores each
 * recognised value with a flag that records its presence and skips unknown keys. It then fills a
 * fresh PushData only from flagged values, so missing keys stay null as declared in PushData.
 * toJson emits businessId, data, instanceId and moduleId in that fixed order. Each method defers
 * to a PatchProxy patch first when one reports isSupported.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PushDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PushData>() {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * Positions 0 to 3 here are the when branches below; reordering the names without the branches
   * would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("businessId", "data", "instanceId",
      "moduleId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "businessId")

  override fun toString(): String {
    var proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 71192, arrayOf(), String::class.java);
    if (proxy.isSupported) {
        return proxy.result as String;
    }
    // 30 is the exact length of GeneratedJsonAdapter(PushData).
    return buildString(30) {
      append("GeneratedJsonAdapter(")
      append("PushData")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): PushData {
    var proxy = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 71193, arrayOf<Class<*>>(JsonReader::class.java), PushData::class.java);
    if (proxy.isSupported) {
        return proxy.result as PushData;
    }

    reader.beginObject()
    var businessId: String? = null
    var data: String? = null
    var instanceId: String? = null
    var moduleId: String? = null
    var businessIdSet: Boolean = false
    var dataSet: Boolean = false
    var instanceIdSet: Boolean = false
    var moduleIdSet: Boolean = false
    while (reader.hasNext()) {
      // For {"data":"x","extra":[1,2]}, data is stored under index 1, while extra gives -1 and its
      // whole array is skipped.
      when (reader.selectName(options)) {
        0 -> {
          businessId = nullableStringAdapter.fromJson(reader)
          businessIdSet = true
        }
        1 -> {
          data = nullableStringAdapter.fromJson(reader)
          dataSet = true
        }
        2 -> {
          instanceId = nullableStringAdapter.fromJson(reader)
          instanceIdSet = true
        }
        3 -> {
          moduleId = nullableStringAdapter.fromJson(reader)
          moduleIdSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction happens only after endObject has succeeded, so a malformed object throws before
    // any PushData is built.
    val result = it0@{
      PushData().apply {
        if (businessIdSet) {
           this.businessId = businessId
        }
        if (dataSet) {
           this.data = data
        }
        if (instanceIdSet) {
           this.instanceId = instanceId
        }
        if (moduleIdSet) {
           this.moduleId = moduleId
        }
    
      }
    }()
    return result
  }

  override fun toJson(writer: JsonWriter, value_: PushData?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer,value_), this, changeQuickRedirect, false, 71194, arrayOf(JsonWriter::class.java,PushData::class.java), Void.TYPE).isSupported) {
        return;
    }
    // A null PushData throws here; callers that may pass null need the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("businessId")
    nullableStringAdapter.toJson(writer, value_.businessId)
    writer.name("data")
    nullableStringAdapter.toJson(writer, value_.data)
    writer.name("instanceId")
    nullableStringAdapter.toJson(writer, value_.instanceId)
    writer.name("moduleId")
    nullableStringAdapter.toJson(writer, value_.moduleId)
    writer.endObject()
  }
}
