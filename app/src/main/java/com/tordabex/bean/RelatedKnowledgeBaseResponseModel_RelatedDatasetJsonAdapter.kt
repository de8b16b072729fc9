/*
 * Reads and writes a RelatedKnowledgeBaseResponseModel.RelatedDataset as a JSON object with the
 * keys "name" and "uid", both handled by one nullable String adapter. fromJson matches keys
 * against a prebuilt options table and skips unknown ones. It then copies only the keys it saw
 * onto a fresh instance, so absent keys keep their constructor defaults. toJson writes name, then
 * uid.
 */
package com.tordabex.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException
import java.util.Objects

class RelatedKnowledgeBaseResponseModel_RelatedDatasetJsonAdapter(moshi: Moshi) :
    JsonAdapter<RelatedKnowledgeBaseResponseModel.RelatedDataset>() {
    /**
     * The order here fixes what selectName returns: 0 for "name", 1 for "uid", and -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "uid")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RelatedKnowledgeBaseResponseModel.RelatedDataset {
        var name: String? = null
        var uid: String? = null
        // The flags tell a missing key from a key whose value is null. For example, {"uid":null}
        // sets uid to null but leaves name as the no-arg constructor set it.
        var nameSet = false
        var uidSet = false
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { name = nullableStringAdapter.fromJson(reader); nameSet = true }
                1 -> { uid = nullableStringAdapter.fromJson(reader); uidSet = true }
            }
        }
        // endObject runs only after every key has been consumed, including the skipped unknown
        // ones.
        reader.endObject()

        val instance = RelatedKnowledgeBaseResponseModel.RelatedDataset()
        return instance.apply {
            this.name = if (nameSet) name else this.name
            this.uid = if (uidSet) uid else this.uid
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: RelatedKnowledgeBaseResponseModel.RelatedDataset?) {
        // A null value throws here instead of writing JSON null.
        val value: RelatedKnowledgeBaseResponseModel.RelatedDataset =
            Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")!!
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value.uid)
        writer.endObject()
    }

    override fun toString(): String = buildString(70) {
        append("GeneratedJsonAdapter(").append("RelatedKnowledgeBaseResponseModel.RelatedDataset").append(')')
    }
}
