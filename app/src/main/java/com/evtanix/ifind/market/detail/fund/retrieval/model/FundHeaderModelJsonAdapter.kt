/*
 * Converts FundHeaderModel to and from JSON with Moshi, reading and writing nine keys through one
 * cached sub-adapter per value type. fromJson reads every key into locals, then builds a new
 * FundHeaderModel and overwrites only the properties whose keys appeared, so missing keys keep the
 * model's own defaults. toJson writes all nine keys in a fixed order. Each public method first
 * offers itself to a Robust patch through PatchProxy and runs its own body only when no patch
 * handles the call.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FundHeaderModelJsonAdapter(moshi: Moshi) : JsonAdapter<FundHeaderModel>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * numbered branches in fromJson; inserting or reordering a name without renumbering the
     * branches routes values into the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("checkColor", "columnType", "extendStr", "headerName", "jumpParam", "lineType", "multiply", "realKey", "sortField")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "checkColor")

    /**
     * Non-null String adapter shared by columnType and lineType; fromJson turns an explicit JSON
     * null for either key into an error instead of a value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "columnType")

    /**
     * Shared by extendStr, headerName, realKey and sortField, all of which accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "extendStr")

    private val nullableHashMapOfStringStringAdapter: JsonAdapter<HashMap<String, String>?> = moshi.adapter(Types.newParameterizedType(HashMap::class.java, String::class.java, String::class.java), emptySet(), "jumpParam")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "multiply")

    override fun toString(): String {
        // Lets an installed Robust patch, reached through changeQuickRedirect, replace this
        // method; when the patch reports isSupported its result is returned and the label below is
        // not built.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73369, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(" + "FundHeaderModel" + ")"
    }

    override fun fromJson(reader: JsonReader): FundHeaderModel {
        // Same patch hook as toString: a handled call returns the patch's model without touching
        // the reader.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73370, arrayOf<Class<*>>(com.squareup.moshi.JsonReader::class.java), FundHeaderModel::class.java)
        if (result.isSupported) {
            return result.result as FundHeaderModel
        } else {
            reader.beginObject()
            var checkColor: Boolean? = null
            var columnType: String? = null
            var extendStr: String? = null
            var headerName: String? = null
            var jumpParam: HashMap<String, String>? = null
            var lineType: String? = null
            var multiply: Double? = null
            var realKey: String? = null
            var sortField: String? = null
            // A _set flag records that its key was present, even with a null value, so an explicit
            // null can still overwrite a non-null default while an absent key leaves the default
            // alone.
            var checkColor_set = 0
            var extendStr_set = 0
            var headerName_set = 0
            var jumpParam_set = 0
            var multiply_set = 0
            var realKey_set = 0
            var sortField_set = 0
            // Keys are taken in whatever order the JSON gives them; a repeated key overwrites the
            // earlier value, so the last occurrence wins.
            while (reader.hasNext()) {
                when (reader.selectName(this.options)) {
                    0 -> {
                        checkColor = this.nullableBooleanAdapter.fromJson(reader)
                        checkColor_set = 1
                    }

                    1 -> {
                        // columnType needs no _set flag: a JSON null throws through
                        // Util.unexpectedNull, so a null local can only mean the key was absent.
                        columnType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("columnType", "columnType", reader)
                    }

                    2 -> {
                        extendStr = this.nullableStringAdapter.fromJson(reader)
                        extendStr_set = 1
                    }

                    3 -> {
                        headerName = this.nullableStringAdapter.fromJson(reader)
                        headerName_set = 1
                    }

                    4 -> {
                        jumpParam = this.nullableHashMapOfStringStringAdapter.fromJson(reader)
                        jumpParam_set = 1
                    }

                    5 -> {
                        lineType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineType", "lineType", reader)
                    }

                    6 -> {
                        multiply = this.nullableDoubleAdapter.fromJson(reader)
                        multiply_set = 1
                    }

                    7 -> {
                        realKey = this.nullableStringAdapter.fromJson(reader)
                        realKey_set = 1
                    }

                    8 -> {
                        sortField = this.nullableStringAdapter.fromJson(reader)
                        sortField_set = 1
                    }

                    -1 -> {
                        // Unknown keys are consumed as a name and value pair so the reader stays
                        // aligned on the next entry, which lets extra fields pass without error.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Example: for {"headerName":null,"multiply":2.5} headerName becomes null and multiply
            // 2.5, while checkColor, columnType and the rest keep whatever FundHeaderModel()
            // initialised them to.
            return FundHeaderModel().also {
                it.checkColor = if (checkColor_set == 0) it.checkColor else checkColor
                it.columnType = columnType ?: it.columnType
                it.extendStr = if (extendStr_set == 0) it.extendStr else extendStr
                it.headerName = if (headerName_set == 0) it.headerName else headerName
                it.jumpParam = if (jumpParam_set == 0) it.jumpParam else jumpParam
                it.lineType = lineType ?: it.lineType
                it.multiply = if (multiply_set == 0) it.multiply else multiply
                it.realKey = if (realKey_set == 0) it.realKey else realKey
                it.sortField = if (sortField_set == 0) it.sortField else sortField
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: FundHeaderModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73371, arrayOf<Class<*>>(com.squareup.moshi.JsonWriter::class.java, FundHeaderModel::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // A null model is rejected here rather than written as JSON null; callers that need
            // null support must wrap this adapter with nullSafe().
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // All nine names are written on every call; whether null-valued ones appear in the
            // output depends on the writer's serializeNulls setting.
            writer.beginObject()
            writer.name("checkColor")
            this.nullableBooleanAdapter.toJson(writer, value_.checkColor)
            writer.name("columnType")
            this.stringAdapter.toJson(writer, value_.columnType)
            writer.name("extendStr")
            this.nullableStringAdapter.toJson(writer, value_.extendStr)
            writer.name("headerName")
            this.nullableStringAdapter.toJson(writer, value_.headerName)
            writer.name("jumpParam")
            this.nullableHashMapOfStringStringAdapter.toJson(writer, value_.jumpParam)
            writer.name("lineType")
            this.stringAdapter.toJson(writer, value_.lineType)
            writer.name("multiply")
            this.nullableDoubleAdapter.toJson(writer, value_.multiply)
            writer.name("realKey")
            this.nullableStringAdapter.toJson(writer, value_.realKey)
            writer.name("sortField")
            this.nullableStringAdapter.toJson(writer, value_.sortField)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
