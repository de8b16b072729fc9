/*
 * Converts FilterConfigGroupModel.Item to and from JSON as a Moshi adapter. It uses a nullable
 * string adapter, a boolean adapter and an int adapter taken from the given Moshi instance.
 * fromJson reads the keys into locals and skips unknown ones. It then copies the locals onto a new
 * Item, and absent keys keep the Item defaults of unselected and type 0.
 */
package com.evtanix.hexinuilib.component.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class FilterConfigGroupModel_ItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilterConfigGroupModel.Item>() {

  /**
   * The index of each key here is what selectName returns, and the when branches in fromJson
   * depend on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "name",
      "selected",
      "type"
      )

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "selected")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "type")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("FilterConfigGroupModel.Item").append(')') }

  override fun fromJson(reader: JsonReader): FilterConfigGroupModel.Item {
    // All bits start set. Bit 0x1 is cleared when id is read and bit 0x2 when name is read, which
    // marks the key as present even if its value was JSON null.
    var _mask0 = (-1)
    var id: String? = null
    var name: String? = null
    var selected: Boolean? = null
    var type: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        // selected and type are non-null in Item, so a JSON null for either throws instead of
        // keeping the default.
        2 -> selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
            "selected", reader)
        3 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields that were not present in the JSON keep the item's defaults
    return FilterConfigGroupModel.Item().apply {
      // For {"name":"A"} only bit 0x2 is cleared. id keeps the Item default because mask and 0x1
      // is still 1, while name becomes "A".
      this.id = if ((_mask0 and 0x1) == 0x0) id else this.id
      this.name = if ((_mask0 and 0x2) == 0x0) name else this.name
      // A missing key leaves the local null, so selected stays false and type stays 0.
      this.selected = selected ?: this.selected
      this.type = type ?: this.type
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: FilterConfigGroupModel.Item?) {
    // Null is rejected here instead of being written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("selected")
    booleanAdapter.toJson(writer, value_.selected)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
