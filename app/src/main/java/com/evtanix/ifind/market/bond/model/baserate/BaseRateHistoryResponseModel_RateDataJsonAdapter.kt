/*
 * Converts between JSON objects and BaseRateHistoryResponseModel.RateData with Moshi. All seven
 * fields are nullable strings, and one shared string adapter handles them. fromJson reads each key
 * into a local variable and sets a flag for it, then copies only the keys that appeared onto a
 * fresh RateData. toJson writes the seven keys in a fixed order. Each overridden method first asks
 * PatchProxy whether a replacement is installed through changeQuickRedirect, and if one is, it
 * returns that result instead of running its own body.
 */
package com.evtanix.ifind.market.bond.model.baserate

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class BaseRateHistoryResponseModel_RateDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BaseRateHistoryResponseModel.RateData>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Key order fixes the indices selectName returns in fromJson, from bp at 0 to type at 6, so
     * adding or reordering a name here means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bp", "income",
            "moduleType", "status", "thscode", "time", "type")

    /**
     * Resolved once when the adapter is built and reused for all seven fields; the last argument
     * is the property name Moshi reports in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.
    java, emptySet(), "bp")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0) as Array<Any>, this, changeQuickRedirect, false, 71208, arrayOf<Class<*>>(), String::class.java);
        if (patchProxyResult.isSupported) {
             return patchProxyResult.result as String;
        };


        return "GeneratedJsonAdapter(".plus("BaseRateHistoryResponseModel.RateData").plus(')')
    }

    override fun fromJson(reader: JsonReader): BaseRateHistoryResponseModel.RateData {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 71209, arrayOf<Class<*>>(JsonReader::class.java), BaseRateHistoryResponseModel.RateData::class.java);
        if (patchProxyResult.isSupported) {
             return patchProxyResult.result as BaseRateHistoryResponseModel.RateData;
        };

        var bp: String? = null
        // Each flag records that its key appeared, even with a JSON null, so an explicit null
        // clears the field while a missing key keeps the constructor's default.
        var nullablebp: Boolean = false

        var income: String? = null
        var nullableincome: Boolean = false

        var moduleType: String? = null
        var nullablemoduleType: Boolean = false

        var status: String? = null
        var nullablestatus: Boolean = false

        var thscode: String? = null
        var nullablethscode: Boolean = false

        var time: String? = null
        var nullabletime: Boolean = false

        var type: String? = null
        var nullabletype: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    bp = nullableStringAdapter.fromJson(reader)
                    nullablebp = true
                }
                1 -> {
                    income = nullableStringAdapter.fromJson(reader)
                    nullableincome = true
                }
                2 -> {
                    moduleType = nullableStringAdapter.fromJson(reader)
                    nullablemoduleType = true
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    nullablestatus = true
                }
                4 -> {
                    thscode = nullableStringAdapter.fromJson(reader)
                    nullablethscode = true
                }
                5 -> {
                    time = nullableStringAdapter.fromJson(reader)
                    nullabletime = true
                }
                6 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    nullabletype = true
                }

            }
        }
        reader.endObject()
        // Example: {"bp":"5","time":null} sets bp to "5" and time to null, while the five absent
        // fields keep whatever RateData() assigns them.
        return BaseRateHistoryResponseModel.RateData().apply {
            this.bp = if (nullablebp) bp else this.bp
            this.income = if (nullableincome) income else this.income
            this.moduleType = if (nullablemoduleType) moduleType else this.moduleType
            this.status = if (nullablestatus) status else this.status
            this.thscode = if (nullablethscode) thscode else this.thscode
            this.time = if (nullabletime) time else this.time
            this.type = if (nullabletype) type else this.type
        }
    }

    /**
     * Throws NullPointerException for a null value_ unless a patch handles the call first; every
     * field is handed to the string adapter, null or not, in the same order as the options list.
     */
    override fun toJson(writer: JsonWriter,  value_: BaseRateHistoryResponseModel.RateData?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(writer, value_) as Array<Any>, this, changeQuickRedirect, false, 71210, arrayOf<Class<*>>(JsonWriter::class.java, BaseRateHistoryResponseModel.RateData::class.java), Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        };

        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("bp")
        nullableStringAdapter.toJson(writer, value_!!.bp)
        writer.name("income")
        nullableStringAdapter.toJson(writer, value_!!.income)
        writer.name("moduleType")
        nullableStringAdapter.toJson(writer, value_!!.moduleType)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_!!.status)
        writer.name("thscode")
        nullableStringAdapter.toJson(writer, value_!!.thscode)
        writer.name("time")
        nullableStringAdapter.toJson(writer, value_!!.time)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_!!.type)
        writer.endObject()
    }
}
