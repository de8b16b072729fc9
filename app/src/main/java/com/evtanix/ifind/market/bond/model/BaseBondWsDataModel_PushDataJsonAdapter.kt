/*
 * Moshi adapter for PushData<T> that reads businessId, data, instanceId and moduleId. One String
 * adapter is shared by the three id fields, and data goes to the adapter for the single type
 * argument. Unknown keys are skipped, absent keys keep PushData's null defaults, and toJson writes
 * all four keys in a fixed order.
 */
package com.evtanix.ifind.market.bond.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class BaseBondWsDataModel_PushDataJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<BaseBondWsDataModel.PushData<T>>() {

  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received " + types.size
    }
  }

  /**
   * selectName returns the position in this list, so the when-branches 0 to 3 must match this name
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("businessId", "data",
      "instanceId", "moduleId")

  private val stringAdapter: JsonAdapter<String?> = run {
    moshi.adapter(String::class.java, emptySet(), "businessId")
  }

  /**
   * Resolved from types[0], so the payload is parsed as whatever concrete type the caller asked
   * for as T.
   */
  private val dataAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("BaseBondWsDataModel.PushData").append(')')
    }

  override fun fromJson(reader: JsonReader): BaseBondWsDataModel.PushData<T> {
    var businessId: String? = null
    var data_: T? = null
    var instanceId: String? = null
    var moduleId: String? = null
    // Each _Set flag records that its key appeared. For {"moduleId":"m","data":null}, moduleId
    // becomes m and data is set to null, while the other ids keep their defaults.
    var businessId_Set = false
    var data_Set = false
    var instanceId_Set = false
    var moduleId_Set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          businessId = stringAdapter.fromJson(reader)
          businessId_Set = true
        }
        1 -> {
          data_ = dataAdapter.fromJson(reader)
          data_Set = true
        }
        2 -> {
          instanceId = stringAdapter.fromJson(reader)
          instanceId_Set = true
        }
        3 -> {
          moduleId = stringAdapter.fromJson(reader)
          moduleId_Set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BaseBondWsDataModel.PushData<T>().apply {
        this.businessId = if (businessId_Set) businessId else this.businessId
        this.data = if (data_Set) data_ else this.data
        this.instanceId = if (instanceId_Set) instanceId else this.instanceId
        this.moduleId = if (moduleId_Set) moduleId else this.moduleId
    }
  }

  override fun toJson(writer: JsonWriter, value_: BaseBondWsDataModel.PushData<T>?) {
    // A null value throws rather than writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Key names are written in the order businessId, data, instanceId, moduleId.
    writer.name("businessId")
    stringAdapter.toJson(writer, value_.businessId)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("instanceId")
    stringAdapter.toJson(writer, value_.instanceId)
    writer.name("moduleId")
    stringAdapter.toJson(writer, value_.moduleId)
    writer.endObject()
  }
}
