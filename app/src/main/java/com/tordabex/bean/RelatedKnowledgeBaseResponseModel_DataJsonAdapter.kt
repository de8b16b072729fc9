/*
 * Reads and writes RelatedKnowledgeBaseResponseModel.Data as an object with fileUid and
 * relatedDataset. Any other key is skipped with its value. Only keys that were present are copied
 * onto a new Data(), so missing ones keep the constructor defaults. toJson writes both keys, in
 * order, through the same two delegates.
 */
package com.tordabex.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class RelatedKnowledgeBaseResponseModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RelatedKnowledgeBaseResponseModel.Data>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("fileUid", "relatedDataset")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fileUid")

    /**
     * Types.newParameterizedType builds ArrayList<RelatedDataset>, so Moshi knows the element
     * type. Each list entry is then decoded with the adapter Moshi finds for RelatedDataset rather
     * than as a generic map.
     */
    private val nullableArrayListOfRelatedDatasetAdapter: JsonAdapter<ArrayList<RelatedKnowledgeBaseResponseModel.RelatedDataset>?> =
        moshi.adapter(
            Types.newParameterizedType(
                ArrayList::class.java,
                RelatedKnowledgeBaseResponseModel.RelatedDataset::class.java
            ), emptySet(), "relatedDataset"
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(RelatedKnowledgeBaseResponseModel.Data)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RelatedKnowledgeBaseResponseModel.Data {

        reader.beginObject()

        // The flags tell a missing key apart from an explicit null. {"relatedDataset":null} sets
        // the list to null, while {} leaves the default untouched.
        var fileUid: String? = null
        var fileUidSet = false
        var relatedDataset: ArrayList<RelatedKnowledgeBaseResponseModel.RelatedDataset>? = null
        var relatedDatasetSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fileUid = nullableStringAdapter.fromJson(reader)
                    fileUidSet = true
                }
                1 -> {
                    relatedDataset = nullableArrayListOfRelatedDatasetAdapter.fromJson(reader)
                    relatedDatasetSet = true
                }
            }
        }

        reader.endObject()

        // If a key repeats, the value read last is the one applied here.
        return RelatedKnowledgeBaseResponseModel.Data().apply {
            this.fileUid = if (fileUidSet) fileUid else this.fileUid
            this.relatedDataset = if (relatedDatasetSet) relatedDataset else this.relatedDataset
        }
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: RelatedKnowledgeBaseResponseModel.Data?
    ) {
        // A null Data is refused; wrap the adapter in nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("fileUid")
        nullableStringAdapter.toJson(writer, value_.fileUid)
        writer.name("relatedDataset")
        nullableArrayListOfRelatedDatasetAdapter.toJson(writer, value_.relatedDataset)
        writer.endObject()
    }
}
