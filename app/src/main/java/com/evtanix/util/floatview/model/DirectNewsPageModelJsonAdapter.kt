/*
 * Converts DirectNewsPageModel to and from a JSON object with Moshi. fromJson matches each name to
 * an index in options and parses the value with the adapter for that field's type into a local
 * variable. It skips unknown names, then builds a new model that keeps its default for every key
 * missing from the input. toJson always writes all five fields in a fixed order.
 */
package com.evtanix.util.floatview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class DirectNewsPageModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DirectNewsPageModel>() {
    /**
     * The order of these names sets the indices that selectName returns in fromJson, so reordering
     * them would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "isBlackList", "isNewEQAction",
            "permission", "specialJump")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "description")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "isBlackList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "permission")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("DirectNewsPageModel").append(')')
    }

    override fun fromJson(reader: JsonReader): DirectNewsPageModel = reader.run {
        var description: String? = null
        var isBlackList: Boolean? = null
        var isNewEQAction: Boolean? = null
        var permission: String? = null
        var specialJump: String? = null
        // description may legally be null, so this flag separates an explicit null from a missing
        // key.
        var descriptionSet = false
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    description = nullableStringAdapter.fromJson(this)
                    descriptionSet = true
                }
                // A JSON null for a non-nullable field throws instead of falling back to the
                // default.
                1 -> isBlackList = booleanAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("isBlackList", "isBlackList", this)
                2 -> isNewEQAction = booleanAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("isNewEQAction", "isNewEQAction", this)
                3 -> permission = stringAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("permission", "permission", this)
                4 -> specialJump = stringAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("specialJump", "specialJump", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()

        return DirectNewsPageModel().apply {
            // Example: {"description": null} sets descriptionSet, so takeIf yields null and the
            // elvis falls back to this.description, which is also null. A missing key gives the
            // same result.
            this.description = description.takeIf { descriptionSet }
                    ?: this.description
            // Example: {"isBlackList": true} gives isBlackList true, while isNewEQAction stays
            // null locally and keeps the default false.
            this.isBlackList = isBlackList ?: this.isBlackList
            this.isNewEQAction = isNewEQAction ?: this.isNewEQAction
            this.permission = permission ?: this.permission
            this.specialJump = specialJump ?: this.specialJump
        }
    }

    override fun toJson(writer: JsonWriter, value: DirectNewsPageModel?): Unit = writer.run {
        // Rejects a null model, so nullable values need the nullSafe wrapper.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        beginObject()
        name("description")
        nullableStringAdapter.toJson(this, value.description)
        name("isBlackList")
        booleanAdapter.toJson(this, value.isBlackList)
        name("isNewEQAction")
        booleanAdapter.toJson(this, value.isNewEQAction)
        name("permission")
        stringAdapter.toJson(this, value.permission)
        name("specialJump")
        stringAdapter.toJson(this, value.specialJump)
        endObject()
    }
}
