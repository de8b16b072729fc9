/*
 * Parses and writes the top-level pie-chart object with Moshi, as the outer step of a nested read.
 * defaultHoleContent and each element of list go through the adapter Moshi returns for
 * HXPieChartDataListModel, and headerTitles goes through the adapter for an ArrayList of
 * HXPieChartHeaderValueModel. All three delegates are fetched once in the constructor from the
 * Moshi passed in, and fromJson and toJson use them on each call. Each method first defers to
 * PatchProxy.proxy and returns its result when isSupported.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class HXPieChartDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<HXPieChartDataModel>() {

    /**
     * Index 0 is defaultHoleContent, 1 is headerTitles and 2 is list, matching the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("defaultHoleContent", "headerTitles", "list")

    private val nullableHXPieChartDataListModelAdapter: JsonAdapter<HXPieChartDataListModel?> =
            moshi.adapter(HXPieChartDataListModel::class.java, emptySet(), "defaultHoleContent")

    /**
     * The parameterized type asks Moshi for an adapter of ArrayList with
     * HXPieChartHeaderValueModel elements, so the element type is part of the lookup.
     */
    private val nullableArrayListOfHXPieChartHeaderValueModelAdapter: JsonAdapter<ArrayList<HXPieChartHeaderValueModel>?> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, HXPieChartHeaderValueModel::class
                    .java), emptySet(), "headerTitles")

    private val nullableArrayListOfHXPieChartDataListModelAdapter: JsonAdapter<ArrayList<HXPieChartDataListModel>?> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, HXPieChartDataListModel::class.java), emptySet(), "list")

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 77926, arrayOfNulls<Class<*>>(0), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else {
            buildString(41) {
                append("GeneratedJsonAdapter(")
                append("HXPieChartDataModel")
                append(')')
            }
        }
    }

    override fun fromJson(reader: JsonReader): HXPieChartDataModel {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77927, arrayOf<Class<*>>(JsonReader::class.java), HXPieChartDataModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as HXPieChartDataModel
        } else {
            // Each Set flag separates an explicit null from an absent key: {"list":null} assigns
            // null, while a missing list keeps the constructor value. All defaults here are null,
            // so both cases end as null.
            var defaultHoleContentSet = false

            var defaultHoleContent: HXPieChartDataListModel? = null

            var headerTitlesSet = false

            var headerTitles: ArrayList<HXPieChartHeaderValueModel>? = null

            var listSet = false

            var list: ArrayList<HXPieChartDataListModel>? = null

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown keys are skipped together with their whole value, nested objects
                        // and arrays included.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // If Moshi resolves this to HXPieChartDataListModelJsonAdapter, a null
                        // percent inside the nested object throws there and aborts this parse too.
                        defaultHoleContent = this.nullableHXPieChartDataListModelAdapter.fromJson(reader)
                        defaultHoleContentSet = true
                    }
                    1 -> {
                        headerTitles = this.nullableArrayListOfHXPieChartHeaderValueModelAdapter.fromJson(reader)
                        headerTitlesSet = true
                    }
                    2 -> {
                        list = this.nullableArrayListOfHXPieChartDataListModelAdapter.fromJson(reader)
                        listSet = true
                    }
                }
            }
            reader.endObject()
            // The result is built only after endObject, so a parse that throws midway returns no
            // partly filled model.
            val result = HXPieChartDataModel()
            result.defaultHoleContent = if (defaultHoleContentSet) {
                defaultHoleContent
            } else {
                result.defaultHoleContent
            }
            result.headerTitles = if (headerTitlesSet) {
                headerTitles
            } else {
                result.headerTitles
            }
            result.list = if (listSet) {
                list
            } else {
                result.list
            }
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: HXPieChartDataModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77928, arrayOf<Class<*>>(JsonWriter::class
                        .java, HXPieChartDataModel::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // Null input throws here; wrapping the adapter with nullSafe() writes a JSON null
            // instead.
            Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
            // The three keys are always written in this order, and nested values go through the
            // same delegates used for reading.
            writer.beginObject()
            writer.name("defaultHoleContent")
            this.nullableHXPieChartDataListModelAdapter.toJson(writer, value_!!.defaultHoleContent)
            writer.name("headerTitles")
            this.nullableArrayListOfHXPieChartHeaderValueModelAdapter.toJson(writer, value_.headerTitles)
            writer.name("list")
            this.nullableArrayListOfHXPieChartDataListModelAdapter.toJson(writer, value_.list)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
