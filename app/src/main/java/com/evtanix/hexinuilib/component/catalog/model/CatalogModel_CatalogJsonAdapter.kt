/*
 * Reads and writes one catalog entry with Moshi. subCatalog is handled by a list adapter whose
 * elements are Catalog again, so nested entries recurse through fromJson to whatever depth the
 * input has. level and pageNumberPosition are non-null Ints: a JSON null for either throws, while
 * an absent key keeps the defaults of 1 and 0. Names that are not in the options are skipped
 * together with their values.
 */
package com.evtanix.hexinuilib.component.catalog.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CatalogModel_CatalogJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CatalogModel.Catalog>() {
  /**
   * This order fixes the selectName indexes: 0 level, 1 name, 2 pageNumberPosition, 3 subCatalog.
   * It differs from the order the fields are declared in, so the when branches must follow this
   * list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("level", "name",
      "pageNumberPosition", "subCatalog")

  /**
   * This one adapter serves both level and pageNumberPosition, and it requests the primitive int
   * type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
      "level")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
      "name")

  /**
   * Each element of subCatalog is parsed as a Catalog again, so every nesting level re-enters
   * fromJson.
   */
  private val nullableMutableListOfCatalogAdapter: JsonAdapter<List<CatalogModel.Catalog>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, CatalogModel.Catalog::class.java), setOf(),
      "subCatalog")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CatalogModel.Catalog").append(')') }

  override fun fromJson(reader: JsonReader): CatalogModel.Catalog {
    var level: Int? = null
    var name: String? = null
    var pageNumberPosition: Int? = null
    var subCatalog: List<CatalogModel.Catalog>? = null
    var level_set = false
    var name_set = false
    var pageNumberPosition_set = false
    var subCatalog_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // {"level": null} throws a data exception naming the property and the reader's path,
            // instead of storing null.
            level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
            level_set = true
        }
        1 -> {
            name = nullableStringAdapter.fromJson(reader)
            name_set = true
        }
        2 -> {
            // A null here throws the same way, and the default 0 survives only when the key is
            // absent.
            pageNumberPosition = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("pageNumberPosition", "pageNumberPosition", reader)
            pageNumberPosition_set = true
        }
        3 -> {
            subCatalog = nullableMutableListOfCatalogAdapter.fromJson(reader)
            subCatalog_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = CatalogModel.Catalog()
    if (level_set) {
      // The !! cannot fail, because level_set becomes true only after a non-null read, and
      // pageNumberPosition follows the same pattern.
      result.level = level!!
    }
    if (name_set) {
      result.name = name
    }
    if (pageNumberPosition_set) {
      result.pageNumberPosition = pageNumberPosition!!
    }
    if (subCatalog_set) {
      result.subCatalog = subCatalog
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: CatalogModel.Catalog?) {
    if (value_ == null) {
      // Null is rejected here as well, so nullable output needs nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("level")
    intAdapter.toJson(writer, value_.level)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("pageNumberPosition")
    // Always written, even when it still holds the default 0.
    intAdapter.toJson(writer, value_.pageNumberPosition)
    writer.name("subCatalog")
    nullableMutableListOfCatalogAdapter.toJson(writer, value_.subCatalog)
    writer.endObject()
  }
}
