/*
 * Moshi adapter that converts GraphicFinancialModel.GraphicFinancial to and from a JSON object
 * with the keys "content", "title" and "url". All three keys go through one nullable string
 * adapter. Parsing builds a fresh object and copies only the keys that were present.
 */
package com.evtanix.ifind.market.detail.financial.graphic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class GraphicFinancialModel_GraphicFinancialJsonAdapter(moshi: Moshi) :
    JsonAdapter<GraphicFinancialModel.GraphicFinancial>() {
    /**
     * selectName maps content to 0, title to 1 and url to 2, and returns -1 for anything else;
     * reordering this list requires changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "title", "url")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "content")

    override fun toString(): String {
        // The capacity of 60 only sizes the buffer; the result is
        // "GeneratedJsonAdapter(GraphicFinancialModel.GraphicFinancial)".
        val robustStringBuilder = StringBuilder(60)
        robustStringBuilder.append("GeneratedJsonAdapter(")
        robustStringBuilder.append("GraphicFinancialModel.GraphicFinancial")
        robustStringBuilder.append(')')
        return robustStringBuilder.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): GraphicFinancialModel.GraphicFinancial {
        reader.beginObject()
        var content: String? = null
        var title: String? = null
        var url: String? = null
        var contentSet = false
        var titleSet = false
        // A missing key leaves that property at the class default of null. Example:
        // {"title":"A","extra":1} gives title "A", leaves content and url null, and skips "extra"
        // in the -1 branch.
        var urlSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    contentSet = true
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                2 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    urlSet = true
                }
                else -> {
                }
            }
        }
        reader.endObject()

        val result = GraphicFinancialModel.GraphicFinancial()
        result.content = if (contentSet) content else result.content
        result.title = if (titleSet) title else result.title
        result.url = if (urlSet) url else result.url
        return result
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: GraphicFinancialModel.GraphicFinancial?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always uses the fixed order content, title, url, whatever order the input arrived
        // in.
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_!!.content)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_!!.title)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_!!.url)
        writer.endObject()
    }
}
