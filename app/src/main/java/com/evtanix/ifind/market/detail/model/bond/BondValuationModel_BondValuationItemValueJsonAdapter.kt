/*
 * Maps BondValuationModel.BondValuationItemValue to and from a JSON object of five string fields:
 * accruedInterest, fullPrice, hadPermission, netPrice and yield. One string adapter serves every
 * field. fromJson collects values into nullable locals and overlays the non-null ones on a newly
 * constructed instance, and toJson writes the five keys back in the same order. The JSON key yield
 * is held in the property yieldd, so the name differs between the two sides. Every method first
 * consults PatchProxy and stops there when it reports support.
 */
package com.evtanix.ifind.market.detail.model.bond

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BondValuationModel_BondValuationItemValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BondValuationModel.BondValuationItemValue>() {
    /**
     * selectName indexes: 0 accruedInterest, 1 fullPrice, 2 hadPermission, 3 netPrice, 4 yield.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accruedInterest", "fullPrice",
            "hadPermission", "netPrice", "yield")

    /**
     * Registered under the name accruedInterest but used for all five fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accruedInterest")

    public override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
                74716,
                arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
		// 63 characters: 21 for the prefix, 41 for the type name and 1 for the closing
		// parenthesis.
		return buildString(63) {
			append("GeneratedJsonAdapter(").append("BondValuationModel.BondValuationItemValue")
					.append(')')
				}
    }

    public override fun fromJson(reader: JsonReader): BondValuationModel.BondValuationItemValue {
        val result = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false,
                74717,
                arrayOf<Class<*>>(JsonReader::class.java),
                BondValuationModel.BondValuationItemValue::class.java)
        if (result.isSupported) {
            return result.result as BondValuationModel.BondValuationItemValue
        }
        var accruedInterest: String? = null
        var fullPrice: String? = null
        var hadPermission: String? = null
        var netPrice: String? = null
        // Named yieldd locally as well, the same as the property that receives the yield key.
        var yieldd: String? = null

        reader.beginObject()
        // No presence flags are needed here: every field rejects null, so a null local can only
        // mean the key never appeared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accruedInterest = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accruedInterest", "accruedInterest", reader)
                1 -> fullPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullPrice", "fullPrice", reader)
                2 -> hadPermission = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hadPermission", "hadPermission", reader)
                3 -> netPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("netPrice", "netPrice", reader)
                // The error names the property yieldd alongside the JSON key yield, so messages
                // show both spellings.
                4 -> yieldd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("yieldd", "yield", reader)
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"netPrice":"100","extra":1} the result has netPrice "100", extra is skipped, and
        // the other four fields keep their defaults.
        return BondValuationModel.BondValuationItemValue().apply {
            this.accruedInterest = accruedInterest ?: this.accruedInterest
            this.fullPrice = fullPrice ?: this.fullPrice
            this.hadPermission = hadPermission ?: this.hadPermission
            this.netPrice = netPrice ?: this.netPrice
            this.yieldd = yieldd ?: this.yieldd
        }
    }

    public override fun toJson(writer: JsonWriter, value_: BondValuationModel.BondValuationItemValue?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false,
                74718,
                arrayOf<Class<*>>(JsonWriter::class.java,
                BondValuationModel.BondValuationItemValue::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("accruedInterest")
        stringAdapter.toJson(writer, value_.accruedInterest)

        writer.name("fullPrice")
        stringAdapter.toJson(writer, value_.fullPrice)

        writer.name("hadPermission")
        stringAdapter.toJson(writer, value_.hadPermission)

        writer.name("netPrice")
        stringAdapter.toJson(writer, value_.netPrice)

        // Written under yield, not yieldd, so the output is read back by fromJson's index 4.
        writer.name("yield")
        stringAdapter.toJson(writer, value_.yieldd)

        writer.endObject()
    }

    public companion object {
		 @JvmField
		 var changeQuickRedirect: ChangeQuickRedirect? = null;
	}
}
