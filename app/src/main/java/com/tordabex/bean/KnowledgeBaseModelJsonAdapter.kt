/*
 * Reads and writes KnowledgeBaseModel as a JSON object keyed checkStatus, id, name, totalFile and
 * uid. fromJson makes one pass over the object and hands each matched value to one of three
 * delegate adapters taken from the Moshi instance. It then copies only the keys that appeared onto
 * a fresh KnowledgeBaseModel(). toJson writes all five keys back, in the same fixed order, through
 * those same delegates.
 */
package com.tordabex.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class KnowledgeBaseModelJsonAdapter(moshi: Moshi) : JsonAdapter<KnowledgeBaseModel>() {
    /**
     * selectName returns a key's position in this list, so this order must match the 0 to 4
     * branches in fromJson. Reordering one without the other would route values into the wrong
     * property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("checkStatus", "id", "name", "totalFile", "uid")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "checkStatus")

    /**
     * This one adapter is shared by id, name and uid; the last argument only labels it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "totalFile")

    override fun toString(): String =
        "GeneratedJsonAdapter(KnowledgeBaseModel)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): KnowledgeBaseModel {

        reader.beginObject()

        // Each value has a Set flag so an absent key can be told apart from an explicit JSON null.
        // An absent key keeps the constructor's default, while a null overwrites it.
        var checkStatus: Boolean? = null
        var checkStatusSet = false
        var id: String? = null
        var idSet = false
        var name: String? = null
        var nameSet = false
        var totalFile: Int? = null
        var totalFileSet = false
        var uid: String? = null
        var uidSet = false

        // A repeated key runs its branch again, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    checkStatus = booleanAdapter.fromJson(reader)
                    // checkStatus is non-null, so a null result becomes a JsonDataException naming
                    // the property and the reader path.
                    if (checkStatus == null) {
                        throw Util.unexpectedNull(
                            "checkStatus", "checkStatus", reader
                        )
                    }
                    checkStatusSet = true
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                3 -> {
                    totalFile = nullableIntAdapter.fromJson(reader)
                    totalFileSet = true
                }
                4 -> {
                    uid = nullableStringAdapter.fromJson(reader)
                    uidSet = true
                }
            }
        }

        reader.endObject()

        // In that example, the result has checkStatus true and name null, while id, totalFile and
        // uid keep what KnowledgeBaseModel() assigns. The !! cannot throw, because branch 0
        // already rejected null.
        return KnowledgeBaseModel().apply {
            this.checkStatus = if (checkStatusSet) checkStatus!! else this.checkStatus
            this.id = if (idSet) id else this.id
            this.name = if (nameSet) name else this.name
            this.totalFile = if (totalFileSet) totalFile else this.totalFile
            this.uid = if (uidSet) uid else this.uid
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: KnowledgeBaseModel?) {
        // A null model is refused; writing JSON null needs the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("checkStatus")
        booleanAdapter.toJson(writer, value_.checkStatus)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("totalFile")
        nullableIntAdapter.toJson(writer, value_.totalFile)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
        writer.endObject()
    }
}
