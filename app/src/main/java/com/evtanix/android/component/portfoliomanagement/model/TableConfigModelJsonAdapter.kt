/*
 * Moshi adapter for TableConfigModel that reads the group and header arrays through one shared
 * list adapter and copies them onto a new model. Keys it does not know are skipped. toJson writes
 * both fields in a fixed order, group then header, and rejects a null model.
 */
package com.evtanix.android.component.portfoliomanagement.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TableConfigModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TableConfigModel>() {
  /**
   * These names are in sorted order, and branch 0 is group and branch 1 is header.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("group", "header")

  /**
   * The adapter is built for List<TableConfigItemModel>, and the same instance decodes both
   * fields, so both lists are read with the item adapter.
   */
  private val nullableMutableListOfTableConfigItemModelAdapter:
      JsonAdapter<MutableList<TableConfigItemModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TableConfigItemModel::class.java), emptySet(), "group")

  override fun toString(): String = "GeneratedJsonAdapter(${"TableConfigModel"})"

  override fun fromJson(reader: JsonReader): TableConfigModel {
    reader.beginObject()

    var group: MutableList<TableConfigItemModel>? = null

    // Set flags keep an explicit JSON null separate from a missing key.
    var group_set: Boolean = false

    var header: MutableList<TableConfigItemModel>? = null

    var header_set: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          group = this.nullableMutableListOfTableConfigItemModelAdapter.fromJson(reader)
          group_set = true
        }
        1 -> {
          header = this.nullableMutableListOfTableConfigItemModelAdapter.fromJson(reader)
          header_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = TableConfigModel()
    // If the key is missing, the field keeps the model's default of null; "group": null gives null
    // too.
    result.group = if (group_set) {
        group
    } else {
        result.group
    }
    result.header = if (header_set) {
        header
    } else {
        result.header
    }
    return result
  }

  /**
   * A null value throws rather than writing null; wrap the adapter in nullSafe() to allow that.
   */
  override fun toJson(writer: JsonWriter, value: TableConfigModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("group")
    this.nullableMutableListOfTableConfigItemModelAdapter.toJson(writer, value.group)
    writer.name("header")
    this.nullableMutableListOfTableConfigItemModelAdapter.toJson(writer, value.header)
    writer.endObject()
  }
}
