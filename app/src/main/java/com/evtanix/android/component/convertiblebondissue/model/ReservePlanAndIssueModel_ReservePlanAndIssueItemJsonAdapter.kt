/*
 * Reads and writes a single ReservePlanAndIssueModel.ReservePlanAndIssueItem as JSON through
 * Moshi. It has six fields: five nullable strings decoded by one shared adapter, and listValue, a
 * string list with its own adapter. fromJson gathers values into locals, with a flag per key, then
 * builds the item and overrides only the fields whose keys were present. toJson writes all six
 * keys in the same order as the options table. Each method is first routed through PatchProxy with
 * the shared changeQuickRedirect, and a supported result replaces the body.
 */
package com.evtanix.android.component.convertiblebondissue.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ReservePlanAndIssueModel_ReservePlanAndIssueItemJsonAdapter(moshi: Moshi) : JsonAdapter<ReservePlanAndIssueModel.ReservePlanAndIssueItem>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    /**
     * The when branches in fromJson depend on these positions: hexinCode is 0 and stockTmpl is 5,
     * so the list order and the branch numbers must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hexinCode",
            "listValue",
            "marketId",
            "stockCode",
            "stockName",
            "stockTmpl")

    /**
     * This one String adapter decodes hexinCode, marketId, stockCode, stockName and stockTmpl; the
     * name argument refers only to the first of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "hexinCode")

    /**
     * listValue is the only non-string field and is decoded as an ArrayList of strings.
     */
    private val nullableArrayListOfNullableStringAdapter:
            JsonAdapter<ArrayList<String>?> =
            moshi.adapter(Types.newParameterizedType(
            ArrayList::class.java, String::class.java), emptySet(), "listValue")

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
        false, 20173, arrayOf(), String::class.java)
		if (patch.isSupported) {
            return patch.result as String
        }

        // The capacity of 70 equals 21 for the prefix, 48 for the nested class label and 1 for the
        // closing parenthesis.
        return StringBuilder(70)
            .append("GeneratedJsonAdapter(")
            .append("ReservePlanAndIssueModel.ReservePlanAndIssueItem")
            .append(')')
            .toString()
    }

    /**
     * No field here is non-nullable, so an explicit JSON null never makes this method throw; the
     * null is simply stored.
     */
    override fun fromJson(reader: JsonReader): ReservePlanAndIssueModel.ReservePlanAndIssueItem {
        val patch = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect,
        false, 20174, arrayOf(JsonReader::class.java), ReservePlanAndIssueModel.ReservePlanAndIssueItem::class.java)
		if (patch.isSupported) {
            return patch.result as ReservePlanAndIssueModel.ReservePlanAndIssueItem
        }

        reader.beginObject()
        var hexinCode: String? = null
        var listValue: ArrayList<String>? = null
        var marketId: String? = null
        var stockCode: String? = null
        var stockName: String? = null
        var stockTmpl: String? = null

        // Each flag marks that its key appeared, so a present null replaces the default while a
        // missing key keeps it.
        var hexinCodeSet = 0
        var listValueSet = 0
        var marketIdSet = 0
        var stockCodeSet = 0
        var stockNameSet = 0
        var stockTmplSet = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hexinCode = nullableStringAdapter.fromJson(reader)
                    hexinCodeSet = 1
                }

                1 -> {
                    listValue = nullableArrayListOfNullableStringAdapter.fromJson(reader)
                    listValueSet = 1
                }

                2 -> {
                    marketId = nullableStringAdapter.fromJson(reader)
                    marketIdSet = 1
                }

                3 -> {
                    stockCode = nullableStringAdapter.fromJson(reader)
                    stockCodeSet = 1
                }

                4 -> {
                    stockName = nullableStringAdapter.fromJson(reader)
                    stockNameSet = 1
                }

                5 -> {
                    stockTmpl = nullableStringAdapter.fromJson(reader)
                    stockTmplSet = 1
                }

                -1 -> {
                    // Names outside the options table are skipped together with their values, so
                    // unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The item is constructed with defaults first, then only flagged fields are replaced by
        // the parsed locals.
        val instance = ReservePlanAndIssueModel.ReservePlanAndIssueItem()
        instance.hexinCode = if (hexinCodeSet == 0) instance.hexinCode else hexinCode
        instance.listValue = if (listValueSet == 0) instance.listValue else listValue
        instance.marketId = if (marketIdSet == 0) instance.marketId else marketId
        instance.stockCode = if (stockCodeSet == 0) instance.stockCode else stockCode
        instance.stockName = if (stockNameSet == 0) instance.stockName else stockName
        instance.stockTmpl = if (stockTmplSet == 0) instance.stockTmpl else stockTmpl

        return instance
    }

    override fun toJson(writer: JsonWriter, value_: ReservePlanAndIssueModel.ReservePlanAndIssueItem?) {
        val patch = PatchProxy.proxy(arrayOf(writer, value_),
        this,
        changeQuickRedirect, false, 20175, arrayOf(JsonWriter::class.java, ReservePlanAndIssueModel.ReservePlanAndIssueItem::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }

        // A null item is rejected outright rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written unconditionally and in the same order as the options table, so the
        // output can be read back by fromJson.
        writer.beginObject()
        writer.name("hexinCode")
        nullableStringAdapter.toJson(writer, value_.hexinCode)
        writer.name("listValue")
        nullableArrayListOfNullableStringAdapter.toJson(writer, value_.listValue)
        writer.name("marketId")
        nullableStringAdapter.toJson(writer, value_.marketId)
        writer.name("stockCode")
        nullableStringAdapter.toJson(writer, value_.stockCode)
        writer.name("stockName")
        nullableStringAdapter.toJson(writer, value_.stockName)
        writer.name("stockTmpl")
        nullableStringAdapter.toJson(writer, value_.stockTmpl)
        writer.endObject()
    }
}
