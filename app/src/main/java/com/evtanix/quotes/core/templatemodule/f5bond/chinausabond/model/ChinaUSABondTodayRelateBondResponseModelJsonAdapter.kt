/*
 * Converts the response model to and from JSON with Moshi, reading the five envelope keys and
 * handing the row list to a List<Data> adapter taken from the same Moshi instance. fromJson starts
 * from a new model and overwrites only the properties whose keys appeared, so absent keys keep the
 * model's defaults and unknown keys are skipped. toJson writes all five keys in a fixed order.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChinaUSABondTodayRelateBondResponseModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChinaUSABondTodayRelateBondResponseModel>() {
    /**
     * The index of each name here is the branch number in fromJson, so reordering this list would
     * send values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
            "subMsg")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Item conversion is delegated to whatever adapter Moshi resolves for Data.
     */
    private val nullableListOfDataAdapter: JsonAdapter<List<ChinaUSABondTodayRelateBondResponseModel.Data>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ChinaUSABondTodayRelateBondResponseModel.Data::class.java), emptySet(), "data")

    /**
     * One string adapter is shared by msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("ChinaUSABondTodayRelateBondResponseModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ChinaUSABondTodayRelateBondResponseModel {
        reader.beginObject()
        var code: Int? = null
        var data_: List<ChinaUSABondTodayRelateBondResponseModel.Data>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // These flags separate an explicit JSON null from a missing key, so {"msg":null} sets msg
        // to null while an absent "msg" leaves the default.
        var data_Set: Boolean = false
        var msg_Set: Boolean = false
        var subCode_Set: Boolean = false
        var subMsg_Set: Boolean = false
        while (reader.hasNext()) {
            // selectName returns the matched index into options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null value for "code" is rejected rather than stored.
                    code = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    data_ = this.nullableListOfDataAdapter.fromJson(reader)
                    data_Set = true
                }
                2 -> {
                    msg = this.nullableStringAdapter.fromJson(reader)
                    msg_Set = true
                }
                3 -> {
                    subCode = this.nullableStringAdapter.fromJson(reader)
                    subCode_Set = true
                }
                4 -> {
                    subMsg = this.nullableStringAdapter.fromJson(reader)
                    subMsg_Set = true
                }
            }
        }
        reader.endObject()
        // For example, {"code":0,"data":[]} gives code 0 and an empty list, while msg, subCode and
        // subMsg keep their defaults.
        val result: ChinaUSABondTodayRelateBondResponseModel = ChinaUSABondTodayRelateBondResponseModel().apply {
            // code can only be null here if the key was absent, because an explicit null already
            // threw.
            this.code = code ?: this.code
            this.data = if (data_Set) data_ else this.data
            this.msg = if (msg_Set) msg else this.msg
            this.subCode = if (subCode_Set) subCode else this.subCode
            this.subMsg = if (subMsg_Set) subMsg else this.subMsg
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ChinaUSABondTodayRelateBondResponseModel?) {
        if (value_ == null) {
            // Callers needing null support must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Whether null values appear in the output is decided by the writer's serializeNulls
        // setting, not by this method.
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.name("data")
        this.nullableListOfDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        this.nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        this.nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        this.nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
