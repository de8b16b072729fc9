/*
 * Reads and writes a Level1QuoteHistoryResponseModel.RowDataBean as a JSON object whose keys "9M",
 * "1M", "1Y", "6M" and "3M" each hold a ColumnBean, mapped to nineMonth, oneMonth, oneYear,
 * sixMonth and threeMonth. Both directions hand every value to one ColumnBean adapter obtained
 * from the Moshi instance at construction. fromJson collects values in locals with per-key flags
 * and copies onto a new bean only the keys that appeared, so absent keys keep the bean's own
 * defaults. toJson writes all five names in a fixed order.
 */
package com.evtanix.ifind.market.bond.model.level1quote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class Level1QuoteHistoryResponseModel_RowDataBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<Level1QuoteHistoryResponseModel.RowDataBean>() {
    /**
     * The index of each name is what selectName returns, so this order must match the when
     * branches in fromJson: 0 is nineMonth, 1 oneMonth, 2 oneYear, 3 sixMonth and 4 threeMonth.
     */
    private val options = JsonReader.Options.of(
        "9M",
        "1M",
        "1Y",
        "6M",
        "3M"
    )

    /**
     * One adapter instance serves all five fields because they share the ColumnBean type;
     * "nineMonth" is passed as the property name for the lookup.
     */
    private val nullableColumnBeanAdapter: JsonAdapter<Level1QuoteHistoryResponseModel.ColumnBean?> =
        moshi.adapter(Level1QuoteHistoryResponseModel.ColumnBean::class.java, emptySet(), "nineMonth")

    override fun toString(): String {
        val temp: String = String.format(
            "GeneratedJsonAdapter(%s)",
            "Level1QuoteHistoryResponseModel.RowDataBean"
        )
        return temp
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Level1QuoteHistoryResponseModel.RowDataBean {
        reader.beginObject()
        var nineMonth: Level1QuoteHistoryResponseModel.ColumnBean? = null
        var oneMonth: Level1QuoteHistoryResponseModel.ColumnBean? = null
        var oneYear: Level1QuoteHistoryResponseModel.ColumnBean? = null
        var sixMonth: Level1QuoteHistoryResponseModel.ColumnBean? = null
        var threeMonth: Level1QuoteHistoryResponseModel.ColumnBean? = null
        // A flag per key separates a key that was present with a null value from a key that was
        // absent, since both leave the local null.
        var nineMonthSet = false
        var oneMonthSet = false
        var oneYearSet = false
        var sixMonthSet = false
        var threeMonthSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised name is consumed together with its value so the reader moves
                    // on to the next entry; for {"2Y": {...}} both are skipped and nothing is set.
                    reader.skipName()
                    reader.skipValue()
                }

                // If a key appears twice, the later value overwrites the earlier one.
                0 -> {
                    nineMonth = nullableColumnBeanAdapter.fromJson(reader)
                    nineMonthSet = true
                }

                1 -> {
                    oneMonth = nullableColumnBeanAdapter.fromJson(reader)
                    oneMonthSet = true
                }

                2 -> {
                    oneYear = nullableColumnBeanAdapter.fromJson(reader)
                    oneYearSet = true
                }

                3 -> {
                    sixMonth = nullableColumnBeanAdapter.fromJson(reader)
                    sixMonthSet = true
                }

                4 -> {
                    threeMonth = nullableColumnBeanAdapter.fromJson(reader)
                    threeMonthSet = true
                }
            }
        }
        reader.endObject()
        val result: Level1QuoteHistoryResponseModel.RowDataBean =
            Level1QuoteHistoryResponseModel.RowDataBean()
        // Only flagged fields are assigned: for input {"1M": null} oneMonth becomes null while the
        // other four keep whatever RowDataBean() initialised them to.
        return result.apply {
            this.nineMonth = if (nineMonthSet) nineMonth else this.nineMonth
            this.oneMonth = if (oneMonthSet) oneMonth else this.oneMonth
            this.oneYear = if (oneYearSet) oneYear else this.oneYear
            this.sixMonth = if (sixMonthSet) sixMonth else this.sixMonth
            this.threeMonth = if (threeMonthSet) threeMonth else this.threeMonth
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Level1QuoteHistoryResponseModel.RowDataBean?) {
        // A null bean is rejected with NullPointerException rather than written as JSON null;
        // callers that need null output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The write order differs from the options order, which is harmless because fromJson
        // matches entries by name.
        writer.beginObject()
        writer.name("9M")
        nullableColumnBeanAdapter.toJson(writer, value_.nineMonth)
        writer.name("1M")
        nullableColumnBeanAdapter.toJson(writer, value_.oneMonth)
        writer.name("1Y")
        nullableColumnBeanAdapter.toJson(writer, value_.oneYear)
        writer.name("6M")
        nullableColumnBeanAdapter.toJson(writer, value_.sixMonth)
        writer.name("3M")
        nullableColumnBeanAdapter.toJson(writer, value_.threeMonth)
        writer.endObject()
    }
}
