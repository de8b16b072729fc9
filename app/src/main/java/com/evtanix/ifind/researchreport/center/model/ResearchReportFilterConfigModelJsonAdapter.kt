/*
 * Converts a JSON object with the keys searchCode, url and items into a
 * ResearchReportFilterConfigModel and back. One string adapter serves both text fields, and the
 * items adapter handles the nested SelectionItem list, using a SelectionItem adapter for each
 * element. fromJson collects values into locals, builds the model from the two strings and sets
 * items only when that key was seen. toJson writes all three keys in a fixed order.
 */
package com.evtanix.ifind.researchreport.center.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

public class ResearchReportFilterConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<ResearchReportFilterConfigModel>() {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Positions 0, 1 and 2 line up with searchCode, url and items in the when branches of
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("searchCode", "url", "items")

    /**
     * Reused for both searchCode and url, so both fields are read and written the same way.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "searchCode")

    private val itemsAdapter: JsonAdapter<MutableList<ResearchReportFilterConfigModel.SelectionItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ResearchReportFilterConfigModel.SelectionItem::class.java), emptySet(), "items")

    public override fun toString(): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 83759, arrayOf<Class<*>>(), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        return "GeneratedJsonAdapter(ResearchReportFilterConfigModel)"
    }

    public override fun fromJson(reader: JsonReader): ResearchReportFilterConfigModel {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 83760, arrayOf<Class<*>>(JsonReader::class.java), ResearchReportFilterConfigModel::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as ResearchReportFilterConfigModel
        }
        reader.beginObject()
        var searchCode: String? = null
        var url: String? = null
        var items: MutableList<ResearchReportFilterConfigModel.SelectionItem>? = null
        // Track whether "items" was present so an absent key keeps the model's default
        var itemsSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any key outside the three names is skipped along with its value, so extra
                    // fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A missing searchCode or url leaves the local null, and the constructor then
                    // receives that null.
                    searchCode = stringAdapter.fromJson(reader)
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                }
                2 -> {
                    items = itemsAdapter.fromJson(reader)
                    itemsSet = true
                }
            }
        }
        reader.endObject()

        var result = ResearchReportFilterConfigModel(searchCode, url)
        // With {"url":"u"} the result has searchCode null, url u and items left at its default;
        // with "items":null the default is replaced by null.
        result.items = if (!itemsSet) result.items else items
        return result
    }

    public override fun toJson(writer: JsonWriter, value_: ResearchReportFilterConfigModel?) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, com.evtanix.ifind.researchreport.center.model.ResearchReportFilterConfigModelJsonAdapter.changeQuickRedirect, false, 83761, arrayOf<Class<*>>(JsonWriter::class.java, ResearchReportFilterConfigModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null model fails here with this message before anything is written, so nullable
        // callers need the nullSafe wrapper.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("searchCode")
        stringAdapter.toJson(writer, value_!!.searchCode)
        writer.name("url")
        stringAdapter.toJson(writer, value_!!.url)
        writer.name("items")
        itemsAdapter.toJson(writer, value_!!.items)
        writer.endObject()
    }
}
