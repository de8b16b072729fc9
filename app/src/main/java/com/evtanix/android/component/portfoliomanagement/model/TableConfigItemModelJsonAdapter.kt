/*
 * Moshi adapter that turns a JSON object into a TableConfigItemModel and back. fromJson first
 * collects each known field into a local, then builds the model with its no-arg constructor, so
 * any field the JSON leaves out keeps the class default. The value adapters come from the Moshi
 * instance passed in and are reused for every call. toJson writes all ten fields in a fixed order.
 */
package com.evtanix.android.component.portfoliomanagement.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TableConfigItemModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TableConfigItemModel>() {
  /**
   * selectName returns each name's index in this list, so its order must match the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("burryPoint", "decimal",
      "expanded", "format", "key", "multiply", "name", "showType", "sortId", "unit")

  /**
   * One String adapter handles five fields, and one Int adapter handles both decimal and showType;
   * the last argument is only the property name used in error text.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "burryPoint")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "decimal")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "expanded")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "multiply")

  override fun toString(): String = "GeneratedJsonAdapter(${"TableConfigItemModel"})"

  override fun fromJson(reader: JsonReader): TableConfigItemModel {
    reader.beginObject()

    var burryPoint: String? = null

    // A separate set flag lets an explicit JSON null for a string field overwrite the default,
    // which "absent" would not.
    var burryPoint_set: Boolean = false

    // The non-null fields are kept as nullable locals, where null means "not seen". A JSON null
    // for any of them throws instead.
    var decimal: Int? = null

    var expanded: Boolean? = null

    var format: Boolean? = null

    var key: String? = null

    var key_set: Boolean = false

    var multiply: Float? = null

    var name: String? = null

    var name_set: Boolean = false

    var showType: Int? = null

    var sortId: String? = null

    var sortId_set: Boolean = false

    var unit: String? = null

    var unit_set: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          burryPoint = this.nullableStringAdapter.fromJson(reader)
          burryPoint_set = true
        }
        1 -> {
          // For example, "decimal": null fails here, while leaving decimal out keeps the default
          // of 2.
          decimal = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("decimal",
              "decimal", reader)
        }
        2 -> {
          expanded = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expanded",
              "expanded", reader)
        }
        3 -> {
          format = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format",
              "format", reader)
        }
        4 -> {
          key = this.nullableStringAdapter.fromJson(reader)
          key_set = true
        }
        5 -> {
          multiply = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("multiply",
              "multiply", reader)
        }
        6 -> {
          name = this.nullableStringAdapter.fromJson(reader)
          name_set = true
        }
        7 -> {
          showType = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showType",
              "showType", reader)
        }
        8 -> {
          sortId = this.nullableStringAdapter.fromJson(reader)
          sortId_set = true
        }
        9 -> {
          unit = this.nullableStringAdapter.fromJson(reader)
          unit_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips nested objects or arrays, so an unknown key of any shape is
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = TableConfigItemModel()
    // If the key was missing, the model keeps its own default; with "burryPoint": null present,
    // the field becomes null.
    result.burryPoint = if (burryPoint_set) {
        burryPoint
    } else {
        result.burryPoint
    }
    // For example, with {"decimal":4} the result is 4, and with {} it stays 2.
    result.decimal = decimal ?: result.decimal
    result.expanded = expanded ?: result.expanded
    result.format = format ?: result.format
    result.key = if (key_set) {
        key
    } else {
        result.key
    }
    result.multiply = multiply ?: result.multiply
    result.name = if (name_set) {
        name
    } else {
        result.name
    }
    result.showType = showType ?: result.showType
    result.sortId = if (sortId_set) {
        sortId
    } else {
        result.sortId
    }
    result.unit = if (unit_set) {
        unit
    } else {
        result.unit
    }
    return result
  }

  /**
   * A null model is rejected here; callers that need null support must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: TableConfigItemModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("burryPoint")
    this.nullableStringAdapter.toJson(writer, value.burryPoint)
    writer.name("decimal")
    this.intAdapter.toJson(writer, value.decimal)
    writer.name("expanded")
    this.booleanAdapter.toJson(writer, value.expanded)
    writer.name("format")
    this.booleanAdapter.toJson(writer, value.format)
    writer.name("key")
    this.nullableStringAdapter.toJson(writer, value.key)
    writer.name("multiply")
    this.floatAdapter.toJson(writer, value.multiply)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value.name)
    writer.name("showType")
    this.intAdapter.toJson(writer, value.showType)
    writer.name("sortId")
    this.nullableStringAdapter.toJson(writer, value.sortId)
    writer.name("unit")
    this.nullableStringAdapter.toJson(writer, value.unit)
    writer.endObject()
  }
}
