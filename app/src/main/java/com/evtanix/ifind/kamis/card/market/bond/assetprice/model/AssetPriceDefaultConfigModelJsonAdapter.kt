/*
 * Converts AssetPriceDefaultConfigModel to and from JSON with Moshi. The constructor gets one
 * adapter for each list field from the Moshi instance. fromJson accepts the two known keys in any
 * order and skips any other key. It copies a value onto a new model only when that key appeared,
 * so a missing key leaves the field at its declared default. toJson always writes both keys in a
 * fixed order.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class AssetPriceDefaultConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<AssetPriceDefaultConfigModel>() {
    /**
     * The position of each name here is the index that selectName returns: 0 is allIndexes and 1
     * is defaultShowIndexes. Reordering this list means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allIndexes", "defaultShowIndexes")

    /**
     * The parameterized ArrayList type lets Moshi find the element adapter for IndexBean when it
     * builds this list adapter.
     */
    private val nullableArrayListOfIndexBeanAdapter: JsonAdapter<ArrayList<AssetPriceDefaultConfigModel.IndexBean>?> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, AssetPriceDefaultConfigModel.IndexBean::class.java), emptySet(),
            "allIndexes")

    private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(),
            "defaultShowIndexes")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("AssetPriceDefaultConfigModel").append(')')
    }

    /**
     * Each _set flag records that a key was present, which tells an explicit JSON null apart from
     * a missing key.
     */
    override fun fromJson(reader: JsonReader): AssetPriceDefaultConfigModel {
        var allIndexes_set: Boolean = false
        var allIndexes: ArrayList<AssetPriceDefaultConfigModel.IndexBean>? = null
        var defaultShowIndexes_set: Boolean = false
        var defaultShowIndexes: ArrayList<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    allIndexes = this.nullableArrayListOfIndexBeanAdapter.fromJson(reader)
                    allIndexes_set = true
                }
                1 -> {
                    defaultShowIndexes = this.nullableArrayListOfStringAdapter.fromJson(reader)
                    defaultShowIndexes_set = true
                }
                -1 -> {
                    // An unknown key and its whole value are skipped, so extra server fields do
                    // not stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"allIndexes":null} sets allIndexes_set, so allIndexes becomes null. If the
        // key is missing, the field keeps the model's default.
        val result: AssetPriceDefaultConfigModel = AssetPriceDefaultConfigModel()
        result.allIndexes = if (allIndexes_set) allIndexes else result.allIndexes
        result.defaultShowIndexes = if (defaultShowIndexes_set) defaultShowIndexes else result.defaultShowIndexes
        return result
    }

    override fun toJson(writer: JsonWriter, value_: AssetPriceDefaultConfigModel?) {
        if (value_ == null) {
            // A null value is rejected here. Writing a nullable model needs the nullSafe()
            // wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both fields are written even when they are null, allIndexes first.
        writer.name("allIndexes")
        this.nullableArrayListOfIndexBeanAdapter.toJson(writer, value_.allIndexes)
        writer.name("defaultShowIndexes")
        this.nullableArrayListOfStringAdapter.toJson(writer, value_.defaultShowIndexes)
        writer.endObject()
    }
}
