/*
 * Reads and writes FundDateParamModel.MoreParamBean as a JSON object with the keys "sectionName"
 * and "subData". The string and the list of ParamBean are handled by adapters fetched once from
 * the given Moshi instance. fromJson scans the object key by key and notes which keys appeared,
 * then copies only those values onto a new bean, so absent keys keep the bean's own defaults.
 * toJson writes both keys in a fixed order. Each public method first offers the call to
 * PatchProxy, and a result flagged isSupported replaces the normal body.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FundDateParamModel_MoreParamBeanJsonAdapter(
        moshi: Moshi
) : JsonAdapter<FundDateParamModel.MoreParamBean>() {
    /**
     * selectName returns the index of the matched key in this list, 0 for "sectionName" and 1 for
     * "subData", and the when branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sectionName", "subData")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "sectionName")

    /**
     * Built from the parameterised type List<ParamBean>, so Moshi gives a list adapter that parses
     * each element with whatever adapter it resolves for ParamBean.
     */
    private val nullableListOfParamBeanAdapter: JsonAdapter<List<FundDateParamModel.ParamBean>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FundDateParamModel.ParamBean::class.java),
            emptySet(), "subData")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73459, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "GeneratedJsonAdapter(" + "FundDateParamModel.MoreParamBean" + ')'
    }


    override fun fromJson(reader: JsonReader): FundDateParamModel.MoreParamBean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73460, arrayOf<Class<*>>(JsonReader::class.java), FundDateParamModel.MoreParamBean::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as FundDateParamModel.MoreParamBean
        }
        var sectionName: String? = null
        var subData: List<FundDateParamModel.ParamBean>? = null
        // The flags tell an absent key from an explicit null: {"sectionName":null} sets the flag
        // and clears the field, while {} leaves the default. A repeated key is read again, and its
        // later value wins.
        var sectionName_set = false
        var subData_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sectionName = nullableStringAdapter.fromJson(reader)
                    sectionName_set = true
                }
                1 -> {
                    subData = nullableListOfParamBeanAdapter.fromJson(reader)
                    subData_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = FundDateParamModel.MoreParamBean()
        result.sectionName = if (sectionName_set) sectionName else result.sectionName
        result.subData = if (subData_set) subData else result.subData
        return result
    }

    override fun toJson(writer: JsonWriter, value_: FundDateParamModel.MoreParamBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73461, arrayOf<Class<*>>(JsonWriter::class.java, FundDateParamModel.MoreParamBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sectionName")
        // Null fields are still passed to the field adapter; whether the key then appears as null
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.sectionName)
        writer.name("subData")
        nullableListOfParamBeanAdapter.toJson(writer, value_.subData)
        writer.endObject()
    }

    companion object {
        /**
         * The redirect object passed to every PatchProxy.proxy call in this adapter. It is a
         * mutable JVM static field, so it can be assigned from outside the class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
