/*
 * Converts the data block of a CSI bond valuation response between JSON and
 * CSIBondValuationResponseModel.Data using Moshi. fromJson matches each key against the options
 * table and reads the four string fields through one String adapter and the two list fields
 * through one list adapter. It then copies only the keys that appeared onto a freshly built Data.
 * toJson writes all six keys in a fixed order from the model's properties. Both delegate adapters
 * are built once from the supplied Moshi and reused on every call.
 */
package com.evtanix.ifind.market.detail.bondvaluation.csivaluation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class CSIBondValuationResponseModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<CSIBondValuationResponseModel.Data>() {

    /**
     * The order of these names is the index selectName returns, so it must stay aligned with the
     * when branches in fromJson: hadPermission is 0 and yValues is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hadPermission",
        "unit",
        "xValues",
        "yValueMax",
        "yValueMin",
        "yValues",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "hadPermission")

    /**
     * One adapter serves both xValues and yValues. The field name passed here only labels Moshi's
     * lookup error messages.
     */
    private val nullableMutableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(),
            "xValues",
        )

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("CSIBondValuationResponseModel.Data").append(')')
    }

    override fun fromJson(reader: JsonReader): CSIBondValuationResponseModel.Data {
        reader.beginObject()

        // Each value has a matching Set flag below, so an explicit JSON null can be told apart
        // from a missing key.
        var hadPermission: String? = null
        var unit: String? = null
        var xValues: List<String>? = null
        var yValueMax: String? = null
        var yValueMin: String? = null
        var yValues: List<String>? = null

        // For {"unit":null} the flag is set and null is later written into result.unit. For {}
        // unit keeps whatever Data() starts with.
        var hadPermissionSet = false
        var unitSet = false
        var xValuesSet = false
        var yValueMaxSet = false
        var yValueMinSet = false
        var yValuesSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped, both name and value, so unknown server
                    // fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // If a key repeats, every occurrence is read and the last one wins.
                    hadPermission = nullableStringAdapter.fromJson(reader)
                    hadPermissionSet = true
                }

                1 -> {
                    unit = nullableStringAdapter.fromJson(reader)
                    unitSet = true
                }

                2 -> {
                    xValues = nullableMutableListOfNullableStringAdapter.fromJson(reader)
                    xValuesSet = true
                }

                3 -> {
                    yValueMax = nullableStringAdapter.fromJson(reader)
                    yValueMaxSet = true
                }

                4 -> {
                    yValueMin = nullableStringAdapter.fromJson(reader)
                    yValueMinSet = true
                }

                5 -> {
                    yValues = nullableMutableListOfNullableStringAdapter.fromJson(reader)
                    yValuesSet = true
                }
            }
        }

        reader.endObject()

        // Data is built with its no-argument constructor and then mutated, so its properties must
        // stay writable and Data() supplies the values for absent keys.
        val result = CSIBondValuationResponseModel.Data()

        if (hadPermissionSet) {
            result.hadPermission = hadPermission
        }
        if (unitSet) {
            result.unit = unit
        }
        if (xValuesSet) {
            result.xValues = xValues
        }
        if (yValueMaxSet) {
            result.yValueMax = yValueMax
        }
        if (yValueMinSet) {
            result.yValueMin = yValueMin
        }
        if (yValuesSet) {
            result.yValues = yValues
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: CSIBondValuationResponseModel.Data?) {
        // A null model throws NullPointerException here, so callers that may pass null need the
        // nullSafe wrapper named in the message.
        val model = Objects.requireNonNull<CSIBondValuationResponseModel.Data>(
            value,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // All six names are written whether or not their values are null. Null strings or lists
        // are handed to the delegate adapters as null.
        writer.beginObject()
        writer.name("hadPermission")
        nullableStringAdapter.toJson(writer, model.hadPermission)
        writer.name("unit")
        nullableStringAdapter.toJson(writer, model.unit)
        writer.name("xValues")
        nullableMutableListOfNullableStringAdapter.toJson(writer, model.xValues)
        writer.name("yValueMax")
        nullableStringAdapter.toJson(writer, model.yValueMax)
        writer.name("yValueMin")
        nullableStringAdapter.toJson(writer, model.yValueMin)
        writer.name("yValues")
        nullableMutableListOfNullableStringAdapter.toJson(writer, model.yValues)
        writer.endObject()
    }

}
