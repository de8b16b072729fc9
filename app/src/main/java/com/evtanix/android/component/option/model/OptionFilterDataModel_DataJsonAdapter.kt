/*
 * Reads and writes OptionFilterDataModel.Data, an object with an exchangeName string and a
 * varietys array. The array is handed to the adapter Moshi supplies for ArrayList<VarietyData>.
 * Parsing fills locals with seen flags and applies only the keys present to a new Data. Writing
 * emits both keys in that order, and each method consults PatchProxy.proxy before its own body.
 */
package com.evtanix.android.component.option.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * GeneratedJsonAdapter for [OptionFilterDataModel.Data].
 */
public class OptionFilterDataModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<OptionFilterDataModel.Data>() {
    /**
     * exchangeName maps to branch 0 and varietys to branch 1 in fromJson, so the order here must
     * match those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exchangeName", "varietys")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "exchangeName")

    /**
     * The requested type matches the varietys property, ArrayList<VarietyData>?, so its result is
     * assigned without conversion.
     */
    private val nullableArrayListOfVarietyDataAdapter: JsonAdapter<ArrayList<OptionFilterDataModel.VarietyData>?> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
        OptionFilterDataModel.VarietyData::class.java), emptySet(), "varietys")

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27919, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) return result.result as String
        // Capacity 48 is 21 for GeneratedJsonAdapter(, 26 for OptionFilterDataModel.Data and 1 for
        // the closing parenthesis.
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("OptionFilterDataModel.Data").append(')') }
    }

    override fun fromJson(reader: JsonReader): OptionFilterDataModel.Data {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 27920, arrayOf<Class<*>>(JsonReader::class.java), OptionFilterDataModel.Data::class.java)
        if (result.isSupported) return result.result as OptionFilterDataModel.Data
        reader.beginObject()

        var exchangeNameValue: String? = null
        var arrayListOfVarietyDataValue: ArrayList<OptionFilterDataModel.VarietyData>? = null

        var seenExchangeName: Boolean = false
        var seenVarietys: Boolean = false
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    exchangeNameValue = nullableStringAdapter.fromJson(reader)
                    seenExchangeName = true
                }
                1 -> {
                    // A JSON null here sets varietys to null, not to an empty list, and still
                    // marks the key as seen.
                    arrayListOfVarietyDataValue = nullableArrayListOfVarietyDataAdapter.fromJson(reader)
                    seenVarietys = true
                }
                -1 -> {
                    // Unrecognised keys are dropped with their whole values, so only exchangeName
                    // and varietys reach the result.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OptionFilterDataModel.Data().apply {
            // For an object holding exchangeName X and no varietys, the result has exchangeName X
            // and varietys still at its null default.
            this.exchangeName = if (seenExchangeName) exchangeNameValue else this.exchangeName
            this.varietys = if (seenVarietys) arrayListOfVarietyDataValue else this.varietys
        }
    }


    override fun toJson(writer: JsonWriter, value_: OptionFilterDataModel.Data?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 27921, arrayOf<Class<*>>(JsonWriter::class.java, OptionFilterDataModel.Data::class.java), Void.TYPE).isSupported) {
            return }
        // Writing a null Data directly throws; wrap the adapter with nullSafe() when null output
        // is needed.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("exchangeName")
        nullableStringAdapter.toJson(writer, value_.exchangeName)
        // Each element of varietys is written by the VarietyData adapter that Moshi resolved at
        // construction.
        writer.name("varietys")
        nullableArrayListOfVarietyDataAdapter.toJson(writer, value_.varietys)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
