/*
 * Reads and writes VarietyData as a JSON object with the keys contracts, minChangeDigit and
 * varietyName, using Moshi. The constructor resolves two delegate adapters once: one for an
 * ArrayList of ContractData, and one nullable String adapter shared by both text fields. fromJson
 * and toJson reuse these adapters on every call. Each overridden method first asks PatchProxy
 * whether changeQuickRedirect handles the call, and if it does, that result replaces the method's
 * own body.
 */
package com.evtanix.android.component.option.model

import com.evtanix.android.component.option.model.OptionFilterDataModel.ContractData
import com.evtanix.android.component.option.model.OptionFilterDataModel.VarietyData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OptionFilterDataModel_VarietyDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<OptionFilterDataModel.VarietyData>() {
    /**
     * Order matters here: selectName returns 0, 1 or 2 by position in this list, and the when
     * branches in fromJson map those indexes to contracts, minChangeDigit and varietyName.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("contracts", "minChangeDigit", "varietyName")

    /**
     * Built from the parameterized type ArrayList<ContractData>, so a JSON array decodes element
     * by element through whatever adapter Moshi supplies for ContractData.
     */
    private val contractsAdapter: JsonAdapter<ArrayList<OptionFilterDataModel.ContractData>?> =
        moshi.adapter(
            Types.newParameterizedType(
                ArrayList::class.java,
                ContractData::class.java
            ),
            emptySet(), "contracts"
        )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "minChangeDigit"
    )

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            27922,
            arrayOfNulls<Class<*>>(0),
            String::class.java
        )
        // When a patch handles this call, its value is returned and the fixed label below is never
        // reached.
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(OptionFilterDataModel.VarietyData)"
    }

    override fun fromJson(reader: JsonReader): VarietyData {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            27923,
            arrayOf<Class<*>>(JsonReader::class.java),
            VarietyData::class.java
        )
        if (result.isSupported) {
            return result.result as VarietyData
        }
        reader.beginObject()
        // Each field gets a value plus a Set flag, so a key that is present with a JSON null can
        // be told apart from a key that is absent.
        var contracts: ArrayList<ContractData>? = null
        var contractsSet = false
        var minChangeDigit: String? = null
        var minChangeDigitSet = false
        var varietyName: String? = null
        var varietyNameSet = false
        while (reader.hasNext()) {
            // selectName yields -1 for any name outside options, which sends the pair to the skip
            // branch instead of failing.
            when (reader.selectName(options)) {
                0 -> {
                    contracts = contractsAdapter.fromJson(reader)
                    contractsSet = true
                }

                1 -> {
                    minChangeDigit = stringAdapter.fromJson(reader)
                    minChangeDigitSet = true
                }

                2 -> {
                    varietyName = stringAdapter.fromJson(reader)
                    varietyNameSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Defaults come from the no-argument constructor, and a field is overwritten only when its
        // key appeared. For input {"varietyName":"X"}, varietyName becomes "X" while contracts and
        // minChangeDigit keep whatever VarietyData() set.
        val localResult: VarietyData = VarietyData()

        localResult.contracts = if (contractsSet)
            contracts
        else
            localResult.contracts
        localResult.minChangeDigit = if (minChangeDigitSet)
            minChangeDigit
        else
            localResult.minChangeDigit
        localResult.varietyName = if (varietyNameSet)
            varietyName
        else
            localResult.varietyName
        return localResult
    }

    override fun toJson(writer: JsonWriter, value: VarietyData?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value),
                this,
                changeQuickRedirect,
                false,
                27924,
                arrayOf<Class<*>>(JsonWriter::class.java, VarietyData::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null value is refused rather than written as JSON null; the message points callers to
        // nullSafe() for that case.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written on every call, in the same order as options, even when a
        // field is null; the two delegate adapters decide how a null field is written.
        writer.beginObject()
        writer.name("contracts")
        contractsAdapter.toJson(writer, value.contracts)
        writer.name("minChangeDigit")
        stringAdapter.toJson(writer, value.minChangeDigit)
        writer.name("varietyName")
        stringAdapter.toJson(writer, value.varietyName)
        writer.endObject()
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field that PatchProxy callers can read; it stays
         * null until something assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
