/*
 * Reads and writes ShortAndMarginFinancialModel as a JSON object with the keys data, errno and
 * error. The data value goes to a ResultBean adapter, and both text keys go to one shared String
 * adapter, each taken from the Moshi instance in the constructor. Every method first calls
 * PatchProxy.proxy with the class-wide changeQuickRedirect and returns the proxy's result instead
 * of running its own body whenever isSupported is true. Parsing fills a fresh model, so keys the
 * JSON leaves out keep the model's own defaults.
 */
package com.evtanix.ifind.market.first.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class ShortAndMarginFinancialModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShortAndMarginFinancialModel>() {
    /**
     * Shared by all instances of this adapter; it starts as null and is passed to every
     * PatchProxy.proxy call below.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * selectName returns the position in this list, so data is 0, errno 1 and error 2; the when
     * branches in fromJson depend on exactly this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")

    private val nullableResultBeanAdapter: JsonAdapter<ShortAndMarginFinancialModel.ResultBean?> = moshi.adapter(
        ShortAndMarginFinancialModel.ResultBean::class.java,
        emptySet(), "data")

    /**
     * One adapter serves both errno and error, since both are nullable strings; errno is only the
     * name handed to Moshi when it was obtained.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "errno")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                80946,
                arrayOf(),
                String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        return "GeneratedJsonAdapter(" + "ShortAndMarginFinancialModel" + ')'
    }

    override fun fromJson(reader: JsonReader): ShortAndMarginFinancialModel {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(reader),
                this,
                changeQuickRedirect,
                false,
                80947,
                arrayOf(JsonReader::class.java),
                ShortAndMarginFinancialModel::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ShortAndMarginFinancialModel
        }

        reader.beginObject()
        var data_ShortAndMarginFinancialModel_ResultBean: ShortAndMarginFinancialModel.ResultBean? = null
        var errno_String: String? = null
        var error_String: String? = null
        // Each flag records that its key appeared, even with a JSON null, so an explicit null can
        // be told apart from a missing key.
        var dataSet = false
        var errnoSet = false
        var errorSet = false
        while (reader.hasNext()) {
            // An unknown key gives -1, and its name and value are skipped; a key seen twice keeps
            // its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data_ShortAndMarginFinancialModel_ResultBean =
                        nullableResultBeanAdapter.fromJson(reader)
                    dataSet = true
                }
                1 -> {
                    errno_String =
                        nullableStringAdapter.fromJson(reader)
                    errnoSet = true
                }
                2 -> {
                    error_String = nullableStringAdapter.fromJson(reader)
                    errorSet = true
                }
            }
        }
        reader.endObject()
        // Example: {"errno":"0"} gives errno "0", while data and error keep whatever the
        // no-argument constructor assigned.
        val result = ShortAndMarginFinancialModel()
        result.data = if (dataSet) data_ShortAndMarginFinancialModel_ResultBean else
            result.data
        result.errno = if (errnoSet) errno_String else result.errno
        result.error = if (errorSet) error_String else result.error
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ShortAndMarginFinancialModel?) {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(writer, value_),
                this,
                changeQuickRedirect,
                false,
                80948,
                arrayOf(JsonWriter::class.java, ShortAndMarginFinancialModel::class.java),
                Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }

        // A null model throws NullPointerException with this message; otherwise all three names
        // are written in a fixed order, with null fields passed to the nullable adapters.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        nullableResultBeanAdapter.toJson(writer, value_!!.data)
        writer.name("errno")
        nullableStringAdapter.toJson(writer, value_.errno)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
