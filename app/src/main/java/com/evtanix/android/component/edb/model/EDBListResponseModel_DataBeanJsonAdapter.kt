/*
 * Reads and writes EDBListResponseModel.DataBean as a JSON object with the keys items and total,
 * passing list elements to the adapter Moshi resolves for EDBBean. fromJson tracks which keys
 * appeared and applies only those to a new DataBean, and toJson always writes both keys. toString,
 * fromJson and toJson each return PatchProxy's result first whenever it reports isSupported.
 */
package com.evtanix.android.component.edb.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EDBListResponseModel_DataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<EDBListResponseModel.DataBean>() {
    /**
     * selectName returns 0 for items and 1 for total; the when branches depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("items", "total")

    /**
     * Builds the parameterized type List<EDBBean> so that Moshi supplies a list adapter whose
     * element adapter handles EDBBean.
     */
    private val nullableListOfEDBBeanAdapter: JsonAdapter<List<EDBListResponseModel.EDBBean>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                EDBListResponseModel.EDBBean::class.java), emptySet(), "items")

    /**
     * Using the boxed Integer type makes the adapter nullable, so a JSON null total yields null
     * instead of throwing as the envelope's code does.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            21218,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Produces "GeneratedJsonAdapter(EDBListResponseModel.DataBean)", whose 21 + 29 + 1 = 51
        // characters match the initial capacity.
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("EDBListResponseModel.DataBean").append(')')
        }
    }

    companion object {
        // Robust hot-fix redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun fromJson(reader: JsonReader): EDBListResponseModel.DataBean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(reader as Any),
            this,
            changeQuickRedirect,
            false,
            21219,
            arrayOf<Class<*>>(
                JsonReader::class.java
            ),
            EDBListResponseModel.DataBean::class.java
        )
        if (result.isSupported) {
            return result.result as EDBListResponseModel.DataBean
        }
        reader.beginObject()

        var items: List<EDBListResponseModel.EDBBean>? = null
        var total: Int? = null

        // These flags record whether each key appeared at all, including with a null value.
        var itemsIsSet = false
        var totalIsSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // 未知名称，跳过它
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra server fields
                    // do not break parsing.
                    reader.skipValue()
                }
                0 -> {
                    items = nullableListOfEDBBeanAdapter.fromJson(reader)
                    itemsIsSet = true
                }
                1 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    totalIsSet = true
                }
            }
        }
        reader.endObject()
        // Both DataBean defaults are null, so for this type an absent key and an explicit null
        // give the same result.
        return EDBListResponseModel.DataBean().apply {
            this.items = if (itemsIsSet) items else this.items
            this.total = if (totalIsSet) total else this.total
        }
    }

    override fun toJson(writer: JsonWriter, value_: EDBListResponseModel.DataBean?) {
        if (PatchProxy.proxy(
                arrayOf(writer, value_),
                this,
                changeQuickRedirect,
                false,
                21220,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    EDBListResponseModel.DataBean::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null DataBean is rejected here; the envelope adapter receives this adapter from Moshi,
        // so it writes a null data as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfEDBBeanAdapter.toJson(writer, value_.items)
        writer.name("total")
        // A null total is written as JSON null rather than dropped.
        nullableIntAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
