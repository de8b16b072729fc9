/*
 * Converts CBondAnalysisFilterConfigModel to and from JSON with Moshi, handing each list to an
 * element adapter built once at construction. Each override first asks PatchProxy, through
 * changeQuickRedirect, whether a patch supplies the result, and runs its own body only when none
 * does. Reading walks the object key by key and records whether each key was present, so an
 * explicit null can be told from a missing key. Writing emits both keys in a fixed order.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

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

class CBondAnalysisFilterConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<CBondAnalysisFilterConfigModel>() {
    /**
     * The key order fixes what selectName returns: 0 for filters, 1 for selectFilterItems and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("filters", "selectFilterItems")
    /**
     * The last argument only names the field in Moshi's error messages, and the empty set means no
     * qualifier annotation picks another adapter.
     */
    private val nullableArrayListOfSupportSubFilterConfigModelAdapter: JsonAdapter<ArrayList<SupportSubFilterConfigModel>?> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, SupportSubFilterConfigModel::class.java), emptySet(), "filters")
    private val nullableArrayListOfFilterItemAdapter: JsonAdapter<ArrayList<BaseTabFilterModel.FilterItem>?> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, BaseTabFilterModel.FilterItem::class.java), emptySet(), "selectFilterItems")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 20050, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) return result.result as String
        return "GeneratedJsonAdapter(${"CBondAnalysisFilterConfigModel"})"
    }

    override fun fromJson(reader: JsonReader): CBondAnalysisFilterConfigModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 20051, arrayOf<Class<*>>(JsonReader::class.java), CBondAnalysisFilterConfigModel::class.java)
        if (result.isSupported) return result.result as CBondAnalysisFilterConfigModel
        reader.beginObject()
        var filters: ArrayList<SupportSubFilterConfigModel>? = null
        var selectFilterItems: ArrayList<BaseTabFilterModel.FilterItem>? = null
        var filtersSet = false
        var selectFilterItemsSet = false
        while (reader.hasNext()) {
            // Unknown keys are consumed as both name and value so the reader stays aligned. A
            // repeated key simply overwrites, so its last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { filters = nullableArrayListOfSupportSubFilterConfigModelAdapter.fromJson(reader); filtersSet = true }
                1 -> { selectFilterItems = nullableArrayListOfFilterItemAdapter.fromJson(reader); selectFilterItemsSet = true }
            }
        }
        reader.endObject()
        return CBondAnalysisFilterConfigModel().apply {
            // A present key replaces the default even when its value is null, while an absent key
            // keeps the fresh instance's null. For example, {"filters":null} sets filtersSet and
            // yields filters = null.
            this.filters = if (filtersSet) filters else this.filters
            this.selectFilterItems = if (selectFilterItemsSet) selectFilterItems else this.selectFilterItems
        }
    }

    override fun toJson(writer: JsonWriter, value_: CBondAnalysisFilterConfigModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 20052, arrayOf<Class<*>>(JsonWriter::class.java, CBondAnalysisFilterConfigModel::class.java), Void.TYPE).isSupported) return
        // A null value throws NullPointerException with this message instead of writing a JSON
        // null; callers that need nulls wrap the adapter in nullSafe().
        val value = Objects.requireNonNull<CBondAnalysisFilterConfigModel>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject(); writer.name("filters"); nullableArrayListOfSupportSubFilterConfigModelAdapter.toJson(writer, value.filters)
        writer.name("selectFilterItems"); nullableArrayListOfFilterItemAdapter.toJson(writer, value.selectFilterItems); writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
