/*
 * Converts JSON objects to and from BondOriginatorIssuerModel.Data, a record holding a category
 * string, a list of DataBean items and two integers. Reading dispatches on each key by its index
 * in the options table and passes the items array to a list adapter that Moshi builds from a
 * parameterized ArrayList type. The two integers may be absent, but an explicit JSON null for
 * either throws. Absent keys keep the defaults of a freshly built Data, and writing emits all four
 * keys, with the total property stored under the key "totle".
 */
package com.evtanix.android.component.bondissuer.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.util.ArrayList

class BondOriginatorIssuerModel_DataJsonAdapter (moshi: Moshi) : JsonAdapter<BondOriginatorIssuerModel.Data>(){
    /**
     * The index of each name is the branch taken in fromJson, so this order must match the when
     * cases; "totle" at index 3 feeds the total property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category", "items", "startNum", "totle")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "category")

    /**
     * The parameterized ArrayList<DataBean> type makes Moshi return a collection adapter whose
     * elements are read and written by the adapter it resolves for DataBean.
     */
    private val nullableArrayListOfDataBeanAdapter: JsonAdapter<ArrayList<BondOriginatorIssuerModel.DataBean>?> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, BondOriginatorIssuerModel.DataBean::class.java),
            emptySet(), "items")

    /**
     * A single Int adapter serves both startNum and totle.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "startNum")

    override fun toString(): String {
        val result_patch_flag: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19714, arrayOf<Class<*>>(), String::class.java)
        if (result_patch_flag.isSupported) {
            return result_patch_flag.result as String
        }
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("BondOriginatorIssuerModel.Data").append(')') }
    }

    override fun fromJson(reader: JsonReader): BondOriginatorIssuerModel.Data {
        var result_patch_flag : PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 19715, arrayOf<Class<*>>(JsonReader::class.java), BondOriginatorIssuerModel.Data::class.java)
        if (result_patch_flag.isSupported) {
            return result_patch_flag.result as BondOriginatorIssuerModel.Data
        }
        reader.beginObject()
        var category: String? = null
        var items: ArrayList<BondOriginatorIssuerModel.DataBean>? = null
        // Only the nullable fields need Set flags; for the integers, null itself marks an absent
        // key, because a present null is rejected.
        var itemsSet = 0
        var startNum: Int? = null
        var totle: Int? = null
        var categorySet = 0
        while (reader.hasNext()) {
            // Unknown keys take the -1 branch and are skipped whole, name and value, while a
            // repeated key overwrites its earlier value.
            when (reader.selectName(this.options)) {
                0 -> { category = this.nullableStringAdapter.fromJson(reader); categorySet = 1 }
                1 -> { items = this.nullableArrayListOfDataBeanAdapter.fromJson(reader); itemsSet = 1 }
                2 -> {
                    startNum = this.intAdapter.fromJson(reader);
                    // Util.unexpectedNull builds a JsonDataException that names the property and
                    // the JSON key, and it reports the reader's path.
                    if (startNum == null) { throw Util.unexpectedNull("startNum", "startNum", reader) } }
                3 -> { totle = this.intAdapter.fromJson(reader)
                    if (totle == null) {
                        // The property name "total" and the JSON name "totle" differ here,
                        // matching the options key and the total property set below.
                        throw Util.unexpectedNull("total", "totle", reader) } }
                -1 -> { reader.skipName(); reader.skipValue() } } }
        reader.endObject()
        val result = BondOriginatorIssuerModel.Data()
        result.category = if (categorySet == 0) result.category else category
        result.items = if (itemsSet == 0) result.items else items
        // For example, {"startNum":20} stores 20 in startNum, while the missing totle leaves
        // result.total at the default from Data().
        result.startNum = if (startNum == null) result.startNum else startNum
        result.total = if (totle == null) result.total else totle
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: BondOriginatorIssuerModel.Data?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 19716, arrayOf<Class<*>>(JsonWriter::class.java, BondOriginatorIssuerModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }
        // Null input is refused; wrap this adapter in nullSafe() to write a null Data.
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("category")
        this.nullableStringAdapter.toJson(writer, value_.category)
        writer.name("items")
        this.nullableArrayListOfDataBeanAdapter.toJson(writer, value_.items)
        writer.name("startNum")
        this.intAdapter.toJson(writer, value_.startNum)
        // The total property is written back under the same "totle" key it is read from, so a
        // round trip keeps the spelling.
        writer.name("totle")
        this.intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

    /**
     * This static hook is shared by every instance of this adapter and read on each proxied call.
     */
    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
