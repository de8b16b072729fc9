/*
 * Moshi adapter that converts GraphicFinancialModel to and from a JSON object with the keys
 * "data", "errno" and "error". fromJson accepts the keys in any order. It hands data to the
 * GraphicFinancial adapter and errno and error to a shared string adapter, then fills a fresh
 * model. toJson always writes the three keys in a fixed order.
 */
package com.evtanix.ifind.market.detail.financial.graphic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class GraphicFinancialModelJsonAdapter(moshi: Moshi) : JsonAdapter<GraphicFinancialModel>() {
    /**
     * selectName returns this list's index (0 data, 1 errno, 2 error) or -1 for any other name, so
     * the order here must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")

    /**
     * Resolved once from the Moshi instance when the adapter is built; the trailing name only
     * labels this field in error messages.
     */
    private val nullableGraphicFinancialAdapter: JsonAdapter<GraphicFinancialModel.GraphicFinancial?> =
        moshi.adapter(GraphicFinancialModel.GraphicFinancial::class.java, emptySet(), "data")

    /**
     * One string adapter serves both errno and error, although its label names only errno.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errno")

    override fun toString(): String {
        val robustStringBuilder = StringBuilder(43)
        robustStringBuilder.append("GeneratedJsonAdapter(")
        robustStringBuilder.append("GraphicFinancialModel")
        robustStringBuilder.append(')')
        return robustStringBuilder.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): GraphicFinancialModel {
        reader.beginObject()
        var data: GraphicFinancialModel.GraphicFinancial? = null
        var errno: String? = null
        var error: String? = null
        // The flags tell a key sent as null apart from a missing key: a missing key leaves the
        // value the new model was constructed with. Example: {"errno":null} sets errno to null and
        // keeps data and error as constructed.
        var dataSet = false
        var errnoSet = false
        var errorSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableGraphicFinancialAdapter.fromJson(reader)
                    dataSet = true
                }
                1 -> {
                    errno = nullableStringAdapter.fromJson(reader)
                    errnoSet = true
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    errorSet = true
                }
                else -> {
                }
            }
        }
        reader.endObject()

        val result = GraphicFinancialModel()
        result.data = if (dataSet) data else result.data
        result.errno = if (errnoSet) errno else result.errno
        result.error = if (errorSet) error else result.error
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: GraphicFinancialModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableGraphicFinancialAdapter.toJson(writer, value_!!.data)
        writer.name("errno")
        nullableStringAdapter.toJson(writer, value_!!.errno)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_!!.error)
        writer.endObject()
    }
}
