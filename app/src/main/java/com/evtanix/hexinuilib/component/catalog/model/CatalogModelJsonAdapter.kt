/*
 * Converts CatalogModel to and from JSON with Moshi, using one sub-adapter per field that is
 * obtained from the Moshi instance at construction. Reading stores each known key in a local
 * variable with a matching flag. It then copies only the flagged values onto a fresh CatalogModel,
 * so absent keys keep the model's defaults. Writing emits all three names, and how null values
 * appear depends on the writer's null settings.
 */
package com.evtanix.hexinuilib.component.catalog.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CatalogModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CatalogModel>() {
  /**
   * This order fixes the indexes that selectName returns (0 catalog, 1 maxLevel, 2 noCatalogTips),
   * so reordering it means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("catalog", "maxLevel",
      "noCatalogTips")

  /**
   * Moshi resolves the element adapter for Catalog, so each entry is parsed by the Catalog
   * adapter.
   */
  private val nullableMutableListOfCatalogAdapter: JsonAdapter<List<CatalogModel.Catalog>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, CatalogModel.Catalog::class.java), setOf(),
      "catalog")

  /**
   * javaObjectType requests boxed Integer, so a JSON null reads as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      setOf(), "maxLevel")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "noCatalogTips")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CatalogModel").append(')') }

  override fun fromJson(reader: JsonReader): CatalogModel {
    var catalog: List<CatalogModel.Catalog>? = null
    var maxLevel: Int? = null
    var noCatalogTips: String? = null
    // The flags separate an absent key from one present with null. For example, {"maxLevel": null}
    // sets maxLevel to null, while a missing key leaves it at 3.
    var catalog_set = false
    var maxLevel_set = false
    var noCatalogTips_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            catalog = nullableMutableListOfCatalogAdapter.fromJson(reader)
            catalog_set = true
        }
        1 -> {
            maxLevel = nullableIntAdapter.fromJson(reader)
            maxLevel_set = true
        }
        2 -> {
            noCatalogTips = nullableStringAdapter.fromJson(reader)
            noCatalogTips_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = CatalogModel()
    if (catalog_set) {
      result.catalog = catalog
    }
    if (maxLevel_set) {
      result.maxLevel = maxLevel
    }
    if (noCatalogTips_set) {
      result.noCatalogTips = noCatalogTips
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: CatalogModel?) {
    if (value_ == null) {
      // A null root value is rejected, so callers that need null output must wrap this adapter
      // with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("catalog")
    nullableMutableListOfCatalogAdapter.toJson(writer, value_.catalog)
    writer.name("maxLevel")
    nullableIntAdapter.toJson(writer, value_.maxLevel)
    writer.name("noCatalogTips")
    nullableStringAdapter.toJson(writer, value_.noCatalogTips)
    writer.endObject()
  }
}
