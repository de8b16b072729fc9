/*
 * Moshi adapter that reads and writes KLineSectionModel as a JSON object with five nullable string
 * fields. fromJson matches each key against a prebuilt options table and stores the value along
 * with a flag marking the key as seen. It skips unknown keys, then builds a fresh model and copies
 * in only the fields whose keys appeared. toJson always writes all five keys in a fixed order,
 * including null values.
 */
package com.evtanix.android.biz_quote.charts.curve.klinesectionmask.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class KLineSectionModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KLineSectionModel>() {
    /**
     * The order of these names fixes the index that selectName returns, so any change here must be
     * mirrored in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("endDate", "marketHqCode", "startDate", "stockName", "thsCode")

    /**
     * One nullable String adapter serves all five fields. The last argument only names the field
     * used when reporting errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "endDate")

    override fun toString(): String = "GeneratedJsonAdapter(${"KLineSectionModel"})"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): KLineSectionModel {
        var endDate: String? = null
        var marketHqCode: String? = null
        var startDate: String? = null
        var stockName: String? = null
        var thsCode: String? = null
        // These flags tell an absent key apart from an explicit JSON null, since both leave the
        // local value null.
        var endDateSet = false
        var marketHqCodeSet = false
        var startDateSet = false
        var stockNameSet = false
        var thsCodeSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options. That key and its value are
            // skipped, so extra fields do not fail the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    endDateSet = true
                }
                1 -> {
                    marketHqCode = nullableStringAdapter.fromJson(reader)
                    marketHqCodeSet = true
                }
                2 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    startDateSet = true
                }
                3 -> {
                    stockName = nullableStringAdapter.fromJson(reader)
                    stockNameSet = true
                }
                4 -> {
                    thsCode = nullableStringAdapter.fromJson(reader)
                    thsCodeSet = true
                }
            }
        }
        reader.endObject()
        // An absent key keeps the model's own default, which is null here. A key present with a
        // null value sets null.
        return KLineSectionModel().apply {
            this.endDate = if (endDateSet) endDate else this.endDate
            this.marketHqCode = if (marketHqCodeSet) marketHqCode else this.marketHqCode
            this.startDate = if (startDateSet) startDate else this.startDate
            this.stockName = if (stockNameSet) stockName else this.stockName
            this.thsCode = if (thsCodeSet) thsCode else this.thsCode
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: KLineSectionModel?) {
        // A null model is refused rather than written as JSON null. The message points callers to
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("marketHqCode")
        nullableStringAdapter.toJson(writer, value_.marketHqCode)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("stockName")
        nullableStringAdapter.toJson(writer, value_.stockName)
        writer.name("thsCode")
        nullableStringAdapter.toJson(writer, value_.thsCode)
        writer.endObject()
    }
}
