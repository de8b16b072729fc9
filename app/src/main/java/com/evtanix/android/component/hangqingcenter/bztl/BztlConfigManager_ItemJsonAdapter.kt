/*
 * Reads and writes BztlConfigManager.Item as a JSON object with the keys "id" and "name" through
 * Moshi. It makes one pass over the object, matching names by index, then fills a fresh Item from
 * the values found.
 */
package com.evtanix.android.component.hangqingcenter.bztl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class BztlConfigManager_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<BztlConfigManager.Item>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    /**
     * One String adapter is shared by both the id and the name fields.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BztlConfigManager.Item {

        var id: String? = null
        var name: String? = null

        // Each flag is set only when its key appears; a duplicated key is read twice and the last
        // value wins.
        var id_set = false
        var name_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is id, 1 is name and -1 is any other key, matching the order given to
            // options.
            when (reader.selectName(options)) {
                0 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    id_set = true
                }
                1 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BztlConfigManager.Item().apply {
            // Example: {"id":"a","extra":1} gives id "a" and name null, with the extra key
            // skipped.
            this.id = if (id_set) id else this.id
            this.name = if (name_set) name else this.name
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: BztlConfigManager.Item?) {
        // A null Item throws instead of being emitted as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Output key order is always id then name, whatever the input order was.
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("BztlConfigManager.Item").append(
            ')').toString()
    }
}
