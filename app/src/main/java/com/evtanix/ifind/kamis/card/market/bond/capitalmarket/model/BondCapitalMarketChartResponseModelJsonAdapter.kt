/*
 * Converts BondCapitalMarketChartResponseModel to and from JSON with Moshi. fromJson reads the
 * object in one pass, matches each key against options and hands its value to one of the adapters
 * built in the constructor. It then builds a fresh model and overwrites only the fields whose keys
 * appeared. toJson writes all five keys in a fixed order. Each override first calls
 * PatchProxy.proxy and, when the call reports isSupported, returns its result instead of running
 * the body.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BondCapitalMarketChartResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<BondCapitalMarketChartResponseModel>() {
    /**
     * selectName returns a key's index in this list, and that index must match the when branches
     * in fromJson; for example "msg" is 2 and "subMsg" is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<BondCapitalMarketChartResponseModel.Data?> =
        moshi.adapter(
            BondCapitalMarketChartResponseModel.Data::class.java,
            emptySet(),
            "data",
        )

    /**
     * One nullable String adapter serves msg, subCode and subMsg; the "msg" argument is only the
     * name Moshi uses when it reports errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 69893, arrayOf<Class<*>>(), String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        }
        return "GeneratedJsonAdapter(" + "BondCapitalMarketChartResponseModel" + ')'
    }

    override fun fromJson(reader: JsonReader): BondCapitalMarketChartResponseModel {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 69894, arrayOf<Class<*>>(JsonReader::class.java), BondCapitalMarketChartResponseModel::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as BondCapitalMarketChartResponseModel
        }
        reader.beginObject()
        // Each has flag records whether its key appeared. A key sent as JSON null still overwrites
        // the model's default, while an absent key leaves the default in place.
        var hasCode = false
        var code: Int? = null
        var hasData = false
        var data: BondCapitalMarketChartResponseModel.Data? = null
        var hasMsg = false
        var msg: String? = null
        var hasSubCode = false
        var subCode: String? = null
        var hasSubMsg = false
        var subMsg: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped whole, name then value, so the reader stays on the
                    // next key; {"x":1,"code":0} reads only code.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = intAdapter.fromJson(reader)
                    // A null code is rejected with an exception rather than stored. hasCode is set
                    // only after this check, so code!! below cannot fail.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    hasCode = true
                }

                1 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    hasData = true
                }

                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    hasMsg = true
                }

                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    hasSubCode = true
                }

                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    hasSubMsg = true
                }
            }
        }
        reader.endObject()
        return BondCapitalMarketChartResponseModel().apply {
            this.code = if (hasCode) code!! else this.code
            this.data = if (hasData) data else this.data
            this.msg = if (hasMsg) msg else this.msg
            this.subCode = if (hasSubCode) subCode else this.subCode
            this.subMsg = if (hasSubMsg) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: BondCapitalMarketChartResponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 69895, arrayOf<Class<*>>(JsonWriter::class.java, BondCapitalMarketChartResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value throws; a caller that needs null output must wrap the adapter in
        // nullSafe().
        val model = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, model.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, model.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, model.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, model.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, model.subMsg)
        writer.endObject()
    }

    /**
     * Passed to every PatchProxy.proxy call in this adapter; it starts as null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
