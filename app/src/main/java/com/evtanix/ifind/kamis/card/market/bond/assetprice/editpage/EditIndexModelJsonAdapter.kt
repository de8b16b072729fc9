/*
 * Reads and writes EditIndexModel as a JSON object with the fields indexBean, longClickLarge and
 * longClickShake. indexBean goes through Moshi's IndexBean adapter and the flags through its
 * Boolean adapter. fromJson gathers values into locals and then copies them onto a new default
 * instance, so absent fields keep the class defaults.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice.editpage

import com.evtanix.ifind.kamis.card.market.bond.assetprice.model.AssetPriceDefaultConfigModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EditIndexModelJsonAdapter(moshi: Moshi) : JsonAdapter<EditIndexModel>() {
    /**
     * The order of these names fixes the indices 0, 1 and 2 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("indexBean", "longClickLarge", "longClickShake")

    private val nullableIndexBeanAdapter: JsonAdapter<AssetPriceDefaultConfigModel.IndexBean?> =
        moshi.adapter(AssetPriceDefaultConfigModel.IndexBean::class.java, emptySet(), "indexBean")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "longClickLarge")

    override fun toString(): String = "GeneratedJsonAdapter(EditIndexModel)"

    override fun fromJson(reader: JsonReader): EditIndexModel {
        var indexBean: AssetPriceDefaultConfigModel.IndexBean? = null
        // Presence is tracked on its own because null is a valid indexBean and so cannot mark the
        // field as missing.
        var indexBeanSet = false
        var longClickLarge: Boolean? = null
        var longClickShake: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    indexBean = nullableIndexBeanAdapter.fromJson(reader)
                    indexBeanSet = true
                }
                // A JSON null for either flag throws instead of falling back to false.
                1 -> longClickLarge = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longClickLarge", "longClickLarge", reader)
                2 -> longClickShake = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longClickShake", "longClickShake", reader)
                -1 -> {
                    // Unknown name, skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = EditIndexModel()
        // Example: {"longClickLarge": true} gives a null indexBean, longClickLarge true and
        // longClickShake false.
        result.indexBean = if (indexBeanSet) indexBean else result.indexBean
        result.longClickLarge = longClickLarge ?: result.longClickLarge
        result.longClickShake = longClickShake ?: result.longClickShake
        return result
    }

    override fun toJson(writer: JsonWriter, value_: EditIndexModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // indexBean is written even when null; the writer's serializeNulls setting decides whether
        // the name stays in the output.
        writer.name("indexBean")
        nullableIndexBeanAdapter.toJson(writer, value_.indexBean)
        writer.name("longClickLarge")
        booleanAdapter.toJson(writer, value_.longClickLarge)
        writer.name("longClickShake")
        booleanAdapter.toJson(writer, value_.longClickShake)
        writer.endObject()
    }
}
