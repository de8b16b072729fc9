/*
 * Converts JSON objects to and from HMTableCombineHeaderDataModel through Moshi. fromJson walks
 * the object's keys, maps each one to an index with selectName and passes the value to a nested
 * adapter. It then builds a fresh model and copies in only the keys it actually saw. toJson writes
 * the three keys in a fixed order, whatever their values.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.ArrayList

class HMTableCombineHeaderDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<HMTableCombineHeaderDataModel>() {
    /**
     * selectName returns a name's index in this list, and the when branches 0 to 2 in fromJson
     * rely on that order, so reordering these names would send values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subHeaderDatas", "titleBackgroundColor", "titleColor")

    /**
     * Built for the parameterized type ArrayList<HMTableHeaderDataModel>, so parsing each element
     * is left to whatever adapter Moshi resolves for HMTableHeaderDataModel.
     */
    private val nullableArrayListOfHMTableHeaderDataModelAdapter: JsonAdapter<ArrayList<HMTableHeaderDataModel>> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, HMTableHeaderDataModel::class.java), emptySet(), "subHeaderDatas")

    /**
     * One String adapter serves both titleBackgroundColor and titleColor.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "titleBackgroundColor")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(")
        append("HMTableCombineHeaderDataModel")
        append(')')
    }

    override fun fromJson(reader: JsonReader): HMTableCombineHeaderDataModel {
        var subHeaderDatas: ArrayList<HMTableHeaderDataModel>? = null
        var titleBackgroundColor: String? = null
        var titleColor: String? = null
        // These flags tell an absent key apart from a key given as JSON null. An explicit null
        // overwrites the property, while an absent key leaves the constructor default.
        var subHeaderDatasSet = false
        var titleBackgroundColorSet = false
        var titleColorSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    subHeaderDatas = nullableArrayListOfHMTableHeaderDataModelAdapter.fromJson(reader)
                    subHeaderDatasSet = true
                }
                1 -> {
                    titleBackgroundColor = nullableStringAdapter.fromJson(reader)
                    titleBackgroundColorSet = true
                }
                2 -> {
                    titleColor = nullableStringAdapter.fromJson(reader)
                    titleColorSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = HMTableCombineHeaderDataModel()
        // For example, {"titleColor":null} sets titleColor to null, while the missing
        // subHeaderDatas keeps whatever the no-arg constructor assigned.
        result.subHeaderDatas = if (subHeaderDatasSet) subHeaderDatas else result.subHeaderDatas
        result.titleBackgroundColor = if (titleBackgroundColorSet) titleBackgroundColor else result.titleBackgroundColor
        result.titleColor = if (titleColorSet) titleColor else result.titleColor
        return result
    }

    override fun toJson(writer: JsonWriter, value_: HMTableCombineHeaderDataModel?) {
        // A null top-level model throws here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are written even when their values are null, with each null handed to
        // the nested adapter.
        writer.beginObject()
        writer.name("subHeaderDatas")
        nullableArrayListOfHMTableHeaderDataModelAdapter.toJson(writer, value_.subHeaderDatas)
        writer.name("titleBackgroundColor")
        nullableStringAdapter.toJson(writer, value_.titleBackgroundColor)
        writer.name("titleColor")
        nullableStringAdapter.toJson(writer, value_.titleColor)
        writer.endObject()
    }
}
