/*
 * Moshi adapter that converts SearchEnterpriseResponseModel objects to and from a JSON object with
 * the keys code, data, msg, subCode and subMsg. fromJson walks the object's keys through a
 * prebuilt option table and keeps each recognised value in a local. It then builds the model with
 * its no-argument constructor and overwrites only the properties whose keys appeared. The nested
 * data object goes to whatever adapter Moshi supplies for SearchEnterpriseResponseModel.Data, and
 * the three string keys share one adapter. Each overridden method first calls PatchProxy.proxy and
 * returns that result instead of running its own body when the result reports isSupported.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchEnterpriseResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchEnterpriseResponseModel>() {

    /**
     * Requested from Moshi rather than built here, so how the nested data object is read depends
     * on the adapter Moshi resolves for Data; the trailing "data" argument is the name Moshi uses
     * in its error messages.
     */
    private val nullableDataAdapter: JsonAdapter<SearchEnterpriseResponseModel.Data> = moshi.adapter<SearchEnterpriseResponseModel.Data>(SearchEnterpriseResponseModel.Data::class.java, emptySet<Annotation>(), "data")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "msg")
    /**
     * Non-nullable Int adapter: a JSON null under "code" reaches the elvis throw in fromJson and
     * is never stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet<Annotation>(), "code")
    /**
     * The position of each key here is the number selectName returns for it, so the when branches
     * in fromJson depend on this order; reordering or inserting a key means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30319, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Capacity 51 is the exact length of the result: 21 characters of prefix, 29 of class name
        // and the closing parenthesis.
        val sb: StringBuilder = StringBuilder(51)
        sb.append("GeneratedJsonAdapter(")
        sb.append("SearchEnterpriseResponseModel")
        sb.append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): SearchEnterpriseResponseModel {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(reader),this,changeQuickRedirect,false,30320,arrayOf(JsonReader::class.java),SearchEnterpriseResponseModel::class.java)
        if (proxyResult.isSupported){
            return proxyResult.result as SearchEnterpriseResponseModel
        }else{
            reader.beginObject()
            var dataBean: SearchEnterpriseResponseModel.Data? = null
            var code: Int? = null
            // Flags record which keys were present so absent ones keep the model's defaults
            var dataBeanSet = false
            var msg: String? = null
            var msgIsSpecial = false
            var subMsg: String? = null
            var subMsgIsSpecial = false
            var subCode: String? = null
            var subCodeIsSpecial = false
            while (reader.hasNext()) {
                // A key absent from options gives -1 and its whole value is skipped; a repeated
                // key simply overwrites the earlier value, so the last occurrence wins.
                when (reader.selectName(this.options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // Example: {"code":null} throws a JsonDataException naming code, while an
                        // object with no "code" key leaves code null, and the model keeps its own
                        // value.
                        code = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    }
                    1 -> {
                        dataBean = this.nullableDataAdapter.fromJson(reader)
                        dataBeanSet = true
                    }
                    2 -> {
                        msg = this.nullableStringAdapter.fromJson(reader)
                        msgIsSpecial = true
                    }
                    3 -> {
                        subCode = this.nullableStringAdapter.fromJson(reader)
                        subCodeIsSpecial = true
                    }
                    4 -> {
                        subMsg = this.nullableStringAdapter.fromJson(reader)
                        subMsgIsSpecial = true
                    }
                }
            }
            reader.endObject()
            // Built only after endObject succeeds, so a malformed body throws before any model
            // exists; the model needs a no-argument constructor and mutable properties.
            val result: SearchEnterpriseResponseModel = SearchEnterpriseResponseModel()
            // code is already an Int here, so toInt() returns it unchanged.
            result.code = if (code == null) result.code else code.toInt()
            result.data = if (dataBeanSet) {
                dataBean
            } else {
                result.data
            }
            result.msg = if (msgIsSpecial) {
                msg
            } else {
                result.msg
            }
            result.subCode = if (subCodeIsSpecial) {
                subCode
            } else {
                result.subCode
            }
            result.subMsg = if (subMsgIsSpecial) {
                subMsg
            } else {
                result.subMsg
            }
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchEnterpriseResponseModel?) {
        if (PatchProxy.proxy(arrayOf(writer,value_),this,changeQuickRedirect,false,30321,arrayOf(JsonWriter::class.java,SearchEnterpriseResponseModel::class.java),Void.TYPE).isSupported){
            return
        }else{
            // Null is refused with an exception rather than written as a JSON null.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // All five keys are written on every call, in options order; a null value is emitted
            // or dropped according to the writer's serializeNulls setting.
            writer.beginObject()
            writer.name("code")
            this.intAdapter.toJson(writer, value_.code)
            writer.name("data")
            this.nullableDataAdapter.toJson(writer, value_.data)
            writer.name("msg")
            this.nullableStringAdapter.toJson(writer, value_.msg)
            writer.name("subCode")
            this.nullableStringAdapter.toJson(writer, value_.subCode)
            writer.name("subMsg")
            this.nullableStringAdapter.toJson(writer, value_.subMsg)
            writer.endObject()
        }
    }

    /**
     * changeQuickRedirect starts null and is passed to every PatchProxy.proxy call in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
