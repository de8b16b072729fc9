/*
 * Converts FundResultModel.Data between JSON and objects: a list of string-to-string maps and a
 * nullable total count. The same PatchProxy check guards each overriding method. fromJson applies
 * only the keys that appeared, and toJson always writes both keys in order.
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
import java.util.Objects

/**
 * Json 适配器
 */
class FundResultModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<FundResultModel.Data>()  {
    override fun toString(): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 73378, arrayOf<Class<*>>(), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        val patchSb = StringBuilder(42)
        patchSb.append("GeneratedJsonAdapter(").append("FundResultModel.Data").append(')')
        return patchSb.toString()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("list", "totalNum")

    /**
     * Each list row is read as a HashMap of string keys to string values, so a row whose values
     * are nested objects or arrays fails to parse.
     */
    private val listAdapter: JsonAdapter<ArrayList<HashMap<String, String>>?> = moshi.adapter(
        Types.newParameterizedType(ArrayList::class.java, Types.newParameterizedType(HashMap::class.java, String::class.java, String::class.java)),
            emptySet(),
        "list"
    )
    /**
     * The boxed Integer type lets a JSON null for totalNum be stored as null instead of being
     * rejected.
     */
    private val totalNumAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
            emptySet(),
        "totalNum"
    )

    override fun fromJson(reader: JsonReader): FundResultModel.Data {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73379, arrayOf<Class<*>>(JsonReader::class.java), FundResultModel.Data::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as FundResultModel.Data
        }
        reader.beginObject()
        var list: ArrayList<HashMap<String, String>>? = null
        var listSet = false
        // The flags separate a key sent as null from a key that never appeared.
        var totalNum: Int? = null
        var totalNumSet = false
        while (reader.hasNext()) {
            // Position 0 is list and 1 is totalNum, following the options order; -1 skips unknown
            // keys and their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listAdapter.fromJson(reader)
                    listSet = true
                }
                1 -> {
                    totalNum = totalNumAdapter.fromJson(reader)
                    totalNumSet = true
                }
            }
        }
        reader.endObject()
        // Example: {"totalNum":null} sets totalNum to null but leaves list at its default, and {}
        // leaves both fields at their defaults.
        val data = FundResultModel.Data()
        data.list = if (listSet) list else data.list
        data.totalNum = if (totalNumSet) totalNum else data.totalNum
        return data
    }

    override fun toJson(writer: JsonWriter, value: FundResultModel.Data?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 73380, arrayOf<Class<*>>(JsonWriter::class.java, FundResultModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value throws; wrap this adapter with nullSafe() to write JSON null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value!!.list)

        // totalNum is named even when null; the writer's serializeNulls setting decides whether it
        // is emitted.
        writer.name("totalNum")
        totalNumAdapter.toJson(writer, value.totalNum)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
