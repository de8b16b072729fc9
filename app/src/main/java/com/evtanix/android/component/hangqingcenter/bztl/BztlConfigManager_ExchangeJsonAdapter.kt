/*
 * Converts BztlConfigManager.Exchange to and from JSON with Moshi, using the keys "id" and
 * "items". fromJson walks the object once, matches each name against options, hands the value to a
 * field adapter and then builds an Exchange. toJson writes the two keys in a fixed order through
 * the same adapters.
 */
package com.evtanix.android.component.hangqingcenter.bztl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class BztlConfigManager_ExchangeJsonAdapter(moshi: Moshi) : JsonAdapter<BztlConfigManager.Exchange>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "items")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The List<Item> adapter comes from the Moshi instance passed in, so item parsing follows
     * whatever that instance resolves for Item.
     */
    private val nullableMutableListOfItemAdapter: JsonAdapter<List<BztlConfigManager.Item>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BztlConfigManager.Item::class.java),
            emptySet(), "items")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BztlConfigManager.Exchange {

        var id: String? = null
        var items: List<BztlConfigManager.Item>? = null

        // These flags record whether a key appeared at all; a missing key leaves the field at the
        // new object's default.
        var id_set = false
        var items_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options: 0 for id, 1 for items and -1 for any
            // other name.
            when (reader.selectName(options)) {
                0 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    id_set = true
                }
                1 -> {
                    items = this.nullableMutableListOfItemAdapter.fromJson(reader)
                    items_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BztlConfigManager.Exchange().apply {
            // Example: {} yields an Exchange with both fields null, and a repeated key keeps the
            // last value read.
            this.id = if (id_set) id else this.id
            this.items = if (items_set) items else this.items
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: BztlConfigManager.Exchange?) {
        // A null Exchange is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        // Both keys are written even when a field is null.
        writer.name("items")
        this.nullableMutableListOfItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(48).append("GeneratedJsonAdapter(").append("BztlConfigManager.Exchange").append(
            ')').toString()
    }
}
