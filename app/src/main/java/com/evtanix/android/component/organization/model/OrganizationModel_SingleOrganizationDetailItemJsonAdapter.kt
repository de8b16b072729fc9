/*
 * Reads and writes SingleOrganizationDetailItem with Moshi, all five properties going through one
 * shared String adapter. fromJson gathers each known key into a nullable local, throws when a
 * known key holds JSON null, skips unknown keys, then copies only the seen keys onto a new item so
 * the rest keep their "" defaults. If a key repeats, the later value wins. toJson always writes
 * all five keys in the same order.
 */
package com.evtanix.android.component.organization.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrganizationModel_SingleOrganizationDetailItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<OrganizationModel.SingleOrganizationDetailItem>() {

    override fun toString(): String {
        return buildString(68) {
            append("GeneratedJsonAdapter(")
            append("OrganizationModel.SingleOrganizationDetailItem")
            append(')')
        }
    }

    /**
     * Indexes 0 to 4 follow this order and must match the when branches in fromJson; reordering
     * one without the other puts values into the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("iconImageUrl", "iconImageUrlLight", "linkUrl", "maidianStr", "title")

    /**
     * Can return null for a JSON null, which fromJson turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "iconImageUrl")

    override fun fromJson(reader: JsonReader): OrganizationModel.SingleOrganizationDetailItem {
        reader.beginObject()
        // A null local means the key has not been seen yet.
        var iconImageUrl: String? = null
        var iconImageUrlLight: String? = null
        var linkUrl: String? = null
        var maidianStr: String? = null
        var title: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"iconImageUrl":null} this throws, naming the property and the reader path.
                0 -> iconImageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("iconImageUrl", "iconImageUrl", reader)
                1 -> iconImageUrlLight = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "iconImageUrlLight",
                        "iconImageUrlLight",
                        reader
                    )
                2 -> linkUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("linkUrl", "linkUrl", reader)
                3 -> maidianStr = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("maidianStr", "maidianStr", reader)
                4 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrganizationModel.SingleOrganizationDetailItem().apply {
            // For {"title":"A"} only title becomes "A"; the other four stay "".
            this.iconImageUrl = iconImageUrl ?: this.iconImageUrl
            this.iconImageUrlLight = iconImageUrlLight ?: this.iconImageUrlLight
            this.linkUrl = linkUrl ?: this.linkUrl
            this.maidianStr = maidianStr ?: this.maidianStr
            this.title = title ?: this.title
        }
    }

    override fun toJson(
        writer: JsonWriter, value_: OrganizationModel.SingleOrganizationDetailItem?
    ) {
        if (value_ == null) {
            // Callers that may pass null must use this adapter's nullSafe() form instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iconImageUrl")
        // Keys are written in the same order as the options, even when values are "".
        stringAdapter.toJson(writer, value_.iconImageUrl)
        writer.name("iconImageUrlLight")
        stringAdapter.toJson(writer, value_.iconImageUrlLight)
        writer.name("linkUrl")
        stringAdapter.toJson(writer, value_.linkUrl)
        writer.name("maidianStr")
        stringAdapter.toJson(writer, value_.maidianStr)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
