/*
 * Converts between JSON objects and ECQuickViewResponseModel.Data with Moshi, covering nine
 * list-valued keys whose element adapters come from the Moshi instance given at construction.
 * Reading walks the object once. Each key is matched against a fixed name table by position, and
 * the parsed list is stored in a local and marked as seen. Only after the whole object is read is
 * a fresh Data built and the seen lists copied onto it. Writing emits the same nine keys in table
 * order, and fundBonus and stockBonus share one Bonus list adapter.
 */
package com.evtanix.android.component.economiccalendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ECQuickViewResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<ECQuickViewResponseModel.Data>() {

    /**
     * selectName returns a key's position in this table, so the order here must match the branch
     * numbers in fromJson; for example, stockBonus is 5 and stockPerformance is 8. Reordering
     * entries without renumbering the branches would file lists under the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bondRelease",
        "fundBonus", "futureClosed", "futureIpo", "macro", "stockBonus", "stockClosed", "stockIpo",
        "stockPerformance"
    )

    /**
     * Each list adapter is looked up once per adapter instance, keyed by a List-of-element type.
     * The element type must be resolvable from the given Moshi, or the lookup throws while this
     * adapter is being constructed.
     */
    private val nullableMutableListOfBondReleaseAdapter: JsonAdapter<List<ECQuickViewResponseModel.BondRelease>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ECQuickViewResponseModel.BondRelease::class.java
            ), emptySet(), "bondRelease"
        )

    /**
     * This adapter serves both fundBonus and stockBonus, since both hold lists of Bonus.
     */
    private val nullableMutableListOfBonusAdapter: JsonAdapter<List<ECQuickViewResponseModel.Bonus>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ECQuickViewResponseModel.Bonus::class.java
            ), emptySet(), "fundBonus"
        )

    private val nullableMutableListOfFutureClosedAdapter: JsonAdapter<List<ECQuickViewResponseModel.FutureClosed>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ECQuickViewResponseModel.FutureClosed::class.java
            ), emptySet(), "futureClosed"
        )

    private val nullableMutableListOfFutureIpoAdapter: JsonAdapter<List<ECQuickViewResponseModel.FutureIpo>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ECQuickViewResponseModel.FutureIpo::class.java
            ), emptySet(), "futureIpo"
        )

    private val nullableMutableListOfMacroAdapter: JsonAdapter<List<ECQuickViewResponseModel.Macro>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ECQuickViewResponseModel.Macro::class.java
            ), emptySet(), "macro"
        )

    private val nullableMutableListOfStockClosedAdapter: JsonAdapter<List<ECQuickViewResponseModel.StockClosed>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ECQuickViewResponseModel.StockClosed::class.java
            ), emptySet(), "stockClosed"
        )

    private val nullableMutableListOfStockIpoAdapter: JsonAdapter<List<ECQuickViewResponseModel.StockIpo>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ECQuickViewResponseModel.StockIpo::class.java
            ), emptySet(), "stockIpo"
        )

    private val nullableMutableListOfStockPerformanceAdapter: JsonAdapter<List<ECQuickViewResponseModel.StockPerformance>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ECQuickViewResponseModel.StockPerformance::class.java
            ), emptySet(), "stockPerformance"
        )

    /**
     * The capacity 51 is the exact length of the result: 21 characters of prefix, 29 for the class
     * label and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(51)
        .append("GeneratedJsonAdapter(").append("ECQuickViewResponseModel.Data").append(')')
        .toString()

    /**
     * The reader must be positioned at a JSON object, or beginObject throws. Keys may come in any
     * order, and if a key repeats, the last value wins because each branch simply overwrites its
     * local.
     */
    override fun fromJson(reader: JsonReader): ECQuickViewResponseModel.Data {
        reader.beginObject()
        var bondRelease: List<ECQuickViewResponseModel.BondRelease>? = null
        // Each _set flag separates a key that was absent from one present with a null value. Both
        // leave the local null, but only the present key replaces the field on the result.
        var bondRelease_set = false
        var fundBonus: List<ECQuickViewResponseModel.Bonus>? = null
        var fundBonus_set = false
        var futureClosed: List<ECQuickViewResponseModel.FutureClosed>? = null
        var futureClosed_set = false
        var futureIpo: List<ECQuickViewResponseModel.FutureIpo>? = null
        var futureIpo_set = false
        var macro: List<ECQuickViewResponseModel.Macro>? = null
        var macro_set = false
        var stockBonus: List<ECQuickViewResponseModel.Bonus>? = null
        var stockBonus_set = false
        var stockClosed: List<ECQuickViewResponseModel.StockClosed>? = null
        var stockClosed_set = false
        var stockIpo: List<ECQuickViewResponseModel.StockIpo>? = null
        var stockIpo_set = false
        var stockPerformance: List<ECQuickViewResponseModel.StockPerformance>? = null
        var stockPerformance_set = false
        while (reader.hasNext()) {
            // Keys not in the table yield -1 and are skipped together with their whole value, so
            // extra fields in the payload are ignored rather than failing the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bondRelease = nullableMutableListOfBondReleaseAdapter.fromJson(reader)
                    bondRelease_set = true
                }
                1 -> {
                    fundBonus = nullableMutableListOfBonusAdapter.fromJson(reader)
                    fundBonus_set = true
                }
                2 -> {
                    futureClosed = nullableMutableListOfFutureClosedAdapter.fromJson(reader)
                    futureClosed_set = true
                }
                3 -> {
                    futureIpo = nullableMutableListOfFutureIpoAdapter.fromJson(reader)
                    futureIpo_set = true
                }
                4 -> {
                    macro = nullableMutableListOfMacroAdapter.fromJson(reader)
                    macro_set = true
                }
                5 -> {
                    stockBonus = nullableMutableListOfBonusAdapter.fromJson(reader)
                    stockBonus_set = true
                }
                6 -> {
                    stockClosed = nullableMutableListOfStockClosedAdapter.fromJson(reader)
                    stockClosed_set = true
                }
                7 -> {
                    stockIpo = nullableMutableListOfStockIpoAdapter.fromJson(reader)
                    stockIpo_set = true
                }
                8 -> {
                    stockPerformance = nullableMutableListOfStockPerformanceAdapter.fromJson(reader)
                    stockPerformance_set = true
                }
            }
        }
        reader.endObject()
        // A fresh Data is built through its no-argument constructor, so any default values it
        // assigns serve for missing keys.
        val result = ECQuickViewResponseModel.Data()
        // For example, the JSON {"macro": null} leaves bondRelease at its constructor default but
        // sets macro to whatever the adapter read for null, overriding any default.
        result.bondRelease = if (bondRelease_set) bondRelease else result.bondRelease
        result.fundBonus = if (fundBonus_set) fundBonus else result.fundBonus
        result.futureClosed = if (futureClosed_set) futureClosed else result.futureClosed
        result.futureIpo = if (futureIpo_set) futureIpo else result.futureIpo
        result.macro = if (macro_set) macro else result.macro
        result.stockBonus = if (stockBonus_set) stockBonus else result.stockBonus
        result.stockClosed = if (stockClosed_set) stockClosed else result.stockClosed
        result.stockIpo = if (stockIpo_set) stockIpo else result.stockIpo
        result.stockPerformance = if (stockPerformance_set) stockPerformance else result.stockPerformance
        return result
    }

    /**
     * A null Data is rejected rather than written; callers that need nullable output must wrap
     * this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ECQuickViewResponseModel.Data?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All nine keys are written every time, in table order, even when a list is null; whether
        // a null pair then appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("bondRelease")
        nullableMutableListOfBondReleaseAdapter.toJson(writer, value_.bondRelease)
        writer.name("fundBonus")
        nullableMutableListOfBonusAdapter.toJson(writer, value_.fundBonus)
        writer.name("futureClosed")
        nullableMutableListOfFutureClosedAdapter.toJson(writer, value_.futureClosed)
        writer.name("futureIpo")
        nullableMutableListOfFutureIpoAdapter.toJson(writer, value_.futureIpo)
        writer.name("macro")
        nullableMutableListOfMacroAdapter.toJson(writer, value_.macro)
        writer.name("stockBonus")
        nullableMutableListOfBonusAdapter.toJson(writer, value_.stockBonus)
        writer.name("stockClosed")
        nullableMutableListOfStockClosedAdapter.toJson(writer, value_.stockClosed)
        writer.name("stockIpo")
        nullableMutableListOfStockIpoAdapter.toJson(writer, value_.stockIpo)
        writer.name("stockPerformance")
        nullableMutableListOfStockPerformanceAdapter.toJson(writer, value_.stockPerformance)
        writer.endObject()
    }
}
