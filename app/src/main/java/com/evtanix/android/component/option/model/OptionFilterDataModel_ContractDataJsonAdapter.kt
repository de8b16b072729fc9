/*
 * Reads and writes OptionFilterDataModel.ContractData as a flat JSON object of eight
 * string-or-null keys. All eight keys are handled by one shared nullable String adapter. fromJson
 * collects each value into a local variable with a seen flag, then copies only the seen values
 * onto a freshly constructed ContractData. toJson writes the same eight keys back in the same
 * order. The property date is bound to the key hydqyf in both directions, and each method defers
 * to PatchProxy.proxy before running its own body.
 */
package com.evtanix.android.component.option.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [OptionFilterDataModel.ContractData].
 */
public class OptionFilterDataModel_ContractDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<OptionFilterDataModel.ContractData>() {
    /**
     * Positions here drive the when branches below, from contractName at 0 through stockcode at 7.
     * The hydqyf key at 1 feeds the date property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contractName", "hydqyf",
        "hexinCode", "isMainForce", "isSeries", "marketId", "stockName", "stockcode")

    /**
     * A single String adapter serves all eight fields, because every field has the same nullable
     * String type. The contractName argument is only the name given at lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "contractName")

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27916, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) return result.result as String
        // Capacity 56 is 21 for GeneratedJsonAdapter(, 34 for OptionFilterDataModel.ContractData
        // and 1 for the closing parenthesis.
        return buildString(56) {
            append("GeneratedJsonAdapter(").append("OptionFilterDataModel.ContractData").append(')') }
    }

    override fun fromJson(reader: JsonReader): OptionFilterDataModel.ContractData {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 27917, arrayOf<Class<*>>(JsonReader::class.java), OptionFilterDataModel.ContractData::class.java)
        if (result.isSupported) return result.result as OptionFilterDataModel.ContractData
        // The reader must be at the start of an object; any other token makes beginObject fail
        // before any field is read.
        reader.beginObject()

        var contractNameValue: String? = null
        var hydqyfValue: String? = null
        var hexinCodeValue: String? = null
        var isMainForceValue: String? = null
        var isSeriesValue: String? = null
        var marketIdValue: String? = null
        var stockNameValue: String? = null
        var stockcodeValue: String? = null

        // Seen flags tell a missing key from one sent as null, since both leave the value local at
        // null.
        var seenContractName: Boolean = false
        var seenHydqyf: Boolean = false
        var seenHexinCode: Boolean = false
        var seenIsMainForce: Boolean = false
        var seenIsSeries: Boolean = false
        var seenMarketId: Boolean = false
        var seenStockName: Boolean = false
        var seenStockcode: Boolean = false
        // If a key repeats, the later value wins, because each branch simply overwrites its local.
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contractNameValue = nullableStringAdapter.fromJson(reader)
                    seenContractName = true
                }
                1 -> {
                    // The hydqyf value is held under its JSON name here and only moved to date
                    // when the result is built.
                    hydqyfValue = nullableStringAdapter.fromJson(reader)
                    seenHydqyf = true
                }
                2 -> {
                    hexinCodeValue = nullableStringAdapter.fromJson(reader)
                    seenHexinCode = true
                }
                3 -> {
                    isMainForceValue = nullableStringAdapter.fromJson(reader)
                    seenIsMainForce = true
                }
                4 -> {
                    isSeriesValue = nullableStringAdapter.fromJson(reader)
                    seenIsSeries = true
                }
                5 -> {
                    marketIdValue = nullableStringAdapter.fromJson(reader)
                    seenMarketId = true
                }
                6 -> {
                    stockNameValue = nullableStringAdapter.fromJson(reader)
                    seenStockName = true
                }
                7 -> {
                    stockcodeValue = nullableStringAdapter.fromJson(reader)
                    seenStockcode = true
                }
                -1 -> {
                    // Names outside the eight known keys are skipped along with their values,
                    // including any nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each property is overwritten only when its key appeared. For input with contractName set
        // and stockcode absent, contractName takes the sent value and stockcode keeps
        // ContractData's null default.
        return OptionFilterDataModel.ContractData().apply {
            this.contractName = if (seenContractName) contractNameValue else this.contractName
            this.date = if (seenHydqyf) hydqyfValue else this.date
            this.hexinCode = if (seenHexinCode) hexinCodeValue else this.hexinCode
            this.isMainForce = if (seenIsMainForce) isMainForceValue else this.isMainForce
            this.isSeries = if (seenIsSeries) isSeriesValue else this.isSeries
            this.marketId = if (seenMarketId) marketIdValue else this.marketId
            this.stockName = if (seenStockName) stockNameValue else this.stockName
            this.stockcode = if (seenStockcode) stockcodeValue else this.stockcode
        }
    }


    override fun toJson(writer: JsonWriter, value_: OptionFilterDataModel.ContractData?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 27918, arrayOf<Class<*>>(JsonWriter::class.java, OptionFilterDataModel.ContractData::class.java), Void.TYPE).isSupported) {
            return }
        // A null ContractData cannot be written by this adapter itself; nullSafe() adds that
        // handling around it.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("contractName")
        nullableStringAdapter.toJson(writer, value_.contractName)
        // date goes back out under hydqyf, so output written here reads back into the same
        // property through fromJson.
        writer.name("hydqyf")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("hexinCode")
        nullableStringAdapter.toJson(writer, value_.hexinCode)
        writer.name("isMainForce")
        nullableStringAdapter.toJson(writer, value_.isMainForce)
        writer.name("isSeries")
        nullableStringAdapter.toJson(writer, value_.isSeries)
        writer.name("marketId")
        nullableStringAdapter.toJson(writer, value_.marketId)
        writer.name("stockName")
        nullableStringAdapter.toJson(writer, value_.stockName)
        writer.name("stockcode")
        nullableStringAdapter.toJson(writer, value_.stockcode)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
