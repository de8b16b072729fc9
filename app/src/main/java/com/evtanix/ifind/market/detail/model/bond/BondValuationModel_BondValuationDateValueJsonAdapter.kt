/*
 * Reads and writes BondValuationModel.BondValuationDateValue as a JSON object with a date string
 * and a values map from String keys to BondValuationItemValue. fromJson walks the object's keys
 * through the options table, requires date to be non-null when it appears and records whether
 * values appeared at all. It then applies the results over a newly constructed instance. toJson
 * always emits both keys, and each method defers to PatchProxy first and returns early when that
 * reports the call as supported.
 */
package com.evtanix.ifind.market.detail.model.bond

import com.google.gson.internal.LinkedTreeMap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BondValuationModel_BondValuationDateValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BondValuationModel.BondValuationDateValue>() {
    /**
     * Position 0 is date and 1 is values, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "values")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "date")

    /**
     * The map adapter, and through it the adapter for BondValuationItemValue entries, is taken
     * from the Moshi instance given to the constructor.
     */
    private val valuesAdapter: JsonAdapter<LinkedTreeMap<String, BondValuationModel.BondValuationItemValue>> =
            moshi.adapter(Types.newParameterizedType(LinkedTreeMap::class.java, String::class.java,
            BondValuationModel.BondValuationItemValue::class.java), emptySet(), "values")

    public override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
                74713,
                arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
		// 63 characters: 21 for the prefix, 41 for the type name and 1 for the closing
		// parenthesis.
		return buildString(63) {
			append("GeneratedJsonAdapter(").append("BondValuationModel.BondValuationDateValue")
					.append(')')
				}
    }

    public override fun fromJson(reader: JsonReader): BondValuationModel.BondValuationDateValue {
        val result = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false,
                74714,
                arrayOf<Class<*>>(JsonReader::class.java),
                BondValuationModel.BondValuationDateValue::class.java)
        if (result.isSupported) {
            return result.result as BondValuationModel.BondValuationDateValue
        }
        var date: String? = null
        var values: LinkedTreeMap<String, BondValuationModel.BondValuationItemValue>? = null

        reader.beginObject()
        // Tracks whether "values" was present, since null is a valid value for it.
        var values_set = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null date is an error, but a repeated date key simply overwrites the earlier
                // value.
                0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                1 -> {
                    values = valuesAdapter.fromJson(reader)
                    values_set = 1
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A body of {} leaves both date and values at their constructor defaults, while
        // {"values":null} sets values to null but keeps the default date.
        return BondValuationModel.BondValuationDateValue().apply {
            this.date = date ?: this.date
            this.values = if (values_set == 0) this.values else values
        }
    }

    /**
     * When no patch handles the call, a null value_ is rejected, and otherwise date and values are
     * written in that order.
     */
    public override fun toJson(writer: JsonWriter, value_: BondValuationModel.BondValuationDateValue?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false,
                74715,
                arrayOf<Class<*>>(JsonWriter::class.java,
                BondValuationModel.BondValuationDateValue::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)

        writer.name("values")
        valuesAdapter.toJson(writer, value_.values)

        writer.endObject()
    }

    public companion object {
		 @JvmField
		 var changeQuickRedirect: ChangeQuickRedirect? = null;
	}
}
