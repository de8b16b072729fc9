/*
 * Converts `OrganizationModel.SingleOrganization` to and from a JSON object with six known keys.
 * The constructor gets three adapters from Moshi, and both directions share them. `fromJson`
 * matches each key to an index in `options`, keeps each value in a local, and then copies onto a
 * default-constructed instance only the fields the JSON supplied. `toJson` writes all six keys in
 * a fixed order.
 */
package com.evtanix.android.component.organization.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class OrganizationModel_SingleOrganizationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrganizationModel.SingleOrganization>() {
    /**
     * The position of each name here is the index that `selectName` returns, so the `when`
     * branches in `fromJson` depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("detailSource",
            "imageUrl", "imageUrlLight", "institutionName", "linkUrl", "maidianStr")

    /**
     * List adapter that accepts JSON null, used only for `detailSource`.
     */
    private val nullableArrayListOfSingleOrganizationDetailItemAdapter =
        moshi.adapter<ArrayList<OrganizationModel.SingleOrganizationDetailItem>?>(Types.newParameterizedType(ArrayList::class.java,
            OrganizationModel.SingleOrganizationDetailItem::class.java), emptySet(), "detailSource")

    /**
     * Shared by `imageUrl`, `imageUrlLight` and `maidianStr`. The null checks in `fromJson` reject
     * a JSON null for these fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "imageUrl")

    /**
     * Shared by `institutionName` and `linkUrl`, which may legitimately be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "institutionName")

    override fun toString(): String {
        return "GeneratedJsonAdapter(OrganizationModel.SingleOrganization)"
    }

    override fun fromJson(reader: JsonReader):
            OrganizationModel.SingleOrganization {
        reader.beginObject()
        var detailSource0: ArrayList<OrganizationModel.SingleOrganizationDetailItem>? = null
        var imageUrl0: String? = null
        var imageUrlLight0: String? = null
        var institutionName0: String? = null
        var linkUrl0: String? = null
        var maidianStr0: String? = null
        // These flags tell an explicit JSON null apart from an absent key for the nullable fields.
        // The non-null fields need no flag, because their local can only be null when the key
        // never appeared.
        var detailSource1 = false
        var institutionName1 = false
        var linkUrl1 = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    detailSource0 = this
                            .nullableArrayListOfSingleOrganizationDetailItemAdapter.fromJson(reader)
                    detailSource1 = true
                }
                1 -> {
                    imageUrl0 = this.stringAdapter.fromJson(reader)
                    // An explicit null for a non-null field throws, naming the field, instead of
                    // silently keeping the default.
                    if (imageUrl0 == null) {
                        throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                    }
                }
                2 -> {
                    imageUrlLight0 = this.stringAdapter.fromJson(reader)
                    if (imageUrlLight0 == null) {
                        throw Util.unexpectedNull("imageUrlLight", "imageUrlLight", reader)
                    }
                }
                3 -> {
                    institutionName0 = this.nullableStringAdapter.fromJson(reader)
                    institutionName1 = true
                }
                4 -> {
                    linkUrl0 = this.nullableStringAdapter.fromJson(reader)
                    linkUrl1 = true
                }
                5 -> {
                    maidianStr0 = this.stringAdapter.fromJson(reader)
                    if (maidianStr0 == null) {
                        throw Util.unexpectedNull("maidianStr", "maidianStr", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starts from the no-argument constructor's values, so any key missing from the JSON keeps
        // its default.
        val result = OrganizationModel.SingleOrganization()
        // For example, `{"detailSource":null}` sets `detailSource` to null, while JSON with no
        // `detailSource` key leaves the default in place.
        result.detailSource = if (detailSource1) detailSource0 else result.detailSource
        // Elvis works here because an explicit null already threw above, so null means the key was
        // absent.
        result.imageUrl = imageUrl0 ?: result.imageUrl
        result.imageUrlLight = imageUrlLight0 ?: result.imageUrlLight
        result.institutionName = if (institutionName1) institutionName0 else result.institutionName
        result.linkUrl = if (linkUrl1) linkUrl0 else result.linkUrl
        result.maidianStr = maidianStr0 ?: result.maidianStr
        return result
    }

    override fun toJson(writer: JsonWriter,
            value_: OrganizationModel.SingleOrganization?): Unit {
        // Null is refused at the top level; callers that need null output must wrap this adapter
        // with `nullSafe()`.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is always written, including null values for the nullable fields.
        writer.name("detailSource")
        this.nullableArrayListOfSingleOrganizationDetailItemAdapter.toJson(writer,
                value_.detailSource)
        writer.name("imageUrl")
        this.stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("imageUrlLight")
        this.stringAdapter.toJson(writer, value_.imageUrlLight)
        writer.name("institutionName")
        this.nullableStringAdapter.toJson(writer, value_.institutionName)
        writer.name("linkUrl")
        this.nullableStringAdapter.toJson(writer, value_.linkUrl)
        writer.name("maidianStr")
        this.stringAdapter.toJson(writer, value_.maidianStr)
        writer.endObject()
    }
}
