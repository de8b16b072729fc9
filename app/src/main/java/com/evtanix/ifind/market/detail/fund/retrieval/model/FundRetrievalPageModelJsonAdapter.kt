/*
 * Converts FundRetrievalPageModel to and from JSON with Moshi, using one list adapter for each of
 * its three keys. Each overriding method first passes its arguments to PatchProxy with the shared
 * changeQuickRedirect field, and returns the patch's result when it is supported. fromJson
 * collects values with presence flags and sets only the keys it found onto a new model. toJson
 * writes filters, selectFilterItems and selectedConditionOrder in that order.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.model

import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel
import com.evtanix.hexinuilib.component.conditionfilter.model.SupportSubFilterConfigModel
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
class FundRetrievalPageModelJsonAdapter(moshi: Moshi) : JsonAdapter<FundRetrievalPageModel>()  {

    override fun toString(): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 73381, arrayOf<Class<*>>(), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        val patchSb = StringBuilder(44)
        patchSb.append("GeneratedJsonAdapter(").append("FundRetrievalPageModel").append(')')
        return patchSb.toString()
    }

    /**
     * selectName returns these positions: filters 0, selectFilterItems 1 and
     * selectedConditionOrder 2; keep them in step with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("filters", "selectFilterItems", "selectedConditionOrder")
    /**
     * Parsing of each element is delegated to the adapter Moshi resolves for
     * SupportSubFilterConfigModel.
     */
    private val filtersAdapter: JsonAdapter<ArrayList<SupportSubFilterConfigModel>?> = moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, SupportSubFilterConfigModel::class.java),
            emptySet(),
            "filters"
        )
    /**
     * FilterItem elements likewise go through the adapter Moshi resolves for that nested type.
     */
    private val selectFilterItemsAdapter: JsonAdapter<ArrayList<BaseTabFilterModel.FilterItem>?> = moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, BaseTabFilterModel.FilterItem::class.java),
            emptySet(),
            "selectFilterItems"
        )
    private val selectedConditionOrderAdapter: JsonAdapter<ArrayList<String>?> = moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, String::class.java),
            emptySet(),
            "selectedConditionOrder"
        )

    override fun fromJson(reader: JsonReader): FundRetrievalPageModel {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73382, arrayOf<Class<*>>(JsonReader::class.java), FundRetrievalPageModel::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as FundRetrievalPageModel
        }
        reader.beginObject()
        // A key given as JSON null still sets its field to null through its flag, while a missing
        // key leaves the constructor's default.
        var filters: ArrayList<SupportSubFilterConfigModel>? = null
        var filtersSet = false
        var selectFilterItems: ArrayList<BaseTabFilterModel.FilterItem>? = null
        var selectFilterItemsSet = false
        var selectedConditionOrder: ArrayList<String>? = null
        var selectedConditionOrderSet = false
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values, and a repeated key keeps its last
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    filters = filtersAdapter.fromJson(reader)
                    filtersSet = true
                }
                1 -> {
                    selectFilterItems = selectFilterItemsAdapter.fromJson(reader)
                    selectFilterItemsSet = true
                }
                2 -> {
                    selectedConditionOrder = selectedConditionOrderAdapter.fromJson(reader)
                    selectedConditionOrderSet = true
                }
            }
        }
        reader.endObject()
        // Example: {"filters":[],"extra":1} gives an empty filters list, ignores extra, and leaves
        // the other two lists as constructed.
        val model = FundRetrievalPageModel()
        model.filters = if (filtersSet) filters else model.filters
        model.selectFilterItems = if (selectFilterItemsSet) selectFilterItems else model.selectFilterItems
        model.selectedConditionOrder = if (selectedConditionOrderSet) selectedConditionOrder else model.selectedConditionOrder
        return model
    }

    override fun toJson(writer: JsonWriter, value: FundRetrievalPageModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 73383, arrayOf<Class<*>>(JsonWriter::class.java, FundRetrievalPageModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // Null models are rejected here; use nullSafe() to write JSON null instead.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // A name is written for every field, and null lists are emitted or dropped according to
        // the writer's serializeNulls setting.
        writer.name("filters")
        filtersAdapter.toJson(writer, value!!.filters)
        writer.name("selectFilterItems")
        selectFilterItemsAdapter.toJson(writer, value.selectFilterItems)
        writer.name("selectedConditionOrder")
        selectedConditionOrderAdapter.toJson(writer, value.selectedConditionOrder)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
