/*
 * Moshi adapter for SearchEnterpriseResponseModel.Data, a JSON object holding a list of DataBean
 * entries under "items" and a string under "total". fromJson records each recognised key with a
 * presence flag and copies only those values onto a newly constructed Data. toJson writes both
 * keys back. The list goes through an adapter Moshi builds for List<DataBean>, which resolves the
 * element adapter for DataBean, so each entry is read by whatever DataBean adapter Moshi provides.
 * Each method first consults PatchProxy.proxy and returns its result when it reports isSupported.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchEnterpriseResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<SearchEnterpriseResponseModel.Data>() {

    /**
     * Types.newParameterizedType with MutableList::class.java describes java.util.List<DataBean>,
     * so Moshi supplies its collection adapter; a JSON array is expected, and a JSON null under
     * "items" yields null.
     */
    private val nullableListOfDataBeanAdapter: JsonAdapter<List<SearchEnterpriseResponseModel.DataBean>?> = moshi.adapter<List<SearchEnterpriseResponseModel.DataBean>?>(Types.newParameterizedType(MutableList::class.java, SearchEnterpriseResponseModel.DataBean::class.java), emptySet<Annotation>(), "items")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "total")
    /**
     * Index 0 is items and index 1 is total; the when branches in fromJson rely on these
     * positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "total")

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30325, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // 56 is the exact length: 21 for the prefix, 34 for the class name and 1 for the
        // parenthesis.
        val sb: StringBuilder = StringBuilder(56)
        sb.append("GeneratedJsonAdapter(")
        sb.append("SearchEnterpriseResponseModel.Data")
        sb.append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): SearchEnterpriseResponseModel.Data {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(reader),this,changeQuickRedirect,false,30326,arrayOf(JsonReader::class.java),SearchEnterpriseResponseModel.Data::class.java)
        if (proxyResult.isSupported){
            return proxyResult.result as SearchEnterpriseResponseModel.Data
        }else{
            reader.beginObject()
            // Flags record which keys were present so absent ones keep the model's defaults
            var items: List<SearchEnterpriseResponseModel.DataBean>? = null
            var itemsIsSpecial = false
            var total: String? = null
            var totalIsSpecial = false
            while (reader.hasNext()) {
                when (reader.selectName(this.options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // An empty array gives an empty list and an explicit null gives null;
                        // either one replaces the default because the flag is raised.
                        items = this.nullableListOfDataBeanAdapter.fromJson(reader)
                        itemsIsSpecial = true
                    }
                    1 -> {
                        total = this.nullableStringAdapter.fromJson(reader)
                        totalIsSpecial = true
                    }
                }
            }
            reader.endObject()
            // Example: {"total":"3"} with no items leaves items at the constructor's value and
            // sets total to "3".
            val result: SearchEnterpriseResponseModel.Data  =  SearchEnterpriseResponseModel.Data()
            result.items = if (itemsIsSpecial) {
                items
            } else {
                result.items
            }
            result.total = if (totalIsSpecial) {
                total
            } else {
                result.total
            }
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchEnterpriseResponseModel.Data?) {
        if (PatchProxy.proxy(arrayOf(writer,value_),this,changeQuickRedirect,false,30327,arrayOf(JsonWriter::class.java,SearchEnterpriseResponseModel.Data::class.java),Void.TYPE).isSupported){
            return
        }else{
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Both keys are always written; a null items or total is emitted or dropped according
            // to the writer's serializeNulls setting.
            writer.beginObject()
            writer.name("items")
            this.nullableListOfDataBeanAdapter.toJson(writer, value_.items)
            writer.name("total")
            this.nullableStringAdapter.toJson(writer, value_.total)
            writer.endObject()
        }
    }

    /**
     * changeQuickRedirect starts null and is passed to each PatchProxy.proxy call here.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
