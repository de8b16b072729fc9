/*
 * Converts BondF5HistoryChartResponseModel.Data to and from a JSON object holding cbAuth,
 * creditBond, csiAuth and items. One nullable Boolean adapter serves all three flags, and a
 * list-of-maps adapter serves items. As in the outer model's adapter, fromJson gathers values into
 * locals with presence flags and assigns them to a new Data after endObject. Each method first
 * defers to PatchProxy when an installed changeQuickRedirect supports the call.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.history.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BondF5HistoryChartResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<BondF5HistoryChartResponseModel.Data>() {

    /**
     * Indices 0 to 3, in this order, drive the when in fromJson; reordering this list without the
     * branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cbAuth", "creditBond", "csiAuth", "items")
    /**
     * javaObjectType asks Moshi for the boxed Boolean adapter, which reads a JSON null as null,
     * whereas the primitive boolean adapter would throw on it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "cbAuth")
    /**
     * Java reflection types carry no Kotlin nullability, so the map value type is plain String
     * here even though the field declares String?.
     */
    private val nullableMutableListOfMutableMapOfStringNullableStringAdapter: JsonAdapter<MutableList<MutableMap<String, String?>>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)), emptySet(), "items")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 108516, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(" + "BondF5HistoryChartResponseModel.Data" + ")"
    }

    override fun fromJson(reader: JsonReader): BondF5HistoryChartResponseModel.Data {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 108517, arrayOf<Class<*>>(JsonReader::class.java), BondF5HistoryChartResponseModel.Data::class.java)
        if (result.isSupported) {
            return result.result as BondF5HistoryChartResponseModel.Data
        }
        reader.beginObject()
        var cbAuth: Boolean? = null
        var cbAuthSet = false
        var creditBond: Boolean? = null
        var creditBondSet = false
        var csiAuth: Boolean? = null
        var csiAuthSet = false
        var items: MutableList<MutableMap<String, String?>>? = null
        var itemsSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cbAuth = nullableBooleanAdapter.fromJson(reader)
                    cbAuthSet = true
                }
                1 -> {
                    creditBond = nullableBooleanAdapter.fromJson(reader)
                    creditBondSet = true
                }
                2 -> {
                    csiAuth = nullableBooleanAdapter.fromJson(reader)
                    csiAuthSet = true
                }
                3 -> {
                    items = nullableMutableListOfMutableMapOfStringNullableStringAdapter.fromJson(reader)
                    itemsSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All of Data's fields default to null, so at present a missing key and an explicit null
        // give the same result; the flags only matter if those defaults change. For example,
        // {"cbAuth":true} yields cbAuth true and the other three fields null.
        return BondF5HistoryChartResponseModel.Data().apply {
            this.cbAuth = if (cbAuthSet) cbAuth else this.cbAuth
            this.creditBond = if (creditBondSet) creditBond else this.creditBond
            this.csiAuth = if (csiAuthSet) csiAuth else this.csiAuth
            this.items = if (itemsSet) items else this.items
        }
    }

    override fun toJson(writer: JsonWriter, value_: BondF5HistoryChartResponseModel.Data?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 108518, arrayOf<Class<*>>(JsonWriter::class.java, BondF5HistoryChartResponseModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written on every call, in the same order as options.
        writer.beginObject()
        writer.name("cbAuth")
        nullableBooleanAdapter.toJson(writer, value_.cbAuth)
        writer.name("creditBond")
        nullableBooleanAdapter.toJson(writer, value_.creditBond)
        writer.name("csiAuth")
        nullableBooleanAdapter.toJson(writer, value_.csiAuth)
        writer.name("items")
        nullableMutableListOfMutableMapOfStringNullableStringAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
