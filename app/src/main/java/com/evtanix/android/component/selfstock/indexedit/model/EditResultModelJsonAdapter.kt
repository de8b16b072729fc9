/*
 * Converts EditResultModel to and from JSON with Moshi, in the form of a generated adapter.
 * fromJson makes one pass over the object, matches each key against OPTIONS by position, and hands
 * each of the three known keys to a nested adapter obtained from Moshi; unknown keys are skipped.
 * toJson writes the same three keys in a fixed order by delegating to those nested adapters. The
 * nested adapters are resolved once in the constructor, so the Moshi instance must be able to
 * supply adapters for FunctionData, GroupConfigData and LayoutData.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi JSON adapter for [EditResultModel].
 */
class EditResultModelJsonAdapter(moshi: Moshi) : JsonAdapter<EditResultModel>() {

    /**
     * Moshi uses the trailing field name string only to describe this property in error messages.
     */
    private val nullableFunctionDataAdapter: JsonAdapter<EditResultModel.FunctionData?> =
        moshi.adapter(
            EditResultModel.FunctionData::class.java,
            emptySet(),
            "functionConfig"
        )

    private val nullableGroupConfigDataAdapter: JsonAdapter<EditResultModel.GroupConfigData?> =
        moshi.adapter(
            EditResultModel.GroupConfigData::class.java,
            emptySet(),
            "groupConfig"
        )

    private val nullableLayoutDataAdapter: JsonAdapter<EditResultModel.LayoutData?> =
        moshi.adapter(
            EditResultModel.LayoutData::class.java,
            emptySet(),
            "layoutConfig"
        )

    override fun fromJson(reader: JsonReader): EditResultModel {
        var functionConfig: EditResultModel.FunctionData? = null
        var groupConfig: EditResultModel.GroupConfigData? = null
        var layoutConfig: EditResultModel.LayoutData? = null

        var functionConfigSet = false
        var groupConfigSet = false
        var layoutConfigSet = false

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the key's index in OPTIONS, so each case number must match that
            // order; -1 means no match.
            when (reader.selectName(OPTIONS)) {
                0 -> {
                    // If a key appears twice, the later value overwrites the earlier one.
                    functionConfig = nullableFunctionDataAdapter.fromJson(reader)
                    functionConfigSet = true
                }
                1 -> {
                    groupConfig = nullableGroupConfigDataAdapter.fromJson(reader)
                    groupConfigSet = true
                }
                2 -> {
                    layoutConfig = nullableLayoutDataAdapter.fromJson(reader)
                    layoutConfigSet = true
                }
                -1 -> {
                    // Both the name and its value must be skipped so the loop resumes at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // construct with defaults, then override the properties present in the JSON
        val result = EditResultModel()
        // A missing key yields null here, because the EditResultModel constructor leaves every
        // property null.
        result.functionConfig = if (functionConfigSet) functionConfig else result.functionConfig
        result.groupConfig = if (groupConfigSet) groupConfig else result.groupConfig
        result.layoutConfig = if (layoutConfigSet) layoutConfig else result.layoutConfig
        return result
    }

    override fun toJson(writer: JsonWriter, value_: EditResultModel?) {
        if (value_ == null) {
            // A null top-level value is rejected; callers that need null output must wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // The output order is always functionConfig, then groupConfig, then layoutConfig, whatever
        // order was read.
        writer.name("functionConfig")
        nullableFunctionDataAdapter.toJson(writer, value_.functionConfig)

        writer.name("groupConfig")
        nullableGroupConfigDataAdapter.toJson(writer, value_.groupConfig)

        writer.name("layoutConfig")
        nullableLayoutDataAdapter.toJson(writer, value_.layoutConfig)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EditResultModel)"
    }

    companion object {
        /**
         * Options pre-encodes the names so that selectName can match keys without building
         * strings; the list order defines the case indices in fromJson.
         */
        private val OPTIONS: JsonReader.Options =
            JsonReader.Options.of("functionConfig", "groupConfig", "layoutConfig")
    }
}
