/*
 * Converts FundOutBarModel.DataBean to and from a JSON object with seven string fields, using
 * Moshi. fromJson goes through the object's names and matches each one by its index in options. It
 * reads every value through one shared nullable String adapter and records which names it saw,
 * then builds a new DataBean and assigns only the fields it saw. toJson writes all seven names in
 * a fixed order. Each overridden method first asks the Robust PatchProxy whether
 * changeQuickRedirect takes over the call, and if so returns the dispatched result instead of
 * running its own body.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.model

import com.evtanix.ifind.market.detail.quotation.relatedplate.model.FundOutBarModel.DataBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * The Moshi instance is used only to obtain the String adapter below.
 */
class FundOutBarModel_DataBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<DataBean>() {
    /**
     * selectName returns the position of a name in this list, so the numbered branches in fromJson
     * must follow this exact order. Inserting a name in the middle would shift every branch after
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "entval",
        "hqCode", "latestPriceInDe", "marketId", "name", "template", "templateExt"
    )

    /**
     * A single String? adapter serves all seven fields, so a JSON null reads as null instead of
     * failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "entval")

    /**
     * Returns a fixed label for the adapted type unless the Robust hook handles the call.
     */
    override fun toString(): String {
        // isSupport checks whether changeQuickRedirect handles this method. If it does,
        // accessDispatch runs that code, and its result is cast to the declared return type.
        if (PatchProxy.isSupport(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                76096,
                arrayOfNulls<Class<*>>(0),
                String::class.java
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                76096,
                arrayOfNulls<Class<*>>(0),
                String::class.java
            ) as String
        }
        return "GeneratedJsonAdapter(" + "FundOutBarModel.DataBean" + ')'
    }

    /**
     * The reader must be positioned at the start of a JSON object, because beginObject fails
     * otherwise. When the method returns, the reader is past the closing brace.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DataBean {
        if (PatchProxy.isSupport(
                arrayOf<Any>(reader),
                this,
                changeQuickRedirect,
                false,
                76097,
                arrayOf<Class<*>>(JsonReader::class.java),
                DataBean::class.java
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any>(reader),
                this,
                changeQuickRedirect,
                false,
                76097,
                arrayOf<Class<*>>(JsonReader::class.java),
                DataBean::class.java
            ) as DataBean
        }
        // Each value starts as null whether its key is missing or the JSON holds an explicit null.
        // The matching _set flag tells these two cases apart.
        var entval: String? = null
        var hqCode: String? = null
        var latestPriceInDe: String? = null
        var marketId: String? = null
        var name: String? = null
        var template: String? = null
        var templateExt: String? = null
        var entval_set = false
        var hqCode_set = false
        var latestPriceInDe_set = false
        var marketId_set = false
        var name_set = false
        var template_set = false
        var templateExt_set = false
        reader.beginObject()
        // If a name appears twice, the later value replaces the earlier one. For example,
        // {"name":"A","name":"B"} gives name "B".
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    entval = nullableStringAdapter.fromJson(reader)
                    entval_set = true
                }
                1 -> {
                    hqCode = nullableStringAdapter.fromJson(reader)
                    hqCode_set = true
                }
                2 -> {
                    latestPriceInDe = nullableStringAdapter.fromJson(reader)
                    latestPriceInDe_set = true
                }
                3 -> {
                    marketId = nullableStringAdapter.fromJson(reader)
                    marketId_set = true
                }
                4 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
                5 -> {
                    template = nullableStringAdapter.fromJson(reader)
                    template_set = true
                }
                6 -> {
                    templateExt = nullableStringAdapter.fromJson(reader)
                    templateExt_set = true
                }
                -1 -> {
                    // Names that are not in options return -1. The name and its whole value,
                    // including any nested object or array, are skipped so the loop lands on the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked case: {"name":null} sets name_set, so name becomes null even if DataBean() gave
        // it a value. An object with no "name" key keeps the value the constructor gave.
        val result = DataBean()
        // Fields absent from the JSON keep the bean's default value
        result.entval = if (entval_set) entval else result.entval
        result.hqCode = if (hqCode_set) hqCode else result.hqCode
        result.latestPriceInDe = if (latestPriceInDe_set) latestPriceInDe else result.latestPriceInDe
        result.marketId = if (marketId_set) marketId else result.marketId
        result.name = if (name_set) name else result.name
        result.template = if (template_set) template else result.template
        result.templateExt = if (templateExt_set) templateExt else result.templateExt
        return result
    }

    /**
     * Writes the fields in fixed order, whatever order they were read in. Whether null fields
     * appear depends on the JsonWriter's serializeNulls setting.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DataBean?) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                76098,
                arrayOf<Class<*>>(
                    JsonWriter::class.java, DataBean::class.java
                ),
                Void.TYPE
            )
        ) {
            // When the call is redirected, nothing is written by the code below.
            PatchProxy.accessDispatch(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                76098,
                arrayOf<Class<*>>(
                    JsonWriter::class.java, DataBean::class.java
                ),
                Void.TYPE
            )
        } else {
            // A null bean is rejected here. Callers that need null support must wrap this adapter
            // with nullSafe().
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("entval")
            nullableStringAdapter.toJson(writer, value_.entval)
            writer.name("hqCode")
            nullableStringAdapter.toJson(writer, value_.hqCode)
            writer.name("latestPriceInDe")
            nullableStringAdapter.toJson(writer, value_.latestPriceInDe)
            writer.name("marketId")
            nullableStringAdapter.toJson(writer, value_.marketId)
            writer.name("name")
            nullableStringAdapter.toJson(writer, value_.name)
            writer.name("template")
            nullableStringAdapter.toJson(writer, value_.template)
            writer.name("templateExt")
            nullableStringAdapter.toJson(writer, value_.templateExt)
            writer.endObject()
        }
    }

    /**
     * A static hook that Robust assigns from outside. While it stays null, isSupport lets every
     * method run its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
