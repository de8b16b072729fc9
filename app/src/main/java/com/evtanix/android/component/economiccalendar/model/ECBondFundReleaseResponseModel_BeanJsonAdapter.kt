/*
 * Moshi adapter for ECBondFundReleaseResponseModel.Bean that maps four JSON keys onto Bean's
 * string fields. The JSON key circulation maps to the amount property. One String adapter serves
 * all four fields, and Moshi's nextString also accepts a JSON number, so "circulation": 1200 is
 * stored as "1200". fromJson assigns a field only when its key appeared, and unknown keys are
 * skipped. toJson writes the raw strings back, not the numbers from getAmount or getNumber.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECBondFundReleaseResponseModel_BeanJsonAdapter(moshi: Moshi) : JsonAdapter<ECBondFundReleaseResponseModel.Bean>() {

    companion object {
        /**
         * Shared by all instances; passed to each PatchProxy.proxy call here.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * selectName returns indexes 0 to 3 in this order, matching the when branches; any unlisted
     * key returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("circulation", "bondType", "fundType", "number")

    /**
     * The "amount" label is used only in Moshi error messages; the JSON key itself is circulation.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "amount")

    override fun toString(): String {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20980, arrayOf<Class<*>>(), String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        }
        // The capacity 57 is 21 characters of prefix, 35 for "ECBondFundReleaseResponseModel.Bean"
        // and 1 for the closing parenthesis.
        return buildString(57) { append("GeneratedJsonAdapter(").append("ECBondFundReleaseResponseModel.Bean").append(')') }
    }

    override fun fromJson(reader: JsonReader): ECBondFundReleaseResponseModel.Bean {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 20981, arrayOf(JsonReader::class.java), ECBondFundReleaseResponseModel.Bean::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as ECBondFundReleaseResponseModel.Bean
        }
        reader.beginObject()
        // These flags keep an absent key apart from an explicit null, so fields left out of the
        // JSON keep their construction defaults.
        var amountSpecified = false
        var amount: String? = null
        var bondTypeSpecified = false
        var bondType: String? = null
        var fundTypeSpecified = false
        var fundType: String? = null
        var numberSpecified = false
        var number: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amount = nullableStringAdapter.fromJson(reader)
                    amountSpecified = true
                }
                1 -> {
                    bondType = nullableStringAdapter.fromJson(reader)
                    bondTypeSpecified = true
                }
                2 -> {
                    fundType = nullableStringAdapter.fromJson(reader)
                    fundTypeSpecified = true
                }
                3 -> {
                    number = nullableStringAdapter.fromJson(reader)
                    numberSpecified = true
                }
                -1 -> {
                    // Skips the unknown name and its full value so that hasNext and selectName
                    // continue at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Applies the collected values to a fresh Bean; when a key repeats, the last occurrence
        // wins.
        return ECBondFundReleaseResponseModel.Bean().also {
            it.amount = if (amountSpecified) amount else it.amount
            it.bondType = if (bondTypeSpecified) bondType else it.bondType
            it.fundType = if (fundTypeSpecified) fundType else it.fundType
            it.number = if (numberSpecified) number else it.number
        }
    }

    override fun toJson(writer: JsonWriter, value_: ECBondFundReleaseResponseModel.Bean?) {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(writer,value_), this, changeQuickRedirect, false, 20982, arrayOf(JsonWriter::class.java, ECBondFundReleaseResponseModel.Bean::class.java), Void.TYPE)
        if (patchProxy.isSupported) {
            return
        }
        // A null Bean cannot be written directly; nullSafe() is needed for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writes the amount string under the circulation key so the output uses the same key that
        // fromJson reads.
        writer.name("circulation")
        nullableStringAdapter.toJson(writer, value_.amount)
        writer.name("bondType")
        nullableStringAdapter.toJson(writer, value_.bondType)
        writer.name("fundType")
        nullableStringAdapter.toJson(writer, value_.fundType)
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.endObject()
    }
}
