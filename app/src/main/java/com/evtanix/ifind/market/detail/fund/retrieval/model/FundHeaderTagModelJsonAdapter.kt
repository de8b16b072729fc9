/*
 * Reads and writes FundHeaderTagModel as JSON with Moshi, using one shared adapter for all five
 * string properties and another for the headerKeys list. fromJson collects every recognised key
 * into locals with presence flags, then copies only the present ones onto a new FundHeaderTagModel
 * and skips unknown keys. toJson emits all six keys in the same alphabetical order as the read
 * options. toString, fromJson and toJson each first let a Robust patch handle the call through
 * PatchProxy.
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

class FundHeaderTagModelJsonAdapter(moshi: Moshi) : JsonAdapter<FundHeaderTagModel>() {
    /**
     * Branch numbers in fromJson follow this list, so index 0 is defSortKey and 1 is defSortOrder;
     * these JSON names feed the properties defaultSortField and defaultSortWay.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("defSortKey", "defSortOrder", "headerKeys", "tabCbas", "tabName", "tabType")

    /**
     * Every property here is nullable, so no branch throws on a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "defaultSortField")

    private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(), "headerKeys")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73372, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(" + "FundHeaderTagModel" + ")"
    }

    override fun fromJson(reader: JsonReader): FundHeaderTagModel {
        // When an installed patch handles the call its model is returned and the reader is left
        // untouched.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73373, arrayOf<Class<*>>(com.squareup.moshi.JsonReader::class.java), FundHeaderTagModel::class.java)
        if (result.isSupported) {
            return result.result as FundHeaderTagModel
        } else {
            reader.beginObject()
            var defaultSortField: String? = null
            var defaultSortWay: String? = null
            var headerKeys: ArrayList<String>? = null
            var tabCbas: String? = null
            var tabName: String? = null
            var tabType: String? = null
            // A flag of 1 means the key was present, even with a null value; an explicit null
            // therefore still replaces the property, whereas an absent key leaves
            // FundHeaderTagModel's default.
            var defaultSortField_set = 0
            var defaultSortWay_set = 0
            var headerKeys_set = 0
            var tabCbas_set = 0
            var tabName_set = 0
            var tabType_set = 0
            while (reader.hasNext()) {
                when (reader.selectName(this.options)) {
                    0 -> {
                        defaultSortField = this.nullableStringAdapter.fromJson(reader)
                        defaultSortField_set = 1
                    }

                    1 -> {
                        defaultSortWay = this.nullableStringAdapter.fromJson(reader)
                        defaultSortWay_set = 1
                    }

                    2 -> {
                        headerKeys = this.nullableArrayListOfStringAdapter.fromJson(reader)
                        headerKeys_set = 1
                    }

                    3 -> {
                        tabCbas = this.nullableStringAdapter.fromJson(reader)
                        tabCbas_set = 1
                    }

                    4 -> {
                        tabName = this.nullableStringAdapter.fromJson(reader)
                        tabName_set = 1
                    }

                    5 -> {
                        tabType = this.nullableStringAdapter.fromJson(reader)
                        tabType_set = 1
                    }

                    -1 -> {
                        // Unrecognised keys are skipped as a name and value pair so the loop stays
                        // on entry boundaries.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Example: {"tabName":"A","extra":1} yields tabName "A" with the other five properties
            // left as constructed, which is null in FundHeaderTagModel; the extra key is dropped.
            return FundHeaderTagModel().also {
                it.defaultSortField = if (defaultSortField_set == 0) it.defaultSortField else defaultSortField
                it.defaultSortWay = if (defaultSortWay_set == 0) it.defaultSortWay else defaultSortWay
                it.headerKeys = if (headerKeys_set == 0) it.headerKeys else headerKeys
                it.tabCbas = if (tabCbas_set == 0) it.tabCbas else tabCbas
                it.tabName = if (tabName_set == 0) it.tabName else tabName
                it.tabType = if (tabType_set == 0) it.tabType else tabType
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: FundHeaderTagModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73374, arrayOf<Class<*>>(com.squareup.moshi.JsonWriter::class.java, FundHeaderTagModel::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // Null models are refused; wrap with nullSafe() to write JSON null instead.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Writes the JSON names rather than property names, so defaultSortField goes out as
            // defSortKey and defaultSortWay as defSortOrder.
            writer.beginObject()
            writer.name("defSortKey")
            this.nullableStringAdapter.toJson(writer, value_.defaultSortField)
            writer.name("defSortOrder")
            this.nullableStringAdapter.toJson(writer, value_.defaultSortWay)
            writer.name("headerKeys")
            this.nullableArrayListOfStringAdapter.toJson(writer, value_.headerKeys)
            writer.name("tabCbas")
            this.nullableStringAdapter.toJson(writer, value_.tabCbas)
            writer.name("tabName")
            this.nullableStringAdapter.toJson(writer, value_.tabName)
            writer.name("tabType")
            this.nullableStringAdapter.toJson(writer, value_.tabType)
            writer.endObject()
        }
    }

    companion object {
        /**
         * Null until a Robust patch is installed; read by every PatchProxy call above.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
