/*
 * Reads and writes CBondTableStyleModel for Moshi. fromJson matches names against a three-entry
 * options table, decodes each value with the child adapter built for that field, then fills a new
 * model with only the keys present; toJson emits all three keys in order. Every method is first
 * offered to Robust's PatchProxy with this class's static changeQuickRedirect, and a supported
 * patch result short-circuits the body.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableCombineHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableListStyleModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.util.ArrayList
import java.util.HashMap

class CBondTableStyleModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CBondTableStyleModel>() {
    /**
     * Index order here drives the when in fromJson: 0 is combineHeaderDatas, 1 is headerDatas and
     * 2 is listStyle.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("combineHeaderDatas", "headerDatas", "listStyle")

    /**
     * Decodes a JSON object keyed by string into HMTableCombineHeaderDataModel values; the last
     * argument only names the property in Moshi errors.
     */
    private val nullableHashMapOfStringHMTableCombineHeaderDataModelAdapter:
        JsonAdapter<HashMap<String, HMTableCombineHeaderDataModel>?> =
        moshi.adapter(Types.newParameterizedType(HashMap::class.java, String::class.java,
            HMTableCombineHeaderDataModel::class.java), emptySet(), "combineHeaderDatas")

    private val nullableArrayListOfHMTableHeaderDataModelAdapter: JsonAdapter<ArrayList<HMTableHeaderDataModel>?> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, HMTableHeaderDataModel::class.java),
            emptySet(), "headerDatas")

    private val nullableHMTableListStyleModelAdapter: JsonAdapter<HMTableListStyleModel?> =
        moshi.adapter(HMTableListStyleModel::class.java, emptySet(), "listStyle")

    override fun toString(): String {
        // If a Robust patch covers this method, the string it returns is used instead of the body.
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this,
            changeQuickRedirect, false, 20071, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Capacity 42 is the full length: 21 for the prefix, 20 for the class name and 1 for the
        // closing parenthesis.
        return StringBuilder(42).apply {
            append("GeneratedJsonAdapter(")
            append("CBondTableStyleModel")
            append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): CBondTableStyleModel {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this,
            changeQuickRedirect, false, 20072, arrayOf<Class<*>>(JsonReader::class.java),
            CBondTableStyleModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as CBondTableStyleModel
        }
        reader.beginObject()
        // Each value is paired with a Set flag, so an explicit null can be told apart from an
        // absent key.
        var combineHeaderDatas: HashMap<String, HMTableCombineHeaderDataModel>? = null
        var combineHeaderDatasSet: Boolean = false
        var headerDatas: ArrayList<HMTableHeaderDataModel>? = null
        var headerDatasSet: Boolean = false
        var listStyle: HMTableListStyleModel? = null
        var listStyleSet: Boolean = false
        while (reader.hasNext()) {
            // A result of -1 means the name is not in options; any other result is that name's
            // index.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unrecognised names and their values are skipped, so the model tolerates
                    // extra keys.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value.
                    combineHeaderDatas =
                        this.nullableHashMapOfStringHMTableCombineHeaderDataModelAdapter.fromJson(reader)
                    combineHeaderDatasSet = true
                }
                1 -> {
                    headerDatas = this.nullableArrayListOfHMTableHeaderDataModelAdapter.fromJson(reader)
                    headerDatasSet = true
                }
                2 -> {
                    listStyle = this.nullableHMTableListStyleModelAdapter.fromJson(reader)
                    listStyleSet = true
                }
            }
        }
        reader.endObject()
        val result: CBondTableStyleModel = CBondTableStyleModel()
        // Absent keys keep the new model's default, which is null at present; a key sent as null
        // also ends up null, through the flag branch.
        result.combineHeaderDatas = if (combineHeaderDatasSet) combineHeaderDatas else
            result.combineHeaderDatas
        result.headerDatas = if (headerDatasSet) headerDatas else result.headerDatas
        result.listStyle = if (listStyleSet) listStyle else result.listStyle
        return result
    }

    override fun toJson(writer: JsonWriter, value_: CBondTableStyleModel?) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this,
            changeQuickRedirect, false, 20073, arrayOf<Class<*>>(JsonWriter::class.java,
                CBondTableStyleModel::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        if (value_ == null) {
            // A null model cannot be written here; wrap the adapter with nullSafe() to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field name is written even when its value is null, which leaves the writer's
        // serializeNulls setting to decide whether nulls are emitted or omitted.
        writer.beginObject()
        writer.name("combineHeaderDatas")
        this.nullableHashMapOfStringHMTableCombineHeaderDataModelAdapter.toJson(writer, value_.combineHeaderDatas)
        writer.name("headerDatas")
        this.nullableArrayListOfHMTableHeaderDataModelAdapter.toJson(writer, value_.headerDatas)
        writer.name("listStyle")
        this.nullableHMTableListStyleModelAdapter.toJson(writer, value_.listStyle)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
