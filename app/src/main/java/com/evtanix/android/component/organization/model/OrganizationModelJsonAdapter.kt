/*
 * Converts OrganizationModel to and from JSON with Moshi, handling only the "list" key. The
 * constructor asks the given Moshi for an adapter of ArrayList<SingleOrganization>, and both
 * reading and writing delegate each element to it. fromJson skips unknown keys and builds a new
 * model; toJson writes the one key back.
 */
package com.evtanix.android.component.organization.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OrganizationModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<OrganizationModel>() {

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(")
            append("OrganizationModel")
            append(')')
        }
    }

    /**
     * Index 0 is "list"; selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val nullableArrayListOfSingleOrganizationAdapter:
            JsonAdapter<ArrayList<OrganizationModel.SingleOrganization>?> =
        moshi.adapter(
            Types.newParameterizedType(
                ArrayList::class.java,
                OrganizationModel.SingleOrganization::class.java
            ), emptySet(), "list"
        )

    override fun fromJson(reader: JsonReader): OrganizationModel {
        var list: ArrayList<OrganizationModel.SingleOrganization>? = null
        // Tells an explicit "list" key, even one holding null, apart from a missing key.
        var list_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = nullableArrayListOfSingleOrganizationAdapter.fromJson(reader)
                    list_set = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrganizationModel().apply {
            // For {"list":null} the property is set to null; for {} the flag is false and the
            // default is kept (also null).
            this.list = if (list_set) list else this.list
        }
    }

    override fun toJson(writer: JsonWriter, value_: OrganizationModel?) {
        if (value_ == null) {
            // Callers that may pass null must use this adapter's nullSafe() form instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        // The "list" name is always written; a null list is handed to the element adapter as is.
        nullableArrayListOfSingleOrganizationAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
