/*
 * Reads and writes BondMarketListConfigModel for Moshi, mapping four JSON keys onto the model's
 * four nullable properties. The constructor builds the Options table and three delegate adapters
 * once. fromJson then walks the object and dispatches on the index that selectName returns, and
 * toJson writes the keys in a fixed order.
 */
package com.evtanix.ifind.market.bond.model

import com.google.gson.internal.LinkedTreeMap
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.ArrayList

class BondMarketListConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<BondMarketListConfigModel>() {
    override fun toString(): String {
        return "GeneratedJsonAdapter(BondMarketListConfigModel)"
    }


    private val options: JsonReader.Options

    private val nullableStringAdapter: JsonAdapter<String?>

    private val nullableLinkedTreeMapOfStringStringAdapter: JsonAdapter<LinkedTreeMap<String, String>?>

    private val nullableArrayListOfBondMarketListTabModelAdapter: JsonAdapter<ArrayList<BondMarketListTabModel>?>

    init {
        // The order of these names must match the 0..3 branches in fromJson, because reordering
        // them would send values into the wrong property.
        val options = JsonReader.Options.of("businessId", "filterConfigName", "specialFilterKeysMap", "tabs")
        this.options = options
        // One String adapter serves both businessId and filterConfigName, and the last argument is
        // only the property name Moshi uses in error messages.
        val adapter = moshi.adapter<String?>(String::class.java, emptySet(), "businessId")
        this.nullableStringAdapter = adapter
        val adapter1 = moshi.adapter<LinkedTreeMap<String, String>?>(Types.newParameterizedType(LinkedTreeMap::class.java, String::class.java, String::class.java), emptySet(), "specialFilterKeysMap")
        this.nullableLinkedTreeMapOfStringStringAdapter = adapter1
        val adapter2 = moshi.adapter<ArrayList<BondMarketListTabModel>?>(Types.newParameterizedType(ArrayList::class.java, BondMarketListTabModel::class.java), emptySet(), "tabs")
        this.nullableArrayListOfBondMarketListTabModelAdapter = adapter2
    }

    override fun fromJson(reader: JsonReader): BondMarketListConfigModel {
        var businessId: String? = null
        var filterConfigName: String? = null
        var specialFilterKeysMap: LinkedTreeMap<String, String>? = null
        var tabs: ArrayList<BondMarketListTabModel>? = null
        // These flags tell a key that is present with a JSON null apart from a key that is absent,
        // so only keys that were actually read overwrite the defaults.
        var businessId_Set = false
        var filterConfigName_Set = false
        var specialFilterKeysMap_Set = false
        var tabs_Set = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next name against options and returns its index, consuming
            // the name when it matches.
            when (reader.selectName(this.options)) {
                0 -> {
                    businessId = this.nullableStringAdapter.fromJson(reader)
                    businessId_Set = true
                }
                1 -> {
                    filterConfigName = this.nullableStringAdapter.fromJson(reader)
                    filterConfigName_Set = true
                }
                2 -> {
                    specialFilterKeysMap = this.nullableLinkedTreeMapOfStringStringAdapter.fromJson(reader)
                    specialFilterKeysMap_Set = true
                }
                3 -> {
                    tabs = this.nullableArrayListOfBondMarketListTabModelAdapter.fromJson(reader)
                    tabs_Set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BondMarketListConfigModel().apply {
                // For example, {"tabs":null} sets tabs to null, while an object without "tabs"
                // keeps the default, which is also null here.
                this.businessId = if (businessId_Set) businessId else this.businessId
                this.filterConfigName = if (filterConfigName_Set) filterConfigName else this.filterConfigName
                this.specialFilterKeysMap = if (specialFilterKeysMap_Set) specialFilterKeysMap else this.specialFilterKeysMap
                this.tabs = if (tabs_Set) tabs else this.tabs
            }
    }

    override fun toJson(writer: JsonWriter, value_: BondMarketListConfigModel?) {
        // A null model is rejected here, while null property values are passed on to the delegate
        // adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("businessId")
        this.nullableStringAdapter.toJson(writer, value_.businessId)
        writer.name("filterConfigName")
        this.nullableStringAdapter.toJson(writer, value_.filterConfigName)
        writer.name("specialFilterKeysMap")
        this.nullableLinkedTreeMapOfStringStringAdapter.toJson(writer, value_.specialFilterKeysMap)
        writer.name("tabs")
        this.nullableArrayListOfBondMarketListTabModelAdapter.toJson(writer, value_.tabs)
        writer.endObject()
    }
}
