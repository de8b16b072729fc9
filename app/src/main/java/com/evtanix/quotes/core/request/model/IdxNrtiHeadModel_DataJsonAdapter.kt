/*
 * Reads and writes IdxNrtiHeadModel.Data as a flat JSON object with ten nullable string fields,
 * using Moshi's JsonReader and JsonWriter. fromJson matches each key to an index in options and
 * keeps its value together with a "seen" flag. It then builds a default Data and overwrites only
 * the fields whose keys appeared. toJson always writes all ten names in one fixed order. Every
 * method first passes its arguments to PatchProxy.proxy with changeQuickRedirect, and returns that
 * result instead when it is supported.
 */
package com.evtanix.quotes.core.request.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IdxNrtiHeadModel_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IdxNrtiHeadModel.Data>() {
    /**
     * The order of these names sets the indices 0 to 9 that selectName returns, and the when
     * branches in fromJson depend on them; reordering or inserting a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "currentPrice",
        "high",
        "increase",
        "lastNight",
        "low",
        "open",
        "riseFall",
        "tradeDate",
        "turnover",
        "volume"
    )

    /**
     * All ten fields are String?, so this single adapter serves every field when reading and
     * writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "currentPrice")

    companion object {
        // Static hook handed to every PatchProxy.proxy call; each method runs its own body only
        // when the returned PatchProxyResult is not supported.
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val res:PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 107725,
            arrayOf(), String::class.java)
        if (res.isSupported ) {
            return res.result as String
        }
        // The capacity of 43 is exactly the output length: 21 characters for
        // "GeneratedJsonAdapter(", 21 for "IdxNrtiHeadModel.Data" and 1 for ')'.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("IdxNrtiHeadModel.Data").append(')')
        }
    }

    /**
     * The reader must be positioned at the start of an object, because beginObject fails on any
     * other token.
     */
    override fun fromJson(reader: JsonReader): IdxNrtiHeadModel.Data {
        val res:PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 107726,
            arrayOf( JsonReader::class.java), IdxNrtiHeadModel.Data::class.java)
        if (res.isSupported ) {
            return res.result as IdxNrtiHeadModel.Data
        }
        // Each _set flag separates a key that was present with a JSON null from a key that was
        // missing. For {"high":null}, high_set becomes true, so the result's high is set to null;
        // if "high" is absent, the default from Data() is kept.
        var currentPrice: String? = null

        var currentPrice_set = false
        var high: String? = null

        var high_set = false
        var increase: String? = null

        var increase_set = false
        var lastNight: String? = null

        var lastNight_set = false
        var low: String? = null

        var low_set = false
        var open: String? = null

        var open_set = false
        var riseFall: String? = null

        var riseFall_set = false
        var tradeDate: String? = null

        var tradeDate_set = false
        var turnover: String? = null

        var turnover_set = false
        var volume: String? = null

        var volume_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    currentPrice = this.nullableStringAdapter.fromJson(reader)
                    currentPrice_set = true
                }
                1 -> {
                    high = this.nullableStringAdapter.fromJson(reader)
                    high_set = true
                }
                2 -> {
                    increase = this.nullableStringAdapter.fromJson(reader)
                    increase_set = true
                }
                3 -> {
                    lastNight = this.nullableStringAdapter.fromJson(reader)
                    lastNight_set = true
                }
                4 -> {
                    low = this.nullableStringAdapter.fromJson(reader)
                    low_set = true
                }
                5 -> {
                    open = this.nullableStringAdapter.fromJson(reader)
                    open_set = true
                }
                6 -> {
                    riseFall = this.nullableStringAdapter.fromJson(reader)
                    riseFall_set = true
                }
                7 -> {
                    tradeDate = this.nullableStringAdapter.fromJson(reader)
                    tradeDate_set = true
                }
                8 -> {
                    turnover = this.nullableStringAdapter.fromJson(reader)
                    turnover_set = true
                }
                9 -> {
                    volume = this.nullableStringAdapter.fromJson(reader)
                    volume_set = true
                }
            }
        }
        reader.endObject()
        // The object is built only after endObject, using the no-arg constructor, so its defaults
        // can serve as fallbacks for the missing keys.
        val result = IdxNrtiHeadModel.Data()
        // Example: for {"currentPrice":"12.3"}, only currentPrice is replaced; the other nine
        // fields keep their constructor values.
        result.currentPrice = if (currentPrice_set) currentPrice else result.currentPrice
        result.high = if (high_set) high else result.high
        result.increase = if (increase_set) increase else result.increase
        result.lastNight = if (lastNight_set) lastNight else result.lastNight
        result.low = if (low_set) low else result.low
        result.open = if (open_set) open else result.open
        result.riseFall = if (riseFall_set) riseFall else result.riseFall
        result.tradeDate = if (tradeDate_set) tradeDate else result.tradeDate
        result.turnover = if (turnover_set) turnover else result.turnover
        result.volume = if (volume_set) volume else result.volume
        return result
    }

    override fun toJson(writer: JsonWriter, value_: IdxNrtiHeadModel.Data?): Unit {
        val res:PatchProxyResult = PatchProxy.proxy(arrayOf(writer,value_), this, changeQuickRedirect, false, 107727,
            arrayOf( JsonWriter::class.java, IdxNrtiHeadModel.Data::class.java), Void.TYPE)
        if (res.isSupported ) {
            return
        }
        // A null value is rejected here. Callers that need to write a null Data have to use this
        // adapter through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still handed to the nullable adapter, so the writer decides how each one
        // comes out; the key order here does not have to match options.
        writer.beginObject()
        writer.name("currentPrice")
        this.nullableStringAdapter.toJson(writer, value_.currentPrice)
        writer.name("high")
        this.nullableStringAdapter.toJson(writer, value_.high)
        writer.name("increase")
        this.nullableStringAdapter.toJson(writer, value_.increase)
        writer.name("lastNight")
        this.nullableStringAdapter.toJson(writer, value_.lastNight)
        writer.name("low")
        this.nullableStringAdapter.toJson(writer, value_.low)
        writer.name("open")
        this.nullableStringAdapter.toJson(writer, value_.open)
        writer.name("riseFall")
        this.nullableStringAdapter.toJson(writer, value_.riseFall)
        writer.name("tradeDate")
        this.nullableStringAdapter.toJson(writer, value_.tradeDate)
        writer.name("turnover")
        this.nullableStringAdapter.toJson(writer, value_.turnover)
        writer.name("volume")
        this.nullableStringAdapter.toJson(writer, value_.volume)

        writer.endObject()
    }
}
