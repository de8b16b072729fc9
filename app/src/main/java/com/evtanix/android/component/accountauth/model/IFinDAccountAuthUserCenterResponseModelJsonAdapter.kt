/*
 * Converts the user-center account model to and from a JSON object through Moshi, reading and
 * writing seven nullable string fields with one shared string adapter. fromJson walks the object
 * once, matching each name by index against a fixed options table and recording both the value and
 * a flag saying the key appeared. It then builds a fresh model and overwrites only the flagged
 * fields. toJson writes all seven names in a fixed order, emitting null wherever a property is
 * null.
 */
package com.evtanix.android.component.accountauth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IFinDAccountAuthUserCenterResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IFinDAccountAuthUserCenterResponseModel>() {

    /**
     * selectName returns a name's position in this list, and that position must match the when
     * branches in fromJson: company is 0 and username is 6, so a new key needs a new branch with
     * the next index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("company", "duty", "headUrl", "saler",
            "saler_name", "saler_phone", "username")

    /**
     * A single nullable String adapter serves all seven fields, so a JSON null reads as null
     * instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "company")

    public override fun toString(): String = buildString(61) {
            append("GeneratedJsonAdapter(").append("IFinDAccountAuthUserCenterResponseModel").append(')')
        }

    @Suppress("DEPRECATION")
    public override fun fromJson(reader: JsonReader): IFinDAccountAuthUserCenterResponseModel {
        var company: String? = null
        // Each Set flag tells an explicit JSON null apart from an absent key: with {"duty":null}
        // the model's duty becomes null, while with {} the model keeps its own default.
        var companySet: Boolean = false
        var duty: String? = null
        var dutySet: Boolean = false
        var headUrl: String? = null
        var headUrlSet: Boolean = false
        var saler: String? = null
        var salerSet: Boolean = false
        var saler_name: String? = null
        var saler_nameSet: Boolean = false
        var saler_phone: String? = null
        var saler_phoneSet: Boolean = false
        var username: String? = null
        var usernameSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    company = nullableStringAdapter.fromJson(reader)
                    companySet = true
                }
                1 -> {
                    duty = nullableStringAdapter.fromJson(reader)
                    dutySet = true
                }
                2 -> {
                    headUrl = nullableStringAdapter.fromJson(reader)
                    headUrlSet = true
                }
                3 -> {
                    saler = nullableStringAdapter.fromJson(reader)
                    salerSet = true
                }
                4 -> {
                    saler_name = nullableStringAdapter.fromJson(reader)
                    saler_nameSet = true
                }
                5 -> {
                    saler_phone = nullableStringAdapter.fromJson(reader)
                    saler_phoneSet = true
                }
                6 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    usernameSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed, because without skipValue the reader would still sit
                    // on the value and the next selectName would fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields absent from the JSON keep the model's defaults.
        return IFinDAccountAuthUserCenterResponseModel().apply {
            this.company = if (companySet) company else this.company
            this.duty = if (dutySet) duty else this.duty
            this.headUrl = if (headUrlSet) headUrl else this.headUrl
            this.saler = if (salerSet) saler else this.saler
            this.saler_name = if (saler_nameSet) saler_name else this.saler_name
            this.saler_phone = if (saler_phoneSet) saler_phone else this.saler_phone
            this.username = if (usernameSet) username else this.username
        }
    }

    public override fun toJson(writer: JsonWriter, value_: IFinDAccountAuthUserCenterResponseModel?): Unit {
        if (value_ == null) {
            // A null model cannot be written as JSON null here; wrapping this adapter with
            // nullSafe() handles that case before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("company")
        nullableStringAdapter.toJson(writer, value_.company)
        writer.name("duty")
        nullableStringAdapter.toJson(writer, value_.duty)
        writer.name("headUrl")
        nullableStringAdapter.toJson(writer, value_.headUrl)
        writer.name("saler")
        nullableStringAdapter.toJson(writer, value_.saler)
        writer.name("saler_name")
        nullableStringAdapter.toJson(writer, value_.saler_name)
        writer.name("saler_phone")
        nullableStringAdapter.toJson(writer, value_.saler_phone)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.endObject()
    }
}
