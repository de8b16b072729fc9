/*
 * Reads and writes RelatedKnowledgeBaseResponseModel as a JSON object with code, data, msg,
 * subCode and subMsg. These properties are assigned on the model but not declared in its shown
 * body, so they come from NewBaseResponseModel. fromJson matches keys through options, passes
 * values to delegate adapters and tracks which keys appeared. It then applies only those keys to a
 * new instance. Parsing the nested data object is delegated entirely to the adapter the Moshi
 * instance returns for Data.
 */
package com.tordabex.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class RelatedKnowledgeBaseResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RelatedKnowledgeBaseResponseModel>() {
    /**
     * The indices here drive the when branches in fromJson; both must stay in the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    /**
     * A primitive int adapter, because code may not be null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")

    /**
     * Looked up from the Moshi instance, so whatever adapter it registers for Data parses the
     * nested object.
     */
    private val nullableDataAdapter: JsonAdapter<RelatedKnowledgeBaseResponseModel.Data?> =
        moshi.adapter(RelatedKnowledgeBaseResponseModel.Data::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String =
        "GeneratedJsonAdapter(RelatedKnowledgeBaseResponseModel)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RelatedKnowledgeBaseResponseModel {

        reader.beginObject()

        // The Set flags keep an absent key from erasing the base class default, while an explicit
        // null still clears a nullable field.
        var code: Int? = null
        var codeSet = false
        var data: RelatedKnowledgeBaseResponseModel.Data? = null
        var dataSet = false
        var msg: String? = null
        var msgSet = false
        var subCode: String? = null
        var subCodeSet = false
        var subMsg: String? = null
        var subMsgSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // A JSON null code is turned into a JsonDataException carrying the property
                    // name and the reader path.
                    if (code == null) {
                        throw Util.unexpectedNull(
                            "code", "code", reader
                        )
                    }
                    codeSet = true
                }
                1 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    dataSet = true
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = true
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCodeSet = true
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsgSet = true
                }
            }
        }

        reader.endObject()

        // For {"code":0,"data":null}, code becomes 0 and data is set to null, while msg, subCode
        // and subMsg keep the base class defaults. The !! cannot throw, since branch 0 rejects
        // null.
        return RelatedKnowledgeBaseResponseModel().apply {
            this.code = if (codeSet) code!! else this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: RelatedKnowledgeBaseResponseModel?) {
        // Null models are refused here; nullSafe() is the route for writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five keys are always written in this fixed order. Null values go to the nullable
        // adapters, and the writer's serializeNulls setting decides whether those pairs appear.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
