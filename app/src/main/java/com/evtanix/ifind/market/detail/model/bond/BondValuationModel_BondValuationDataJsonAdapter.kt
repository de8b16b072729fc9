/*
 * Converts between JSON objects and BondValuationModel.BondValuationData for Moshi, reading the
 * keys datas, firstDate, hasReliability and lastDate and writing the same four back. fromJson
 * matches each key through the options table. It decodes datas with a list adapter and the three
 * strings with one shared string adapter, then copies what was read onto a newly constructed
 * object. Every method first calls PatchProxy with the companion's changeQuickRedirect, and when
 * that reports the call as supported, its result is returned and the rest of the body is skipped.
 */
package com.evtanix.ifind.market.detail.model.bond

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BondValuationModel_BondValuationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BondValuationModel.BondValuationData>() {
    /**
     * Index order matters: selectName returns 0 for datas through 3 for lastDate, and the when
     * branches in fromJson rely on these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("datas", "firstDate",
            "hasReliability", "lastDate")

    /**
     * Element values are decoded by whatever adapter the same Moshi instance supplies for
     * BondValuationDateValue.
     */
    private val datasAdapter: JsonAdapter<ArrayList<BondValuationModel.BondValuationDateValue>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, BondValuationModel.BondValuationDateValue::class.java), emptySet(),
            "datas")

    /**
     * The name passed is firstDate, yet this one adapter serves all three string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "firstDate")

    public override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
                74710,
                arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
		// Capacity 58 is the exact length of the result: 21 characters for the prefix with its
		// parenthesis, 36 for the type name and 1 for the closing parenthesis.
		return buildString(58) {
			append("GeneratedJsonAdapter(").append("BondValuationModel.BondValuationData")
					.append(')')
				}
    }

    public override fun fromJson(reader: JsonReader): BondValuationModel.BondValuationData {
        val result = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false,
                74711,
                arrayOf<Class<*>>(JsonReader::class.java),
                BondValuationModel.BondValuationData::class.java)
        if (result.isSupported) {
            return result.result as BondValuationModel.BondValuationData
        }
        var datas: ArrayList<BondValuationModel.BondValuationDateValue>? = null
        var firstDate: String? = null
        var hasReliability: String? = null
        var lastDate: String? = null

        reader.beginObject()
        // Tracks whether "datas" was present, since null is a valid value for it.
        var datas_set = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    datas = datasAdapter.fromJson(reader)
                    datas_set = 1
                }
                // A JSON null for a string field throws through Util.unexpectedNull instead of
                // being stored, unlike datas, which accepts null.
                1 -> firstDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstDate", "firstDate", reader)
                2 -> hasReliability = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasReliability", "hasReliability", reader)
                3 -> lastDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastDate", "lastDate", reader)
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Unset locals fall back to the defaults of the no-argument constructor, so
        // {"firstDate":"a"} yields firstDate "a" while datas, hasReliability and lastDate keep
        // their initial values.
        return BondValuationModel.BondValuationData().apply {
            // Checks the flag rather than null: an explicit "datas": null stores null, whereas a
            // missing key keeps the default.
            this.datas = if (datas_set == 0) this.datas else datas
            this.firstDate = firstDate ?: this.firstDate
            this.hasReliability = hasReliability ?: this.hasReliability
            this.lastDate = lastDate ?: this.lastDate
        }
    }

    public override fun toJson(writer: JsonWriter, value_: BondValuationModel.BondValuationData?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false,
                74712,
                arrayOf<Class<*>>(JsonWriter::class.java,
                BondValuationModel.BondValuationData::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four keys are written every time, in a fixed order, whatever the field values.
        writer.beginObject()
        writer.name("datas")
        datasAdapter.toJson(writer, value_.datas)

        writer.name("firstDate")
        stringAdapter.toJson(writer, value_.firstDate)

        writer.name("hasReliability")
        stringAdapter.toJson(writer, value_.hasReliability)

        writer.name("lastDate")
        stringAdapter.toJson(writer, value_.lastDate)

        writer.endObject()
    }

    public companion object {
		 @JvmField
		 var changeQuickRedirect: ChangeQuickRedirect? = null;
	}
}
