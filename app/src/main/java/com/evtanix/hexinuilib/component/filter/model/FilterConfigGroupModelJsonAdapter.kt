/*
 * Converts FilterConfigGroupModel to and from JSON as a Moshi adapter. It hands int, nullable
 * string and Item list values to adapters taken from the given Moshi instance when it is
 * constructed. fromJson gathers each known key into a local and skips unknown keys. It then
 * applies those locals to a new model, so any key absent from the JSON keeps the model's default.
 * toJson writes the five keys in one fixed order.
 */
package com.evtanix.hexinuilib.component.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException

class FilterConfigGroupModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilterConfigGroupModel>() {

  /**
   * selectName returns the index of a key in this list, and the when branches in fromJson rely on
   * those indexes. Reordering the list means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "col",
      "id",
      "items",
      "name",
      "type"
      )

  /**
   * This single int adapter serves both col and type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "col")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "id")

  /**
   * Each list element is read and written by the adapter Moshi resolves for
   * FilterConfigGroupModel.Item.
   */
  private val mutableListOfItemAdapter: JsonAdapter<MutableList<FilterConfigGroupModel.Item>> =
      moshi.adapter<MutableList<FilterConfigGroupModel.Item>>(Types.newParameterizedType(MutableList::class.java,
      FilterConfigGroupModel.Item::class.java), emptySet(), "items")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FilterConfigGroupModel").append(')') }

  override fun fromJson(reader: JsonReader): FilterConfigGroupModel {
    // The mask starts with every bit set. Reading id clears 0x2 and reading name clears 0x8, which
    // records that the key was present even when its value was null.
    var _mask0 = (-1)
    var col_: Int? = null
    var id: String? = null
    var items: MutableList<FilterConfigGroupModel.Item>? = null
    var name: String? = null
    var type: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for col, items or type throws instead of falling back to the default,
        // because these model fields are non-null.
        0 -> col_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("col", "col",
            reader)
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        2 -> items = mutableListOfItemAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("items", "items", reader)
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffff7.toInt()
        }
        4 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields that were not present in the JSON keep the model's defaults
    return FilterConfigGroupModel().apply {
      // For a non-null field, a missing key leaves the local null, so the model's default is kept,
      // for example col 0, type 1 or an empty items list.
      this.col = col_ ?: this.col
      // For {"id":null} the mask becomes 0xfffffffd, so mask and 0x2 is 0 and id is set to the
      // null that was read. With no id key the bit stays set and the model's own id is kept.
      this.id = if ((_mask0 and 0x2) == 0x0) id else this.id
      this.items = items ?: this.items
      this.name = if ((_mask0 and 0x8) == 0x0) name else this.name
      this.type = type ?: this.type
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: FilterConfigGroupModel?) {
    // Null is rejected here instead of being written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("col")
    intAdapter.toJson(writer, value_.col)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("items")
    mutableListOfItemAdapter.toJson(writer, value_.items)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
