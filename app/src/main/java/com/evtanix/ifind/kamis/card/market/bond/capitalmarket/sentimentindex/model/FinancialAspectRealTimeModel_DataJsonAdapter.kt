/*
 * Converts FinancialAspectRealTimeModel.Data to and from JSON with Moshi, handling six optional
 * string keys through one nullable string adapter. Every public method first consults PatchProxy
 * with the static changeQuickRedirect and returns that result when the call is reported as
 * supported. fromJson fills locals and presence flags while scanning the object. It builds a new
 * Data only after endObject, so a malformed object throws before any Data is returned.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket.sentimentindex.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FinancialAspectRealTimeModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<FinancialAspectRealTimeModel.Data>(){
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * selectName returns the position in this list, so indices 0 to 5 in fromJson depend on this
     * order. Adding a key needs a matching branch there and a matching write in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "allIndex", "largeBankIndex", "nonBankIndex", "smBankIndex", "tipText", "updateTimeText")


    /**
     * All six fields are nullable strings, so one adapter instance is shared by every key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "allIndex")

    override fun toString(): String {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69939, arrayOf(), String::class.java)
        if (patch.isSupported) return patch.result as String

        // 55 is the exact result length: 21 for the prefix, 33 for
        // FinancialAspectRealTimeModel.Data and one for the closing parenthesis.
        return buildString(55) {
            append("GeneratedJsonAdapter(").append("FinancialAspectRealTimeModel.Data")
            append(')') }
    }


    override fun fromJson(reader: JsonReader): FinancialAspectRealTimeModel.Data {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 69940, arrayOf(JsonReader::class.java), FinancialAspectRealTimeModel.Data::class.java)
        if (patch.isSupported) return patch.result as FinancialAspectRealTimeModel.Data

        reader.beginObject()

        // Each value has a Set flag, so a key present with JSON null can be told apart from a key
        // that never appeared.
        var allIndex: String? = null
        var allIndexSet = false
        var largeBankIndex: String? = null
        var largeBankIndexSet = false
        var nonBankIndex: String? = null
        var nonBankIndexSet = false
        var smBankIndex: String? = null
        var smBankIndexSet = false
        var tipText: String? = null
        var tipTextSet = false
        var updateTimeText: String? = null
        var updateTimeTextSet = false

        // Repeated keys are not rejected: each later occurrence overwrites the earlier local value
        // and sets its flag again.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    allIndex = this.nullableStringAdapter.fromJson(reader)
                    allIndexSet = true
                }
                1 -> {
                    largeBankIndex = this.nullableStringAdapter.fromJson(reader)
                    largeBankIndexSet = true
                }
                2 -> {
                    nonBankIndex = this.nullableStringAdapter.fromJson(reader)
                    nonBankIndexSet = true
                }
                3 -> {
                    smBankIndex = this.nullableStringAdapter.fromJson(reader)
                    smBankIndexSet = true
                }
                4 -> {
                    tipText = this.nullableStringAdapter.fromJson(reader)
                    tipTextSet = true
                }
                5 -> {
                    updateTimeText = this.nullableStringAdapter.fromJson(reader)
                    updateTimeTextSet = true
                }
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: {"allIndex":"1.2","tipText":null,"x":5} yields allIndex "1.2" and tipText null
        // and skips x. The other four fields keep the null a new Data starts with.
        return FinancialAspectRealTimeModel.Data().apply {
            this.allIndex = if (allIndexSet) allIndex else this.allIndex
            this.largeBankIndex = if (largeBankIndexSet) largeBankIndex else this.largeBankIndex
            this.nonBankIndex = if (nonBankIndexSet) nonBankIndex else this.nonBankIndex
            this.smBankIndex = if (smBankIndexSet) smBankIndex else this.smBankIndex
            this.tipText = if (tipTextSet) tipText else this.tipText
            this.updateTimeText = if (updateTimeTextSet) updateTimeText else this.updateTimeText
        }
    }

    override fun toJson(writer: JsonWriter, value_: FinancialAspectRealTimeModel.Data?) {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 69941, arrayOf(JsonWriter::class.java, FinancialAspectRealTimeModel.Data::class.java), Void.TYPE)
        if (patch.isSupported) return
        // Passing null throws instead of writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the option list, and each field's value, null or
        // not, is passed to the string adapter.
        writer.beginObject()
        writer.name("allIndex")
        this.nullableStringAdapter.toJson(writer, value_.allIndex)
        writer.name("largeBankIndex")
        this.nullableStringAdapter.toJson(writer, value_.largeBankIndex)
        writer.name("nonBankIndex")
        this.nullableStringAdapter.toJson(writer, value_.nonBankIndex)
        writer.name("smBankIndex")
        this.nullableStringAdapter.toJson(writer, value_.smBankIndex)
        writer.name("tipText")
        this.nullableStringAdapter.toJson(writer, value_.tipText)
        writer.name("updateTimeText")
        this.nullableStringAdapter.toJson(writer, value_.updateTimeText)
        writer.endObject()
    }
}
