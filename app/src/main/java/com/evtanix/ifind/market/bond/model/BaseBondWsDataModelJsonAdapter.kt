/*
 * Moshi adapter that reads and writes BaseBondWsDataModel<T> as an object with a single data key.
 * The type for T arrives in types and is passed on to the PushData adapter, and all other keys are
 * skipped.
 */
package com.evtanix.ifind.market.bond.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * ws解析器
 */
class BaseBondWsDataModelJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<BaseBondWsDataModel<T>>() {

  init {
    // Exactly one type argument is required because the model has only T. Any other count fails
    // construction with IllegalArgumentException.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received " + types.size
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val pushDataAdapter: JsonAdapter<BaseBondWsDataModel.PushData<T>> = run {
    // Builds the parameterized type PushData<T>, owned by BaseBondWsDataModel, so Moshi resolves
    // an adapter that knows the concrete T.
    moshi.adapter(Types.newParameterizedTypeWithOwner(BaseBondWsDataModel::class.java,
        BaseBondWsDataModel.PushData::class.java,types[0]), emptySet(), "data")
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BaseBondWsDataModel").append(')')
    }

  override fun fromJson(reader: JsonReader): BaseBondWsDataModel<T> {
    var data_: BaseBondWsDataModel.PushData<T>? = null
    // Marks that the data key appeared, even with a null value. An absent key leaves the model's
    // default null.
    var data_Set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data_ = pushDataAdapter.fromJson(reader)
          data_Set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BaseBondWsDataModel<T>().apply {
        this.data = if (data_Set) data_ else this.data
    }
  }

  override fun toJson(writer: JsonWriter, value_: BaseBondWsDataModel<T>?) {
    // A null model throws instead of writing JSON null, so callers need nullSafe() for nullable
    // values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    pushDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
