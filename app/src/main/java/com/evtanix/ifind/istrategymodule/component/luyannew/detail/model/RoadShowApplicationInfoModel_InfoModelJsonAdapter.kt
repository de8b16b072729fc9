/*
 * Reads and writes RoadShowApplicationInfoModel.InfoModel, a flat object of five nullable strings,
 * with Moshi's streaming reader and writer. It follows the same pattern as the Data adapter. A
 * single String adapter, fetched once in the constructor, handles all five fields. fromJson
 * collects values and presence flags while scanning keys and applies them to a fresh InfoModel at
 * the end. toJson emits the five keys in declaration order.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RoadShowApplicationInfoModel_InfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoadShowApplicationInfoModel.InfoModel>() {
    /**
     * Positions 0 to 4 here are the branch numbers in fromJson: card, company, jgProperty, name
     * and position. Adding a key means adding a branch with the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "card", "company", "jgProperty", "name", "position")

    /**
     * The "card" argument only labels the lookup. The same adapter is reused for every field,
     * since all of them are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "card")

    override fun toString(): String = "GeneratedJsonAdapter(${"RoadShowApplicationInfoModel.InfoModel"})"

    override fun fromJson(reader: JsonReader): RoadShowApplicationInfoModel.InfoModel {
        var card: String? = null
        var company: String? = null
        var jgProperty: String? = null
        var name: String? = null
        var position: String? = null
        // Each flag becomes true once its key is read, even when the value is JSON null. So
        // {"name":null} sets name to null explicitly, while a missing name keeps the field's
        // default.
        var card_set = false
        var company_set = false
        var jgProperty_set = false
        var name_set = false
        var position_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys fall to -1, and their name and value are skipped so the loop stays in
            // step. A key seen twice is overwritten by its later value.
            when (reader.selectName(options)) {
                0 -> {
                    card = nullableStringAdapter.fromJson(reader)
                    card_set = true
                }

                1 -> {
                    company = nullableStringAdapter.fromJson(reader)
                    company_set = true
                }

                2 -> {
                    jgProperty = nullableStringAdapter.fromJson(reader)
                    jgProperty_set = true
                }

                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = true
                }

                4 -> {
                    position = nullableStringAdapter.fromJson(reader)
                    position_set = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only flagged fields are assigned. With input {"card":"A","position":"B"}, card is "A",
        // position is "B", and company, jgProperty and name stay null.
        val result = RoadShowApplicationInfoModel.InfoModel().apply {
            this.card = if (card_set) card else this.card
            this.company = if (company_set) company else this.company
            this.jgProperty = if (jgProperty_set) jgProperty else this.jgProperty
            this.name = if (name_set) name else this.name
            this.position = if (position_set) position else this.position
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: RoadShowApplicationInfoModel.InfoModel?) {
        // Writing a null InfoModel throws instead of producing JSON null. Per the message, wrap
        // the adapter in nullSafe for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Each key is followed right away by its value. Because the writer pairs names and values
        // in sequence, a name must not be written without its value.
        writer.name("card")
        nullableStringAdapter.toJson(writer, value_.card)
        writer.name("company")
        nullableStringAdapter.toJson(writer, value_.company)
        writer.name("jgProperty")
        nullableStringAdapter.toJson(writer, value_.jgProperty)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("position")
        nullableStringAdapter.toJson(writer, value_.position)
        writer.endObject()
    }
}
