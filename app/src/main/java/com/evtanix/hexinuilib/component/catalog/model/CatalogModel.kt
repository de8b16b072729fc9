/*
 * Holds a catalog read from JSON by Gson or Moshi: a top-level list of entries, a maximum depth
 * and a tip string. Each entry can nest further entries in its own sub-catalog list. The Moshi
 * adapters keep the defaults below whenever a key is absent.
 */
package com.evtanix.hexinuilib.component.catalog.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class CatalogModel {

    @SerializedName("catalog")
    @Json(name = "catalog")
    var catalog: List<Catalog>? = null

    @SerializedName("maxLevel")
    @Json(name = "maxLevel")
    var maxLevel: Int? = 3

    @SerializedName("noCatalogTips")
    @Json(name = "noCatalogTips")
    var noCatalogTips: String? = null

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Catalog {
        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName("pageNumberPosition")
        @Json(name = "pageNumberPosition")
        var pageNumberPosition = 0

        @SerializedName("subCatalog")
        @Json(name = "subCatalog")
        var subCatalog: List<Catalog>? = null

        @SerializedName("level")
        @Json(name = "level")
        var level = 1

        // Copies this entry without its sub-catalog
        fun copySelf(): Catalog {
            // In the copy, subCatalog stays null, so it acts as a leaf entry.
            val temp = Catalog()
            temp.name = this.name
            temp.pageNumberPosition = this.pageNumberPosition
            temp.level = this.level
            return temp
        }

    }
}
